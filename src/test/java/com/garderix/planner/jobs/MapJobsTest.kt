package com.garderix.planner.jobs

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import dji.v5.standin.StandInAircraft
import androidx.lifecycle.ViewModelProvider
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.maps.AbstractMapFragment
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.entities.SearchAreasDialogState
import com.garderix.planner.entities.eventbus.navigation.internal.menu.OfflineMaps
import com.garderix.planner.jobs.SignedInApp.allFragments
import com.garderix.planner.jobs.SignedInApp.await
import com.garderix.planner.jobs.SignedInApp.idle
import com.garderix.planner.jobs.SignedInApp.resumed
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.maptools.celltower.CellTowerFragment
import com.garderix.planner.screens.maptools.celltower.antenna.CTAntennaFragment
import com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModelImpl
import com.garderix.planner.screens.windows.nested.map.MapFragment
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler
import com.garderix.mapbox.MapboxFragment
import com.garderix.mapbox.MapboxMapType
import com.mapbox.maps.MapView
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE
import org.robolectric.shadows.ShadowDialog

// Job 13: the map type the user chooses is the style the map loads; the map recentres on the aircraft and follows it;
// the site's area search takes what is typed and closes on a touch on its Close.
// Job 16: OSM import adds the buildings the server finds where the user taps the map.
// Job 14: the other drawing tools (line, circle, geofence, no-fly zone, electric tower and pole, wind turbine), then
// height, colour and rename, undone and redone with the main screen's buttons (StateManager).
// Job 15: a cell tower and its antennas built in the cell tower editor by touches (each with a colour, one edited and one
// deleted from its row), stored, and reopened from the tower on the map.
// Job 23: offline maps need the advanced map features licence; the backend stand-in grants none, so the licence
// screen's paid-feature dialog is the end and the offline maps page does not open.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class MapJobsTest {
    @After
    fun closeWindows() = closeAppWindows()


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
    fun job13TheMapRecentresOnTheAircraftAndFollowsIt() {
        val activity = SignedInApp.start()
        val at = await("the aircraft's position") { activity.coreApi.aircraftDataApi?.uncalibratedAircraftPosition?.value?.point3d }
        val map = activity.supportFragmentManager.allFragments().filterIsInstance<MapboxFragment>().single { it.isResumed }
        val centre = { map.requireView().findViewById<MapView>(R.id.map_view).getMapboxMap().cameraState.center }
        val centredOn = { lat: Double, lon: Double -> abs(centre().latitude() - lat) < 1e-6 && abs(centre().longitude() - lon) < 1e-6 }

        // the user drags the map away, then taps the recentre tool
        val touch = map.requireView().findViewById<View>(R.id.touch_layer)
        val (x, y, t) = Triple(touch.width / 2f, touch.height / 2f, SystemClock.uptimeMillis())
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, x + 30f * i, y, 0))
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + 300f, y, 0))
        idle()
        assertTrue(!centredOn(at.latitude, at.longitude))
        val tool = await("the recentre tool") { activity.resumed<MapFragment>()!!.requireView().findViewById<View>(R.id.centerOnDroneLocation).takeIf { it.isShown } }
        tool.performClick()
        await(what = "the map on the aircraft") { centredOn(at.latitude, at.longitude) }

        // a long press follows the aircraft: it moves (its simulator starts 100 m north) and the map moves with it
        assertTrue(tool.performLongClick())
        StandInAircraft.get().enableSimulator(at.latitude + 0.001, at.longitude, 12)
        await(what = "the map following") { centredOn(at.latitude + 0.001, at.longitude) }
    }

    @Test
    fun job13TheAreaSearchTakesWhatIsTypedAndClosesOnItsClose() {
        val activity = SignedInApp.start()
        activity.passTheStartsInvitationAndIntro()
        val handler = activity.resumed<MainScreenFragment>()!!.provideWindowHandler().getMapHandler()
        handler.onSearchAreasInStateClick()
        idle()
        val dialog = activity.findViewById<View>(R.id.dialogSearchAreas)
        await(what = "the area search") { dialog.isShown }
        dialog.findViewById<EditText>(R.id.search_areas_input).setText("tower")
        await(what = "the typed search") { (handler.getSearchAreasDialogState().value as? SearchAreasDialogState.Visible)?.input == "tower" }
        activity.touch(dialog.findViewById(R.id.close_btn))
        await(what = "the area search closed") { !dialog.isShown && handler.getSearchAreasDialogState().value == SearchAreasDialogState.NotVisible }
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

    private val areas get() = SignedInApp.singleton<StateManager>().lastState.areaState

    /** Clicks the action of the main screen's area menu that [pick] chooses, once the menu offers it. */
    /** Taps the map at [dx], [dy] once the map shows a marker there (its overlay drawn). */
    private fun MainActivity.tapMarker(dx: Float, dy: Float) {
        val map = supportFragmentManager.allFragments().filterIsInstance<AbstractMapFragment>().last { it.isResumed }
        val touch = map.requireView().findViewById<View>(R.id.touch_layer)
        val overlay = shown<MainScreenFragment>().provideWindowHandler().getMapHandler().getSiteOverlayState()
        await("the marker") { overlay.value?.markers?.values?.firstOrNull { m -> map.getLocationOnScreen(m.markerData.position)
            ?.let { abs(it.x - touch.width / 2 - dx) < 2 && abs(it.y - touch.height / 2 - dy) < 2 } == true } }
        tapMap(dx, dy)
    }

    @Test
    fun job14ALineCircleFencesAndAssetsAreDrawnThenEditedAndTheEditsUndoneAndRedone() {
        val activity = SignedInApp.start()
        activity.passTheStartsInvitationAndIntro()
        val main = activity.shown<MainScreenFragment>()
        // the map's reports and findings in before anything is drawn: their re-push of the state is then skipped
        main.mapLoaded()
        val map = main.provideWindowHandler().getMapHandler()

        // a line, a geofence and a no-fly zone: their tool, the points tapped on the map, done
        map.onDrawLineClick()
        idle()
        activity.tapMap(-100f, -100f)
        activity.tapMap(-40f, -100f)
        map.onExitEditingClick()
        for ((draw, x) in listOf<Pair<() -> Unit, Float>>({ map.onDrawGeofenceClick() } to -70f, { map.onDrawNoFlyZoneClick() } to 70f)) {
            draw()
            idle()
            for ((dx, dy) in listOf(-25f to 15f, 25f to 15f, 25f to 65f, -25f to 65f)) activity.tapMap(x + dx, dy)
            map.onExitEditingClick()
            idle()
        }
        await("the line and fences") { (areas.lineCount to areas.getFences().map { it.isGeoFence to it.isNoFlyZone }.toSet())
            .takeIf { it == 1 to setOf(true to false, false to true) } }

        // an electric tower, an electric pole and a wind turbine: their tool, a tap, the name dialog's input and save
        map.onDrawElectricTowerClick()
        idle()
        activity.tapMap(-100f, 120f)
        map.getElectricHandler().getTypedPoleName().value = "Tower 1"
        map.getElectricHandler().onConfirmSaveTower()
        for ((draw, x, name) in listOf<Triple<() -> Unit, Float, String>>(Triple({ map.onDrawElectricPoleClick() }, 0f, "Pole 1"),
            Triple({ map.onDrawWindTurbineClick() }, 100f, "Turbine A"))) {
            draw()
            idle()
            activity.tapMap(x, 120f)
            map.getSimpleAssetHandler().getTypedName().value = name
            map.getSimpleAssetHandler().onConfirmSaveAsset()
            idle()
        }
        val assets = { areas.getComposites().map { (if (it is AreaElectricPole) it.isDistributionTower else null) to it.name }.toSet() }
        await("the assets") { assets().takeIf { it == setOf(false to "Tower 1", true to "Pole 1", null to "Turbine A") } }

        // the turbine tapped on the map, its menu's edit, Rename
        activity.tapMarker(100f, 120f)
        activity.clickEditInMenu()
        activity.clickInMenu(R.string.rename)
        map.getSimpleAssetHandler().getTypedName().value = "Turbine B"
        map.getSimpleAssetHandler().onConfirmSaveAsset()
        val turbine = { areas.getComposites().single { it is AreaWindTurbine }.name }
        await("the new name") { turbine().takeIf { it == "Turbine B" } }

        // a circle, then its menu's edit: its height and its colour
        map.onDrawCircleClick()
        idle()
        activity.tapMap(100f, -100f)
        val circle = { areas.areaPolygons.singleOrNull { it.isCircle } }
        await("the circle") { circle() }
        activity.clickEditInMenu()
        activity.clickInMenu(R.string.set_height)
        map.getCircleHandler().onHeightSelectionFinished(30.0)
        activity.clickInMenu(R.string.change_color)
        map.getCircleHandler().onColorChosen(3)
        await("the circle's height and colour") { circle()?.takeIf { it.endHeightMeters == 30.0 && it.colorId == 3 } }
        map.onExitEditingClick()
        idle()

        val undo = main.requireView().findViewById<View>(R.id.undoBtn)
        undo.performClick()
        await("the colour undone") { circle()?.takeIf { it.colorId != 3 && it.endHeightMeters == 30.0 } }
        undo.performClick()
        await("the height undone") { circle()?.takeIf { it.endHeightMeters != 30.0 } }
        undo.performClick()
        await("the circle undone") { circle()?.let { null } ?: true }
        undo.performClick()
        await("the renaming undone") { turbine().takeIf { it == "Turbine A" } }
        main.requireView().findViewById<View>(R.id.redoBtn).performClick()
        await("the renaming redone") { turbine().takeIf { it == "Turbine B" } }
    }

    @Test
    fun anAssetNameWithCharactersTheNameRuleDropsIsRefusedByItsNameDialog() {
        val activity = SignedInApp.start()
        val map = activity.shown<MainScreenFragment>().provideWindowHandler().getMapHandler()
        map.onDrawWindTurbineClick()
        idle()
        activity.tapMap()
        map.getSimpleAssetHandler().getTypedName().value = "Turbine #1"
        map.getSimpleAssetHandler().onConfirmSaveAsset()
        idle()
        assertEquals(true, map.getSimpleAssetHandler().getIsTypedNameInvalid().value)
        assertTrue(map.getSimpleAssetHandler().getNameDialogState().value is SimpleAssetHandler.NameDialogState.Visible)
        assertEquals(0, areas.compositesCount)
    }

    @Test
    fun clearingAnEmptyMapOnlySaysSo() {
        val activity = SignedInApp.start()
        val map = activity.shown<MainScreenFragment>().provideWindowHandler().getMapHandler()
        map.onClearStateClick()
        activity.showsMessage("State is empty")
        assertTrue(map.getClearDialogState().value !is MapHandler.ClearStateDialogState.Visible)
    }

    @Test
    fun job15ACellTowerWithAnAntennaIsBuiltInItsEditorStoredAndReopenedFromTheMap() {
        val activity = SignedInApp.start()
        activity.passTheStartsInvitationAndIntro()
        // the map toolbar's cell tower tool (offered with WRITE_CELL_TOWER)
        activity.shown<MainScreenFragment>().provideWindowHandler().getMapHandler().onDrawCellTowerClick()
        var tower = ViewModelProvider(activity.shown<CellTowerFragment>())[CellTowerViewModelImpl::class.java]
        idle()
        // its base point tapped on the editor's map, the setup bar's Continue
        activity.tapMap()
        await("the base point") { tower.isSetupContinueButtonEnabled().value?.takeIf { it } }
        activity.touch(activity.findViewById<View>(R.id.setup).findViewById(R.id.button))
        assertEquals(false, tower.isChooseGeoCenterMode().value)
        // the builders: the name, once empty (its error under the field), height, radius
        val editor = activity.shown<CellTowerFragment>()
        val name = activity.type(editor, R.id.name, "")
        val error = activity.showsMessage(activity.getString(R.string.tower_name_cant_be_empty)).single()
        assertTrue(error.inWindow()[1] >= name.inWindow()[1] + name.height)
        activity.type(editor, R.id.name, "Mast 7")
        activity.type(editor, R.id.height, "30")
        activity.type(editor, R.id.radius, "2")
        // three antennas through ADD ENTRY, the antenna page's fields, a colour swatch and its Save, each listed; the
        // second removed by its row's delete once its dialog asks, the first's edit opening its page (an end below its
        // start refused there, its end raised)
        fun antennas() = activity.shown<CellTowerFragment>().requireView().findViewById<View>(R.id.antennasBuilder).also {
            if (!it.findViewById<View>(R.id.addEntry).isShown) activity.touch(it.findViewById<View>(R.id.header))
        }
        fun rows() = antennas().findViewById<ViewGroup>(R.id.antennas).children.toList()
        val swatches = listOf(R.id.dsc_ci3, R.id.dsc_ci7, R.id.dsc_ci10)
        for ((n, values) in listOf(listOf("3", "20", "25"), listOf("4", "10", "15"), listOf("5", "5", "8")).withIndex()) {
            activity.touch(antennas().findViewById<View>(R.id.addEntry))
            val page = activity.shown<CTAntennaFragment>()
            listOf(R.id.radius, R.id.altitudeStart, R.id.altitudeEnd).forEachIndexed { i, id -> activity.type(page, id, values[i]) }
            activity.touch(page.requireView().findViewById<View>(swatches[n]))
            activity.touch(activity.shownWithText(activity.getString(R.string.save)).single())
            await("${minOf(n + 1, 2)} antenna rows") { rows().count { it.isShown && it.getGlobalVisibleRect(Rect()) }.takeIf { it == minOf(n + 1, 2) } }
            if (n == 1) { activity.touch(rows()[1].findViewById<View>(R.id.delete)); activity.proceedInDialog(R.string.delete_operation)
                await("the deleted row gone") { rows().takeIf { it.size == 1 } } }
        }
        activity.touch(rows()[0].findViewById<View>(R.id.edit))
        activity.type(activity.shown<CTAntennaFragment>(), R.id.altitudeEnd, "19")
        activity.touch(activity.shownWithText(activity.getString(R.string.save)).single())
        activity.showsMessage(activity.getString(R.string.incorrect_end_altitude))
        activity.type(activity.shown<CTAntennaFragment>(), R.id.altitudeEnd, "28")
        activity.touch(activity.shownWithText(activity.getString(R.string.save)).single())
        activity.touch(activity.shown<CellTowerFragment>().requireView().findViewById<View>(R.id.save_btn))
        val stored = await("the tower") { areas.getComposites().filterIsInstance<AreaCommunicationTower>().singleOrNull() }
        assertEquals(listOf("Mast 7", 30.0, 2.0), listOf(stored.name, stored.ctBaseAltitude, stored.ctBaseRadius))
        assertEquals(setOf(listOf(3.0, 20.0, 28.0, 3), listOf(5.0, 5.0, 8.0, 10)), stored.antennas.map { listOf(it.radius, it.altitudeStart, it.altitudeEnd, it.colorId) }.toSet())

        // back on the main screen: the tower tapped on the map, its menu's edit reopens the editor with it
        val mapView = activity.supportFragmentManager.allFragments().filterIsInstance<AbstractMapFragment>().last { it.isResumed }
        // the map brought to the tower, as a user pans to it
        mapView.moveToLocation(stored.ctGeoCenter.asPoint2d(), null)
        idle()
        val touch = mapView.requireView().findViewById<View>(R.id.touch_layer)
        val at = mapView.getLocationOnScreen(stored.ctGeoCenter.asPoint2d()!!)!!
        activity.tapMarker((at.x - touch.width / 2).toFloat(), (at.y - touch.height / 2).toFloat())
        activity.clickEditInMenu()
        tower = ViewModelProvider(activity.shown<CellTowerFragment>())[CellTowerViewModelImpl::class.java]
        assertEquals(stored.guid to "Mast 7", tower.getTowerId() to tower.getTowerName())
    }

    private fun View.inWindow() = IntArray(2).also { getLocationInWindow(it) }

    /** Touches the field [id] of [screen] (an EditText, or a number input's) and types [text] in it, as the keyboard would. */
    private fun MainActivity.type(screen: Fragment, id: Int, text: String): EditText {
        val field = screen.requireView().findViewById<View>(id).let { it as? EditText ?: (it as ViewGroup).descendants.filterIsInstance<EditText>().single() }
        touch(field)
        assertTrue("the field takes the touch", field.isFocused)
        field.setText(text)
        idle()
        return field
    }

    @Test
    fun aCellTowerWithoutANameIsNotSaved() {
        val activity = SignedInApp.start()
        activity.shown<MainScreenFragment>().provideWindowHandler().getMapHandler().onDrawCellTowerClick()
        val tower = ViewModelProvider(activity.shown<CellTowerFragment>())[CellTowerViewModelImpl::class.java]
        tower.updateHeight(30.0)
        tower.updateRadius(2.0)
        tower.onSaveClick()
        activity.showsMessage(activity.getString(R.string.tower_name_cant_be_empty))
        assertEquals(0, areas.compositesCount)
    }
}
