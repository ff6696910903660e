/*
 * Drives the map's navigation buttons (recenter on device, recenter on or follow the drone, zoom
 * out to the plan's bounds, rotate to north) from device fixes, drone positions, the stored plan
 * state and window events. It never moves the map itself: it posts OpenLocation, OpenGeoBounds or
 * RotateMapToAzimuth on the event bus and learns the outcome through onNewMapLocation and
 * onMapRotated. Before each move it sets locationChangeCause, which onNewMapLocation reads to pick
 * which other buttons reappear and then resets to MAP_DRAG. Drone and home subscriptions carry the
 * tag "AIRCRAFT" and are reset when the aircraft API is not connected. followDrone,
 * followDeviceLocation and mapCenterLocation are shared by the click handlers, the subscriptions
 * and the distance check.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.drone.DroneState
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Position3dDirected
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.state.RState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.maps.GeoUtils
import com.garderix.planner.entities.RotateMapToAzimuth
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.OpenGeoBounds
import com.garderix.planner.entities.eventbus.OpenLocation
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.MapNavigationHandlerImpl.LocationChangeCause.MAP_DRAG
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.MapNavigationHandlerImpl.LocationChangeCause.RECENTER_DEVICE
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.MapNavigationHandlerImpl.LocationChangeCause.RECENTER_DRONE
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.MapNavigationHandlerImpl.LocationChangeCause.ZOOM_OUT
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler.OptionState.GONE
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler.OptionState.NOT_SELECTED
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler.OptionState.SELECTED
import com.garderix.planner.services.eventbus.DhEventBus

/**
 * isEditingModeOnProvider is queried on each plan state change, and while it returns true the
 * automatic zoom-out to new plan bounds is skipped.
 */
class MapNavigationHandlerImpl(
    private val coreApi: CoreApi,
    private val deviceLocationManager: DeviceLocationManager,
    private val droneLocationManager: DroneLocationManager,
    private val stateManager: RStateManager,
    private val eventBus: DhEventBus,
    private val profileManager: DroneProfileManager,
    private val isEditingModeOnProvider: () -> Boolean,
) : RootHandler(eventBus), NavigationHandler {

    private val homePosition = MutableLiveData<Position2d?>()
    /**
     * Becomes true on the first device fix; the recenter-device option is offered only after that.
     */
    private var deviceLocationGot = false
    private val recenterDeviceOptionVisible = MutableLiveData(false)
    /**
     * While true, each drone position is posted to locationToFollow.
     */
    private var followDrone = false
    /**
     * GONE hides the recenter-drone option, NOT_SELECTED offers it and SELECTED means the drone is
     * being followed; transitions are chosen by reading its current value.
     */
    private val recenterDroneOptionStateLive = VolatileMutableLiveData(GONE)
    private val rotateOptionVisible = MutableLiveData(false)
    /**
     * Last plan bounds seen by applyState, so that re-emitting equal bounds does not zoom the map
     * again.
     */
    private var previousStateGeoBounds: GeoBounds? = null
    private val zoomOutOptionVisible = MutableLiveData(false)
    private val compassAzimuth = MutableLiveData<Float?>()
    override val locationToFollow = MutableLiveData<Position2d?>()
    override val deviceLocation = MutableLiveData<Position2d?>()
    /**
     * Starts true and is only cleared: by a drag or by any OpenGeoBounds or OpenLocation event,
     * including those this class posts.
     */
    private var followDeviceLocation = true
    /**
     * Last map center reported by onNewMapLocation; while null, every location counts as far from
     * the center.
     */
    private val mapCenterLocation = VolatileMutableLiveData<Position2d?>()
    @Volatile private var locationChangeCause = MAP_DRAG
    override val droneStateToShow = MutableLiveData<DroneState?>()

    enum class LocationChangeCause {
        MAP_DRAG,
        RECENTER_DEVICE,
        RECENTER_DRONE,
        ZOOM_OUT,
    }

    /**
     * Observers are registered first, so updateLocation's OpenGeoBounds event is posted only after
     * the OpenGeoBounds and OpenLocation observers exist.
     */
    init {
        startObservingStateChanges()
        startObservingDeviceLocationChanges()
        startObservingAfterWindowStateChangeEvents()
        startObservingAircraftApiConnectionState(coreApi)
        startObservingOpenGeoBoundsEvents()
        startObservingOpenLocationEvents()
        updateLocation()
    }

    override fun getHomePositionToShow(): LiveData<Position2d?> = homePosition

    override fun getCurrentCompassAzimuth(): LiveData<Float?> = compassAzimuth

    override fun isRecenterDeviceOptionVisible(): LiveData<Boolean> = recenterDeviceOptionVisible

    override fun getRecenterDroneOptionState(): LiveData<NavigationHandler.OptionState> = recenterDroneOptionStateLive.asLiveData()

    override fun getLastLocation(): LiveData<Position2d?> = mapCenterLocation.asLiveData()

    override fun isRotateOptionVisible(): LiveData<Boolean> = rotateOptionVisible

    override fun isZoomOutOptionVisible(): LiveData<Boolean> = zoomOutOptionVisible

    override fun onMapDragStarted() {
        stopFollowingDeviceLocation()
    }

    /**
     * null is posted only on the true-to-false transition, so repeated drags do not repost it.
     */
    override fun stopFollowingDeviceLocation() {
        if (followDeviceLocation) {
            followDeviceLocation = false
            locationToFollow.postValue(null)
        }
    }

    /**
     * Does nothing until the location manager has a fix; the option is hidden at once, and
     * RECENTER_DEVICE keeps the resulting onNewMapLocation from showing it again.
     */
    override fun onRecenterDeviceMapClick() {
        val currentLocation = deviceLocationManager.currentLocation
        if (currentLocation != null) {
            locationChangeCause = RECENTER_DEVICE
            moveToLocation(currentLocation)
            recenterDeviceOptionVisible.postValue(false)
        }
    }

    /**
     * Toggles: while following, a click only stops following; otherwise it makes a one-shot jump
     * to the drone without turning following on.
     */
    override fun onRecenterDroneClick() {
        if (followDrone) {
            stopFollowingDrone()
        } else {
            val lastDronePosition = droneLocationManager.currentLocation?.position3d?.position2d
            if (lastDronePosition != null) {
                locationChangeCause = RECENTER_DRONE
                moveToLocation(lastDronePosition)
                recenterDroneOptionStateLive.postValue(GONE)
            }
        }
    }

    /**
     * Unlike onRecenterDroneClick, this turns following on and marks the option SELECTED even when
     * no drone position is known yet; it returns true in every case.
     */
    override fun onStartFollowingDroneClick(): Boolean {
        if (followDrone) {
            stopFollowingDrone()
        } else {
            followDrone = true
            recenterDroneOptionStateLive.postValue(SELECTED)
            val lastDronePosition = droneLocationManager.currentLocation?.position3d?.position2d
            if (lastDronePosition != null) {
                locationChangeCause = RECENTER_DRONE
                moveToLocation(lastDronePosition)
            }
        }
        return true
    }

    /**
     * Also called from applyState and after window state changes. Does nothing when the plan has
     * no bounds or they equal GeoBounds.NONE.
     */
    override fun onZoomOutClick() {
        val lastGeoBounds = stateManager.lastState.geoBounds
        if (lastGeoBounds != null && lastGeoBounds != GeoBounds.NONE) {
            locationChangeCause = ZOOM_OUT
            moveToGeoBounds(GeoBounds(lastGeoBounds.northLatitude, lastGeoBounds.eastLongitude, lastGeoBounds.southLatitude, lastGeoBounds.westLongitude))
            zoomOutOptionVisible.postValue(false)
        }
    }

    override fun onDirectionNorthClick() {
        rotateMap(0f)
    }

    private fun showRecenterDeviceOptionIfNeeded() {
        if (deviceLocationGot) {
            recenterDeviceOptionVisible.postValue(true)
        }
    }

    private fun showZoomOutOptionIfNeeded() {
        if (!stateManager.lastState.isEmpty) {
            zoomOutOptionVisible.postValue(true)
        }
    }

    private fun stopFollowingDroneIfNeeded() {
        if (followDrone) {
            stopFollowingDrone()
        }
    }

    /**
     * Example: after a recenter-device click the cause is RECENTER_DEVICE, so zoom-out and
     * recenter-drone may reappear and drone following stops, while recenter-device stays hidden.
     * RECENTER_DRONE does not stop following, because follow moves from processNewDronePosition
     * use that cause.
     */
    override fun onNewMapLocation(position: Position2d) {
        mapCenterLocation.postValue(position)
        when (locationChangeCause) {
            RECENTER_DEVICE -> {
                showZoomOutOptionIfNeeded()
                showRecenterDroneOptionIfNeeded()
                stopFollowingDroneIfNeeded()
            }
            ZOOM_OUT -> {
                showRecenterDeviceOptionIfNeeded()
                showRecenterDroneOptionIfNeeded()
                stopFollowingDroneIfNeeded()
            }
            RECENTER_DRONE -> {
                showRecenterDeviceOptionIfNeeded()
                showZoomOutOptionIfNeeded()
            }
            MAP_DRAG -> {
                showRecenterDeviceOptionIfNeeded()
                showRecenterDroneOptionIfNeeded()
                showZoomOutOptionIfNeeded()
                stopFollowingDroneIfNeeded()
            }
            else -> {
            }
        }
        // Any map move not started by one of the options counts as a user drag
        locationChangeCause = MAP_DRAG
    }

    /**
     * Reads the position from the connected aircraft API rather than the location manager, and
     * only moves GONE to NOT_SELECTED, so SELECTED is never downgraded here.
     */
    private fun showRecenterDroneOptionIfNeeded() {
        val lastDronePosition = coreApi.connectedAircraftApi?.getDataApi()?.getAircraftPosition()
        if (lastDronePosition != null && recenterDroneOptionStateLive.value == GONE) {
            recenterDroneOptionStateLive.postValue(NOT_SELECTED)
        }
    }

    /**
     * Any azimuth other than exactly 0f shows the rotate option; even 0.001 keeps it visible.
     */
    override fun onMapRotated(azimuth: Float) {
        compassAzimuth.postValue(azimuth)
        rotateOptionVisible.postValue(azimuth != 0f)
    }

    private fun rotateMap(azimuth: Float) {
        eventBus.postEvent(RotateMapToAzimuth(azimuth))
    }

    /**
     * A minimized map starts drone following; any other mode, including null when the new state
     * has no MAP entry, stops it.
     */
    private fun processNewMapWindowMode(mode: WindowMode?) {
        if (mode == WindowMode.MINIMIZED) {
            startFollowingDrone()
        } else {
            stopFollowingDrone()
        }
    }

    /**
     * Stored plan bounds take priority; otherwise the last device location is reopened only when
     * not following the device, and nothing is posted if no fix has arrived.
     */
    private fun updateLocation() {
        val geoBounds = stateManager.lastState.geoBounds
        if (geoBounds != null) {
            eventBus.postEvent(OpenGeoBounds(geoBounds))
        } else if (!followDeviceLocation) {
            deviceLocation.value?.let {
                eventBus.postEvent(OpenLocation(it))
            }
        }
    }

    /**
     * On connect, the current drone location and latest home are pushed at once so the map does
     * not wait for the first emission; any other state drops the "AIRCRAFT" subscriptions.
     */
    private fun processNewAircraftApiConnectionState(state: AircraftApiConnectionState) {
        if (state is AircraftApiConnectionState.AircraftApiConnected) {
            addReusableDisposable(
                droneLocationManager.getLocationFlow().subscribe {
                    val dronePosition = it.position3dDirected

                    if (dronePosition != null) {
                        processNewDronePosition(
                            dronePosition,
                            profileManager.connectedDroneProfile,
                            profileManager.connectedCameraProfile,
                            profileManager.connectedLensProfile
                        )
                    } else {
                        // Losing the position hides the drone and its option and clears
                        // followDrone directly, without going through stopFollowingDrone.
                        droneStateToShow.postValue(null)
                        recenterDroneOptionStateLive.postValue(GONE)
                        followDrone = false
                    }
                },
                "AIRCRAFT"
            )

            droneLocationManager.currentLocation?.let {
                processNewDronePosition(
                    it,
                    profileManager.connectedDroneProfile,
                    profileManager.connectedCameraProfile,
                    profileManager.connectedLensProfile
                )
            }

            homePosition.postValue(state.api.getDataApi().getLatestHomeLocation())

            addReusableDisposable(
                state.api.getDataApi().getHomeLocationFlow().subscribe {
                    homePosition.postValue(it)
                },
                "AIRCRAFT"
            )
        } else {
            resetReusableDisposables("AIRCRAFT")
        }
    }

    private fun processNewDronePosition(
        position: Position3dDirected,
        droneProfile: ProfileDrone?,
        cameraProfile: ProfileCamera?,
        lensProfile: ProfileLens?,
    ) {
        // The option is offered only if it is hidden and the drone is more than 50 m from the map
        // center.
        if (recenterDroneOptionStateLive.value == GONE &&
            isLocationFarEnoughFromCenter(position.position3d.position2d)
        ) {
            recenterDroneOptionStateLive.postValue(NOT_SELECTED)
        }
        droneStateToShow.postValue(DroneState(position, Yaw.DEFAULT, droneProfile, cameraProfile, lensProfile))
        if (followDrone) {
            // The cause is set before posting so the resulting map move is treated as a drone
            // recenter; as MAP_DRAG it would call stopFollowingDrone.
            locationChangeCause = RECENTER_DRONE
            locationToFollow.postValue(position.position3d.position2d)
        }
    }

    private fun startFollowingDrone() {
        followDrone = true
    }

    /**
     * Only a SELECTED option is hidden; NOT_SELECTED is left visible.
     */
    private fun stopFollowingDrone() {
        followDrone = false
        if (recenterDroneOptionStateLive.value == SELECTED) {
            recenterDroneOptionStateLive.postValue(GONE)
        }
    }

    private fun startObservingOpenGeoBoundsEvents() {
        // Any bounds opening, including this class's own zoom-out, ends device following.
        disposables.add(
            eventBus.getEvents<OpenGeoBounds>().subscribe { stopFollowingDeviceLocation() }
        )
    }

    private fun startObservingOpenLocationEvents() {
        disposables.add(
            eventBus.getEvents<OpenLocation>().subscribe { stopFollowingDeviceLocation() }
        )
    }

    private fun startObservingAircraftApiConnectionState(coreApi: CoreApi) {
        // A flow error drops the aircraft subscriptions; the current connection state is then
        // processed at once rather than waiting for an emission.
        disposables.add(
            coreApi.aircraftApiFlow
                .subscribe(
                    { processNewAircraftApiConnectionState(it) },
                    { resetReusableDisposables("AIRCRAFT") }
                )
        )
        processNewAircraftApiConnectionState(coreApi.aircraftApi)
    }

    private fun startObservingAfterWindowStateChangeEvents() {
        disposables.add(
            eventBus.getEvents<AfterWindowsStateChange>().subscribe {
                // Every window state change also zooms the map out to the plan bounds when the
                // plan has any.
                processNewMapWindowMode(it.newState[WindowType.MAP]?.mode)
                onZoomOutClick()
            }
        )
    }

    private fun startObservingDeviceLocationChanges() {
        disposables.add(
            deviceLocationManager.locationFlow.subscribe { location ->
                if (!deviceLocationGot) {
                    recenterDeviceOptionVisible.postValue(true)
                }
                deviceLocationGot = true
                if (followDeviceLocation) {
                    locationToFollow.postValue(location)
                }
                deviceLocation.postValue(location)
                if (isLocationFarEnoughFromCenter(location)) {
                    showRecenterDeviceOptionIfNeeded()
                }
            }
        )
    }

    /**
     * The comparison is strict: exactly 50 m returns false. With no known center it returns true.
     */
    private fun isLocationFarEnoughFromCenter(position: Position2d): Boolean {
        val lastMapCenterLocation = mapCenterLocation.value ?: return true
        return GeoUtils.geoPointsDistanceInMeters(
            position.asPoint(),
            lastMapCenterLocation.asPoint()
        ) > MIN_DISTANCE_TO_RECENTER_METERS
    }

    private fun startObservingStateChanges() {
        val lastState = stateManager.lastState
        // The current state is applied before subscribing, which seeds previousStateGeoBounds; an
        // empty state is skipped.
        if (!lastState.isEmpty) {
            applyState(lastState)
        }
        disposables.add(
            stateManager.getState().subscribe { applyState(it) }
        )
    }

    private fun moveToLocation(location: Position2d) {
        eventBus.postEvent(OpenLocation(location))
    }

    private fun moveToGeoBounds(bounds: GeoBounds) {
        eventBus.postEvent(OpenGeoBounds(bounds))
    }

    private fun applyState(state: RState) {
        // Bounds changed during editing still update previousStateGeoBounds, so they do not
        // trigger a zoom-out once editing ends.
        if (state.geoBounds != null &&
            previousStateGeoBounds != state.geoBounds &&
            !isEditingModeOnProvider()
        ) {
            onZoomOutClick()
        }
        previousStateGeoBounds = state.geoBounds
        // An empty plan has nothing to zoom out to, so the option is hidden.
        if (state.isEmpty) {
            zoomOutOptionVisible.postValue(false)
        }
    }

    companion object {
        /**
         * Shared threshold for offering recenter on both the device and the drone.
         */
        private const val MIN_DISTANCE_TO_RECENTER_METERS = 50
    }
}
