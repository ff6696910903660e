package com.garderix.planner

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (build/start.sh, README): DHApplication and MainActivity in their host, Robolectric, with the
 * stand-ins, printing the texts and buttons of the screen on show. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val activity = startApp()
        // The app's own background start (profiles, token prolong) runs for a few seconds.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        println("${activity.javaClass.simpleName} of ${activity.application.javaClass.simpleName} shows:")
        print(activity.window.decorView)
    }

    private fun print(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(if (view is Button) "  [${view.text}]" else "  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
