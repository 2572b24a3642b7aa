package com.pelrivan.payment.app.ApiFiles

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

import unnamed.SessionManager

// Custom Interceptor to add cookies to the request headers
class AuthInterceptor(private val sessionManager: SessionManager) : Interceptor {
    /**
     * Runs on OkHttp's calling thread; runBlocking blocks it until the token read completes.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = runBlocking {
            sessionManager.getToken()
        }
        val requestBuilder = chain.request().newBuilder()

        // Add the cookie to the request headers if the token exists
        token?.takeIf { it.isNotEmpty() }?.let {
            // Keeps only the text before the first ";", dropping cookie attributes; a token
            // without ";" is sent whole.
            val parsedCookie = it.split(";")[0]
            requestBuilder.addHeader("Cookie", parsedCookie)
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
