/*
 * Hosts the main screen: reads user_info from the launching intent, places MainFragment in the
 * fragment container, and shows a notice dialog when that info carries non-blank dialog text.
 */
package com.pelrivan.payment.app.main

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelrivan.payment.app.ApiFiles.DataForms.UserInfoParcelable
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils

class MainActivity : AppCompatActivity() {
    /**
     * Null when the intent has no user_info extra; the null-safe check below then skips the
     * dialog.
     */
    var userInfo: UserInfoParcelable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_main)
        userInfo = intent.getParcelableExtra("user_info")
        Utils.switchFragment(
            supportFragmentManager,
            R.id.fragmentContainerMain,
            MainFragment(),
            R.anim.hold, // enterAnim
            R.anim.hold  // exitAnim
        )
        if (!userInfo?.dialog.isNullOrBlank()) {
            showWelcomeDialog()
        }
    }

    private fun showWelcomeDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_notice)
        // Back press and outside taps cannot close it; only the close button dismisses it.
        dialog.setCancelable(false)
        val btnClose = dialog.findViewById<Button>(R.id.btnClose)
        val txtMessage = dialog.findViewById<TextView>(R.id.txtMessage)
        txtMessage.text = userInfo?.dialog
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        // Sized after show(), to 85% of screen width: a 1080-pixel-wide screen gives 918.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}
