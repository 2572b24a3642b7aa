package com.pelrivan.payment.app.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.LoginResponse
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.main.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the splash for one second, then asks the server whether a session exists and routes to the
 * main screen, a retry prompt or login.
 */
class SplashFragment : Fragment(R.layout.login_fragment_splash) {

    private lateinit var myApi: ApiRoutes
    private lateinit var progressBar: ProgressBar
    private lateinit var refreshTextView: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)

        progressBar = view.findViewById(R.id.progressLoading)
        refreshTextView = view.findViewById(R.id.textViewRefresh)

        // The link stays hidden until a failure or the update reply makes it visible again, so
        // each tap starts one request.
        refreshTextView.setOnClickListener {
            refreshTextView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE

            checkLoggedIn(view) // Retry login or navigate
        }

        // Delay for showing the splash screen, then check if the user is logged in
        lifecycleScope.launch{
            // Delay for showing the splash screen (1 second)
            delay(1000L)

            // Show progress bar
            progressBar.visibility = View.VISIBLE

            // Check if the user is already logged in
            checkLoggedIn(view)
        }
    }

    private fun checkLoggedIn(view: View){
        // Check if the user is already logged in
        myApi.getUserInfo().enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                // The fragment may be gone by now, after a rotation or Back; it has no context
                // to start or navigate from.
                if (!isAdded) return
                // Compared with true because the body is null on HTTP errors.
                if (response.body()?.isLogin == true) {
                    // User is logged in, start the MainActivity
                    val intent = Intent(requireContext(), MainActivity::class.java)
                    intent.putExtra("user_info", response.body()?.userInfo?.parcelable)
                    startActivity(intent)
                    // Finishing the host activity keeps Back from returning to the splash.
                    requireActivity().finish()
                } else if (response.body()?.errorCode == -2) {
                    // App is in update mode, show update message
                    refreshTextView.text = getString(R.string.appUpdating)
                    progressBar.visibility = View.GONE
                    refreshTextView.visibility = View.VISIBLE
                } else {
                    // User is not logged in, navigate to login fragment
                    Navigation.findNavController(view).navigate(R.id.SplashToLogin)
                }
            }

            // Only transport or conversion failures arrive here; non-2xx replies go to onResponse
            // with a null body and fall through to the login screen.
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                if (!isAdded) return
                // Show server down message and the refresh option
                refreshTextView.text = getString(R.string.serverDown)
                progressBar.visibility = View.GONE
                refreshTextView.visibility = View.VISIBLE
            }
        })
    }
}
