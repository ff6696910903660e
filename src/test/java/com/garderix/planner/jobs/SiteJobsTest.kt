package com.garderix.planner.jobs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.garderix.maps.AbstractMapFragment
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.jobs.SignedInApp.allFragments
import com.garderix.planner.jobs.SignedInApp.await
import com.garderix.planner.jobs.SignedInApp.idle
import com.garderix.planner.jobs.SignedInApp.resumed
import com.garderix.planner.jobs.SignedInApp.singleton
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.screens.main.MainScreenFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Job 14: an asset drawn on the map, then undone and redone with the main screen's buttons (StateManager).
@RunWith(RobolectricTestRunner::class)
class SiteJobsTest {

    private val areas get() = singleton<StateManager>().lastState.areaState

    /** A tap in the middle of the Mapbox stand-in's map, on its touch layer. */
    private fun MainActivity.tapMapCentre() {
        val map = supportFragmentManager.allFragments().filterIsInstance<AbstractMapFragment>().first()
        val touch = map.requireView().findViewById<View>(R.id.touch_layer)
        val x = touch.width / 2f
        val y = touch.height / 2f
        val t = SystemClock.uptimeMillis()
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun aPoiDrawnOnTheMapIsUndoneAndRedoneWithTheMainScreensButtons() {
        val activity = SignedInApp.start()
        val main = activity.resumed<MainScreenFragment>()!!
        // The map toolbar's POI tool (its tool row is the ExpandableToolbar, which calls this handler).
        main.provideWindowHandler().getMapHandler().onDrawPoiClick()
        idle()
        activity.tapMapCentre()
        await(what = "a POI") { areas.poiCount == 1 }

        main.requireView().findViewById<View>(R.id.undoBtn).performClick()
        await(what = "undo") { areas.poiCount == 0 }
        main.requireView().findViewById<View>(R.id.redoBtn).performClick()
        await(what = "redo") { areas.poiCount == 1 }
    }
}
