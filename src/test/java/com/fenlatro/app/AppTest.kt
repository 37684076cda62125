/*
 * Base for whole-app Robolectric tests. Before each test a replacement server starts on a free
 * port, and ApiBase's property points the app at it. launch builds activities, resumes them and
 * records their controllers for endApp to tear down. The looper is paused, so posted work runs
 * only when a test idles it, as waitFor and startApp do.
 */
package com.fenlatro.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.network.ApiBase
import com.fenlatro.server.ReplacementServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** Runs the app under Robolectric with its hosts pointed at the replacement server of stubs/server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    /** A fresh server for each test, so no test sees another's records or rate limits. */
    @Before
    fun pointAtServer() {
        // start(0) takes any free port, and the port it returns forms the base URL.
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:" + ReplacementServer.start(0))
    }

    private val launched = mutableListOf<ActivityController<out Activity>>()

    /**
     * Ends the test's activities as the system would (their fragments' and view models' work is cancelled), points
     * whatever work is still on its way at a closed port, and stops the server, so nothing reaches the next test.
     */
    @After
    fun endApp() {
        // Newest first, so a screen ends before the one that started it; runCatching keeps one
        // failed teardown from skipping the rest.
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:1")
        ReplacementServer.stop()
    }

    /** Runs the main looper (and the time it posts ahead) until [done] holds, while the server answers. */
    fun waitFor(seconds: Int = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            // Throws IllegalStateException "timed out" once the wall-clock budget, 15 seconds by
            // default, is spent.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Real sleep gives the server's threads and the network threads time that idling the
            // looper does not give them.
            Thread.sleep(20)
        }
    }

    /** Starts an activity from [intent] as the system would, and brings it to the resumed state. */
    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        // setup() takes the activity through create, start and resume; the controller is recorded
        // first, so endApp can end it even if setup throws.
        return Robolectric.buildActivity(type, intent).also { launched += it }.setup().get()
    }

    /** The launcher activity from the manifest, then the screen it hands on to after the splash. */
    fun startApp(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val splash = launch<Activity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return launch(shadowOf(splash).nextStartedActivity)
    }
}
