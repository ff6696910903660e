package com.garderix.planner.jobs

import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import com.garderix.core.common.entities.json.JsonDroneMission
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.planner.parametric.service.impl.LocalCatalog
import com.garderix.maps.AbstractMapFragment
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.entities.eventbus.navigation.internal.MissionCreationMethodScreen
import com.garderix.planner.entities.AltitudeDialogData
import com.garderix.planner.entities.AltitudeMode
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.state.StateManager
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.MissionMetaData
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw
import com.garderix.core.common.utils.GeoUtils
import com.google.gson.Gson
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Waypoint
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import com.garderix.planner.screens.missioncreation.manualwaypoint.ManageManualWaypointFragment
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.ManageManualWaypointViewModelImpl
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.screens.main.nested.menu.MenuFragment
import com.garderix.planner.screens.missioncreation.method.CreationMethodFragment
import com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModelImpl
import com.garderix.planner.screens.missioncreation.planning.PlanningFragment
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.MissionComputationFragment
import com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModel
import com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModelImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.robolectric.shadows.ShadowPaint
import java.time.Duration

/** A tap on the shown map (the Mapbox stand-in's touch layer), [dx], [dy] pixels off its centre. */
fun MainActivity.tapMap(dx: Float = 0f, dy: Float = 0f) {
    val map = supportFragmentManager.allFragments().filterIsInstance<AbstractMapFragment>().last { it.isResumed }
    val touch = map.requireView().findViewById<View>(R.id.touch_layer)
    val x = touch.width / 2f + dx
    val y = touch.height / 2f + dy
    val t = SystemClock.uptimeMillis()
    touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    // a single tap is told from a double one once the double-tap time has passed
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** Draws a polygon area as the user does: the map toolbar's polygon tool, four corners tapped on the map, done. */
fun MainActivity.drawArea() {
    val map = shown<MainScreenFragment>().provideWindowHandler().getMapHandler()
    map.onDrawPolygonClick()
    idle()
    for ((dx, dy) in listOf(-60f to -60f, 60f to -60f, 60f to 60f, -60f to 60f)) tapMap(dx, dy)
    map.onExitEditingClick()
    await("the area") { SignedInApp.singleton<StateManager>().lastState.areaState.areaPolygons.singleOrNull() }
}

/**
 * Robolectric's legacy graphics measure text without font metrics (ascent and descent 0), so the map's text
 * markers (waypoint numbers) would be bitmaps 0 px high; a device's font has them. robolectric.properties gives it to
 * every test class: a Paint one class's app made keeps its shadow in the next class's run.
 */
@Implements(Paint::class)
class FontMetricsShadow : ShadowPaint() {
    @Implementation
    fun ascent() = -0.8f * textSize

    @Implementation
    fun descent() = 0.2f * textSize
}

fun MainActivity.createNew(): CreationMethodViewModelImpl {
    shown<MenuFragment>().provideInspectionOptionsHandler().onCreateNewMissionClick()
    val viewModel = ViewModelProvider(shown<CreationMethodFragment>())[CreationMethodViewModelImpl::class.java]
    await("the catalog") { viewModel.provideCatalogHandler().catalog.value?.takeIf { it.isNotEmpty() } }
    return viewModel
}

fun CreationMethodViewModelImpl.plugin(id: String) = await(id) {
    provideCatalogHandler().catalog.value!!.values.flatMap { it.items.value.orEmpty() }
        .filterIsInstance<CatalogListItem.Item>().firstOrNull { it.id == id }
}

/** Clicks the planning screen's button labelled [text] once it is offered. */
fun PlanningViewModel.click(text: Int) =
    await("button $text") { getState().value?.buttonStates?.buttons?.firstOrNull { it.textResId == text } }
        .onClickListener()

/** An area drawn, Create new, [plugin] chosen, the liftoff tapped on the map: the planning screen computing. */
fun MainActivity.planOnDrawnArea(plugin: String): PlanningViewModelImpl {
    drawArea()
    passTheStartsInvitationAndIntro()
    val creation = createNew()
    val item = creation.plugin(plugin)
    // a plugin with planning profiles offers them first: its own defaults lead
    item.subItems.firstOrNull()?.let { item.onPlanningProfileSelected!!(item, it) } ?: item.onSelect(item)
    idle()
    // the page's Confirm, by a touch
    touch(shownWithText(getString(R.string.confirm)).single())
    val planning = ViewModelProvider(shown<PlanningFragment>())[PlanningViewModelImpl::class.java]
    // the one area drawn is chosen already; the liftoff is tapped on the map
    await("the liftoff step") { planning.getState().value?.state?.takeIf { it == PlanningViewModel.State.LIFTOFF_CHOOSER } }
    tapMap(0f, 150f)
    planning.click(R.string.confirm)
    await("the computation") { planning.getState().value?.state?.takeIf { it == PlanningViewModel.State.MISSION_COMPUTATION } }
    return planning
}

/** A finger's tap on the middle of [button]'s word, as the screen's touch reaches the window. */
fun MainActivity.touchWord(button: TextView) {
    val at = IntArray(2).also { button.getLocationInWindow(it) }
    val x = at[0] + button.compoundPaddingLeft + button.layout.getLineWidth(0) / 2f
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, at[1] + button.height / 2f, 0))
    idle()
}

fun saved(planning: PlanningViewModel): Mission {
    planning.click(R.string.save)
    return await("the mission") { SignedInApp.singleton<StateManager>().lastState.missionState.missions.singleOrNull() }
}

/**
 * Waits until the main screen's map handlers have the inspection reports and findings they load when they start (their
 * lists start as the empty default). On their arrival, 2 s after the handler starts, each re-pushes the unchanged state
 * unless it is empty: an undo step with no visible change, which must come before the edits a test undoes.
 */
fun MainScreenFragment.mapLoaded() {
    val map = provideWindowHandler().getMapHandler()
    val lists = listOf(map to "combinedInspectionReports", map.getSimpleAssetHandler() to "inspectionFindings",
        map.getElectricHandler() to "inspectionFindings")
        .map { (handler, name) -> handler.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(handler) as BehaviorSubject<*> }
    await("the map's reports and findings") { lists.all { it.value !== emptyList<Any>() }.takeIf { it } }
    // the re-push runs right after the value is set, on the debounce's thread
    SignedInApp.idle()
}

/**
 * A template (unanchored) orbit the account keeps on the server, as another of its devices stores one: from the start,
 * four points on a 20 m circle 30 m up, ending over the last point.
 */
private fun templateOnServer(name: String = "Mast orbit", type: String = "custom-orbit"): Mission {
    fun point(id: Int, x: Double, y: Double, z: Double, type: Waypoint.Type) = Waypoint(id, Point3d(x, y, z), type, 5f,
        listOf(DroneOrientation(Yaw(0.0), GimbalPitch(-30.0))), WaypointMetaData(), null, null)
    val orbit = listOf(20.0 to 0.0, 0.0 to 20.0, -20.0 to 0.0, 0.0 to -20.0)
        .mapIndexed { i, (x, y) -> point(i + 2, x, y, 30.0, Waypoint.Type.REGULAR) }
    val waypoints = listOf(point(1, 0.0, 0.0, 0.0, Waypoint.Type.LIFTOFF)) + orbit + point(6, 0.0, -20.0, 0.0, Waypoint.Type.LANDING)
    val template = Mission(generateGuid(), 1, name, type, WaypointList(waypoints, AnchoringType.RELATIVE),
        AnchoringType.RELATIVE, AreasGuidSet(), "", "", "", MissionMetaData(), null, null, null)
    SignedInApp.singleton<NetworkManager>()
        .uploadSerializedSyncObjects("template-mission", listOf(Gson().toJsonTree(JsonDroneMission(template)))).blockingGet()
    return template
}

// Mission planning from the start, signed in.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class PlanningJobsTest {
    @After
    fun closeWindows() = closeAppWindows()


    @Test
    fun job25CreateNewListsLocalAndServerPluginsAndRefusesOneWithNoAreaOnTheMap() {
        val activity = SignedInApp.start()
        val viewModel = activity.createNew()
        val topDown = viewModel.plugin("top-down")
        // computed on the device, and on the server (the backend stand-in's catalog)
        assertNotNull(LocalCatalog.getPlugin(topDown.id))
        assertNull(LocalCatalog.getPlugin(viewModel.plugin("server-grid").id))

        // nothing is drawn on the map yet: the area plugin says so and Confirm stays on the screen
        assertEquals("No suitable areas" to "Define an area", topDown.error)
        topDown.onSelect(topDown)
        idle()
        assertFalse(viewModel.isReadyToContinue())
        viewModel.onConfirmClick()
        idle()
        assertTrue(activity.navigationManager.peekDestination() is MissionCreationMethodScreen)
    }

    /** The mission planned and stored: its plugin, waypoints as the planning screen counted them, liftoff first. */
    private fun assertStored(planning: PlanningViewModel, plugin: String, waypoints: Int) {
        val shown = await("the waypoints") { planning.getMissionComputationHandler().getWaypointsCountText().value }
        val mission = saved(planning)
        assertEquals(plugin, mission.catalogId)
        assertEquals("Waypoints: $waypoints" to waypoints, shown to mission.waypoints.list.size)
        // the liftoff, tapped on the map below the area
        val liftoff = mission.waypoints.list.first()
        val area = SignedInApp.singleton<StateManager>().lastState.areaState.areaPolygons.single()
        assertEquals(Waypoint.Type.LIFTOFF, liftoff.type)
        assertTrue(liftoff.position.point2d.x < area.latLngPoints.minOf { it!!.x })
    }

    /**
     * The texts of each field on the planning page, in collapsed sections too, that has a text "???": a label the plugin
     * names ("R.string.name") with no such string in the app.
     */
    private fun MainActivity.unnamedFields() = (shown<MissionComputationFragment>().requireView() as ViewGroup).descendants
        .filterIsInstance<ViewGroup>().map { field -> field.children.filterIsInstance<TextView>().map { it.text.toString() }.toList() }
        .filter { texts -> texts.any { "???" in it } }.toList()

    @Test
    fun job25ATopDownMissionOverAnAreaDrawnOnTheMapIsComputedOnTheDeviceAndStored() {
        val activity = SignedInApp.start()
        val planning = activity.planOnDrawnArea("top-down")
        await("the waypoints") { planning.getMissionComputationHandler().getWaypointsCountText().value }
        // every field of the page has a title
        assertEquals(emptyList<List<String>>(), activity.unnamedFields())
        assertStored(planning, "top-down", 3)
    }

    @Test
    fun job25AServerPluginMissionIsComputedByTheBackend() {
        val activity = SignedInApp.start()
        val planning = activity.planOnDrawnArea("server-grid")
        planning.getMissionComputationHandler().onNewValue("spacing", 5.0)
        assertStored(planning, "server-grid", 4)
    }

    @Test
    fun job25APlanningShowsTheRefusalOfParametersThePluginRefuses() {
        val activity = SignedInApp.start()
        activity.planOnDrawnArea("server-grid")
        // the area drawn is narrower than the plugin's default line spacing
        activity.showsMessage("The area is narrower than the line spacing")
    }

    /** The planned mission saved; back on the main screen, once its map has its reports and findings (see mapLoaded). */
    private fun MainActivity.savedOnLoadedMap(planning: PlanningViewModel) {
        await("the waypoints") { planning.getMissionComputationHandler().getWaypointsCountText().value }
        saved(planning)
        shown<MainScreenFragment>().mapLoaded()
    }

    /** Clicks the first action the main screen's area menu offers that [action] picks. */
    @Test
    fun job28AMissionTappedOnTheMapIsRenamedAndDeletedAndBothAreUndone() {
        val activity = SignedInApp.start()
        activity.savedOnLoadedMap(activity.planOnDrawnArea("top-down"))
        val state = SignedInApp.singleton<StateManager>()
        val main = activity.shown<MainScreenFragment>()
        val missions = main.provideWindowHandler().getMapHandler().getMapMissionOverlayHandler()
        val names = { state.lastState.missionState.missions.map { it.name } }

        // the mission's liftoff tapped on the map selects it; its menu's edit, then Rename
        activity.tapMap(0f, 150f)
        activity.clickEditInMenu()
        activity.clickInMenu(R.string.rename)
        // the name dialog's input and apply
        missions.onDialogMissionNameUpdated("Roof survey")
        missions.onApplyDialogSetMissionName()
        await("the new name") { names().takeIf { it == listOf("Roof survey") } }
        // the edit menu's back button
        activity.touch(main.requireView().findViewById<View>(R.id.container_slide_up).findViewById(R.id.back_container))
        activity.clickInMenu { (it as? MenuActionItem.Action.IconButton)?.icon == R.drawable.ic_delete }
        await("the deletion") { names().takeIf { it.isEmpty() } }

        val undo = main.requireView().findViewById<View>(R.id.undoBtn)
        undo.performClick()
        await("the deletion undone") { names().takeIf { it == listOf("Roof survey") } }
        undo.performClick()
        await("the renaming undone") { names().takeIf { it == listOf("Top down") } }
    }

    @Test
    fun job28AMissionsAltitudeGimbalPitchAndYawAreSetFromItsMenu() {
        val activity = SignedInApp.start()
        activity.savedOnLoadedMap(activity.planOnDrawnArea("top-down"))
        val main = activity.shown<MainScreenFragment>()
        val missions = main.provideWindowHandler().getMapHandler().getMapMissionOverlayHandler()
        activity.tapMap(0f, 150f)
        activity.clickEditInMenu()
        // each of the mission's dialogs opened from its edit menu, a value entered and applied
        activity.clickInMenu(R.string.set_altitude)
        // the menu has no Make terrain aware (job 26): it needs a paid licence, which the account has not
        assertTrue(activity.shownWithText(activity.getString(R.string.make_terrain_aware)).isEmpty())
        await("the altitude dialog") { missions.getWaypointAltitudeDialogState().value as? MissionHandler.AltitudeDialogState.Visible }
        missions.onAltitudeDialogStateUpdated(AltitudeDialogData(AltitudeMode.ABSOLUTE, 35.0, 0.0))
        missions.onApplyDialogAltitude()
        activity.clickInMenu(R.string.set_gimbal_pitch)
        await("the gimbal dialog") { missions.getGimbalDialogState().value as? MissionHandler.RangeDialogState.Visible }
        missions.onGimbalDialogStateUpdated(-60f)
        missions.onApplyDialogGimbal()
        activity.clickInMenu(R.string.set_yaw)
        await("the yaw dialog") { missions.getYawDialogState().value as? MissionHandler.RangeDialogState.Visible }
        missions.onYawDialogStateUpdated(90f)
        missions.onApplyDialogYaw()

        val points = { SignedInApp.singleton<StateManager>().lastState.missionState.missions.single().waypoints.list.filter { it.type == Waypoint.Type.REGULAR } }
        await("the yaw") { points().takeIf { wps -> wps.all { it.midYaw == Yaw(90.0) } } }
        assertEquals(listOf(35.0 to -60.0), points().map { it.position.z to it.orientations.single().gimbalPitch.pitchDegrees }.distinct())
    }

    @Test
    fun job28AMissionsAltitudeIsLoweredByADecreaseFromItsMenu() {
        val activity = SignedInApp.start()
        activity.savedOnLoadedMap(activity.planOnDrawnArea("top-down"))
        val missions = activity.shown<MainScreenFragment>().provideWindowHandler().getMapHandler().getMapMissionOverlayHandler()
        val heights = { SignedInApp.singleton<StateManager>().lastState.missionState.missions.single().waypoints.list.filter { it.type == Waypoint.Type.REGULAR }.map { it.position.z } }
        val before = heights()
        activity.tapMap(0f, 150f)
        activity.clickEditInMenu()
        activity.clickInMenu(R.string.set_altitude)
        await("the altitude dialog") { missions.getWaypointAltitudeDialogState().value as? MissionHandler.AltitudeDialogState.Visible }
        // a decrease of 5 m (stored negative), shown again by the dialog, then applied
        missions.onAltitudeDialogStateUpdated(AltitudeDialogData(AltitudeMode.RELATIVE_DECREASE, 35.0, -5.0))
        idle()
        missions.onApplyDialogAltitude()
        await("the lowered points") { heights().takeIf { it == before.map { z -> z - 5.0 } } }
    }

    @Test
    fun job26AManualWaypointIsPlacedOnThePlanningScreenAndTheMissionStored() {
        val activity = SignedInApp.start()
        val planning = activity.planOnDrawnArea("manual-precise-positions")
        val manual = planning.getMissionComputationHandler().getManualWaypointsHandler()
        await("the waypoint list") { manual.getManualWaypointItems().value }
        manual.onAddNewManualWaypointClick()
        // the waypoint's page: 10 m right, 5 m forward, 20 m up, camera 45 degrees down
        val waypoint = ViewModelProvider(activity.shown<ManageManualWaypointFragment>())[ManageManualWaypointViewModelImpl::class.java]
        waypoint.xAxisPositionHandler.updateX(10.0)
        waypoint.yAxisPositionHandler.updateY(5.0)
        waypoint.zAxisPositionHandler.updateZ(20.0)
        waypoint.pitchHandler.updatePitch(-45.0)
        idle()
        // its camera chosen by a touch on the choice's word Zoom, the only one then checked, and applied
        val page = activity.shown<ManageManualWaypointFragment>().requireView()
        activity.touch(page.findViewById<View>(R.id.image_shot_camera_type))
        val cameras = { page.findViewById<ViewGroup>(R.id.multi_selection_view).descendants.filterIsInstance<RadioButton>().filter { it.isShown }.toList() }
        activity.touchWord(await("the camera choice") { cameras().singleOrNull { it.text == activity.getString(R.string.manual_waypoints_param_cam_zoom) } })
        await("Zoom alone checked") { cameras().filter { it.isChecked }.map { it.text }.takeIf { it == listOf("Zoom") } }
        activity.touch(page.findViewById<View>(R.id.tv_apply))
        waypoint.onSaveClick()
        // back on the planning screen, which asks for the liftoff again
        fun backOnPlanning(): PlanningViewModelImpl {
            val again = ViewModelProvider(activity.shown<PlanningFragment>())[PlanningViewModelImpl::class.java]
            await("the liftoff step") { again.getState().value?.state?.takeIf { it == PlanningViewModel.State.LIFTOFF_CHOOSER } }
            activity.tapMap(0f, 150f)
            again.click(R.string.confirm)
            return again
        }
        var again = backOnPlanning()
        val items = await("the waypoint") { again.getMissionComputationHandler().getManualWaypointsHandler().getManualWaypointItems().value?.takeIf { it.isNotEmpty() } }
        assertEquals(1 to "ZOOM", items.size to items.single().imageShotCameraType)
        // a new waypoint's FPV camera follows its image shots' camera, so it lists none of its own
        assertNull(items.single().fpvWindowCameraType)
        // its entry's direction titles read with no placeholder left unfilled
        assertTrue(items.single().run { listOf(titleForPositionX, titleForPositionY, titleForPositionZ) }.none { "%" in it })
        // the waypoint edited from its list entry: 15 m right, 25 m up
        items.single().onEditClickListener(items.single())
        val edit = ViewModelProvider(activity.shown<ManageManualWaypointFragment>())[ManageManualWaypointViewModelImpl::class.java]
        edit.xAxisPositionHandler.updateX(15.0)
        edit.zAxisPositionHandler.updateZ(25.0)
        idle()
        // Thermal touched and the choice cancelled, then opened again and applied untouched: Zoom stays
        val editPage = activity.shown<ManageManualWaypointFragment>().requireView()
        val editCameras = { editPage.findViewById<ViewGroup>(R.id.multi_selection_view).descendants.filterIsInstance<RadioButton>().filter { it.isShown }.toList() }
        activity.touch(editPage.findViewById<View>(R.id.image_shot_camera_type))
        activity.touchWord(await("the camera choice") { editCameras().singleOrNull { it.text == activity.getString(R.string.manual_waypoints_param_cam_thermal) } })
        activity.touch(editPage.findViewById<View>(R.id.tv_cancel))
        activity.touch(editPage.findViewById<View>(R.id.image_shot_camera_type))
        await("Zoom checked") { editCameras().filter { it.isChecked }.map { it.text }.takeIf { it == listOf("Zoom") } }
        activity.touch(editPage.findViewById<View>(R.id.tv_apply))
        edit.onSaveClick()
        again = backOnPlanning()
        val edited = await("the edited waypoint") { again.getMissionComputationHandler().getManualWaypointsHandler().getManualWaypointItems().value?.singleOrNull() }
        assertEquals(items.single().positionXWithUnits.replace("10", "15") to "ZOOM", edited.positionXWithUnits to edited.imageShotCameraType)
        val mission = saved(again)
        assertEquals("manual-precise-positions" to 3, mission.catalogId to mission.waypoints.list.size)
        val placed = mission.waypoints.list.single { it.type == Waypoint.Type.REGULAR }
        assertEquals(25.0 to -45.0, placed.position.z to placed.orientations.first().gimbalPitch.pitchDegrees)
    }

    @Test
    fun job27ATemplateMissionOnTheServerIsSyncedListedAnchoredWhereTheMapIsAndItsRadiusEdited() {
        lateinit var template: Mission
        // and one of a mission type the account's app profile does not offer
        val activity = SignedInApp.start { template = templateOnServer(); templateOnServer("Helix", "helix") }
        activity.passTheStartsInvitationAndIntro()
        val list = activity.shown<MenuFragment>().provideInspectionOptionsHandler().provideCatalogHandler()
        val items = { list.catalog.value?.get("missions")?.items?.value?.filterIsInstance<CatalogListItem.Item>() }
        val listed = { await("the template") { items()?.singleOrNull { it.id == template.guid } } }
        val item = listed()
        assertEquals(listOf(template.guid), items()!!.map { it.id })
        assertEquals(listOf("Mast orbit", "4 points, 20.0 m radius", "Unanchored"), listOf(item.title, item.description, item.messageToShow))

        // chosen, it is placed where the map is: its points 20 m around its start on the map
        item.onSelect(item)
        val missions = SignedInApp.singleton<MissionManager>()
        val placed = await("the selection") { missions.getSelectedMissions().singleOrNull() }.waypoints.list
        assertEquals(20.0, GeoUtils.geoPointsDistanceInMeters(placed.first().position.point2d, placed[2].position.point2d), 0.1)

        // opened for editing from the list, its parameter Set radius: 30 m, stored and listed
        item.onEditClick!!(item)
        idle()
        val main = activity.shown<MainScreenFragment>()
        activity.clickInMenu { (it as? MenuActionItem.Action.TextButton)?.text == "Set radius" }
        val handler = main.provideWindowHandler().getMapHandler().getMapMissionOverlayHandler()
        await("the radius dialog") { handler.orbitRadiusDialogState.value as? MissionHandler.RangeDialogState.Visible }
        handler.onConfirmRangeDialog(30.0)
        await("the new radius") { listed().description?.takeIf { it == "4 points, 30.0 m radius" } }
        val stored = missions.getUnanchoredMission(template.guid)!!.waypoints.list
        assertEquals(30.0, stored[2].position.point2d.magnitude(), 0.01)
    }
}
