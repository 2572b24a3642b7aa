/*
 * Utils collects Android UI helpers: a slide-in popup message, fade swaps between a control and a
 * progress bar, fragment switching, text-field animations, clipboard and URL helpers, a login
 * redirect, and amount formatting. The helpers act on the views passed in and keep no shared
 * state, so they run on the main thread like any code that touches views. Several build on each
 * other: openUrl reports failures through showPopupToast. The amount dropdown keeps its own
 * loading flag per call and fills the caller's list in place.
 */
package com.pelrivan.payment.app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.pelrivan.payment.app.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout

import unnamed.SessionManager
import java.util.Locale

object Utils {
    /**
     * Shows a custom popup near the top of the activity window. It slides down over 500 ms and
     * stays until 3000 ms after it appeared. It then slides up over 500 ms and is dismissed only
     * when that slide ends.
     */
    fun showPopupToast(message: String, context: Context) {
            // Contexts that are not an Activity return without showing anything, because a
            // PopupWindow needs an activity window to attach to.
            val activity = (context as? Activity) ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            val inflater = LayoutInflater.from(activity)
            val layout = inflater.inflate(R.layout.custom_toast, null)
            val text = layout.findViewById<TextView>(R.id.toastText)
            text.text = message

            // Raw pixels, not dp: a 1080 px wide screen gives a 1040 px popup.
            val popupWidth = activity.resources.displayMetrics.widthPixels - 40
            val popupWindow = PopupWindow(layout, popupWidth, WindowManager.LayoutParams.WRAP_CONTENT, false)
            // Disabling clipping lets the window be placed without being clamped to the screen
            // bounds.
            popupWindow.isClippingEnabled = false

            val root = activity.window.decorView.rootView

            // Posting to the decor view defers showing until the view is attached, since
            // showAtLocation needs a window token that may not exist yet.
            root.post {
                popupWindow.showAtLocation(root, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 100)

                // The layout starts 500 px above its final spot, so it slides in from off the top.
                val slideDown = ObjectAnimator.ofFloat(layout, "translationY", -500f, 0f).apply {
                    duration = 500
                    interpolator = android.view.animation.DecelerateInterpolator()
                }
                slideDown.start()

                // The 3000 ms delay counts from the moment the popup is shown and includes the 500
                // ms slide-down.
                Handler(Looper.getMainLooper()).postDelayed({
                    val slideUp = ObjectAnimator.ofFloat(layout, "translationY", 0f, -500f).apply {
                        duration = 500
                        interpolator = android.view.animation.AccelerateInterpolator()
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                popupWindow.dismiss()
                            }
                        })
                    }
                    slideUp.start()
                }, 3000)
            }
    }
        /**
         * With isButtonFade true, the button fades out and the progress bar fades in; with false,
         * the swap runs the other way. Each phase takes the given duration, so a full swap takes
         * 400 ms by default. A visible fade-in needs the progress bar to start at alpha 0, as the
         * reverse branch leaves it.
         */
        fun buttonToProgress(
            button: Button,
            progressBar: ProgressBar,
            isButtonFade: Boolean,
            duration: Long = 200L
        ) {
            if (isButtonFade) {
                // Clicks are blocked as soon as the fade starts, not when it ends, so a double tap
                // cannot fire twice during the animation.
                button.isClickable = false
                button.animate().alpha(0f).setDuration(duration).withEndAction {
                    button.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    progressBar.animate().alpha(1f).setDuration(duration)
                }
            } else {
                progressBar.animate().alpha(0f).setDuration(duration).withEndAction {
                    progressBar.visibility = View.GONE
                    button.isClickable = true
                    button.visibility = View.VISIBLE
                    button.animate().alpha(1f).setDuration(duration)
                }
            }
        }
        /**
         * This works like buttonToProgress, but the progress bar also takes the button's last
         * laid-out width and height. Because it gets LinearLayout params, it expects a
         * LinearLayout parent.
         */
        fun imageButtonToProgress(
            button: ImageButton,
            progressBar: ProgressBar,
            isButtonFade: Boolean,
            duration: Long = 200L
        ) {
            if (isButtonFade) {
                button.isClickable = false
                button.animate().alpha(0f).setDuration(duration).withEndAction {
                    button.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    // The size is read after the button is set to GONE, but it still holds the old
                    // measurement until the next layout pass.
                    progressBar.layoutParams = LinearLayout.LayoutParams(
                        button.width,
                        button.height
                    )
                    progressBar.animate().alpha(1f).setDuration(duration)
                }
            } else {
                progressBar.animate().alpha(0f).setDuration(duration).withEndAction {
                    progressBar.visibility = View.GONE
                    button.isClickable = true
                    button.visibility = View.VISIBLE
                    button.animate().alpha(1f).setDuration(duration)
                }
            }
        }
        /**
         * This is the TextView version of the swap: the progress bar is sized to the text's last
         * measured size before it becomes visible.
         */
        fun textViewToProgress(
            text: TextView,
            progressBar: ProgressBar,
            isTextFade: Boolean,
            duration: Long = 200L
        ) {
            if (isTextFade) {
                text.isClickable = false
                text.animate().alpha(0f).setDuration(duration).withEndAction {
                    text.visibility = View.GONE
                    progressBar.layoutParams = LinearLayout.LayoutParams(
                        text.width,
                        text.height
                    )
                    progressBar.visibility = View.VISIBLE
                    progressBar.animate().alpha(1f).setDuration(duration)
                }
            } else {
                progressBar.animate().alpha(0f).setDuration(duration).withEndAction {
                    progressBar.visibility = View.GONE
                    text.isClickable = true
                    text.visibility = View.VISIBLE
                    text.animate().alpha(1f).setDuration(duration)
                }
            }
        }
        /**
         * This is the generic version, with no resizing, so the progress bar keeps its own layout
         * size.
         */
        fun viewToProgress(
            view: View,
            progressBar: ProgressBar,
            isViewFade: Boolean,
            duration: Long = 200L
        ) {
            if (isViewFade) {
                view.isClickable = false
                view.animate().alpha(0f).setDuration(duration).withEndAction {
                    view.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    progressBar.animate().alpha(1f).setDuration(duration)
                }
            } else {
                progressBar.animate().alpha(0f).setDuration(duration).withEndAction {
                    view.isClickable = true
                    progressBar.visibility = View.GONE
                    view.visibility = View.VISIBLE
                    view.animate().alpha(1f).setDuration(duration)
                }
            }
        }

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is the clip's description. Only the text is the copied content.
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }
    /**
     * This is suspend, so it must be called from a coroutine. The stored token is cleared before
     * LoginActivity starts, and the activity receives is_logout=true plus the message, which may
     * be null.
     */
    suspend fun goToLogin(context: Context, message: String?) {
        val sessionManager = SessionManager(context)
        sessionManager.clearToken()
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("is_logout", true)
        intent.putExtra("message", message)
        context.startActivity(intent)

    }

    /**
     * Shows a fragment in the container and hides the current primary navigation fragment.
     * Instances are tagged by class name, so each class has at most one instance here, and an
     * existing one is reused in place of the argument. Pop animations default to the enter and
     * exit animations.
     */
    fun switchFragment(
        fragmentManager: FragmentManager,
        fragmentContainerId: Int,
        fragment: Fragment,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int = enterAnim,
        popExitAnim: Int = exitAnim,
        isRemove : Boolean = false,
        args: Bundle? = null
    ) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            enterAnim, exitAnim,
            popEnterAnim, popExitAnim
        )
        // The primary navigation fragment serves as the current-screen marker, so this relies on
        // fragments being shown through this method.
        val oldFragment = fragmentManager.primaryNavigationFragment
        if (oldFragment != null) {
            fragmentTransaction.hide(oldFragment)
        }
        // Switching twice with new instances of the same class shows the first instance again and
        // drops the second object.
        var fragmentToShow = fragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (fragmentToShow == null) {
            fragmentToShow = fragment
            fragmentToShow.arguments = args
            fragmentTransaction.add(fragmentContainerId, fragmentToShow, fragmentToShow.javaClass.name)
        } else {
            // The args replace the reused fragment's arguments, and null clears them. The fragment
            // sees them only if it reads its arguments again.
            fragmentToShow.arguments = args
            fragmentTransaction.show(fragmentToShow)
        }
        fragmentTransaction.setPrimaryNavigationFragment(fragmentToShow)
        // Allowing state loss lets the switch commit even after the activity has saved its state.
        fragmentTransaction.commitAllowingStateLoss()
        // After 300 ms, which gives the exit animation time to run, the old fragment is removed.
        // Removal is skipped if the primary is still the old fragment, for example when switching
        // to the already shown class.
        if (isRemove) {
            Handler(Looper.getMainLooper()).postDelayed({
                if(fragmentManager.primaryNavigationFragment != oldFragment) {
                    val transaction = fragmentManager.beginTransaction()
                    if (oldFragment != null) {
                        transaction.remove(oldFragment)
                    }
                    transaction.commitAllowingStateLoss()
                }
            }, 300)
        }
    }

    /**
     * Scales the logo to a fixed 150×150 pixels regardless of density. The cast expects a bitmap
     * drawable, and a missing resource leaves the logo unchanged.
     */
    fun setToolBarLogo(context: Context, actionBar: Toolbar, drawableID: Int) {
        val logoDrawable = ContextCompat.getDrawable(context, drawableID)
        logoDrawable?.let {
            val originalBitmap = (it as BitmapDrawable).bitmap
            val resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, 150, 150, true)
            actionBar.logo = BitmapDrawable(context.resources, resizedBitmap)
        }
    }
    /**
     * Animates the box stroke width over 100 ms, using isFocused to choose the focused or default
     * width. Frame values are truncated to whole pixels: 1f to 3f passes through 1, 2, 3.
     */
    fun animateStrokeWidth(layout: TextInputLayout, startWidth: Float, endWidth: Float, isFocused: Boolean) {
        val animator = ValueAnimator.ofFloat(startWidth, endWidth)
        animator.duration = 100
        animator.addUpdateListener { animation ->
            if(isFocused) {
                layout.boxStrokeWidthFocused = (animation.animatedValue as Float).toInt()
            } else {
                layout.boxStrokeWidth = (animation.animatedValue as Float).toInt()
            }
        }
        animator.start()
    }

    /**
     * Shakes the layout sideways with shrinking swings of 10, 8, 6, 4 and 2 px and ends at 0 so it
     * comes back to rest. The twelve values give eleven steps of about 45 ms within 500 ms.
     */
    fun shakeHint(textInputLayout: TextInputLayout) {
        if (textInputLayout.editText == null) return
        val animator = ObjectAnimator.ofFloat(
            textInputLayout,
            "translationX",
            0f, 10f, -10f, 8f,-8f,6f, -6f,4f, -4f, 2f, -2f, 0f
        ).setDuration(500)
        animator.start()
    }
    /**
     * startColor and endColor are color resource IDs resolved here. ArgbEvaluator interpolates
     * each channel over 300 ms.
     */
    fun animateStrokeColor(layout: TextInputLayout, startColor: Int, endColor: Int, resources: Resources) {
        val animator = ValueAnimator().apply {
            setObjectValues(resources.getColor(startColor), resources.getColor(endColor))
            setEvaluator(ArgbEvaluator())
            duration = 300
        }

        // Each frame puts the same color in both states, so the stroke and hint look the same with
        // or without focus. The empty state set acts as the fallback after the focused entry.
        animator.addUpdateListener { animation ->
            val colorStateList = ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf()
            ), intArrayOf(
                animation.animatedValue as Int,
                animation.animatedValue as Int
            ))

            layout.setBoxStrokeColorStateList(colorStateList)
            layout.defaultHintTextColor = colorStateList
        }

        animator.start()
    }
    /**
     * Any URL-view handler may answer, not only a browser. A missing handler shows the noBrowser
     * message and any other failure shows a generic one, but these appear only when the context is
     * an Activity.
     */
    fun openUrl(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showPopupToast(context.getString(R.string.noBrowser), context)
        } catch (e: Exception) {
            showPopupToast(context.getString(R.string.unknowError), context)
        }
    }
        /**
         * Turns the field into a tap-only picker. The first tap with an empty list shows a loading
         * row and calls fetchData with a callback, which fills amountList, installs the real
         * adapter and reopens the dropdown. Later taps reuse the list without fetching, and an
         * empty result causes a new fetch on the next tap. The callback touches views, so it must
         * run on the main thread.
         */
        fun setupAmountDropdown(
            context: Context,
            autoCompleteTextView: AutoCompleteTextView,
            amountList: MutableList<String>,
            fetchData: (((List<String>) -> Unit) -> Unit)
        ) {
            var isLoading = false

            // No input type and no focus mean no keyboard appears and each tap reaches the click
            // listener.
            autoCompleteTextView.inputType = InputType.TYPE_NULL
            autoCompleteTextView.isFocusable = false
            autoCompleteTextView.setOnClickListener {
                // This flag is captured per setup call and stops repeated fetches while one is
                // pending.
                if (isLoading) return@setOnClickListener

                if (amountList.isNotEmpty()) {
                    autoCompleteTextView.showDropDown()
                    return@setOnClickListener
                }
                // The single empty item gives the dropdown one row, and getView ignores it to
                // inflate the loading layout.
                autoCompleteTextView.setAdapter(object : ArrayAdapter<String>(
                    context,
                    R.layout.item_dropdown_loading,
                    listOf("")
                ) {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        return LayoutInflater.from(context)
                            .inflate(R.layout.item_dropdown_loading, parent, false)
                    }
                })

                autoCompleteTextView.showDropDown()
                isLoading = true
                fetchData { result ->
                    amountList.clear()
                    amountList.addAll(result)
                    // The adapter wraps amountList itself, not a copy.
                    val adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, amountList)
                    autoCompleteTextView.setAdapter(adapter)
                    isLoading = false
                    autoCompleteTextView.showDropDown()
                }
            }
        }

    /**
     * Toggles between display and raw forms: "150000" becomes "150,000 تومان", and "150,000 تومان"
     * becomes "150000". Text without the suffix that is not a plain integer, such as "1,000", is
     * returned unchanged.
     */
    fun formatAmount(value: String): String {
        return if (value.contains("تومان")) {
            value.replace("تومان", "").replace(",", "").trim()
        } else {
            val number = value.toLongOrNull()
            if (number != null) {
                // Locale.US keeps Latin digits and the comma, which the branch above strips.
                "%,d تومان".format(Locale.US, number)
            } else {
                value
            }
        }
    }

    /**
     * Maps only the ten digit characters listed to ASCII, so "۱۲۳" becomes "123" and other
     * characters pass through. As a member extension, callers need Utils in scope to use it.
     */
    fun String.toEnglishDigits(): String =
        this.replace('۰', '0')
            .replace('۱', '1')
            .replace('۲', '2')
            .replace('۳', '3')
            .replace('۴', '4')
            .replace('۵', '5')
            .replace('۶', '6')
            .replace('۷', '7')
            .replace('۸', '8')
            .replace('۹', '9')

}
