package com.garderix.planner.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapOverlayState
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.ClearCalibration
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.jobs.SignedInApp.allFragments
import com.garderix.planner.jobs.SignedInApp.await
import com.garderix.planner.jobs.SignedInApp.idle
import com.garderix.planner.jobs.SignedInApp.resumed
import com.garderix.planner.jobs.SignedInApp.singleton
import com.garderix.planner.entities.ImportKMLOptions
import com.garderix.planner.entities.moremenu.MoreMenuState
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.main.nested.menu.MenuHandlerProvider
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager
import com.garderix.planner.screens.menu.loadflights.LoadFlightsFragment
import com.garderix.planner.screens.menu.loadsite.LoadSiteFragment
import com.garderix.planner.screens.menu.more.MoreMenuItem
import com.garderix.planner.screens.menu.savesite.SaveSiteFragment
import com.garderix.planner.screens.menu.sitedetails.SiteDetailsFragment
import com.garderix.planner.screens.menu.sitedetails.viewmodel.SiteDetailsViewModelImpl
import com.garderix.planner.utils.utilskml.KmlImportUtils
import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.planner.screens.recordfromflight.RecordFromFlightFragment
import com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModelImpl
import com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel.RecordingLayoutState
import dji.v5.standin.StandInAircraft
import java.io.File
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.model.export.ExportManager
import com.garderix.planner.screens.main.nested.menu.MenuFragment
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowType
import com.garderix.planner.screens.windows.nested.threeD.ThreeDFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE
import org.robolectric.Shadows.shadowOf

// Job 14: an asset drawn on the map, then undone and redone with the main screen's buttons (StateManager).
// Jobs 18, 19: the site saved, a mission flown over it, synced to the backend stand-in, listed, shown with its flight,
// exported, and back after a new sign-in.
// Job 22: an area recorded by flying: the aircraft's positions where the user adds vertices become the polygon's.
// Job 17: a site file the app exported imported through Import site; a KML file with two polygons through Import areas.
// Job 24: the 3D window in front holds the site's assets (its drawing is Robolectric's no-op GL); a new user goes through
// its intro by touches; a touch on its compass turns the scene a finger turned north again; after a touch on its pan/rotate
// button a finger's drag moves the scene and keeps its heading; its terrain toggle (maximised,
// over the stand-in's terrain) shows the terrain page, and then the 3D view again.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class SiteJobsTest {
    @After
    fun closeWindows() = closeAppWindows()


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

    /** A POI drawn with the map toolbar's POI tool (its tool row is the ExpandableToolbar, which calls this handler). */
    private fun MainActivity.drawPoi() {
        resumed<MainScreenFragment>()!!.provideWindowHandler().getMapHandler().onDrawPoiClick()
        idle()
        tapMapCentre()
        await(what = "a POI") { areas.poiCount == 1 }
    }

    private inline fun <reified F : Fragment> MainActivity.view(): ViewGroup {
        await(what = F::class.java.simpleName) { resumed<F>() != null }
        return resumed<F>()!!.requireView() as ViewGroup
    }

    private fun storedSites() = singleton<SiteRepository>().getSiteWithTags().blockingGet().map { it.first.name }

    /** The stored mission [guid] ticked in the missions menu, launched from its preview and flown by the stand-in aircraft. */
    private fun MainActivity.flyStoredMission(guid: String) {
        val options = shown<MenuFragment>().provideInspectionOptionsHandler()
        options.onShowMenuClick()
        await("the mission ticked") { options.provideCatalogHandler().catalog.value?.get("missions")?.items?.value
            ?.filterIsInstance<CatalogListItem.Item>()?.firstOrNull { it.id == guid && it.isSelected } }
        launch(options)
        await(120, "the mission flown") { StandInAircraft.get().missionState == WaypointMissionExecuteState.FINISHED }
        // it hovers at the end (no end action): the pilot lands it and confirms the landing, as the next test finds it
        landByPilot()
    }

    @Test
    fun aPoiDrawnOnTheMapIsUndoneAndRedoneWithTheMainScreensButtons() {
        val activity = SignedInApp.start()
        val main = activity.resumed<MainScreenFragment>()!!
        activity.passTheStartsInvitationAndIntro()
        activity.drawPoi()
        // the POI tool left by a touch on the map's Exit
        activity.touch(R.id.exitEditing)
        await(what = "the POI tool left") { main.provideWindowHandler().getMapHandler().getMapMode().value is MapMode.MapViewing }

        // the user touches undo until the POI is gone: on top of it may lie an undo step with nothing to see (the map's
        // handlers re-push the unchanged state 2 s after their repositories emit)
        val undo = main.requireView().findViewById<View>(R.id.undoBtn)
        await(what = "undo") { (areas.poiCount == 0).also { gone -> if (!gone) activity.touch(undo) } }
        activity.touch(main.requireView().findViewById<View>(R.id.redoBtn))
        await(what = "redo") { areas.poiCount == 1 }
        // the map search opened by a touch on its tool: Undo and Redo leave the screen
        activity.touch(R.id.mapSearch)
        await(what = "undo and redo hidden") { !main.requireView().findViewById<View>(R.id.undoRedo).isShown }
    }

    @Test
    fun erasingTheStateOfASiteClearsTheAircraftsCalibration() {
        SignedInApp.start()
        val stateManager = singleton<StateManager>()
        val eventBus = singleton<DhEventBus>()
        stateManager.pushSiteInfo("site-1", "North yard")
        eventBus.takeLastEvent(ClearCalibration::class)
        // the site goes with the erased state (no redo step pending): its calibration shift is cleared
        stateManager.eraseState()
        assertNotNull(eventBus.getLastEvent(ClearCalibration::class))
    }

    @Test
    fun aSavedSiteIsSyncedListedShownExportedAndComesBackAfterANewSignIn() {
        val activity = SignedInApp.start()
        val planning = activity.planOnDrawnArea("top-down")
        await("the waypoints") { planning.getMissionComputationHandler().getWaypointsCountText().value }
        val mission = saved(planning)
        activity.pickInMore(R.string.save_site)
        val save = activity.view<SaveSiteFragment>()
        save.findViewById<EditText>(R.id.etSiteName).setText("North yard")
        save.getChildAt(0).performClick() // its save button (binding_1)
        await(what = "the saved site") { storedSites() == listOf("North yard") }
        activity.flyStoredMission(mission.guid) // as job 29's test flies it: stored under the site when it ends

        // The list syncs with the server first; the row opens the site's details. The app refuses to load a site while
        // the aircraft's mission API reports a mission state other than idle (it is rebuilt until the camera joins).
        await(what = "no mission running") {
            activity.coreApi.missionDataApi?.currentMissionExecutionState.let { it == null || it is MissionExecutionState.Idle }
        }
        activity.pickInMore(R.string.load_site)
        activity.view<LoadSiteFragment>()
        await(what = "the site listed") { activity.shownWithText("North yard").isNotEmpty() }
        (activity.shownWithText("North yard").first().parent as ViewGroup).getChildAt(0).performClick()
        val details = activity.view<SiteDetailsFragment>()
        await(what = "the site's name") { activity.shownWithText("North yard").isNotEmpty() }
        val state = ViewModelProvider(activity.resumed<SiteDetailsFragment>()!!)[SiteDetailsViewModelImpl::class.java]
        await(what = "the site's state read") { state.getCurrentSiteOverlayState() != MapOverlayState.EMPTY }
        // export (the archive button, whose inner button takes the clicks): the .dhm file offered to share
        // (found by their words, as the phone's and the tablet's layouts order them differently)
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        details.all().single { it.contentDescription?.toString() == activity.getString(R.string.load_site_archive) }.findViewById<View>(R.id.button).performClick()
        var share: Intent? = null
        await(what = "the share chooser") { shadowOf(activity).nextStartedActivity?.also { share = it } != null }
        val file = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("North yard_GardeRixPlan.dhm", file.lastPathSegment)
        // its flights: the one flown
        (details.all().single { (it as? TextView)?.text?.toString() == activity.getString(R.string.site_details_load_flights) }.parent as View).performClick()
        val flights = activity.view<LoadFlightsFragment>().findViewById<RecyclerView>(R.id.rvFlights)
        await(what = "the flight listed") { flights.adapter!!.itemCount == 1 }

        // The same account with its local sites gone (sign-out deletes them) gets the site back from the server.
        val email = singleton<UserDataManager>().currentUserDetails!!.email
        singleton<UserDataManager>().signOut()
        await(what = "the local sites deleted") { storedSites().isEmpty() }
        SignedInApp.signIn(email)
        singleton<SyncManager>().syncSites()
        await(what = "the site downloaded") { storedSites() == listOf("North yard") }
    }

    @Test
    fun job17ASiteFileTheAppExportedIsImportedWithImportSite() {
        val activity = SignedInApp.start()
        activity.drawPoi()
        val poi = areas.getPois().single()
        // the app's export of the site on the map (site details exports a saved one so): a .dhm file offered to share
        singleton<ExportManager>().exportSite(singleton<StateManager>().lastState, "Quarry")
        var share: Intent? = null
        await(what = "the share chooser") { shadowOf(activity).nextStartedActivity?.also { share = it } != null }
        val uri = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // another POI drawn since: the import replaces the map's site by the file's
        activity.resumed<MainScreenFragment>()!!.provideWindowHandler().getMapHandler().onDrawPoiClick()
        idle()
        activity.tapMap(80f, 0f)
        await(what = "a second POI") { areas.poiCount == 2 }

        activity.pickInMore(R.string.import_site_dhm)
        // the Compose confirmation's "Browse files" opens the system file picker; the user picks the file
        activity.chooseFileToImport(MainActivity.IMPORT_DHM_REQUEST_CODE, null)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity.contentResolver).registerInputStream(uri, File(activity.filesDir, "exports/${uri.lastPathSegment}").inputStream())
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        await(what = "the site's POI") { areas.getPois().singleOrNull()?.guid == poi.guid }
        assertEquals(activity.getString(R.string.successfully_imported_dhm_file), ShadowToast.getTextOfLatestToast())

        // another POI, then the file opened from another app while the app runs (a VIEW intent): it replaces the site again
        activity.resumed<MainScreenFragment>()!!.provideWindowHandler().getMapHandler().onDrawPoiClick()
        idle()
        activity.tapMap(80f, 0f)
        await(what = "a second POI") { areas.poiCount == 2 }
        shadowOf(activity.contentResolver).registerInputStream(uri, File(activity.filesDir, "exports/${uri.lastPathSegment}").inputStream())
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, uri))
        await(what = "the site's POI again") { areas.getPois().singleOrNull()?.guid == poi.guid }
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.failed_to_import_dhm)))

        // a file of another kind opened so is refused once: the main screen started again does not refuse it anew
        val notes = FileProvider.getUriForFile(activity, activity.packageName, File(activity.cacheDir, "notes.txt").apply { writeText("notes") })
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, notes))
        await(what = "the refusal") { ShadowToast.showedToast(activity.getString(R.string.wrong_file_format)) }
        ShadowToast.reset()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await(what = "the main screen again") { again.resumed<MainScreenFragment>() != null }
        idle()
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.wrong_file_format)))
    }

    @Test
    fun aKmlFileWithTwoPolygonsIsImportedAsTwoAreas() {
        val activity = SignedInApp.start()
        activity.pickInMore(R.string.import_areas_kml)
        // The Compose confirmation's "Browse files" (its onProceed) opens the system file picker.
        activity.chooseFileToImport(MainActivity.IMPORT_KML_REQUEST_CODE, KmlImportUtils.KmlImportType.FLAT_AREAS.id)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        fun placemark(name: String, lon: Double) = "<Placemark><name>$name</name><Polygon><outerBoundaryIs><LinearRing><coordinates>" +
            "$lon,47.0 ${lon + 0.001},47.0 ${lon + 0.001},47.001 $lon,47.001 $lon,47.0</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>"
        val kml = File(activity.cacheDir, "fields.kml").apply {
            writeText("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>${placemark("East field", 8.0)}${placemark("West field", 7.99)}</Document></kml>")
        }
        val uri = FileProvider.getUriForFile(activity, activity.packageName, kml)
        // The file's bytes as the picker's provider hands them (Robolectric's own descriptor streams need java.io opened).
        shadowOf(activity.contentResolver).registerInputStream(uri, kml.inputStream())
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        val imports = singleton<ImportDataManager>()
        await(what = "the parsed file") { imports.getKmlImportPolygonsCount() == 2 }
        // The Compose options dialog's Continue with its defaults (polygons and lines, as polygons).
        assertNull(imports.importKML(ImportKMLOptions(true, true, false, ImportKMLOptions.PolygonsType.POLYGONS)))
        imports.onImportKMLOptionsDialogDismiss()
        await(what = "two areas") { areas.areaPolygons.map { it.name }.sorted() == listOf("East field", "West field") }
    }

    @Test
    fun aKmlFileWhoseDoctypeNamesADtdTheDeviceLacksIsStillRead() {
        SignedInApp.start()
        // the parser loads no outside DTD, so a DOCTYPE naming one that isn't there reads like any KML file
        val kml = "<?xml version=\"1.0\"?><!DOCTYPE kml SYSTEM \"kml22.dtd\"><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Placemark><name>North field</name>" +
            "<Polygon><outerBoundaryIs><LinearRing><coordinates>8.0,47.0 8.001,47.0 8.001,47.001 8.0,47.0</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark></kml>"
        val imports = singleton<ImportDataManager>()
        assertNull(imports.parseKML(kml.byteInputStream()))
        assertEquals(1, imports.getKmlImportPolygonsCount())
    }

    @Test
    fun job24The3dWindowBroughtToTheFrontHoldsTheAreaDrawnOnTheMap() {
        val activity = SignedInApp.start()
        activity.passTheStartsInvitationAndIntro()
        activity.drawArea()
        val windows = activity.resumed<MainScreenFragment>()!!.provideWindowHandler()
        // collapsed, then minimised, then in front
        val toFront = { repeat(2) { windows.onExpandWindowClick(WindowType.THREE_D); idle() } }
        toFront()

        assertEquals(WindowMode.MAXIMIZED, windows.getCurrentWindowsState().state[WindowType.THREE_D]?.mode)
        assertTrue(activity.resumed<ThreeDFragment>() != null)
        await(what = "the area in 3D") { windows.getThreeDHandler().getThreeDState().value?.areaState?.areaPolygons?.size == 1 }
        // its intro by touches: the gestures, then the compass and the cropping pointed at, each step by Got it
        val title = { activity.findViewById<TextView>(R.id.intro_title_view)?.text?.toString() }
        fun step(shows: Int, button: Int = R.id.intro_got_it_button) {
            await(what = "the 3D intro's step") { if (shows == R.id.pan_text) activity.findViewById<View>(shows)?.isShown == true else title() == activity.getString(shows) }
            activity.touch(button)
        }
        step(R.id.pan_text); step(R.string.rotate_north); step(R.string.crop_3d_scene)
        val seen = { "ThreeDFragment" in singleton<UserDataRepository>().getGotItInstructions() }
        assertTrue(seen())
        // asked for again (as the instructions page does) and brought to the front again: Skip on the compass's step
        singleton<UserDataRepository>().removeGotItInstructions(listOf("ThreeDFragment"))
        windows.onCollapseWindowClick(WindowType.THREE_D)
        toFront()
        step(R.id.pan_text); step(R.string.rotate_north, R.id.intro_skip_button)
        assertTrue(seen() && title() == null && !activity.isFinishing)
        // a finger's drag turns the scene, a touch on the compass turns it north again
        val shown = activity.resumed<ThreeDFragment>()!!.binding
        val heading = { windows.getThreeDHandler().getThreeDState().value!!.cameraState.modelRotationAngle }
        val (x, y) = IntArray(2).also { shown.drawerView.getLocationInWindow(it) }.let { (l, t) -> l + shown.drawerView.width / 2f to t + shown.drawerView.height / 2f }
        val drag = { for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0).apply { if (action == MotionEvent.ACTION_MOVE) addBatch(10, x + 90f, y, 1f, 1f, 0) }) }
        drag()
        assertTrue(heading() != 0f)
        activity.touch(shown.drawerView.findViewById<View>(R.id.b_compass))
        assertEquals(0f, heading())
        // after a touch on the pan/rotate button a finger's drag moves the scene and keeps its heading
        val pan = { windows.getThreeDHandler().getThreeDState().value!!.cameraState.pan }
        val before = pan()
        activity.touch(shown.drawerView.findViewById<View>(R.id.b_pan_rotate))
        // a new map state re-centres the scene (its pan back to nothing) at any moment: the drag is repeated until it shows
        await(what = "the scene panned") { drag(); pan() != before }
        assertEquals(0f, heading())
        // the terrain toggle (the stand-in's terrain lies under the area) shows the terrain page, and then the 3D view again
        val toggle = shown.linearToolSet.getChildAt(0)
        await(what = "the terrain toggle") { toggle.isShown }
        activity.touch(toggle)
        assertTrue(shadowOf(shown.frameTerrain.getChildAt(0) as WebView).lastLoadedUrl.contains("view=terrain") && !shown.drawerView.isShown)
        activity.touch(toggle)
        assertTrue(shown.drawerView.isShown && shown.frameTerrain.childCount == 0)
    }

    @Test
    fun job22AnAreaIsRecordedFromTheAircraftsPositions() {
        val activity = SignedInApp.start()
        await(what = "the aircraft's position") { activity.coreApi.aircraftDataApi?.isDronePositionGot == true }
        activity.resumed<MainScreenFragment>()!!.provideWindowHandler().getMapHandler().onRecordFromDroneClick(RecordFromFlightType.POLYGON)
        await(what = "the recording screen") { activity.resumed<RecordFromFlightFragment>() != null }
        val recording = ViewModelProvider(activity.resumed<RecordFromFlightFragment>()!!)[RecordFromFlightViewModelImpl::class.java]
        // the pilot brings the aircraft (on the simulator) to each corner and adds it
        val corners = listOf(46.5191 to 6.5668, 46.5194 to 6.5668, 46.5194 to 6.5673)
        corners.forEach { (latitude, longitude) ->
            assertNull(StandInAircraft.get().enableSimulator(latitude, longitude, 12))
            await(what = "the aircraft at $latitude, $longitude") {
                activity.coreApi.aircraftDataApi?.calibratedAircraftPosition?.value?.point3d?.point2d?.let { it.x to it.y } == latitude to longitude
            }
            recording.onAddPolygonVertexClick()
        }
        recording.onFinishClick()
        await(what = "the main screen") { activity.resumed<MainScreenFragment>() != null }

        val polygon = areas.areaPolygons.single()
        assertEquals(corners, polygon.latLngPoints.map { it!!.x to it.y })

        // a pattern: Close while its finish is being confirmed leaves the recording on its screen
        activity.resumed<MainScreenFragment>()!!.provideWindowHandler().getMapHandler().onRecordFromDroneClick(RecordFromFlightType.PATTERN)
        await(what = "the pattern screen") { activity.resumed<RecordFromFlightFragment>() != null }
        val pattern = ViewModelProvider(activity.resumed<RecordFromFlightFragment>()!!)[RecordFromFlightViewModelImpl::class.java]
        pattern.onStartClick()
        await(what = "recording") { pattern.getPluginRecordingState().value == RecordingLayoutState.RECORDING_PATTERN }
        pattern.onFinishClick()
        await(what = "the finish asked") { pattern.getPluginRecordingState().value == RecordingLayoutState.CONFIRM_FINISH_PATTERN }
        pattern.onCloseClick()
        idle()
        assertNotNull(activity.resumed<RecordFromFlightFragment>())
    }
}
