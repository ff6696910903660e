package com.garderix.planner.jobs

import android.view.View
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.navigation.internal.menu.OfflineMaps
import com.garderix.planner.jobs.SignedInApp.await
import com.garderix.planner.jobs.SignedInApp.idle
import com.garderix.planner.jobs.SignedInApp.resumed
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.windows.nested.map.MapFragment
import com.garderix.mapbox.MapboxFragment
import com.garderix.mapbox.MapboxMapType
import com.mapbox.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

// Job 13: the map type the user chooses is the style the map loads.
// Job 16: OSM import adds the buildings the server finds where the user taps the map.
// Job 23: offline maps need the advanced map features licence; the backend stand-in grants none, so the licence
// screen's paid-feature dialog is the end and the offline maps page does not open.
@RunWith(RobolectricTestRunner::class)
class MapJobsTest {

    @Test
    fun job13TheChosenMapTypeIsTheStyleTheMapLoads() {
        val activity = SignedInApp.start()
        val handler = activity.resumed<MainScreenFragment>()!!.provideWindowHandler().getMapHandler()
        val current = handler.getCurrentMapType().value?.guid
        val other = activity.resumed<MapFragment>()!!.mapsProvider.getAvailableMaps().flatMap { it.availableMapTypes }
            .filterIsInstance<MapboxMapType>().first { it.guid != current }
        handler.onMapTypeClick()
        handler.onMapTypeChosen(other.guid)
        idle()

        val map = activity.supportFragmentManager.allFragments().filterIsInstance<MapboxFragment>().single { it.isResumed }
        var style = ""
        map.requireView().findViewById<MapView>(R.id.map_view).getMapboxMap().getStyle { style = it.styleURI }
        assertEquals(other.mapboxMapType, style)
    }

    @Test
    fun job16OsmImportAddsTheBuildingsTheServerFindsAtTheTappedPoint() {
        val activity = SignedInApp.start()
        activity.resumed<MainScreenFragment>()!!.provideWindowHandler().getMapHandler().onOSMImportClick()
        idle()
        activity.tapMap()

        val state = SignedInApp.singleton<StateManager>()
        await(what = "the buildings") { state.lastState.areaState.areaPolygons.isNotEmpty() }
        val buildings = state.lastState.areaState.areaPolygons
        activity.showsMessage(activity.getString(
            if (buildings.size == 1) R.string.buildings_imported_1 else R.string.buildings_imported_many, buildings.size))
    }

    @Test
    fun offlineMapsWithoutALicenceEndOnTheLicenceScreensPaidFeatureDialog() {
        val activity = SignedInApp.start()
        val map = activity.resumed<MapFragment>()!!
        // The map type chooser's offline maps entry of the Mapbox stand-in.
        activity.resumed<MainScreenFragment>()!!.provideWindowHandler().getMapHandler()
            .onOfflineMapClick(map.mapsProvider.getAvailableMaps().first())
        idle()

        await(what = "the licence dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = ArrayList<View>().also {
            ShadowDialog.getLatestDialog().window!!.decorView
                .findViewsWithText(it, activity.getString(R.string.dialog_paid_feature_title), View.FIND_VIEWS_WITH_TEXT)
        }
        assertTrue("the paid feature dialog", texts.isNotEmpty())
        assertTrue(activity.navigationManager.peekDestination() !is OfflineMaps)
    }
}
