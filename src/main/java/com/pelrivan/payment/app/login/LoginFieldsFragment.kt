/*
 * Runs the email and password sign-in screen. The submit handler checks that both fields are
 * filled, switches the button to its progress state and sends a login request through the
 * ApiRoutes interface built in onViewCreated. The Retrofit callback then takes one of three paths.
 * A successful login saves the Set-Cookie header and opens MainActivity. An errorCode of 1 stores
 * the returned user info on the hosting LoginActivity and moves to the OTP screen. Anything else
 * shows an error toast.
 */
package com.pelrivan.payment.app.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.LoginRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.LoginResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.UserInfo
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.pelrivan.payment.app.main.MainActivity
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.SessionManager

class LoginFieldsFragment:Fragment(R.layout.login_fragment_login_fields) {
    lateinit var emailLayout: TextInputLayout
    lateinit var passwordLayout: TextInputLayout
    lateinit var progressBar: ProgressBar
    lateinit var submitButton: Button
    lateinit var myApi: ApiRoutes
    private lateinit var forgetPassButton: Button
    private lateinit var createAccountButton: Button
    lateinit var sessionManager: SessionManager
    /**
     * Starts as whatever the hosting LoginActivity holds, and is replaced by the response's user
     * info on the OTP path.
     */
    var userInfo: UserInfo?=null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailLayout = view.findViewById(R.id.TextInputLayoutEmail)
        passwordLayout = view.findViewById(R.id.TextInputLayoutPassword)
        progressBar = view.findViewById(R.id.progressBar)
        forgetPassButton = view.findViewById(R.id.btn_forgetPassword)
        createAccountButton = view.findViewById(R.id.btn_goCreateAccount)
        submitButton = view.findViewById(R.id.btn_submit)
        // A new ApiRoutes proxy is created each time the view is created, so every login request
        // goes through this instance.
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)
        sessionManager = SessionManager(requireContext())
        // Safe cast: if the host is not a LoginActivity, userInfo stays null.
        userInfo = (activity as? LoginActivity)?.userInfo

        createAccountButton.setOnClickListener{
            view.findNavController().navigate(R.id.LoginFieldsToCreateAccountFields)
        }
        forgetPassButton.setOnClickListener{
            view.findNavController().navigate(R.id.LoginFieldsToResetPassword)
        }
        submitButton.setOnClickListener{
            // Blank or missing text in either field stops the click before any progress state or
            // request, so buttonToProgress is never called with true here.
            if( passwordLayout.editText?.text.isNullOrBlank() ||
                emailLayout.editText?.text.isNullOrBlank() ){
                Utils.showPopupToast(getString(R.string.fillFields),requireContext())
                return@setOnClickListener
            }
            Utils.buttonToProgress(submitButton,progressBar,true)
            lifecycleScope.launch {
                delay(300)
                val email = emailLayout.editText?.text.toString()
                val password = passwordLayout.editText?.text.toString()


                // enqueue runs the call asynchronously, and this coroutine ends right after
                // queuing it. The result comes back only through the callback below.
                val currentCall = myApi.login(LoginRequest(email,password))
                currentCall.enqueue(object: Callback<LoginResponse> {
                    override fun onResponse(
                        call: Call<LoginResponse>,
                        response: Response<LoginResponse>
                    ) {
                        // Running the handling in lifecycleScope means it is skipped if the
                        // fragment's lifecycle has already been destroyed when the response
                        // arrives.
                        lifecycleScope.launch {
                            val currentBody = response.body()
                            // isLogin is checked first, so a body with isLogin true goes to
                            // MainActivity whatever its errorCode is.
                            if(currentBody != null && currentBody.isLogin){
                                val setCookie = response.headers()["Set-Cookie"]
                                // When the header is absent, an empty string is saved as the
                                // token.
                                sessionManager.saveToken(setCookie ?: "")
                                val intent = Intent(requireContext(),MainActivity::class.java)
                                intent.putExtra("user_info", currentBody.userInfo?.parcelable)
                                startActivity(intent)
                                // Finishing LoginActivity removes it from the back stack, so Back
                                // from MainActivity does not return here.
                                requireActivity().finish()
                            }
                            else if(currentBody != null && currentBody.errorCode == 1){
                                // Stored both here and on LoginActivity, which is also the source
                                // read in onViewCreated.
                                userInfo = currentBody.userInfo
                                (activity as? LoginActivity)?.userInfo = userInfo
                                view.findNavController().navigate(R.id.LoginFieldsToOtp)
                            }
                            else{
                                // Retrofit returns a null body for non-2xx responses, so those
                                // responses, like a body without errorMessage, show the
                                // unknowError string.
                                val message = currentBody?.errorMessage ?: getString(R.string.unknowError)
                                Utils.showPopupToast(message,requireContext())
                            }
                            // Runs on all three paths, including after startActivity, so the
                            // button leaves its progress state whatever the outcome.
                            Utils.buttonToProgress(submitButton,progressBar,false)
                        }
                    }

                    // Called when no HTTP response was obtained or it could not be processed. It
                    // shows the server-problem message and resets the button, just like the
                    // response path.
                    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                        lifecycleScope.launch {
                            Utils.showPopupToast(getString(R.string.serverProblem),requireContext())
                            Utils.buttonToProgress(submitButton,progressBar,false)
                        }
                    }

                })
            }
        }
    }
}
