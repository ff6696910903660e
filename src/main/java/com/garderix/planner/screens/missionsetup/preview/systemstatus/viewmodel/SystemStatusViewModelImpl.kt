/*
 * Turns live aircraft and camera data into per-property launch statuses and decides whether the
 * system is ready to launch a mission. At construction it finds a reference point, which is the
 * first regular waypoint or else the nearest selected tower. It then posts unknown defaults and
 * subscribes to the aircraft and camera connection streams. Each connection state attaches or
 * drops per-device subscriptions tagged "AIRCRAFT" or "CAMERA". Every incoming value becomes a
 * status object, stored in a map keyed by its class and posted to its own LiveData, after which
 * updateStatus re-reads the whole map, shows the screen only for a launch intention that is not
 * ready, and posts a SystemStatusResult when readiness changes.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.aircraft.data.AircraftDataApi
import com.garderix.core.implementation.adapters.mission.impl.findNearestTower
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.SystemStatusResult
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.CompassStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.DistanceToFirstWaypointStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.FlightModeStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.RTHStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SatellitesFixQuality
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SatellitesStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.StorageStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.EnumToResUtils
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlin.reflect.KClass

@HiltViewModel
class SystemStatusViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val missionManager: MissionManager
) : RootViewModel(
    eventBus,
    navigationManager
), SystemStatusViewModel {

    /**
     * Visibility of the status screen, written only by fillDefaultValues and updateStatus.
     */
    private val isFragmentVisible: VolatileMutableLiveData<Boolean> = VolatileMutableLiveData()
    /**
     * Only ever set to false here.
     */
    private val isFormatStorageDialogVisible: MutableLiveData<Boolean> = MutableLiveData()
    private val flightModeStatus: MutableLiveData<FlightModeStatus> = MutableLiveData()
    private val satellitesStatus: MutableLiveData<SatellitesStatus> = MutableLiveData()
    private val satellitesFixQuality: MutableLiveData<SatellitesFixQuality> = MutableLiveData()
    private val rthStatus: MutableLiveData<RTHStatus> = MutableLiveData()
    private val distanceToFirstPointStatus: MutableLiveData<DistanceToFirstWaypointStatus> = MutableLiveData()
    private val compassStatus: MutableLiveData<CompassStatus> = MutableLiveData()
    private val storageStatus: MutableLiveData<StorageStatus> = MutableLiveData()

    /**
     * One entry per status class: a newer value of the same kind replaces the older one, and
     * updateStatus judges readiness from whatever entries are present.
     */
    private val currentSystemPropertiesStatus: HashMap<KClass<out SystemPropertyStatus>, SystemPropertyStatus> = HashMap()
    /**
     * Stays null until onIntentionGot, and while it is null updateStatus always keeps the screen
     * hidden.
     */
    private var intention : MissionSetupIntention? = null
    /**
     * Reference point for the distance status. It is resolved once at construction, and while it
     * is null drone positions are ignored.
     */
    private var firstWaypointLocation: Point3d? = null

    /**
     * The order matters: the reference point must exist before aircraft positions arrive, and the
     * defaults must fill the map before the first real values overwrite them.
     */
    init {
        fillFirstWaypointPosition()
        fillDefaultValues()
        startObservingAircraftApiConnectionState()
        startObservingCameraApiConnectionState()
    }

    override fun isFragmentVisible(): LiveData<Boolean> {
        return isFragmentVisible.asLiveData()
    }

    override fun isFormatStorageDialogVisible(): LiveData<Boolean> {
        return isFormatStorageDialogVisible
    }

    override fun getFlightModeStatus(): LiveData<FlightModeStatus> {
        return flightModeStatus
    }

    override fun getSatellitesStatus(): LiveData<SatellitesStatus> {
        return satellitesStatus
    }

    override fun getSatellitesFixQuality(): LiveData<SatellitesFixQuality> {
        return satellitesFixQuality
    }

    override fun getDistanceToFirstWaypointStatusPositionStatus(): LiveData<DistanceToFirstWaypointStatus> {
        return distanceToFirstPointStatus
    }

    override fun getCompassStatus(): LiveData<CompassStatus> {
        return compassStatus
    }

    override fun getStorageStatus(): LiveData<StorageStatus> {
        return storageStatus
    }

    override fun getRTHStatus(): LiveData<RTHStatus> {
        return rthStatus
    }

    override fun onCalibrateCompassClick() {

    }

    override fun onCloseClick() {
        navigateTo(MainScreen())
    }

    override fun onFormatStorageClick() {

    }

    /**
     * Readiness does not depend on the intention, but visibility does, so the status is recomputed
     * right away.
     */
    override fun onIntentionGot(intention: MissionSetupIntention) {
        this.intention = intention
        updateStatus()
    }

    /**
     * Also runs the aircraft defaults under this lock, because postAircraftDefaults is not
     * synchronized itself.
     */
    @Synchronized
    private fun fillDefaultValues() {
        isFragmentVisible.postValue(false)
        isFormatStorageDialogVisible.postValue(false)
        postAircraftDefaults()
        val storageDefault = StorageStatus(
            propertyStatus = SystemPropertyStatus.PropertyStatus.WITH_WARNING,
            stateString = "Unknown"
        )
        // Storage counts as a warning until the camera reports memory, so the map already has an
        // entry before any real value arrives.
        currentSystemPropertiesStatus[StorageStatus::class] = storageDefault
        storageStatus.postValue(storageDefault)
        // Subscribes only if an aircraft is connected at construction time. The RTH entry joins
        // the map on its first value, and since updateStatus is not called here, that entry
        // affects readiness from the next recomputation on.
        addDisposable(
            getAircraftDataApi()?.currentRTHValue
                ?.subscribe({
                    // For example, a value of 60 shows as "60 m".
                    val status = RTHStatus(valueString = "${it.value} m")
                    currentSystemPropertiesStatus[RTHStatus::class] = status
                    rthStatus.postValue(status)
                }, {
                })
        )
        // Runs while intention is still null, so the screen stays hidden and only the readiness
        // event may be posted.
        updateStatus()
    }

    private fun getAircraftDataApi() : AircraftDataApi?
    {
        // Returns null when no aircraft is connected, which makes the RTH subscription and the
        // tower fallback be skipped.
        return coreApi.connectedAircraftApi?.dataApi
    }

    private fun fillFirstWaypointPosition() {
        // Only the first selected mission is considered, and inside it only REGULAR waypoints
        // count.
        val selectedMission = missionManager.getSelectedMissions().firstOrNull()
        // Without a mission waypoint, fall back to the selected tower nearest to the aircraft
        firstWaypointLocation = selectedMission?.waypoints?.list
            ?.firstOrNull { it.type == Waypoint.Type.REGULAR }?.position
            ?: getAircraftDataApi()?.calibratedAircraftPosition?.value?.let {
                val appState = stateManager.lastState
                val areaState = appState.areaState
                // Uses the last AreaSelection event on the bus and keeps only areas of type
                // ELECTRIC_TOWER. With no such event the candidate set is empty.
                val selectedTowers = eventBus.getLastEvent(MapMode.AreaSelection::class)
                    ?.selectedAreas?.filter { it.value.type == AreaType.ELECTRIC_TOWER }?.keys ?: emptySet()
                // Searches from the aircraft's 2D position. If no tower is found, the reference
                // point stays null.
                findNearestTower(it.point3d.point2d, selectedTowers, areaState)
                    ?.geoCenterInAbsoluteASL?.to2Point()?.asPoint3d()
            }
    }

    private fun startObservingCameraApiConnectionState() {
        addDisposable(
            coreApi.cameraApi.flowable
                .subscribe({
                    onNewCameraApiConnectionState(it)
                }, {
                    resetReusableDisposables("CAMERA")
                })
        )
        // Handles the current state right away, because the flowable may not re-emit it. The
        // fallback is Disconnected.
        onNewCameraApiConnectionState(coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected))
    }

    private fun onNewCameraApiConnectionState(newValue: CameraApiConnectionState) {
        if (newValue is CameraApiConnectionState.Connected) {
            // Processes the memory snapshot already available, then follows later changes under
            // the "CAMERA" tag.
            newValue.api.dataApi.memoryState.value.let {
                if (it != null) {
                    processNewMemoryState(it)
                }
            }
            addReusableDisposable(
                newValue.api.dataApi.memoryState.flowable
                    .subscribe({
                        processNewMemoryState(it)
                    }, {
                    }), "CAMERA"
            )
        } else {
            // On disconnect only the camera subscriptions are reset, and the storage status keeps
            // its last value.
            resetReusableDisposables("CAMERA")
        }
    }

    @Synchronized
    private fun processNewMemoryState(memoryState: MemoryState)
    {
        // True when no storage has space left, including when the storages map is empty, since
        // none on an empty collection is true.
        val atLeastOnStorageFull = memoryState.storages.values.none { it.remainingSpaceMb > 0.0f }
        val propertyStatus =
            if (!atLeastOnStorageFull) {
                SystemPropertyStatus.PropertyStatus.VALID
            } else {
                SystemPropertyStatus.PropertyStatus.WITH_WARNING
            }
        val internalStorage = memoryState.storages[MemoryState.StorageType.INTERNAL]
        val sdCard = memoryState.storages[MemoryState.StorageType.SD_CARD]
        // Builds a joined summary, for example "Internal: 40%; SD card: 75%". With only an SD card
        // it is "SD card: 75%" with no separator, and with neither it is an empty string.
        var storageInfo = ""
        if (internalStorage != null) {
            storageInfo = "Internal: " + internalStorage.getPercentUsed() + "%"
        }
        sdCard?.let {
            if (storageInfo.isNotBlank()) {
                storageInfo += "; "
            }
            storageInfo += "SD card: " + it.getPercentUsed() + "%"
        }
        val storage = StorageStatus(
            propertyStatus = propertyStatus,
            stateString = storageInfo
        )
        currentSystemPropertiesStatus[StorageStatus::class] = storage
        storageStatus.postValue(storage)
        updateStatus()
    }

    private fun startObservingAircraftApiConnectionState() {
        addDisposable(
            coreApi.aircraftApi.flowable
                .subscribe({
                    onNewAircraftApiConnectionState(it)
                }, {
                    resetReusableDisposables("AIRCRAFT")
                })
        )
        // As with the camera, the current state is handled immediately, with Disconnected as the
        // fallback.
        onNewAircraftApiConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
    }

    private fun onNewAircraftApiConnectionState(newValue: AircraftApiConnectionState) {
        // Resets first so that repeated Connected states do not stack position, flight mode and
        // GPS subscriptions from an earlier connection.
        resetReusableDisposables("AIRCRAFT")
        if (newValue is AircraftApiConnectionState.Connected) {
            // Each data source follows the same pattern: apply the current value if one exists,
            // then subscribe under the "AIRCRAFT" tag for later updates.
            newValue.api.dataApi.calibratedAircraftPosition.value?.point3d.let {
                if (it != null) {
                    processNewDronePosition(it)
                }
            }
            addReusableDisposable(
                newValue.api.dataApi.calibratedAircraftPosition.flowable
                    .subscribe({
                        processNewDronePosition(it.point3d)
                    }, {
                    }), "AIRCRAFT"
            )
            newValue.api.dataApi.flightMode.value.let {
                if (it != null) {
                    processNewFlightMode(it)
                }
            }
            addReusableDisposable(
                newValue.api.dataApi.flightMode.flowable
                    .subscribe({
                        processNewFlightMode(it)
                    }, {
                    }), "AIRCRAFT"
            )
            newValue.api.dataApi.gpsState.value.let {
                if (it != null) {
                    postGpsState(it)
                }
            }
            addReusableDisposable(
                newValue.api.dataApi.gpsState.flowable
                    .subscribe({
                        postGpsState(it)
                    }, {
                    }), "AIRCRAFT"
            )
        } else {
            // On disconnect the aircraft-derived statuses return to their unknown defaults and
            // readiness is recomputed.
            resetAircraftStatuses()
        }
    }

    @Synchronized
    private fun resetAircraftStatuses() {
        postAircraftDefaults()
        updateStatus()
    }

    /** Puts the flight mode, satellites, fix quality and distance statuses back to unknown. */
    private fun postAircraftDefaults() {
        val flightModeStatusDefault = FlightModeStatus(
            propertyStatus = SystemPropertyStatus.PropertyStatus.INVALID,
            name = "Unknown"
        )
        currentSystemPropertiesStatus[FlightModeStatus::class] = flightModeStatusDefault
        flightModeStatus.postValue(flightModeStatusDefault)
        val satellitesStatusDefault = SatellitesStatus(
            propertyStatus = SystemPropertyStatus.PropertyStatus.INVALID,
            count = 0
        )
        currentSystemPropertiesStatus[SatellitesStatus::class] = satellitesStatusDefault
        satellitesStatus.postValue(satellitesStatusDefault)
        val satellitesFixQualityDefault = SatellitesFixQuality(
            propertyStatus = SystemPropertyStatus.PropertyStatus.INVALID,
            quality = R.string.satellites_fix_quality_unknown
        )
        currentSystemPropertiesStatus[SatellitesFixQuality::class] = satellitesFixQualityDefault
        satellitesFixQuality.postValue(satellitesFixQualityDefault)
        val distanceDefault = DistanceToFirstWaypointStatus(
            propertyStatus = SystemPropertyStatus.PropertyStatus.INVALID,
            distanceText = "Unknown"
        )
        currentSystemPropertiesStatus[DistanceToFirstWaypointStatus::class] = distanceDefault
        distanceToFirstPointStatus.postValue(distanceDefault)
    }

    @Synchronized
    private fun processNewDronePosition(dronePosition: Point3d) {
        // Without a reference point no distance can be computed, so the previous distance status
        // stays.
        val firstWaypointLocation = firstWaypointLocation ?: return
        val meters = GeoUtils.geoPointsDistanceInMeters(dronePosition, firstWaypointLocation)
        // The bounds are strict: 3200 m gives VALID, 7500 m gives WITH_WARNING, and exactly 10000
        // m gives INVALID.
        val systemState = when {
            meters < max5000Meters -> SystemPropertyStatus.PropertyStatus.VALID
            meters < max10000Meters -> SystemPropertyStatus.PropertyStatus.WITH_WARNING
            else -> SystemPropertyStatus.PropertyStatus.INVALID
        }
        val positionStatus = DistanceToFirstWaypointStatus(
            propertyStatus = systemState,
            distanceText = convertDistance(meters)
        )
        currentSystemPropertiesStatus[DistanceToFirstWaypointStatus::class] = positionStatus
        distanceToFirstPointStatus.postValue(positionStatus)
        updateStatus()
    }

    /**
     * Rounds to whole units and picks the meters or feet suffix from the global measurement system
     * setting at the moment of the call.
     */
    private fun convertDistance(distanceValue: Double): String {
        val unitData = UnitData(
            data = distanceValue,
            category = MeasurementSystemCategory.LENGTH,
            precision = 0,
            textAfter = hashMapOf(
                MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower),
                MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower),
            )
        )
        return MeasurementSystemUtils.getConvertedValueAsString(
            unitData = unitData,
            measurementSystem = GlobalSettings.measurementSystem
        )
    }

    @Synchronized
    private fun processNewFlightMode(flightMode: ProfileFlightMode)
    {
        // Only auto-capable flight modes are valid, and the shown name is the mode's name.
        val systemState: SystemPropertyStatus.PropertyStatus =
            if (flightMode.autoCapable) {
                SystemPropertyStatus.PropertyStatus.VALID
            } else {
                SystemPropertyStatus.PropertyStatus.INVALID
            }
        val flightModeStatus = FlightModeStatus(systemState, name = flightMode.name)
        currentSystemPropertiesStatus[FlightModeStatus::class] = flightModeStatus
        this.flightModeStatus.postValue(flightModeStatus)
        updateStatus()
    }

    @Synchronized
    private fun postGpsState(gpsState: GpsState)
    {
        val systemState: SystemPropertyStatus.PropertyStatus
        // The lock-state value is compared with 3: below 3 is INVALID, exactly 3 is WITH_WARNING,
        // and above 3 is VALID. For example, a value of 2 marks both the satellite count and the
        // fix quality INVALID.
        when {
            gpsState.lockState.value < 3 -> {
                systemState = SystemPropertyStatus.PropertyStatus.INVALID
            }
            gpsState.lockState.value == 3 -> {
                systemState = SystemPropertyStatus.PropertyStatus.WITH_WARNING
            }
            else -> {
                systemState = SystemPropertyStatus.PropertyStatus.VALID
            }
        }
        // The satellite count and the fix quality share one status, so both always agree.
        val satellites = SatellitesStatus(
            propertyStatus = systemState,
            count = gpsState.numStats
        )
        currentSystemPropertiesStatus[SatellitesStatus::class] = satellites
        satellitesStatus.postValue(satellites)
        val quality = SatellitesFixQuality(
            propertyStatus = systemState,
            quality = EnumToResUtils.getStringForGPSLockState(gpsState.lockState)
        )
        currentSystemPropertiesStatus[SatellitesFixQuality::class] = quality
        satellitesFixQuality.postValue(quality)
        updateStatus()
    }

    @Synchronized
    private fun updateStatus()
    {
        // Every stored property must allow launch. Properties with no entry yet, such as RTH
        // before its first value, are not checked.
        val allSystemsReady = currentSystemPropertiesStatus.values.all { it.propertyStatus.isLaunchAllowed() }

        // The screen shows only when something blocks launch and the intention is LAUNCH. It is
        // hidden in every other case.
        isFragmentVisible.postValue(!allSystemsReady && intention == MissionSetupIntention.LAUNCH)
        val lastSystemStatusEvent = eventBus.getLastEvent(SystemStatusResult::class)
        // Posts only on a change. With no earlier event the left side is null and never equals a
        // Boolean, so the first call always posts.
        if (lastSystemStatusEvent?.isReady != allSystemsReady) {
            eventBus.postEvent(SystemStatusResult(allSystemsReady))
        }
    }

    companion object {
        /**
         * Distance limits in meters: below the first is VALID, below the second is a warning, and
         * anything else is INVALID.
         */
        private const val max5000Meters: Double = 5000.0
        private const val max10000Meters: Double = 10000.0
    }
}
