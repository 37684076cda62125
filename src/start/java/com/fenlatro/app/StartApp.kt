/*
 * Takes screenshots rather than checking behaviour. On a fixed 360 by 640 dp screen with native
 * graphics, it shoots the launcher activity, lets the splash hand on, then shoots the started
 * screen once it settles. Nothing is asserted.
 */
package com.fenlatro.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the app from its launcher activity under Robolectric, with the
 * replacement server running, walks from the splash to the main screen and writes a PNG of each.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val splash = launch<Activity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        shot(splash, "splash")
        // Looper time, which is paused under AppTest, runs the splash's delayed start; without it
        // nextStartedActivity is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val main = launch<Activity>(shadowOf(splash).nextStartedActivity)
        // Thirty rounds of 100 ms of looper time plus real sleep let the server's replies post
        // back, so the main screen is drawn with its data.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        shot(main, "main")
    }

    private fun shot(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and a later run overwrites the same
        // files.
        val file = File("target/screens/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
