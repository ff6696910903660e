/*
 * Drives DjiCoreSpiImpl end to end under Robolectric against StandInAircraft. Each test subscribes
 * to the SPI's aircraft flowable and idles the main looper until an AircraftSpiConnected state
 * arrives. It then issues actions, camera commands or mission exports through the SPI. The SPI is
 * built from an in-memory DroneProfileTranslator that knows only the m30 profile, plus an
 * OrbitInspectionParamsRepository that keeps nothing. The result helper turns each Completable
 * into an error message or null. After every test, landAndLetGo lands an aircraft that still needs
 * it and drops the SPI's key listeners.
 */
package com.garderix.djiv5

import android.app.Application
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.connection.spi.AircraftSpiConnectionState.AircraftSpiConnected
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.endpoints.spi.drone.aircraft.AircraftSpi
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionManagerImpl
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRepository
import com.garderix.djiv5.droneapi.camera.CameraDroneActionApi
import com.garderix.djiv5.droneapi.camera.commands.SetCameraFocusDistanceCm
import com.garderix.djiv5.droneapi.camera.commands.StartRecordingVideo
import com.garderix.djiv5.droneapi.camera.commands.StopRecordingVideo
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.MissionMetaData
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.launch_new.*
import com.garderix.shared.entities.orbits.OrbitInspectionParams
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.v5.manager.KeyManager
import dji.v5.standin.StandInAircraft
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import java.util.zip.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * JUnit makes a new instance for each test method, so every test gets its own profiles object, its
 * own orbit manager and its own DjiCoreSpiImpl on the Robolectric application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DjiCoreSpiImplTest {
    /** The M30 profile as the app's profile sync holds it, known by the DJI product type's name. */
    private val m30 = ProfileDrone("m30", "Matrice 30", "DJI", true, listOf("M30_SERIES"), null, 23.0, 6.0, 5.0, 90.0,
        2, 6, 2, -120, 45, false, true, false, false, true, false, false, "0", listOf("m30-camera-wide"), null)

    /** The app's side of the drone profiles: the one profile above, the connected one found by android id. */
    private val profiles = object : DroneProfileTranslator {
        // Holds the connected profile wrapped in SingleValue and starts empty. The update method
        // pushes into it, the getter reads its current value and the flow is this same processor,
        // so the getter and the flow agree.
        val connected = BehaviorProcessor.createDefault(SingleValue<ProfileDrone>(null))
        // Gives m30 only when m30.androidId contains the id the SDK reports, and null for any
        // other id. The !! relies on m30 having been built with a non-null androidId.
        override fun getDroneProfileByAndroidId(androidId: String?) = m30.takeIf { androidId in m30.androidId!! }
        override fun getCameraProfileByAndroidId(androidId: String?, droneId: String?): ProfileCamera? = null
        override fun getLensProfileByAndroidId(androidId: String?): ProfileLens? = null
        // Only an id equal to m30.id gives a profile. Every other id, null included, gives null.
        override fun getDroneProfileById(id: String?) = m30.takeIf { id == m30.id }
        override fun getCameraProfileById(id: String?): ProfileCamera? = null
        override fun getLensProfileById(id: String?): ProfileLens? = null
        // The SPI reports the connected product here. The looked-up profile, or an empty
        // SingleValue when nothing matched, is emitted to connected. The first test checks this
        // through profiles.connectedDroneProfile.
        override fun updateConnectedDroneByAndroidId(id: String?) = connected.onNext(SingleValue(getDroneProfileByAndroidId(id)))
        override fun updateConnectedCameraByAndroidId(id: String?) {}
        override fun getConnectedDroneProfile(): ProfileDrone? = connected.value?.value
        override fun getConnectedDroneProfileFlow(): Flowable<SingleValue<ProfileDrone>> = connected
        // Derived from the getter, so it turns true only after updateConnectedDroneByAndroidId
        // found m30.
        override fun isDroneConnected() = connectedDroneProfile != null
        override fun getConnectedCameraProfile(): ProfileCamera? = null
        // Never emits, so anything watching the connected camera waits without a value.
        override fun getConnectedCameraProfileFlow(): Flowable<SingleValue<ProfileCamera>> = Flowable.never()
        override fun getConnectedLensProfile(): ProfileLens? = null
        // Completes at once, so work gated on the translator being ready proceeds immediately.
        override fun waitToBecomeReady(): Completable = Completable.complete()
        override fun getSize() = 1
        // The drone id in the triple is null until a drone is connected, then becomes m30's id.
        override fun getChosenDroneCameraLensProfiles() = Triple(connectedDroneProfile?.id, null, "")
    }

    /**
     * Every getter gives null or an empty list and every save is dropped, so
     * OrbitInspectionManagerImpl starts with no remembered orbit parameters or names.
     */
    private val nothingSaved = object : OrbitInspectionParamsRepository {
        override val lastFullyAutomaticOrbitParams: OrbitInspectionParams.FullyAutomatic? = null
        override fun saveLastFullyAutomaticOrbitParams(params: OrbitInspectionParams.FullyAutomatic) {}
        override val lastManualOrbitParams: OrbitInspectionParams.Manual? = null
        override fun saveLastManualOrbitParams(params: OrbitInspectionParams.Manual) {}
        override val lastSemiAutomaticOrbitParams: OrbitInspectionParams.SemiAutomatic? = null
        override fun saveLastSemiAutomaticOrbitParams(params: OrbitInspectionParams.SemiAutomatic) {}
        override val orbitNameHistory = emptyList<String>()
        override fun saveOrbitNameToHistory(orbitName: String) {}
    }

    /**
     * The same profiles object goes to both the SPI and the orbit manager, so both read the same
     * connected profile.
     */
    private val spi = DjiCoreSpiImpl(profiles, OrbitInspectionManagerImpl(profiles, nothingSaved),
        RuntimeEnvironment.getApplication() as Application)
    /**
     * Assigned only once a test sees a connection. landAndLetGo checks isInitialized, so a test
     * that fails before connecting skips the landing.
     */
    private lateinit var aircraft: AircraftSpi

    /** Runs [action] through the SPI and gives its error message, or null when it completed. */
    private fun result(action: Completable): String? {
        // Null means the Completable has not finished, which keeps awaitMain idling. An empty
        // string marks completion. On failure the message is kept, or the throwable's toString
        // when it has no message.
        var outcome: String? = null
        action.subscribe({ outcome = "" }, { outcome = it.message ?: it.toString() })
        // ifEmpty maps completion back to null. The first take-off therefore gives null, and a
        // refused one gives its text, such as "The aircraft is already in the air".
        return awaitMain { outcome }.ifEmpty { null }
    }

    @Test
    fun theConnectedM30TakesOffAndRefusesASecondTakeOff() {
        // test() subscribes at once and records every state, so a connection emitted before the
        // wait below is still found.
        val connections = spi.getAircraftSpi().flowable.test()
        // awaitMain idles the main looper until an AircraftSpiConnected is among the recorded
        // values, then takes its spi. It throws after 10 s if none arrives.
        aircraft = awaitMain { connections.values().filterIsInstance<AircraftSpiConnected>().firstOrNull() }.spi
        // By now the SPI has reported the connected product to the translator, and the lookup has
        // found the m30 entry.
        assertEquals(m30, profiles.connectedDroneProfile)
        // The wait lasts until isFlying has a value. The aircraft must start on the ground.
        assertEquals(false, awaitMain { aircraft.dataSpi.isFlying().value })

        assertEquals(null, result(aircraft.actionSpi.startDroneTakeOff()))
        // takeIf { it } keeps awaitMain waiting while isFlying still reads false, so the check
        // passes only once the take-off shows in the data.
        assertEquals(true, awaitMain { aircraft.dataSpi.isFlying().value?.takeIf { it } })
        // The second take-off, issued while airborne, must fail with exactly this message.
        assertEquals("The aircraft is already in the air", result(aircraft.actionSpi.startDroneTakeOff()))
    }

    @Test
    fun theM30FocusesAsNearAsItCanOnAPointCloserThanItsNearestFocus() {
        // This is the same connection wait as in the first test. Assigning aircraft lets
        // landAndLetGo inspect it afterwards.
        val connections = spi.getAircraftSpi().flowable.test()
        aircraft = awaitMain { connections.values().filterIsInstance<AircraftSpiConnected>().firstOrNull() }.spi
        // Its id is the one m30's profile lists among its cameras. The other arguments are passed
        // as they stand.
        val camera = ProfileCamera("m30-camera-wide", "M30 Wide", true, null, null, 6.4, 4.8, 4000, 3000, true, false, false, true,
            0, 0, 1.33f, 90.0, false, true, false, false, true, null, null, null, null)

        // 50 cm is nearer than the 1 m the M30 focuses at 1x zoom: the ring goes to its near end
        assertEquals(null, result(SetCameraFocusDistanceCm(50, m30, camera, null).asCompletable()))
    }

    // mend of SetDewarpingEnabled: a dewarping change the recording camera refuses fails the command
    @Test
    fun theRecordingM30RefusesADewarpingChangeAndItsCommandFails() {
        val connections = spi.getAircraftSpi().flowable.test()
        aircraft = awaitMain { connections.values().filterIsInstance<AircraftSpiConnected>().firstOrNull() }.spi
        // Writes VIDEO_NORMAL to the camera mode key for the component index directly on
        // StandInAircraft, before recording is started from that mode.
        StandInAircraft.get().setValue(KeyTools.createKey(CameraKey.KeyCameraMode, getComponentIndexType()), CameraMode.VIDEO_NORMAL)
        // Recording must start successfully, so the refusal below happens while the camera is
        // recording.
        assertEquals(null, result(StartRecordingVideo().asCompletable()))
        // The dewarping mode is ON here. single fails the test unless exactly one setup command
        // built from these params carries the dewarping name.
        val launch = LaunchParams(LaunchType.WAYPOINT, 5f, LaunchRecordingParams(LaunchRecordingType.PHOTO, LaunchRecordingPhotoMode.PRECISE_STOPPING, 0f, false),
            LaunchCameraParams(LaunchCameraFocusMode.AUTO, LaunchDewarpingMode.ON, null, null, null, false),
            LaunchSafetyParams(60, LaunchSafetyMissionEndAction.RTH, LaunchSafetySignalLossAction.RTH), LaunchControlModeParams(false, false))
        val dewarping = CameraDroneActionApi.createCameraSetupCommands(launch).single { it.name == "Set camera dewarping enabled" }

        // The refusal is captured while recording is still on. Recording is stopped before either
        // assertion, so a failed assertion does not leave the camera recording.
        val refusal = result(dewarping.asCompletable())
        assertEquals(null, result(StopRecordingVideo().asCompletable()))
        assertEquals("The camera is busy recording or shooting", refusal)
    }

    // mend of WpmlManager (lens types): a launch lens list holding the visible lens, as an unmodifiable list, is exported
    @Test
    fun theConnectedM30ExportsAMissionWhoseLaunchLensesIncludeTheVisibleOne() {
        val connections = spi.getAircraftSpi().flowable.test()
        aircraft = awaitMain { connections.values().filterIsInstance<AircraftSpiConnected>().firstOrNull() }.spi
        // Two waypoints at 30 m with one orientation each. The mission names "m30" as its drone
        // profile.
        val waypoints = listOf(46.52 to 6.567, 46.5205 to 6.568).mapIndexed { i, (lat, lon) -> Waypoint(i, Point3d(lat, lon, 30.0),
            Waypoint.Type.REGULAR, 5f, listOf(DroneOrientation(Yaw(90.0), GimbalPitch(-30.0))), WaypointMetaData(), null, null) }
        val mission = Mission("m-1", 1, "Tower", "catalog", WaypointList(waypoints), originalAreas = AreasGuidSet(), originalDroneProfile = "m30",
            originalCameraProfile = "", originalLensProfile = "", metaData = MissionMetaData(emptyMap()), zNormalization = null,
            predefinedParams = null, serializedCreationParams = null)
        // The lens list holds both WIDE and VISIBLE.
        val launch = LaunchParams(LaunchType.WAYPOINT, 5f, LaunchRecordingParams(LaunchRecordingType.PHOTO, LaunchRecordingPhotoMode.PRECISE_STOPPING, 0f, false),
            LaunchCameraParams(LaunchCameraFocusMode.AUTO, null, null, null, listOf(LaunchCameraLensType.WIDE, LaunchCameraLensType.VISIBLE), false),
            LaunchSafetyParams(60, LaunchSafetyMissionEndAction.RTH, LaunchSafetySignalLossAction.RTH), LaunchControlModeParams(false, false))

        // exportMissionAsFile may return null. The test requires a pair whose first element is an
        // existing file.
        assertTrue(spi.exportMissionAsFile(mission, launch)?.first?.isFile == true)
    }

    // mend of WpmlManager (lens types): a launch with the visible lens alone writes no empty lens format
    @Test
    fun theConnectedM30ExportsAMissionShotWithTheVisibleLensAloneWithoutLensFormats() {
        val connections = spi.getAircraftSpi().flowable.test()
        aircraft = awaitMain { connections.values().filterIsInstance<AircraftSpiConnected>().firstOrNull() }.spi
        val waypoints = listOf(46.52 to 6.567, 46.5205 to 6.568).mapIndexed { i, (lat, lon) -> Waypoint(i, Point3d(lat, lon, 30.0),
            Waypoint.Type.REGULAR, 5f, listOf(DroneOrientation(Yaw(90.0), GimbalPitch(-30.0))), WaypointMetaData(), null, null) }
        val mission = Mission("m-1", 1, "Tower", "catalog", WaypointList(waypoints), originalAreas = AreasGuidSet(), originalDroneProfile = "m30",
            originalCameraProfile = "", originalLensProfile = "", metaData = MissionMetaData(emptyMap()), zNormalization = null,
            predefinedParams = null, serializedCreationParams = null)
        // VISIBLE is the only lens here. The test before this one lists WIDE as well.
        val launch = LaunchParams(LaunchType.WAYPOINT, 5f, LaunchRecordingParams(LaunchRecordingType.PHOTO, LaunchRecordingPhotoMode.PRECISE_STOPPING, 0f, false),
            LaunchCameraParams(LaunchCameraFocusMode.AUTO, null, null, null, listOf(LaunchCameraLensType.VISIBLE), false),
            LaunchSafetyParams(60, LaunchSafetyMissionEndAction.RTH, LaunchSafetySignalLossAction.RTH), LaunchControlModeParams(false, false))

        // Every archive entry is read as text and joined, so the checks below cover all documents
        // at once.
        val kmz = ZipFile(spi.exportMissionAsFile(mission, launch)!!.first).use { zip ->
            zip.entries().toList().joinToString("\n") { zip.getInputStream(it).reader().readText() } }
        // The presence of executeHeight shows the waypoints were written, so the absences checked
        // next do not come from an empty export.
        assertTrue(kmz.contains("wpml:executeHeight"))
        assertFalse(kmz.contains("wpml:imageFormat") || kmz.contains("wpml:payloadLensIndex"))
    }

    /**
     * Runs after every test, failing ones included.
     */
    @After
    fun landAndLetGo() {
        // Lands only when aircraft was assigned and StandInAircraft.get().checkOnGround("")
        // returns something non-null.
        if (::aircraft.isInitialized && StandInAircraft.get().checkOnGround("") != null) {
            // just off the ground it is down before the landing is confirmed, which the confirm then refuses
            result(aircraft.actionSpi.startDroneLanding())
            // Waits until isFlying reads false. awaitMain throws after 10 s otherwise.
            awaitMain { aircraft.dataSpi.isFlying().value?.takeIf { !it } }
        }
        // Cancels the KeyManager listeners held under spi, so callbacks meant for this test's SPI
        // stop before the next test builds its own.
        KeyManager.getInstance().cancelListen(spi)
    }
}
