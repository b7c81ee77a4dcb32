/*
 * Starts the main screen under Robolectric, prints every visible text on it and saves a PNG of it.
 * Views are measured and laid out by hand at the display size so they have a size to draw into.
 * With native graphics mode the canvas draws real pixels, so the image shows the actual screen.
 */
package com.torlefen.abmoyuu.usblsj

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torlefen.abmoyuu.usblsj.activity.MainActivity
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: starts the app (`mvn -B test -Dtest=StartApp`), prints the texts on the start screen
 * and writes the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs posted main-thread work so the screen is fully filled before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        // A zero-sized root could not become a bitmap, so the exact display size is forced.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        // QMUIQQFaceView is not a TextView, so it needs its own branch to have its text collected.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is QMUIQQFaceView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        println(texts(root).filter { it.isNotBlank() }.joinToString("\n"))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Quality 100 is ignored for PNG, which is lossless.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/start.png")
    }
}
