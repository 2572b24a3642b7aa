package com.lanrano.vpn.plugin

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * CustomEditText is a subclass of AppCompatEditText that allows for custom behavior
 * to be executed when the user pastes text into the EditText.
 */
class CustomEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    private var pasteListener: ((String) -> Unit)? = null

    fun setOnPasteListener(listener: (String) -> Unit) {
        pasteListener = listener
    }

    /**
     * Only the paste action is intercepted; every other menu action goes to the default handling.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (clipboard.hasPrimaryClip()) {
                val clipData = clipboard.primaryClip
                // Only the first clip item is read; any further items are ignored.
                // A URI or intent item has no text of its own; coerceToText gives what it holds.
                val pastedText = clipData?.getItemAt(0)?.coerceToText(context).toString()
                pasteListener?.invoke(pastedText)
                // Returning true skips the default paste, so nothing is inserted into the field
                // unless the listener does it.
                return true
            }
        }
        // With an empty clipboard, the default paste behavior runs and the listener is not called.
        return super.onTextContextMenuItem(id)
    }
}
