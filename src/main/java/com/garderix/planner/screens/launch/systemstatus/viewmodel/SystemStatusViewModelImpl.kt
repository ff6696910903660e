/*
 * Builds a pre-launch checklist for the selected mission from live aircraft and camera data. It
 * follows connection state from CoreApi and turns flight mode, GPS lock, drone position and
 * storage readings into per-property statuses, each exposed as LiveData. Every status passes
 * through updateProperty, which records it in one shared map before posting it. After each update
 * the continue button is recomputed from that map. Data-flow subscriptions are grouped under a
 * camera key and an aircraft key so each group can be dropped when its connection goes away, and
 * continue navigates to launch setup only when a JSON mission has been handed in.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.eventbus.MissionsSelectionState
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSetup
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.CompassStatus
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.DistanceToFirstWaypointStatus
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.FlightModeStatus
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.SatellitesFixQuality
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.SatellitesStatus
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.StorageStatus
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.SystemPropertyStatus
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.EnumToResUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlin.reflect.KClass

@HiltViewModel
class SystemStatusViewModelImpl @Inject constructor(
    private val coreApi: CoreApi,
    private val stateManager: RStateManager,
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager
) : RootViewModel(logger, eventBus, navigationManager), SystemStatusViewModel {

    private val isContinueButtonActive = VolatileMutableLiveData<Boolean>()
    private val isFormatStorageDialogVisible = MutableLiveData<Boolean>()
    /**
     * These holders are written with postValue, so the flow callbacks that feed them may run on
     * any thread.
     */
    private val flightModeStatus = MutableLiveData<FlightModeStatus>()
    private val satellitesStatus = MutableLiveData<SatellitesStatus>()
    private val satellitesFixQuality = MutableLiveData<SatellitesFixQuality>()
    private val distanceToFirstPointStatus = MutableLiveData<DistanceToFirstWaypointStatus>()
    private val compassStatus = MutableLiveData<CompassStatus>()
    private val storageStatus = MutableLiveData<StorageStatus>()
    /**
     * Keyed by status class, so each kind keeps only its latest value, and the continue check runs
     * over these values. A kind that was never passed to updateProperty has no entry and takes no
     * part in that check.
     */
    private val currentSystemPropertiesStatus = hashMapOf<KClass<out SystemPropertyStatus>, SystemPropertyStatus>()

    /**
     * Set through onJsonMissionGot; while it is null, onContinueClick does nothing.
     */
    private var jsonMission: String? = null
    /**
     * Stays null when no mission is selected, the mission is not found or it has no regular
     * waypoint; the distance status then keeps its default value.
     */
    private var firstWaypointLocation: Position3d? = null

    /**
     * The waypoint is resolved first so that position updates from the aircraft observer have a
     * target, and defaults are posted before any live reading can overwrite them.
     */
    init {
        fillFirstWaypointPosition()
        fillDefaultValues()
        startObservingAircraftApiConnectionState()
        startObservingCameraApiConnectionState()
    }

    /**
     * Runs at start and again on every aircraft disconnect; storage defaults to WITH_WARNING
     * rather than INVALID.
     */
    private fun fillDefaultValues() {
        isContinueButtonActive.postValue(false)
        isFormatStorageDialogVisible.postValue(false)

        updateProperty(FlightModeStatus(PropertyStatus.INVALID, "Unknown")) {
            flightModeStatus.postValue(it)
        }
        updateProperty(SatellitesStatus(PropertyStatus.INVALID, 0)) {
            satellitesStatus.postValue(it)
        }
        updateProperty(
            SatellitesFixQuality(
                PropertyStatus.INVALID,
                R.string.satellites_fix_quality_unknown
            )
        ) {
            satellitesFixQuality.postValue(it)
        }
        updateProperty(DistanceToFirstWaypointStatus(PropertyStatus.INVALID, "Unknown")) {
            distanceToFirstPointStatus.postValue(it)
        }
        updateProperty(StorageStatus(PropertyStatus.WITH_WARNING, "Unknown")) {
            storageStatus.postValue(it)
        }
        updateContinueButtonAvailability()
    }

    /**
     * Only the first id of the last MissionsSelectionState event is used; with no event or an
     * empty selection it returns early and leaves the location null.
     */
    private fun fillFirstWaypointPosition() {
        val missionId =
            eventBus.getLastEvent(MissionsSelectionState::class)?.selectedMissions?.firstOrNull()
                ?: return

        // Non-regular waypoints are skipped, and a null anywhere in the chain yields null.
        firstWaypointLocation =
            stateManager.lastState.missionState.getMissionByGuid(missionId)?.dronePlan?.waypoints?.waypointsList?.firstOrNull { it.isRegular }?.position
    }

    private fun startObservingCameraApiConnectionState() {
        // On a flow error the camera-side subscriptions are dropped, and the subscription itself
        // goes into the view model's disposables.
        disposables.add(coreApi.cameraApiFlow.subscribe(
            { onNewCameraApiConnectionState(it) },
            { resetReusableDisposables(CAMERA_DISPOSABLE) }
        ))
        // A connection that already exists is handled at once, without waiting for an emission
        // from the flow.
        val cameraApi = coreApi.cameraApi
        if (cameraApi != null) {
            onNewCameraApiConnectionState(cameraApi)
        }
    }

    /**
     * When the camera is connected, the current memory state is applied before its flow is
     * subscribed to. Otherwise only the subscriptions are dropped, so the storage status keeps its
     * last value.
     */
    private fun onNewCameraApiConnectionState(state: CameraApiConnectionState) {
        if (state is CameraApiConnectionState.CameraApiConnected) {
            state.api.dataApi.memoryState?.let { processNewMemoryState(it) }
            // Grouped under CAMERA_DISPOSABLE so a later resetReusableDisposables with the same
            // key drops it along with its siblings.
            addReusableDisposable(
                state.api.dataApi.memoryStateFlow.subscribe(
                    { processNewMemoryState(it) }
                ),
                CAMERA_DISPOSABLE
            )
        } else {
            resetReusableDisposables(CAMERA_DISPOSABLE)
        }
    }

    /**
     * VALID if any storage has more than 0 MB left. For example, internal at 0 MB and SD card at
     * 512 MB gives VALID, while an empty storages map gives WITH_WARNING. The label reads like
     * "Internal: 40%; SD card: 75%", or just "SD card: 75%" when there is no internal entry, or is
     * empty when neither entry exists.
     */
    private fun processNewMemoryState(memoryState: MemoryState) {
        val hasBytesLeft = memoryState.storages.values.any { it.remainingSpaceMb > 0 }
        val status = if (hasBytesLeft) {
            PropertyStatus.VALID
        } else {
            PropertyStatus.WITH_WARNING
        }
        val percentages = StringBuilder()
        memoryState.storages[MemoryState.StorageType.INTERNAL]?.let {
            percentages.append("Internal: ${it.getPercentUsed()}%")
        }
        memoryState.storages[MemoryState.StorageType.SD_CARD]?.let {
            // The separator is added only when internal text came first.
            if (percentages.isNotBlank()) {
                percentages.append("; ")
            }
            percentages.append("SD card: ${it.getPercentUsed()}%")
        }
        updateProperty(StorageStatus(status, percentages.toString())) { storageStatus.postValue(it) }
        updateContinueButtonAvailability()
    }

    private fun startObservingAircraftApiConnectionState() {
        disposables.add(coreApi.aircraftApiFlow.subscribe(
            { onNewAircraftApiConnectionState(it) },
            { resetReusableDisposables(AIRCRAFT_DISPOSABLE) }
        ))
        val aircraftApi = coreApi.aircraftApi
        if (aircraftApi != null) {
            onNewAircraftApiConnectionState(aircraftApi)
        }
    }

    /**
     * Position, flight mode and GPS are each handled the same way: the current value is applied if
     * present, then its flow is subscribed to under AIRCRAFT_DISPOSABLE.
     */
    private fun onNewAircraftApiConnectionState(state: AircraftApiConnectionState) {
        if (state is AircraftApiConnectionState.AircraftApiConnected) {
            state.api.dataApi.aircraftPosition?.position3d?.let { processNewDronePosition(it) }
            addReusableDisposable(
                state.api.dataApi.aircraftPositionFlow.subscribe(
                    { processNewDronePosition(it.position3d) }
                ),
                AIRCRAFT_DISPOSABLE
            )
            state.api.dataApi.flightMode?.let { processNewFlightMode(it) }
            addReusableDisposable(
                state.api.dataApi.flightModeFlow.subscribe(
                    { processNewFlightMode(it) }
                ),
                AIRCRAFT_DISPOSABLE
            )
            state.api.dataApi.gpsState?.let { postGpsState(it) }
            addReusableDisposable(
                state.api.dataApi.gpsStateFlow.subscribe(
                    { postGpsState(it) }
                ),
                AIRCRAFT_DISPOSABLE
            )
        } else {
            // Resets every property to its default, then puts back the last storage status,
            // since storage is fed by the camera and not by the aircraft.
            val lastStorageStatus = currentSystemPropertiesStatus[StorageStatus::class] as? StorageStatus
            // The storage entry is read before this call because fillDefaultValues overwrites it
            // with the "Unknown" default.
            fillDefaultValues()
            lastStorageStatus?.let { status ->
                updateProperty(status) { storageStatus.postValue(it) }
                updateContinueButtonAvailability()
            }
            resetReusableDisposables(AIRCRAFT_DISPOSABLE)
        }
    }

    /**
     * Does nothing until a first waypoint is known. Below 1000 m is VALID, from 1000 m up to but
     * not including 3000 m is WITH_WARNING, and anything further is INVALID; for example, 2500 m
     * gives WITH_WARNING.
     */
    private fun processNewDronePosition(newPosition: Position3d) {
        firstWaypointLocation?.let {
            val distanceMeters = GeoUtils.geoPointsDistanceInMeters(
                newPosition.asPoint(),
                it.asPoint()
            )
            updateProperty(
                DistanceToFirstWaypointStatus(
                    when {
                        distanceMeters < 1000 -> PropertyStatus.VALID
                        distanceMeters < 3000 -> PropertyStatus.WITH_WARNING
                        else -> PropertyStatus.INVALID
                    },
                    convertDistance(distanceMeters)
                )
            ) {
                distanceToFirstPointStatus.postValue(it)
            }
            updateContinueButtonAvailability()
        }
    }

    /**
     * Wraps the metre value as a LENGTH UnitData with a suffix per measurement system, and renders
     * it in the system chosen by GlobalSettings.lengthMetric.
     */
    private fun convertDistance(metricDistance: Double): String {
        return MeasurementSystemUtils.getConvertedValueAsString(
            UnitData(
                metricDistance,
                MeasurementSystemCategory.LENGTH,
                0,
                metricValueSuffixes = hashMapOf(
                    MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower),
                    MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower)
                )
            ),
            GlobalSettings.lengthMetric
        )
    }

    /**
     * The mode counts as VALID only when it is autoCapable, and its name is shown as the label.
     */
    private fun processNewFlightMode(flightMode: ProfileFlightMode) {
        updateProperty(
            FlightModeStatus(
                if (flightMode.autoCapable) {
                    PropertyStatus.VALID
                } else {
                    PropertyStatus.INVALID
                },
                flightMode.name
            )
        ) { flightModeStatus.postValue(it) }
        updateContinueButtonAvailability()
    }

    /**
     * One status drives both satellite properties: a lock value below 3 is INVALID, exactly 3 is
     * WITH_WARNING and above 3 is VALID. For example, a lock value of 4 marks both the satellite
     * count and the fix quality as VALID.
     */
    private fun postGpsState(gpsState: GpsState) {
        val status = when {
            gpsState.lockState.value < 3 -> PropertyStatus.INVALID
            gpsState.lockState.value == 3 -> PropertyStatus.WITH_WARNING
            else -> PropertyStatus.VALID
        }

        updateProperty(
            SatellitesStatus(
                status,
                gpsState.numStats
            )
        ) { satellitesStatus.postValue(it) }

        updateProperty(
            SatellitesFixQuality(
                status,
                EnumToResUtils.getStringForGPSLockState(gpsState.lockState)
            )
        ) { satellitesFixQuality.postValue(it) }

        updateContinueButtonAvailability()
    }

    /**
     * Called after every property update, so the button always reflects the full current map; each
     * kind contributes only its latest status.
     */
    private fun updateContinueButtonAvailability() {
        isContinueButtonActive.postValue(
            currentSystemPropertiesStatus.values.all { it.propertyStatus.isLaunchAllowed }
        )
    }

    /**
     * T is reified, so the key is the static type at the call site; the stored StorageStatus is
     * re-added through a StorageStatus-typed value and lands on the same key.
     */
    private inline fun <reified T : SystemPropertyStatus> updateProperty(
        property: T,
        action: (T) -> Unit
    ) {
        currentSystemPropertiesStatus[T::class] = property
        action(property)
    }

    override fun onJsonMissionGot(jsonMission: String) {
        this.jsonMission = jsonMission
    }

    /**
     * Reads the button's current value rather than recomputing it, and passes null for the other
     * two launch-data fields.
     */
    override fun onContinueClick() {
        if (isContinueButtonActive.value == true) {
            val currentJsonMission = jsonMission ?: return
            val launchData = ConsolidatedLaunchData(currentJsonMission, null, null)
            navigateTo(LaunchSetup(launchData))
        }
    }

    override fun onFormatStorageClick() = Unit

    override fun onCalibrateCompassClick() = Unit

    /**
     * Leaves for the main screen whatever the checklist state is.
     */
    override fun onCloseClick() {
        navigateTo(MainScreen())
    }

    override fun isFormatStorageDialogVisible(): LiveData<Boolean> = isFormatStorageDialogVisible

    /**
     * Exposed through asLiveData, so observers see it only as read-only LiveData.
     */
    override fun isContinueButtonActive(): LiveData<Boolean> = isContinueButtonActive.asLiveData()

    override fun getFlightModeStatus(): LiveData<FlightModeStatus> = flightModeStatus

    override fun getSatellitesStatus(): LiveData<SatellitesStatus> = satellitesStatus

    override fun getSatellitesFixQuality(): LiveData<SatellitesFixQuality> = satellitesFixQuality

    override fun getDistanceToFirstWaypointStatusPositionStatus(): LiveData<DistanceToFirstWaypointStatus> {
        return distanceToFirstPointStatus
    }

    override fun getCompassStatus(): LiveData<CompassStatus> = compassStatus

    override fun getStorageStatus(): LiveData<StorageStatus> = storageStatus

    /**
     * Group keys for addReusableDisposable and resetReusableDisposables; the camera and aircraft
     * subscriptions are reset independently of each other.
     */
    companion object {
        private const val CAMERA_DISPOSABLE = "CAMERA"
        private const val AIRCRAFT_DISPOSABLE = "AIRCRAFT"
    }
}
