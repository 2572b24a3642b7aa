package com.pelrivan.payment.app.ApiFiles

import android.content.Context

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import unnamed.SessionManager

class ApiConnection(context: Context) {

    /**
     * Holds the session store that AuthInterceptor reads on every request.
     */
    private val sessionManager = SessionManager(context)

    /**
     * Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor(sessionManager))
        .connectTimeout(5, TimeUnit.SECONDS)
        .build()

    val retrofit: Retrofit by lazy {
        // Relative paths in ApiRoutes resolve under the trailing "api/" segment. The system property
        // api.base.url points the app at another server, such as the stand-in in stubs/server.
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: "https://app.shop-gateway.example/api/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
