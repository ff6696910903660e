/*
 * Covers the Mapbox map provider. One test adds the provider's fragment to a FragmentActivity and
 * draws one polygon through updateSiteOverlay. It then converts a point inside the polygon to
 * screen coordinates and sends a down and up pair to the fragment's touch layer, expecting the
 * polygon's click listener to receive the polygon. The other test checks which style path
 * MapboxTileUrlProvider puts into tile URLs for the hybrid and satellite styles.
 */
package com.garderix.mapbox

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.maptiles.SlippyMapTile
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.PolygonData
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.mapbox.tiles.MapboxTileUrlProvider
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapPolygon
import com.garderix.maps.MapState
import com.garderix.maps.MapStyle
import com.garderix.shared.entities.Point2d
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The map provider's fragment on the Mapbox stand-in keeps a polygon the app draws through the maps API,
// and a tap at its coordinates finds it again.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapboxProviderTest {

    @Test
    fun aPolygonDrawnThroughTheMapsApiIsFoundAgainByATapWhereItLies() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MapboxProvider(activity).getInstance()
        // commitNow adds the fragment synchronously, so its view exists when the main looper is
        // idled and touch_layer is looked up.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        var clicked: MapPolygon? = null
        // The corners form a rectangle 0.0006 degrees on each side. The tapped point 47.3775,
        // 8.5487 is its middle: (47.3772 + 47.3778) / 2 and (8.5484 + 8.5490) / 2.
        val corners = listOf(Point2d(47.3772, 8.5484), Point2d(47.3772, 8.5490), Point2d(47.3778, 8.5490), Point2d(47.3778, 8.5484))
        val polygon = MapPolygon(
            PolygonData("area-1", PolygonType.Area.Polygon(0, InteractionState.NOT_SELECTED), corners),
            onClickListener = { tapped, _ -> clicked = tapped },
        )
        // As the app's map handler does: the state drawn is also the one the touch handler reads.
        val state = MapState(MapOverlayState(mapOf("area-1" to polygon), emptyMap(), emptyMap()), MeasurementSystem.METRIC)
        // The provider is set before the overlay is drawn, so a touch handled after drawing can
        // read the state.
        fragment.setSiteOverlayStateProvider { state }
        fragment.updateSiteOverlay(state)

        // The !! fails the test when the point cannot be placed on the screen.
        val at = fragment.getLocationOnScreen(Point2d(47.3775, 8.5487))!!
        // Touches go to the touch_layer view inside the fragment, not to the map view itself.
        val touchLayer = fragment.requireView().findViewById<View>(R.id.touch_layer)
        val time = SystemClock.uptimeMillis()
        touchLayer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), 0))
        // The up comes 50 ms after the down at the same spot, which forms a tap. Idling then lets
        // the posted handling reach the listener.
        touchLayer.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0))
        shadowOf(Looper.getMainLooper()).idle()

        // The same MapPolygon instance that was drawn must come back through the listener.
        assertEquals(polygon, clicked)
    }

    // mend of MapboxTileUrlProvider: the hybrid style's tiles carry the streets, the satellite style's do not
    @Test
    fun theHybridStylesTilesCarryTheStreetsAndTheSatelliteStylesDoNot() {
        // The same tile serves both calls, so only the style can change the path in the URL.
        val tile = SlippyMapTile(4, 2, 3, GeoBounds(47.4, 8.6, 47.3, 8.5))
        assertTrue(MapboxTileUrlProvider().getTileUrl(MapStyle.HYBRID, tile).contains("/satellite-streets-v9/"))
        // The satellite check looks for the exact segment, so a URL with satellite-streets-v9 does
        // not match it.
        assertTrue(MapboxTileUrlProvider().getTileUrl(MapStyle.SATELLITE, tile).contains("/satellite-v9/"))
    }
}
