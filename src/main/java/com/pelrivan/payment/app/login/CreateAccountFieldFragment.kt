/*
 * Collects sign-up details, checks each field on the device, and sends them to the sign-up call
 * once every check passes and the policy box is ticked. onViewCreated binds the views, builds the
 * API client and attaches all listeners. Each field check is a plain String-to-Boolean function
 * shared by the focus listeners, the text watchers and the submit handler. Losing focus marks a
 * bad field with a shake and helper text, while typing only clears marks, except that password
 * edits can also mark the confirmation field. setInValid and setValid use the box stroke colour as
 * shared state, so repeated calls do not restart the colour animation.
 */
package com.pelrivan.payment.app.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController

import com.pelrivan.payment.app.ApiFiles.ApiConnection
import com.pelrivan.payment.app.ApiFiles.ApiRoutes
import com.pelrivan.payment.app.ApiFiles.DataForms.CreateAccountRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.CreateAccountResponse
import com.pelrivan.payment.app.R
import com.pelrivan.payment.app.Utils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The layout id passed to the constructor lets Fragment inflate the view itself, so the views
 * below exist only from onViewCreated onward.
 */
class CreateAccountFieldFragment : Fragment(R.layout.login_fragment_create_account_fields) {

    /**
     * Built in onViewCreated because the connection needs a Context; any use before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myApi: ApiRoutes

    lateinit var progressBar: ProgressBar
    lateinit var submitButton: Button

    lateinit var name: TextInputEditText
    lateinit var phoneNumber: TextInputEditText
    lateinit var email: TextInputEditText
    lateinit var invite: TextInputEditText
    lateinit var password: TextInputEditText
    lateinit var rePassword: TextInputEditText
    private lateinit var nameLayout: TextInputLayout
    private lateinit var phoneNumberLayout: TextInputLayout
    private lateinit var emailLayout: TextInputLayout

    private lateinit var passwordLayout: TextInputLayout

    private lateinit var rePasswordLayout: TextInputLayout


    private lateinit var goLoginButton: Button
    private lateinit var policyCheckBox: CheckBox
    private lateinit var policyText: TextView


    /**
     * Holds no state between clicks: each submit click sets it to true, and any failed check sets
     * it to false.
     */
    private var sendRequestFlag = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        goLoginButton = view.findViewById(R.id.btn_goLogin)
        name = view.findViewById(R.id.TextInputEditTextName)
        phoneNumber = view.findViewById(R.id.TextInputEditTextPhone)
        email = view.findViewById(R.id.TextInputEditTextEmail)
        password = view.findViewById(R.id.TextInputEditTextPassword)
        rePassword = view.findViewById(R.id.TextInputEditTextReEnterPass)
        nameLayout = view.findViewById(R.id.TextInputLayoutName)
        phoneNumberLayout = view.findViewById(R.id.TextInputLayoutPhone)
        emailLayout = view.findViewById(R.id.TextInputLayoutEmail)
        passwordLayout = view.findViewById(R.id.TextInputLayoutPassword)
        rePasswordLayout = view.findViewById(R.id.TextInputLayoutReEnterPass)
        invite = view.findViewById(R.id.TextInputEditTextInvite)
        policyCheckBox = view.findViewById(R.id.cb_Policy)
        policyText = view.findViewById(R.id.privacyPolicyText)

        //Submit Button
        submitButton = view.findViewById(R.id.btn_submit)


        // A new client is created each time the view is created, so a fragment that returns from
        // the back stack gets a fresh one.
        myApi = ApiConnection(requireContext()).retrofit.create(ApiRoutes::class.java)
        progressBar = view.findViewById(R.id.progressBar)


        goLoginButton.setOnClickListener {
            view.findNavController().navigate(R.id.CreateAccountFieldsToLoginFields)
        }

        // Submit Button Click
        submitButton.setOnClickListener {
            sendRequestFlag = true
            // The checks are separate ifs rather than else-ifs, so one click marks every wrong
            // field at once instead of stopping at the first.
            if(!checkName(name.text.toString())){
                sendRequestFlag = false
                setInValid(nameLayout, R.string.wrongValue)
            }
            if(!checkEmail(email.text.toString())) {
                sendRequestFlag = false
                setInValid(emailLayout, R.string.wrongValue)
            }
            if(!checkPhoneNumber(phoneNumber.text.toString())){
                sendRequestFlag = false
                setInValid(phoneNumberLayout, R.string.wrongValue)
            }
            if(!checkPassword(password.text.toString())){
                sendRequestFlag = false
                setInValid(passwordLayout, R.string.passwordFormat)
            }


            // Exact string comparison with no trimming, so "Abcdefg!" and "Abcdefg! " count as
            // different.
            if(rePassword.text.toString() != password.text.toString()){
                sendRequestFlag = false
                setInValid(rePasswordLayout, R.string.wrongValue)
            }


            if(sendRequestFlag) {

                // The policy box is checked only after every field is valid, so a form with bad
                // fields never shows the policy toast.
                if (policyCheckBox.isChecked) {
                    // Hides the button behind the progress bar. Each path below reverses this,
                    // provided the fragment is still added when the reply arrives.
                    Utils.buttonToProgress(submitButton, progressBar, true)
                    lifecycleScope.launch {
                        // lifecycleScope is tied to the fragment, so destroying the fragment
                        // during this wait cancels the coroutine before any request is sent.
                        delay(300)
                        // Make the request
                        val request = CreateAccountRequest(
                            name = name.text.toString(),
                            emailPhone = email.text.toString(),
                            phone = phoneNumber.text.toString(),
                            invite = invite.text.takeIf { it?.isNotBlank() == true }?.toString(),
                            password = password.text.toString(),
                            passwordConfirmation = rePassword.text.toString(),
                        )
                        // The request is built after the delay, so it carries whatever the fields
                        // hold at that moment. The phone is sent untrimmed, even though
                        // checkPhoneNumber trims it before matching.
                        val call = myApi.signUp(request)
                        call.enqueue(object : Callback<CreateAccountResponse> {
                            override fun onResponse(call: Call<CreateAccountResponse>, response: Response<CreateAccountResponse>) {
                                // The user may have left the screen while the request was out;
                                // a detached fragment has no context to show the answer in.
                                if (!isAdded) return
                                // isCreated is nullable through body(), so an error status with no
                                // parsed body, or a missing flag, takes the else branch.
                                if (response.body()?.isCreated == true) {
                                    view.findNavController().navigate(R.id.CreateAccountFieldsToLoginFields)
                                    Utils.showPopupToast(getString(R.string.createAccountSuccess), requireContext())
                                } else {
                                    // Shows the server's message when the body has one, and falls
                                    // back to the generic string otherwise.
                                    Utils.showPopupToast(response.body()?.errorMessage ?: getString(R.string.unknowError), requireContext())
                                }
                                Utils.buttonToProgress(submitButton, progressBar, false)
                            }

                            override fun onFailure(call: Call<CreateAccountResponse>, t: Throwable) {
                                if (!isAdded) return
                                Utils.showPopupToast(getString(R.string.serverProblem), requireContext())
                                Utils.buttonToProgress(submitButton, progressBar, false)
                            }
                        })
                    }
                } else {
                    Utils.showPopupToast(getString(R.string.checkPolicyCheckBox), requireContext())
                }
            }
        }



        setupClickableText(policyText)

        setupInputValidation(name, nameLayout, ::checkName)
        setupInputValidation(email, emailLayout, ::checkEmail)
        setupInputValidation(phoneNumber, phoneNumberLayout, ::checkPhoneNumber)

        // On focus the box stroke grows from 2 to 6; when focus leaves it shrinks back and the
        // password format is checked.
        password.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Utils.animateStrokeWidth(passwordLayout, 2f, 6f, true)
            } else {
                Utils.animateStrokeWidth(passwordLayout, 6f, 2f, false)
                if (!checkPassword(password.text.toString())) {
                    Utils.shakeHint(passwordLayout)
                    setInValid(passwordLayout, R.string.passwordFormat)
                } else {
                    setValid(passwordLayout)
                }
            }
        }

        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Typing here only clears the password's own error. However, it compares against the
            // confirmation on every keystroke, so typing "A" while the confirmation is empty marks
            // the confirmation field with passwordNotSame.
            override fun afterTextChanged(s: Editable?) {
                if (checkPassword(s.toString())){
                    setValid(passwordLayout)
                }
                if(password.text.toString()== rePassword.text.toString()){
                    setValid(rePasswordLayout)
                }else{
                    setInValid(rePasswordLayout, R.string.passwordNotSame)
                }
            }
        })



        rePassword.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Utils.animateStrokeWidth(rePasswordLayout, 2f, 6f, true)
            } else {
                Utils.animateStrokeWidth(rePasswordLayout, 6f, 2f, false)
                if (password.text.toString() != rePassword.text.toString()) {
                    Utils.shakeHint(rePasswordLayout)
                    setInValid(rePasswordLayout, R.string.passwordNotSame)
                } else {
                    setValid(rePasswordLayout)
                }
            }
        }

        rePassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Only clears the mismatch mark; a mismatch is shown when this field loses focus, on
            // submit, or while the password field is being edited.
            override fun afterTextChanged(s: Editable?) {
                if(password.text.toString()== rePassword.text.toString()){
                    setValid(rePasswordLayout)
                }
            }
        })

    }

    /**
     * Always replaces the helper text. The colour animates to red only when the stroke is
     * currently oceanBlue, so a second invalid call on a red box does not animate again.
     */
    private fun setInValid(layout: TextInputLayout, stringID: Int){
        layout.setHelperText(getString(stringID))
        if (layout.boxStrokeColor == resources.getColor(R.color.oceanBlue)) {
            Utils.animateStrokeColor(
                layout,
                R.color.oceanBlue,
                R.color.red,
                resources
            )
        }
    }

    /**
     * Clearing the helper text with null removes the message. The colour animates back only from
     * red, so valid boxes in any other colour keep it.
     */
    public fun setValid(layout: TextInputLayout){
        layout.setHelperText(null)
        if (layout.boxStrokeColor == resources.getColor(R.color.red)) {
            Utils.animateStrokeColor(
                layout,
                R.color.red,
                R.color.oceanBlue,
                resources
            )
        }
    }

    /**
     * Gives name, email and phone the same behaviour: mark on focus loss, clear while typing.
     * Every message is wrongValue, whichever check failed.
     */
    private fun setupInputValidation(
        editText: TextInputEditText,
        textInputLayout: TextInputLayout,
        checkFunction: (String) -> Boolean
    ) {
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Utils.animateStrokeWidth(textInputLayout, 2f, 6f, true)
            } else {
                Utils.animateStrokeWidth(textInputLayout, 6f, 2f, false)
                if (!checkFunction(editText.text.toString())) {
                    Utils.shakeHint(textInputLayout)
                    setInValid(textInputLayout, R.string.wrongValue)
                } else {
                    setValid(textInputLayout)
                }
            }
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Never marks while typing, so a half-typed value shows no error until the field
                // loses focus or the form is submitted.
                if (checkFunction(s.toString())) {
                    setValid(textInputLayout)
                }
            }
        })
    }


    /**
     * Counts raw characters without trimming: "Ali" fails with 3, "Sara" passes, and "   a" also
     * passes.
     */
    fun checkName(input: String): Boolean {
        return input.length >= 4
    }

    fun checkEmail(email: String): Boolean {

        // The domain may have subdomains, digits, hyphens and capitals, e.g. "a@mail.Example-1.co".
        val emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+"
        return email.matches(emailPattern.toRegex())

    }
    fun checkPhoneNumber(phone: String): Boolean {

        // After trimming, takes an optional "+98" or "0" prefix, then 9, then exactly nine digits.
        // For example, "09123456789", "+989123456789" and "9123456789" pass, but "0912345678"
        // fails with only eight digits after the 9.
        val pattern = "^(?:\\+98|0)?9\\d{9}$"
        return phone.trim().matches(pattern.toRegex())
    }

    private fun checkPassword(password: String): Boolean {
        // Requires 8 to 32 characters, with at least one capital and at least one character that
        // is not a letter or digit (underscore and space count). "Password!" passes, "password!"
        // fails for lack of a capital, and "Passw0rd" fails for lack of a symbol.
        val pattern = "^(?=.*[A-Z])(?=.*[\\W_]).{8,32}$"
        return password.matches(pattern.toRegex())
    }




    private fun openUrl(url: String) {
        // Leaves it to the system to choose which installed app handles the view intent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun setupClickableText(textView: TextView) {
        val text = getString(R.string.policyText)
        val spannableString = SpannableString(text)

        // super.updateDrawState applies the default link colour and underline; the override then
        // replaces the colour with oceanBlue and removes the underline.
        val hyperlink1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUrl("https://google.com")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.oceanBlue)
                ds.isUnderlineText = false
            }
        }

        val hyperlink2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUrl("https://company.example")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.oceanBlue)
                ds.isUnderlineText = false
            }
        }

        // The span positions are fixed character offsets into the policyText string (0 up to 10
        // and 18 up to 24, end exclusive). Changing that text or a translation moves the clickable
        // words, and a string shorter than 24 characters makes setSpan throw.
        spannableString.setSpan(
            hyperlink1,
            0,
            10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            hyperlink2,
            18,
            24,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.text = spannableString
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // The transparent highlight stops the tapped span from flashing a background colour.
        textView.highlightColor = resources.getColor(android.R.color.transparent)
    }
}
