/*
 * Shows the first login screen, where each of its two buttons navigates to another destination.
 * The login button leads to the email and password fields, and the create-account button leads to
 * the registration fields.
 */
package com.pelrivan.payment.app.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.pelrivan.payment.app.R

class LoginFragment: Fragment(R.layout.login_fragment_login) {
    private lateinit var loginButton: Button
    private lateinit var createAccountButton: Button
    private lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginButton = view.findViewById(R.id.btn_login)
        createAccountButton = view.findViewById(R.id.btn_createAccount)
        // The NavController is looked up from the view once, and both click listeners reuse it.
        navController = Navigation.findNavController(view)
        loginButton.setOnClickListener {
            navController.navigate(R.id.LoginToLoginFields)
        }
        createAccountButton.setOnClickListener {
            navController.navigate(R.id.LoginToCreateAccountFields)
        }
    }
}
