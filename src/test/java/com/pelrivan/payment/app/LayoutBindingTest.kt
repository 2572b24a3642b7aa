package com.pelrivan.payment.app

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    /**
     * Each first-commit Binding class is its layout's record: binding it fails when the layout
     * lacks one of its views or gives one another type.
     */
    @Test
    fun everyLayoutBindsThroughItsBindingClass() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var bound = 0
        // Derives each Binding name from the layout file name, so "activity_login" becomes
        // ActivityLoginBinding.
        for (field in R.layout::class.java.fields) {
            val className = "com.pelrivan.payment.app.databinding." +
                field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val binding = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                // Layouts with no Binding class are skipped and not counted.
                continue
            }
            binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater)
            bound++
        }
        // The count is pinned so that a Binding class that disappears, or a layout that is renamed
        // away from it, fails here.
        assertEquals(39, bound)
    }
}
