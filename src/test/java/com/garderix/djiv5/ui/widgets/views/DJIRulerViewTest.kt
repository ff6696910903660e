/*
 * Exercises DJIRulerView under Robolectric. laidOutRuler attaches a fresh ruler to an activity and
 * advances the main looper 100 ms so it is laid out. One test drags one tick gap after the maximum
 * changes. The other records every value the change listener reports while the ruler animates back
 * to zero, and requires them never to rise.
 */
package com.garderix.djiv5.ui.widgets.views

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DJIRulerViewTest {
    private fun laidOutRuler(): DJIRulerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ruler = DJIRulerView(activity, null)
        activity.setContentView(ruler)
        // idleFor advances the looper clock, so layout and the work it posts run before the ruler
        // is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return ruler
    }

    // mend of DJIRulerView.setMaxSize: a new maximum after layout keeps the tick gap, one gap one step
    @Test
    fun aDragOfOneTickGapAfterANewMaximumMovesTheValueOneStep() {
        val ruler = laidOutRuler()
        // The maximum changes after layout, followed by another 100 ms of looper time.
        ruler.setMaxSize(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val now = SystemClock.uptimeMillis()
        ruler.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 500f, 0))
        // The finger moves up 35 px, from y 500 to 465. The test expects this to equal one tick
        // gap, moving curSize to 1.
        ruler.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100f, 465f, 0))
        assertEquals(1, ruler.curSize)
    }

    // mend of DJIRulerView.setCurSize: turning back during an animation moves the value one way only
    @Test
    fun aValueSetBackDuringAnAnimationOnlyFallsToIt() {
        val ruler = laidOutRuler()
        // Idling fully lets the move to 100 finish before the listener is attached, so only the
        // fall to 0 is recorded.
        ruler.setCurSize(100)
        shadowOf(Looper.getMainLooper()).idle()

        val seen = mutableListOf<Int>()
        ruler.setOnChangeListener { _, newCurSize, _, _ -> seen += newCurSize }
        ruler.setCurSize(0)
        // Two seconds of looper time let the animation to 0 run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // zipWithNext pairs each value with the next, so any single rise fails, and the message
        // shows the whole list.
        assertTrue("values $seen", seen.zipWithNext().all { (before, after) -> after <= before })
        assertEquals(0, ruler.curSize)
    }
}
