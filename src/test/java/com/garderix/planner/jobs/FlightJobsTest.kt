/*
 * Robolectric tests that drive the signed-in app and its connected aircraft through flight jobs:
 * simulation, RTH altitude, home point, LTE and RTK, statistics, telemetry, checklist, and
 * launching, pausing, stopping and resuming stored missions. The top-level helpers are shared
 * building blocks: launch waits for the menu's launch option, runs an optional preview step, then
 * calls launchPreviewed, and touch sends a finger's down and up through the window. The aircraft's
 * state carries over between tests in the same JVM, so every test that takes off ends in a finally
 * block that lands it, and the battery thresholds a test raises are set back there too. Each step
 * waits with await for the state it needs before calling the next view-model method.
 */
package com.garderix.planner.jobs

import android.content.ClipboardManager
import android.view.MotionEvent
import android.view.View
import dji.sdk.keyvalue.value.camera.CameraMode
import androidx.lifecycle.ViewModelProvider
import com.garderix.shared.entities.Point2d
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.entities.moremenu.MoreMenuState
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.launching.LaunchingFragment
import com.garderix.planner.screens.main.viewmodel.MainScreenViewModelImpl
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.maps.GeoUtils
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.entities.ResumeOption
import dji.sdk.keyvalue.key.CameraKey
import com.garderix.planner.screens.main.nested.menu.MenuFragment
import com.garderix.planner.screens.main.nested.menu.MenuHandlerProvider
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.LaunchAvailabilityState
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.planner.screens.menu.more.MoreMenuItem
import com.garderix.planner.screens.menu.startsimulation.StartSimulationFragment
import com.garderix.planner.screens.menu.startsimulation.viewmodel.StartSimulationViewModelImpl
import com.garderix.planner.screens.menu.rthaltitude.RthAltitudeFragment
import com.garderix.planner.screens.menu.updatehomeposition.UpdateHomeLocationFragment
import com.garderix.planner.screens.menu.updatehomeposition.viewmodel.UpdateHomeLocationViewModelImpl
import com.garderix.planner.screens.menu.rthaltitude.viewmodel.RthAltitudeViewModelImpl
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStatus
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.screens.inspectionstatistics.InspectionStatisticsFragment
import com.garderix.planner.screens.inspectionstatistics.viewmodel.InspectionStatisticsViewModelImpl
import com.garderix.planner.screens.telemetry.TelemetryFragment
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModelImpl
import com.garderix.planner.screens.telemetry.viewmodel.TelemetryViewModel.TelemetryType
import android.widget.TextView
import com.garderix.planner.customui.buttons.AccentButton
import android.view.ViewGroup
import androidx.core.view.children
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.screens.windows.nested.map.MapFragment
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.response.Preference
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.virtualstick.VirtualStickManager
import dji.sdk.keyvalue.value.flightcontroller.VirtualStickFlightControlParam
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.standin.StandInAircraft
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.planner.entities.eventbus.navigation.internal.SelectAreaForLaunch
import android.os.Looper
import android.Manifest.permission.*
import com.garderix.planner.screens.missionsetup.preview.MissionPreviewFragment
import com.garderix.planner.screens.missionsetup.launchparams.LaunchParamsSetupFragment
import com.garderix.planner.model.state.StateManager
import com.garderix.shared.entities.Point3d
import com.garderix.planner.screens.missionsetup.preview.viewmodel.MissionPreviewViewModelImpl
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.BeforeClass
import android.widget.CompoundButton
import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.planner.entities.ConnectionState
import com.garderix.planner.entities.RtkStationItem
import com.garderix.planner.screens.menu.lte.LteSetupFragment
import com.garderix.planner.screens.menu.lte.viewmodel.LteSetupViewModelImpl
import com.garderix.planner.screens.menu.rtkmenu.RtkMenuFragment
import com.garderix.planner.screens.menu.rtkmenu.viewmodel.RtkMenuViewModelImpl
import com.garderix.planner.screens.menu.rtkstations.RtkStationsFragment
import com.garderix.planner.screens.menu.rtkstations.viewmodel.RtkStationsViewModelImpl
import com.garderix.planner.screens.menu.rtkstationsettings.RtkStationSettingsFragment
import com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE
import org.robolectric.shadows.ShadowDialog
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler.ShareAvailabilityState

/** The selected mission launched: missions menu Launch, then the preview's launch and its confirmation. */
fun MainActivity.launch(options: InspectionOptionsHandler, inPreview: () -> Unit = {}) {
    // the aircraft's camera joins 2 s after the aircraft; the user granted the permissions the app asks for
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, ACCESS_MEDIA_LOCATION, POST_NOTIFICATIONS)
    // Makes the package manager report that the app may request package installs, so a launch path
    // that checks this finds it allowed.
    shadowOf(packageManager).setCanRequestPackageInstalls(true)
    // Waits for AVAILABLE_FOR_LAUNCH first; a click made earlier would meet another state, such as
    // the DRONE_NOT_READY that job29 waits past.
    await("the launch offered") { options.getLaunchOptionState().value?.takeIf { it == LaunchAvailabilityState.AVAILABLE_FOR_LAUNCH } }
    options.onLaunchMissionClick()
    // Runs between the menu's launch and the preview's launch, so a caller can work on the preview
    // first (job29 ticks the launch warning and opens the launch params setup there); the default
    // does nothing.
    inPreview()
    launchPreviewed()
}

/** The pilot lands the aircraft and confirms the landing: the next test of this JVM finds it on the ground. */
fun landByPilot() {
    // Both outcomes are dropped; whether the aircraft landed is read afterwards by polling
    // KeyIsFlying instead.
    val ignored = object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
        override fun onSuccess(result: EmptyMsg?) = Unit
        override fun onFailure(error: IDJIError) = Unit
    }
    // Auto-landing is started first and confirmed second, in the order the docstring gives: land,
    // then confirm the landing.
    KeyManager.getInstance().performAction(KeyTools.createKey(FlightControllerKey.KeyStartAutoLanding), ignored)
    KeyManager.getInstance().performAction(KeyTools.createKey(FlightControllerKey.KeyConfirmLanding), ignored)
    // The comparison is with false, so a null value (the key not read yet) keeps the wait going
    // instead of counting as landed.
    SignedInApp.await(60, "the aircraft landed") { KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeyIsFlying)) == false }
}

/** A finger's tap on the middle of the view [id] (or [view]), as the screen's touch reaches the window. */
fun MainActivity.touch(id: Int) = touch(findViewById<View>(id))

/**
 * Dispatching through the decor view lets the window's own hit-testing pick the receiver, so
 * whatever view lies on top at that point gets the touch; job31 depends on this when the
 * batteries' panel covers the map's Search tool.
 */
fun MainActivity.touch(view: View) {
    // Fills in the view's top-left corner in window coordinates; the centre is then that corner
    // plus half the size.
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        // Down and up both use time 0 and meta state 0. For example, a view at (100, 200) that is
        // 80 by 40 gets both events at (140.0, 220.0).
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    // Lets the work posted by the click run before the caller checks the result.
    idle()
}

/**
 * Needs the MissionPreviewFragment on screen, because shown looks the fragment up to get its view
 * model. job31 calls this directly after a resume, since the resume dialog already opened the
 * preview.
 */
fun MainActivity.launchPreviewed() {
    val preview = ViewModelProvider(shown<MissionPreviewFragment>())[MissionPreviewViewModelImpl::class.java]
    preview.onLaunchMissionClick()
    // Runs the work posted by the launch click before the confirmation click is made.
    idle()
    preview.onConfirmLaunchClick()
}

// Flight jobs from the start, signed in, with the stand-in aircraft connected through djiv5.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class FlightJobsTest {
    /**
     * Runs after every test so no window from one test is left over for the next test in this JVM.
     */
    @After
    fun closeWindows() = closeAppWindows()

    companion object {
        // this class's aircraft and remote controller carry LTE dongles, and a D-RTK station stands near the aircraft (job 40)
        @JvmStatic @BeforeClass
        fun lteDonglesAndRtkStation() {
            System.setProperty("standin.aircraft.lte", "true")
            System.setProperty("standin.rtk.station", "North tripod")
            System.setProperty("standin.rtk.station.password", "tripod-pass")
        }
    }


    /** A top-down mission planned over a drawn area and stored: the missions menu lists it ticked. */
    private fun MainActivity.selectStoredMission(): InspectionOptionsHandler {
        // Plans a top-down mission over a drawn area; the waypoint count text stays null until the
        // computation has produced waypoints.
        val planning = planOnDrawnArea("top-down")
        await("the waypoints") { planning.getMissionComputationHandler().getWaypointsCountText().value }
        // Stores the plan; the mission's guid is used below to find its row in the catalog.
        val mission = saved(planning)
        val options = shown<MenuFragment>().provideInspectionOptionsHandler()
        options.onShowMenuClick()
        // Waits for the mission's own row in the catalog's "missions" list, found by guid, to be
        // marked selected, so launch and share act on this mission.
        await("the mission ticked in the menu") {
            options.provideCatalogHandler().catalog.value?.get("missions")?.items?.value
                ?.filterIsInstance<CatalogListItem.Item>()?.firstOrNull { it.id == mission.guid && it.isSelected }
        }
        // The handler is returned so callers can ask for share or launch on it.
        return options
    }

    @Test
    fun job30SharingAStoredMissionNeedsAnEnterpriseLicenceAndEndsOnTheLicenceDialog() {
        val activity = SignedInApp.start()
        val options = activity.selectStoredMission()
        // Sharing is clicked only once the share state reports AVAILABLE_FOR_SHARE.
        await("the share offered") { options.getShareMissionState().value?.takeIf { it == ShareAvailabilityState.AVAILABLE_FOR_SHARE } }
        options.onShareMissionClick()

        activity.showsLicenceDialog()
        // Besides the licence dialog, the app must not have moved on to the mission preview.
        assertTrue(activity.navigationManager.peekDestination() !is MissionPreview)
    }

    @Test
    fun job44TheSimulatorStartsWhereTheUserPointsOnTheMap() {
        val activity = startSignedIn()
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        activity.pickInMore(R.string.simulation)

        val screen = activity.shown<StartSimulationFragment>()
        val viewModel = ViewModelProvider(screen)[StartSimulationViewModelImpl::class.java]
        viewModel.onStartSimulationClick()
        // The first start, made before any map point is chosen, is refused with the "not chosen"
        // message.
        activity.showsMessage(activity.getString(R.string.position_for_simulation_not_chosen))
        // A zoom level is set before the map click that picks the point.
        viewModel.updateZoomLevel(16.0)
        viewModel.onMapClick(Point2d(46.5191, 6.5668))
        viewModel.onStartSimulationClick()

        // Waits for the aircraft to report its simulator as enabled.
        await("the simulator") { StandInAircraft.get().isSimulatorEnabled.takeIf { it } }
        activity.showsMessage(activity.getString(R.string.successfully_started_simulation))
        activity.shown<MainScreenFragment>()
        // The aircraft's reported latitude must match the clicked point to within 1e-6 degrees.
        assertEquals(46.5191, await("the aircraft's position") { activity.coreApi.aircraftDataApi?.uncalibratedAircraftPosition?.value?.point3d?.latitude }, 1e-6)
    }

    @Test
    fun job45TheLastDronePositionIsCopiedToTheClipboard() {
        val activity = startSignedIn()
        val at = await("the aircraft's position") { activity.coreApi.aircraftDataApi?.uncalibratedAircraftPosition?.value?.point3d }
        // without Play Services the dialog offers to copy the coordinates
        activity.pickInMore(R.string.lastDronePosition)
        activity.proceedInDialog(R.string.droneLastPositionTitle)
        // Splits the first clip item on ", " and parses each part, so a clip of "46.5, 6.5" gives
        // [46.5, 6.5] for latitude and longitude.
        val copied = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.split(", ").map { it.toDouble() }
        assertEquals(at.latitude, copied[0], 1e-6)
        assertEquals(at.longitude, copied[1], 1e-6)
    }

    @Test
    fun job29LaunchWithNoMissionSelectedIsRefusedOnceTheDroneIsReady() {
        val activity = startSignedIn()
        val options = activity.shown<MenuFragment>().provideInspectionOptionsHandler()
        // Waits for any state other than DRONE_NOT_READY, so the refusal below comes from having
        // no mission selected, not from the aircraft.
        await("the aircraft ready") { options.getLaunchOptionState().value?.takeIf { it != LaunchAvailabilityState.DRONE_NOT_READY } }
        options.onLaunchMissionClick()
        // The expected message depends on whether the app setup enables
        // LAUNCH_MULTIPLE_MISSIONS_AT_ONCE.
        activity.showsMessage(activity.getString(if (activity.appSetupManager.isEnabled(AppFunctionality.LAUNCH_MULTIPLE_MISSIONS_AT_ONCE))
            R.string.select_at_least_one_to_launch else R.string.select_one_mission_to_launch))
        // Per the assertion's message, a null result from checkOnGround means the aircraft is
        // still on the ground.
        assertEquals("the aircraft stays on the ground", null, StandInAircraft.get().checkOnGround(""))
    }

    @Test
    fun job34AManualInspectionNeedsAnEnterpriseLicenceAndEndsOnTheLicenceDialog() {
        val activity = startSignedIn()
        // Asks for a manual inspection straight through the menu's inspection options handler.
        activity.shown<MenuFragment>().provideInspectionOptionsHandler().onLaunchInspectionClick("manual")

        activity.showsLicenceDialog()
        // Besides the licence dialog, the app must not have moved on to the area selection for the
        // launch.
        assertTrue(activity.navigationManager.peekDestination() !is SelectAreaForLaunch)
    }

    private fun MainActivity.showsLicenceDialog() {
        // Takes the most recent dialog and waits until it is showing.
        val dialog = await("the licence dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val texts = ArrayList<View>().also {
            // findViewsWithText on TextViews matches text that contains the title, ignoring case,
            // so any view carrying the paid feature title counts.
            dialog.window!!.decorView.findViewsWithText(it, getString(R.string.dialog_paid_feature_title), View.FIND_VIEWS_WITH_TEXT)
        }
        assertTrue("the paid feature dialog", texts.isNotEmpty())
    }

    @Test
    fun job40TheRthAltitudeIsSetOnTheAircraftAndOneAboveItsHeightLimitIsRefused() {
        val activity = startSignedIn()
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        activity.pickInMore(R.string.rth_altitude)
        val viewModel = ViewModelProvider(activity.shown<RthAltitudeFragment>())[RthAltitudeViewModelImpl::class.java]
        val goHomeHeight = KeyTools.createKey(FlightControllerKey.KeyGoHomeHeight)

        // 5000 is above the aircraft's height limit, so saving it must fail with the failure
        // message.
        viewModel.onNewRthAltitude(5000)
        viewModel.onRthAltitudeSaveClick()
        activity.showsMessage(activity.getString(R.string.failed_to_save_rth_altitude))
        viewModel.onNewRthAltitude(120)
        viewModel.onRthAltitudeSaveClick()
        activity.showsMessage(activity.getString(R.string.rth_altitude_saved))
        // The value read back from the aircraft's go-home height key must be the accepted 120.
        assertEquals(120, KeyManager.getInstance().getValue(goHomeHeight))
    }

    @Test
    fun job40UpdateHomeLocationMovesTheAircraftsHomePointAndOneFarAwayIsRefused() {
        val activity = startSignedIn()
        val at = await("the aircraft's position") { activity.coreApi.aircraftDataApi?.uncalibratedAircraftPosition?.value?.point3d }
        activity.pickInMore(R.string.update_home_location)
        val viewModel = ViewModelProvider(activity.shown<UpdateHomeLocationFragment>())[UpdateHomeLocationViewModelImpl::class.java]
        // A zoom level is set before the map clicks below.
        viewModel.updateZoomLevel(18.0)

        // 0.1 degrees of latitude is about 11 km north (0.1 times about 111 km), beyond the 5 km
        // limit in the expected message.
        viewModel.onMapClick(Point2d(at.latitude + 0.1, at.longitude))
        viewModel.onSaveNewHomeLocation()
        activity.showsMessage("The home point must lie within 5 km of the aircraft")
        // 0.001 degrees is about 111 m north, inside the limit, so this save succeeds.
        viewModel.onMapClick(Point2d(at.latitude + 0.001, at.longitude))
        viewModel.onSaveNewHomeLocation()
        activity.showsMessage(activity.getString(R.string.successfully_set_new_home_location))
        val home = KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeyHomeLocation))!!
        // The home point read back from the aircraft must carry the new latitude to within 1e-7
        // degrees.
        assertEquals(at.latitude + 0.001, home.latitude, 1e-7)
    }

    @Test
    fun job40LteSetupReachesTheAircraftAndTheNearbyRtkStationIsFoundAfterARestartConnectedAndGivesItsCoordinates() {
        val activity = startSignedIn()
        await("the LTE dongles") { activity.coreApi.connectedLteApi }
        activity.pickInMore(R.string.lte_setup)
        val lte = ViewModelProvider(activity.shown<LteSetupFragment>())[LteSetupViewModelImpl::class.java]
        // Waits until the screen has read the aircraft's LTE state before the switch is changed.
        await("the LTE state read") { lte.isLteEnabled.value }
        idle()
        // Setting isChecked from code calls the switch's change listener the same way a tap does,
        // which asks the aircraft to turn LTE on.
        activity.findViewById<CompoundButton>(R.id.switchEnableLte).isChecked = true
        await("LTE on the aircraft") { activity.coreApi.connectedLteApi?.dataApi?.lteState?.value?.isEnabled?.takeIf { it } }
        // The address is written straight into the view model's field; the value read back below
        // shows it is parsed as host and port 7000.
        lte.aircraftServerAddress.value = "192.0.2.10:7000"
        lte.onSaveAircraftServerAddressClick()
        activity.showsMessage(activity.getString(R.string.successfully_set_aircraft_lte_server_address))
        assertEquals(LteServerAddress("192.0.2.10", 7000), activity.coreApi.connectedLteApi!!.dataApi.latestAircraftLteServerAddress)
        // switched off again, the aircraft leaves the LTE link
        activity.findViewById<CompoundButton>(R.id.switchEnableLte).isChecked = false
        // The aircraft's own LTE state must report the link turned off.
        await("LTE off on the aircraft") { activity.coreApi.connectedLteApi?.dataApi?.lteState?.value?.isEnabled?.takeIf { !it } }
        lte.onCloseClick()

        // the first search switches the aircraft to the base station, which takes effect once it restarts
        await("the RTK API") { activity.coreApi.connectedRtkApi }
        activity.pickInMore(R.string.rtk_menu)
        // Looks up the RTK menu fragment each time it runs, because after the restart the menu is
        // looked up afresh.
        val stationsClick = { ViewModelProvider(activity.shown<RtkMenuFragment>())[RtkMenuViewModelImpl::class.java].onRtkStationsClick() }
        stationsClick()
        ViewModelProvider(activity.shown<RtkStationsFragment>())[RtkStationsViewModelImpl::class.java].onStartSearchingRtkStations()
        // The first search only switches the aircraft to the base station and asks for a restart;
        // the second search, made after the restart, finds the station.
        activity.showsMessage("Please, restart the aircraft!")
        StandInAircraft.get().restart()
        // Waits for the RTK API to come back after the aircraft restarts.
        await("the aircraft back") { activity.coreApi.connectedRtkApi }
        stationsClick()
        val stations = ViewModelProvider(activity.shown<RtkStationsFragment>())[RtkStationsViewModelImpl::class.java]
        stations.onStartSearchingRtkStations()
        // Exactly one station row must be found; its name is the one set in @BeforeClass.
        val found = await("the station") { stations.rtkStations.value?.filterIsInstance<RtkStationItem.Station>()?.singleOrNull() }
        assertEquals("North tripod", found.name)
        // Stopping the search must not have shown its failure message.
        assertTrue(activity.shownWithText(activity.getString(R.string.failed_to_stop_searching_rtk_stations)).isEmpty())
        // Clicking the station row connects to it; its settings are opened only once its row
        // reports CONNECTED.
        found.onItemClickListener()
        await("connected") { stations.rtkStations.value?.filterIsInstance<RtkStationItem.Station>()?.singleOrNull { it.connectionState == ConnectionState.CONNECTED } }
            .onSettingsClickListener()
        val settings = ViewModelProvider(activity.shown<RtkStationSettingsFragment>())[RtkStationSettingsViewModelImpl::class.java]
        // The wrong password is tried first and must be refused; the password set in @BeforeClass
        // then logs in.
        settings.onLoginProceed("wrong")
        activity.showsMessage(activity.getString(R.string.incorrect_password))
        settings.onLoginProceed("tripod-pass")
        activity.showsMessage(activity.getString(R.string.successfully_logged_in))
        val at = activity.coreApi.aircraftDataApi!!.uncalibratedAircraftPosition.value!!.point3d
        val station = await("its coordinates") { settings.getRtkStationCoordinates().value }
        // The station must be about 30 m from the aircraft, give or take 1 m.
        assertEquals(30.0, GeoUtils.geoPointsDistanceInMeters(station.point2d, at.point2d), 1.0)
        // The latitude text shown must equal the station latitude's plain toString form.
        assertEquals(station.latitude.toString(), settings.getRtkStationLatitude().value)
    }

    @Test
    fun job38TheInspectionStatisticsCountTheAssetsInspectedToday() {
        val activity = startSignedIn()
        // Reads the signed-in user's details; the reports below need the user's id and
        // organisation.
        val user = component<UserDataManager>("userDataManager").currentUserDetails!!
        val now = System.currentTimeMillis()
        // Three reports over two assets (tower-1 twice, tower-2 once) should read as 2 assets in 3
        // inspections. Each starts at now plus its index and lasts 60 s, so all of them fall
        // today.
        for ((i, asset) in listOf("tower-1", "tower-1", "tower-2").withIndex()) {
            SignedInApp.singleton<InspectionReportRepository>().saveReport(InspectionReport("report-$i", "5e1f0a2b3c4d5e6f", now + i, now + i + 60_000,
                "UTC", "site-1", "Site", asset, "Tower $asset", "ELECTRIC_TOWER", 46.5, 6.5, null, 12, 12, 0, user.dhUserId.toLong(),
                user.currentOrganizationId ?: 0, "Pat Pilot", null, null, null, null, "MANUAL", "manual", "Manual", "log-$i",
                InspectionReportStatus.COMPLETED, 1, null, false, null)).blockingAwait()
        }
        // The More menu entry is picked by its summary text, which already shows the count of 2.
        activity.pickInMore("2 assets inspected")
        val state = ViewModelProvider(activity.shown<InspectionStatisticsFragment>())[InspectionStatisticsViewModelImpl::class.java].inspectionStatisticsState
        // ifEmpty turns an empty summary into null, so the wait continues until the statistics
        // have been computed.
        assertEquals("2 assets inspected in 3 inspections", await("the statistics") { state.value.summaryText.ifEmpty { null } })
    }

    /**
     * This test's qualifiers replace the class's tablet landscape with a phone in portrait.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    fun job31TelemetryInFlightShowsBatteryGpsAndAltitudeAndRthNowCanBeStopped() {
        val activity = startSignedIn()
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        val telemetry = ViewModelProvider(activity.shown<TelemetryFragment>())[TelemetryViewModelImpl::class.java]
        telemetry.onAutoLiftoffClick()
        activity.showsMessage(activity.getString(R.string.successfully_started_automatic_lift_off))
        // Waits until the main altitude reading is at least 1 m, meaning the lift-off has left the
        // ground.
        await("the aircraft in the air") { telemetry.aircraftAltitudeMain.value?.data?.takeIf { it >= 1.0 } }
        val satellites = KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeyGPSSatelliteCount))
        // The GPS count shown must be the aircraft's satellite count as text.
        assertEquals("$satellites", telemetry.gpsAndRtkSatsCount.value!!.first.first)
        // Every battery's charge must read as digits followed by a percent sign, such as "87%".
        assertTrue(telemetry.chargeLeftPercents.value!!.all { it.first.matches(Regex("\\d+%")) })
        // the satellites' and the altitude's panels (what a touch on each opens) say what they show
        for ((type, words) in listOf(TelemetryType.SATELLITES_NUMBER to listOf("GPS:", "Excellent"), TelemetryType.AIRCRAFT_ALTITUDE to listOf("Drone altitude", "RTH altitude"))) {
            telemetry.triggerAdditionalInfo(type)
            // Each word is matched whole against a shown TextView's text, not just as part of a
            // longer text.
            for (word in words) await(word) { activity.shownWithText(word).firstOrNull { (it as TextView).text.toString() == word } }
        }

        // on a phone in portrait: a touch on the batteries' widget opens their panel, two value pairs a line,
        // each battery's temperature on the screen; the panel takes a touch over the map's Search tool beneath it
        activity.passTheStartsInvitationAndIntro() // first the new account's team invitation is dismissed, the intro taken away
        // The batteries' widget shows the charges joined by spaces, for example "87% 85%", and is
        // found by that exact text.
        activity.touch(activity.shownWithText(telemetry.chargeLeftPercents.value!!.joinToString(" ") { it.first }).single())
        val panel = activity.findViewById<ViewGroup>(R.id.container_bottom_slide)
        // The panel counts as down once its translation is 0 and its first child is shown at the
        // panel's full height.
        SignedInApp.await(10, "the batteries' panel down") { telemetry.additionalInfoType.value?.first == TelemetryType.CHARGE_LEFT &&
            panel.translationY == 0f && panel.getChildAt(0).let { it.isShown && it.height == panel.height } }
        // Gives a view's box in window coordinates, so views from different parents can be
        // compared.
        val box = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        val rows = (panel.getChildAt(0) as ViewGroup).children.toList()
        // One row per battery reported in the charges.
        assertEquals(telemetry.chargeLeftPercents.value!!.size, rows.size)
        for (row in rows) {
            val value = row.findViewById<TextView>(R.id.fourth_value)
            val (voltage, temperature) = listOf(row.findViewById<View>(R.id.first_value), value).map(box)
            // The fourth value (the temperature) must not be empty, must start at or below the
            // bottom of the first value, must lie inside its row, and must not run past the
            // window's right edge.
            assertTrue("temperature ${value.text} on a second line, on the screen", value.text.isNotEmpty() &&
                temperature.top >= voltage.bottom && box(row).contains(temperature) && temperature.right <= activity.window.decorView.width)
        }
        val search = activity.shown<MapFragment>().requireView().findViewById<View>(R.id.mapSearch)
        // The Search tool's centre must lie under the panel, so the touch below lands where both
        // overlap.
        assertTrue(box(panel).contains(box(search).centerX(), box(search).centerY()))
        activity.touch(search)
        // If the touch had reached the map's Search tool, the map would be in SearchOnMap mode.
        assertTrue("the touch stays on the panel", activity.shown<MainScreenFragment>().provideWindowHandler().getMapHandler().getCurrentMapMode() !is MapMode.SearchOnMap)

        // the pilot flies it 40 m north (within 20 m of home a return lands at once)
        val sticks = VirtualStickManager.getInstance()
        // Advanced virtual stick mode is turned on before sending roll commands.
        sticks.enableVirtualStick(null)
        sticks.setVirtualStickAdvancedModeEnabled(true)
        val home = KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeyHomeLocation))!!
        // Every poll of the wait sends one more roll command, which keeps the aircraft moving
        // until it is more than 40 m from home.
        SignedInApp.await(20, "the aircraft 40 m from home") {
            sticks.sendVirtualStickAdvancedParam(VirtualStickFlightControlParam().apply { roll = 10.0 })
            GeoUtils.geoPointsDistanceInMeters(Point2d(home.latitude, home.longitude), activity.coreApi.aircraftDataApi!!.uncalibratedAircraftPosition.value!!.point3d.point2d) > 40
        }
        // The sticks are given back before the battery warning, so the return home is not mixed
        // with stick input.
        sticks.disableVirtualStick(null)

        // the battery falls to the low-battery level: the aircraft counts down to its return home
        val low = KeyTools.createKey(FlightControllerKey.KeyLowBatteryWarningThreshold)
        // With the low-battery threshold at 100 percent, any charge is below it, so the aircraft
        // starts its RTH countdown.
        KeyManager.getInstance().setValue(low, 100, null)
        // The finally block lands the aircraft even when an assertion fails, so the next test
        // finds it on the ground.
        try {
            activity.touch(await("the RTH countdown") { activity.findViewById<View>(R.id.btn_rth_now).takeIf { it.isShown } })
            val stop = await("stop RTH") { activity.findViewById<AccentButton>(R.id.stopRth).takeIf { it.isShown } }
            // The inner button of the AccentButton is touched, not the AccentButton view itself.
            activity.touch(stop.getButton())
            await("RTH stopped") { stop.takeIf { !it.isShown } }
        } finally {
            landOnSeriouslyLowBattery()
        }
    }

    @Test
    fun job31TheMemoryWidgetIsBackWhenTheTelemetryIsShownAgain() {
        val activity = startSignedIn()
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await("the aircraft's camera") { activity.coreApi.connectedCameraApi }
        val fragment = activity.shown<TelemetryFragment>()
        // Reads the fragment's private telemetryMap by reflection to get the view for each
        // telemetry type.
        val widgets = TelemetryFragment::class.java.getDeclaredField("telemetryMap").apply { isAccessible = true }.get(fragment) as Map<*, *>
        // The memory widget appears only once the camera has connected, which is why the camera is
        // awaited first.
        await("the memory widget") { (widgets[TelemetryType.MEMORY_LEFT] as View?)?.takeIf { it.isShown } }
        // a screen without the telemetry hides it, and closing that screen shows it again; the card has not changed
        activity.hideTelemetry()
        idle()
        activity.showTelemetry()
        idle()
        // The same view taken from the map before hiding must be shown again.
        assertTrue("the memory widget on show", (widgets[TelemetryType.MEMORY_LEFT] as View).isShown)
    }

    /** At a seriously low battery the aircraft lands by itself; its warning levels then go back for the next tests. */
    private fun landOnSeriouslyLowBattery() {
        // With the serious-low threshold at 100 percent, the aircraft lands by itself.
        val seriouslyLow = KeyTools.createKey(FlightControllerKey.KeySeriousLowBatteryWarningThreshold)
        KeyManager.getInstance().setValue(seriouslyLow, 100, null)
        try {
            // from the return height (100 m) it takes up to 40 s to come down
            SignedInApp.await(60, "the aircraft landed") { KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeyIsFlying)) == false }
        } finally {
            // Sets the low-battery threshold back to 30 and the serious-low one to 15, even when
            // the landing wait fails.
            KeyManager.getInstance().setValue(KeyTools.createKey(FlightControllerKey.KeyLowBatteryWarningThreshold), 30, null)
            KeyManager.getInstance().setValue(seriouslyLow, 15, null)
        }
    }

    @Test
    fun job39TheOrganisationChecklistOpensWhenTheAircraftIsReadyAndIsConfirmed() {
        com.garderix.planner.withoutProcessExit()
        signIn()
        // the organisation's checklist, as the web planner stores it for the user
        component<NetworkManager>("licenceManager.networkManager").savePrefs(Preference(0, "checklist-app",
            """[{"id":"1","text":"Propellers fastened"},{"id":"2","text":"Take-off area clear"}]""")).blockingAwait()
        // Builds a fresh MainActivity after signing in, instead of starting it through
        // SignedInApp.
        val activity = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = await("the checklist") { activity.findViewById<View>(R.id.organization_checklist_dialog).takeIf { it.isShown } }
        // The wait allows up to 10 s for the checklist's items to be shown.
        SignedInApp.await(10, "the checklist items") { activity.shownWithText("Propellers fastened").isNotEmpty() }
        // a DialogButton takes clicks on its face, its first child
        dialog.findViewById<ViewGroup>(R.id.select_all).getChildAt(0).performClick()
        // Every item in the checklist manager must be marked checked before Confirm is pressed.
        await("all ticked") { activity.organizationChecklistManager.organizationChecklistToShow.value?.value?.checklist?.items?.takeIf { it.all { item -> item.isChecked } } }
        SignedInApp.idle()
        dialog.findViewById<ViewGroup>(R.id.confirm).getChildAt(0).performClick()
        // Confirming all items closes the dialog.
        await("the checklist done") { dialog.takeIf { !it.isShown } }
    }

    @Test
    fun job29AStoredMissionIsPreviewedAndLaunchedTheAircraftFliesItAndTheAppIsBackOnTheMainScreen() {
        val activity = SignedInApp.start()
        val options = activity.selectStoredMission()
        // Keeps the waypoints of the single stored mission, to check later that the aircraft
        // reached one of them.
        val waypoints = SignedInApp.singleton<StateManager>().lastState.missionState.missions.single().waypoints.list.map { it.position }
        val start = await("the aircraft's position") { activity.coreApi.aircraftDataApi?.uncalibratedAircraftPosition?.value?.point3d }
        // a touch on the command in progress, the stop confirmed: the launch overlay goes away
        activity.launch(options) {
            // the preview's Edit launch params (the pencil of the launch params summary) opens their setup; its Close leaves it
            // the launch warning's conditions ticked and its Continue, by touches, uncover the preview
            val page = activity.shown<MissionPreviewFragment>().requireView()
            // The warning's conditions are ticked before its Continue is pressed.
            activity.touch(page.findViewById<View>(R.id.text_conditions))
            activity.touch(page.findViewById<View>(R.id.lw_continue))
            activity.touch(page.findViewById<View>(R.id.additional_button))
            val setup = activity.shown<LaunchParamsSetupFragment>().requireView()
            activity.touch(setup.findViewById<View>(R.id.close_btn))
            // The launch then goes on through the preview's launch.
            SignedInApp.await(10, "the setup closed") { !setup.isShown }
        }
        val overlay = activity.shown<LaunchingFragment>().requireView()
        // Waits for the launching overlay that shows the command in progress.
        await("the command in progress") { overlay.takeIf { it.isShown } }
        activity.touch(R.id.item)
        // Confirms the stop in the dialog opened by touching the command.
        activity.proceedInDialog(R.string.stop)
        SignedInApp.await(10, "the overlay gone") { !overlay.isShown }
        // the app takes no launch until 7 s after the stopped one ends (it finalises its report)
        SignedInApp.await(10, "the stopped launch ended") { !SignedInApp.singleton<DroneStateObserver>().isStartingInspectionAvailable() }
        // Allows 15 s for the 7 s the app takes to finalise the report.
        SignedInApp.await(15, "the stopped launch finalised") { SignedInApp.singleton<DroneStateObserver>().isStartingInspectionAvailable() }
        // the pilot left the camera recording: the launch is refused in its error dialog
        KeyManager.getInstance().setValue(KeyTools.createKey(CameraKey.KeyCameraMode), CameraMode.VIDEO_NORMAL, null)
        // Recording is started in video mode, which makes the next launch end in its error dialog.
        KeyManager.getInstance().performAction(KeyTools.createKey(CameraKey.KeyStartRecord), null)
        activity.launch(options)
        try {
            SignedInApp.await(30, "the error dialog") { activity.findViewById<View>(R.id.launching_error_dialog).isShown }
            // it and the command in progress stand above the pages and the telemetry bar, below the raised dialogs
            val z = { id: Int -> activity.findViewById<View>(id).z }
            // zipWithNext gives three pairs, and each must rise in z: telemetry below the
            // launching fragment, below the error dialog, below the confirmation dialog.
            assertTrue(listOf(R.id.telemetry, R.id.launching_fragment, R.id.launching_error_dialog, R.id.confirmation_dialog).zipWithNext { a, b -> z(a) < z(b) }.all { it })
            // recording stopped, a touch on Repeat launches again; a touch on the command asks to stop the launch, left open
            KeyManager.getInstance().performAction(KeyTools.createKey(CameraKey.KeyStopRecord), null)
            // Repeat is touched only after recording has stopped, so the new launch can go ahead.
            activity.touch(R.id.dialog_repeat)
            SignedInApp.await(30, "the command") { activity.findViewById<View>(R.id.item).isShown }
            activity.touch(R.id.item)
            // The stop question opened by the touch is left unanswered on purpose.
            assertEquals(activity.getString(R.string.stop), activity.provideConfirmationDialog().data.value?.title)
            // the upload checks every 500 ms (main-looper timers) that the mission runs: SignedInApp.await moves that clock
            SignedInApp.await(30, "the mission started") { StandInAircraft.get().missionState == WaypointMissionExecuteState.EXECUTING }
            // the question goes with the launch it asks about
            SignedInApp.await(10, "the stop question gone") { activity.provideConfirmationDialog().data.value == null }
            // The whole mission gets up to 120 s.
            SignedInApp.await(120, "the mission flown") { StandInAircraft.get().missionState == WaypointMissionExecuteState.FINISHED }
            activity.shown<MainScreenFragment>()
            // it flew from its start to the mission's waypoints (1e-5 degrees: about a metre)
            val at = activity.coreApi.aircraftDataApi!!.uncalibratedAircraftPosition.value!!.point3d
            // 1e-5 degrees is about a metre, so "near" means within about a metre.
            val near = { p: Point3d -> Math.hypot(p.latitude - at.latitude, p.longitude - at.longitude) < 1e-5 }
            // The aircraft must have left its start point and be at one of the mission's
            // waypoints.
            assertTrue(!near(start) && waypoints.any(near))

            // job 21: the flight in the history; selected, its track is drawn on the map, up to where the aircraft is
            val history = (activity.shown<MainScreenFragment>() as MenuHandlerProvider).provideMenuHandler().getHistoryHandler()
            history.onShowHistoryClick()
            // The history must list exactly one flight.
            history.onFlightClick(await("the flight listed") { history.getFlightsToShow().value?.singleOrNull() })
            val overlay = activity.shown<MainScreenFragment>().provideWindowHandler().getMapHandler().getNonSiteMapOverlayState()
            val track = await("its track") {
                overlay.value?.lines?.values?.firstOrNull { it.lineData.type is LineType.FlightTrajectory }?.lineData?.points?.values?.toList()
            }
            // The track needs more than one point, and its last point (x is latitude, y is
            // longitude) must be within 5e-5 degrees, about 5 m, of the aircraft.
            assertTrue(track.size > 1 && Math.hypot(track.last().x - at.latitude, track.last().y - at.longitude) < 5e-5)
        } finally {
            // it hovers at the end (no end action): the pilot lands it, as the next test finds it
            landByPilot()
        }
    }

    @Test
    fun job31InAMissionTheTelemetryShowsDistanceAndMemoryAndAStoppedMissionIsOfferedForResumeWhenTheLinkIsBack() {
        val activity = SignedInApp.start()
        // The launch happens before the try block, so the finally landing applies only once a
        // launch has been made.
        activity.launch(activity.selectStoredMission())
        try {
            val telemetry = ViewModelProvider(activity.shown<TelemetryFragment>())[TelemetryViewModelImpl::class.java]
            val main = ViewModelProvider(activity.shown<MainScreenFragment>())[MainScreenViewModelImpl::class.java]
            // Waits until the visible controls include a button with the given icon, then clicks
            // that button.
            val control = { icon: Int -> SignedInApp.await(10, "the mission control") { (main.getInspectionControlsButtonState().value as? InspectionControlsButtonsState.Visible)
                ?.buttons?.any { it.iconResId == icon } == true }
                (main.getInspectionControlsButtonState().value as InspectionControlsButtonsState.Visible).buttons.first { it.iconResId == icon }.onButtonClick()
            }
            // The elvis operator binds tighter than the comparison, so a null id list counts as 0
            // and the wait continues.
            SignedInApp.await(60, "a waypoint reached") { activity.coreApi.connectedMissionApi?.dataApi?.waypointReached?.value?.ids?.size ?: 0 > 0 }
            control(R.drawable.ic_pause_white)
            // Pausing leaves the mission INTERRUPTED with the aircraft hovering.
            SignedInApp.await(10, "the mission paused") { StandInAircraft.get().missionState == WaypointMissionExecuteState.INTERRUPTED }

            // hovering: the distance home and the memory used are the aircraft's
            val home = KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeyHomeLocation))!!
            val at = activity.coreApi.aircraftDataApi!!.uncalibratedAircraftPosition.value!!.point3d
            val distance = GeoUtils.geoPointsDistanceInMeters(Point2d(home.latitude, home.longitude), at.point2d)
            // The distance shown must be within 1 m of the distance worked out from the home point
            // and the aircraft's position.
            SignedInApp.await(10, "the distance home") { telemetry.distanceToHome.value?.let { Math.abs(it - distance) < 1 } == true }
            val sd = KeyManager.getInstance().getValue(KeyTools.createKey(CameraKey.KeyCameraStorageInfos))!!.cameraStorageInfoList.single()
            val card = await("the memory") { telemetry.storagesStates.value?.first?.singleOrNull() }
            // Capacity is divided by 1024 for GB, and used space is capacity minus space left, in
            // MB. For example, 65536 with 60000 left gives "64.0 GB" and "5536.0 MB".
            assertEquals(listOf("${sd.storageCapacity / 1024f} GB", "${(sd.storageCapacity - sd.storageLeftCapacity).toFloat()} MB"), listOf(card.totalSpace, card.usedSpace))

            // stopped (the stop control and its dialog): the aircraft ends the mission
            control(R.drawable.ic_stop_white)
            activity.proceedInDialog(R.string.stop_mission_dialog_title)
            // The stop dialog is confirmed, and the aircraft reports the mission as FINISHED.
            SignedInApp.await(10, "the mission stopped") { StandInAircraft.get().missionState == WaypointMissionExecuteState.FINISHED }

            // the link drops and comes back: the app offers the unfinished mission, which flies on from where it stopped
            StandInAircraft.get().relink()
            activity.proceedInDialog(R.string.resume_unfinished_mission_dialog_title)
            // Accepting the offer opens the mission preview, with the resume starting from a
            // waypoint.
            assertTrue((activity.navigationManager.peekDestination() as MissionPreview).launchData.resumeOption is ResumeOption.FromWaypoint)
            // the camera joins 2 s after the aircraft
            SignedInApp.await(10, "the camera") { activity.coreApi.connectedCameraApi != null }
            // the app takes no launch until 7 s after the last flight's end (it finalises its report)
            SignedInApp.await(15, "the last flight finalised") { SignedInApp.singleton<DroneStateObserver>().isStartingInspectionAvailable() }
            // The preview is already open, so only its launch and confirmation are needed.
            activity.launchPreviewed()
            SignedInApp.await(30, "the mission resumed") { StandInAircraft.get().missionState == WaypointMissionExecuteState.EXECUTING }
            SignedInApp.await(60, "the mission flown") { StandInAircraft.get().missionState == WaypointMissionExecuteState.FINISHED }
        } finally {
            // Lands the aircraft and restores the battery thresholds, whether the test passes or
            // fails.
            landOnSeriouslyLowBattery()
        }
    }
}
