package com.pelrivan.payment.app

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the server stand-in on loopback, the launcher activity under
 * Robolectric against it until the login screen shows, and a PNG of that screen. Its name keeps it
 * out of the test suite; it runs only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Started before launch so the base URL property is set before the activity is created.
        val server = TestSupport.startServer()
        val activity = TestSupport.launch().get()
        TestSupport.idleUntil("login screen") { TestSupport.isShown(activity.findViewById(R.id.btn_login)) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // This yields real pixels only because of the NATIVE graphics mode on the class.
        root.draw(Canvas(bitmap))
        val file = File("target/start/login.png").absoluteFile
        // mkdirs creates target/start when it is missing; the PNG is written relative to the
        // working directory.
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality argument of 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Login screen saved to $file")
        server.stop()
    }
}
