/*
 * Shows the signed-in user's name, phone number and email, taken once from the hosting
 * MainActivity's userInfo, and wires the profile rows to their actions. Logout returns to login
 * and closes the activity, the about row opens a dialog, two rows swap the main container to
 * IdentifierFragment or LogFragment, and the copy row puts the invite code on the clipboard. Every
 * handler reads the userInfo captured in onViewCreated, so changes made to the activity's copy
 * later are not seen here.
 */
package com.pelrivan.payment.app.main

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.pelrivan.payment.app.ApiFiles.DataForms.UserInfoParcelable
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils

import kotlinx.coroutines.launch

class ProfileFragment : Fragment(R.layout.main_fragment_profile) {

    private lateinit var nameTextView: TextView
    private lateinit var emailTextView: TextView
    private lateinit var phoneNumberTextView: TextView
    private var userInfo: UserInfoParcelable? = null
    private lateinit var logoutButton: RelativeLayout
    private lateinit var aboutUsButton: RelativeLayout
    private lateinit var copyInviteCode: RelativeLayout
    private lateinit var identifier: RelativeLayout
    private lateinit var messages: RelativeLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nameTextView = view.findViewById(R.id.textViewName)
        emailTextView = view.findViewById(R.id.textViewEmail)
        phoneNumberTextView = view.findViewById(R.id.textViewPhoneNumber)
        aboutUsButton = view.findViewById(R.id.aboutUsButton)
        identifier = view.findViewById(R.id.identifierButton)

        // The safe cast yields null when the host is not a MainActivity or has no user info; the
        // three text views then get null, and the invite-code row falls through to its error
        // toast.
        userInfo = (activity as? MainActivity)?.userInfo
        logoutButton = view.findViewById(R.id.exitButton)
        messages = view.findViewById(R.id.messagesButton)
        copyInviteCode = view.findViewById(R.id.copyInviteCodeButton)

        nameTextView.text = userInfo?.username
        phoneNumberTextView.text = userInfo?.mobileNumber
        emailTextView.text = userInfo?.email

        // Handlers
        logoutButton.setOnClickListener {
            // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
            // destroyed first; finish() comes after goToLogin so the main activity closes only
            // once the login step has been reached.
            lifecycleScope.launch {
                Utils.goToLogin(
                    requireContext(),
                    getString(R.string.logoutSuccess)
                )

                requireActivity().finish()
            }
        }

        aboutUsButton.setOnClickListener {
            val dialogView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_about_us, null)

            val dialog = AlertDialog.Builder(requireContext(), R.style.VoucherCardDialogTheme)
                .setView(dialogView)
                .setCancelable(true)
                .create()

            dialog.show()

            // Sizes the dialog window after show() to 75% of the screen in each direction, e.g.
            // 1080x2400 pixels gives 810x1800.
            dialog.window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.75).toInt(),
                (resources.displayMetrics.heightPixels * 0.75).toInt()
            )
        }

        identifier.setOnClickListener {
            // Replaces whatever is in fragmentContainerMain through the activity's fragment
            // manager, with fade-up enter and hold exit animations.
            Utils.switchFragment(
                requireActivity().supportFragmentManager,
                R.id.fragmentContainerMain,
                IdentifierFragment(),
                R.anim.animate_fade_up_enter,
                R.anim.hold
            )
        }

        messages.setOnClickListener {
            Utils.switchFragment(
                requireActivity().supportFragmentManager,
                R.id.fragmentContainerMain,
                LogFragment(),
                R.anim.animate_fade_up_enter,
                R.anim.hold
            )
        }

        copyInviteCode.setOnClickListener {
            // The null check and the !! read the same field, which is only assigned in
            // onViewCreated, so the code cannot change between the check and the copy.
            if (userInfo?.inviteCode != null) {
                // toast of copy to clipboard
                Utils.copyToClipboard(requireContext(), userInfo!!.inviteCode)
                Utils.showPopupToast(
                    getString(R.string.copied),
                    requireContext()
                )
            } else {
                // toast of err
                Utils.showPopupToast(
                    getString(R.string.invite_code_not_found),
                    requireContext()
                )
            }
        }
    }
}
