package com.garderix.planner

import android.os.Environment
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Robolectric's qualifiers for a tablet in landscape (the layouts of layout-sw600dp, -sw720dp-land, -land). */
const val TABLET_LANDSCAPE = "w1280dp-h800dp-land-mdpi"

/**
 * The host's part of the start under Robolectric: a mounted external storage (the app asks whether it may manage
 * it), then MainActivity built through its lifecycle in the application of the manifest, DHApplication.
 */
fun startApp(): MainActivity {
    withoutProcessExit()
    ShadowEnvironment.addExternalDir(File(System.getProperty("java.io.tmpdir"), "planner-external").path)
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * The app's handler of uncaught errors ends the process (GlobalExceptionHandler), which under Robolectric is the
 * test JVM itself: a late error of one test's background work would end the whole run. The host takes it off. Each
 * new application puts its handler back and calls the one it found first: [HostErrorHandler] then does not return,
 * so the exit after it is not reached (the JVM ignores what a handler throws).
 */
fun withoutProcessExit() = Thread.setDefaultUncaughtExceptionHandler(HostErrorHandler)

object HostErrorHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        System.err.println("Uncaught in ${thread.name}: $error")
        if (Thread.currentThread().stackTrace.any { it.className.startsWith("com.garderix.planner.utils.GlobalExceptionHandler") })
            throw IllegalStateException("the host keeps the process", error)
    }
}

/** Lets the main looper run until [condition] holds or 20 s have passed: the app's own start works in the background. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }
}
