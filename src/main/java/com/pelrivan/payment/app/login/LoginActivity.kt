/*
 * Hosts the login navigation graph. When it is opened with the is_logout extra set to true, it
 * swaps in the login_navigation graph starting at loginFragment. It then shows the optional
 * message extra as a popup toast.
 */
package com.pelrivan.payment.app.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.pelrivan.payment.app.ApiFiles.DataForms.UserInfo
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils

class LoginActivity : AppCompatActivity() {
    var userInfo:UserInfo? = null
    var userMobileNumber:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_login)
        val navController = (supportFragmentManager.findFragmentById(R.id.fc_main) as NavHostFragment).navController
        val isLogout = intent.getBooleanExtra("is_logout",false)
        val message = intent.getStringExtra("message")
        val graph = navController.navInflater.inflate(R.navigation.login_navigation)
        // The graph inflated above is assigned to the controller only in this branch.
        if (isLogout)
        {
            graph.setStartDestination(R.id.loginFragment)
            navController.graph = graph
            // A missing or blank message skips the toast.
            if (!message.isNullOrBlank())
                Utils.showPopupToast(message , this)
        }
    }
}
