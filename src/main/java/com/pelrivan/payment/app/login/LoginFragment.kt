package com.pelrivan.payment.app.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.pelrivan.payment.app.R

/**
 * Entry screen with two buttons, each navigating to the login form or the account creation form.
 */
class LoginFragment: Fragment(R.layout.login_fragment_login) {
    private lateinit var login_btn: Button
    private lateinit var create_account_bnt: Button
    private lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        login_btn = view.findViewById(R.id.btn_login)
        create_account_bnt = view.findViewById(R.id.btn_createAccount)
        // The controller is looked up once from the view and reused by both click listeners.
        navController = Navigation.findNavController(view)
        login_btn.setOnClickListener {
            navController.navigate(R.id.LoginToLoginFields)
        }
        create_account_bnt.setOnClickListener {
            navController.navigate(R.id.LoginToCreateAccountFields)
        }
    }
}
