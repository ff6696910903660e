/*
 * Runs the map's navigation controls. It decides whether the camera follows the drone, the device
 * or nothing, and which recenter, zoom-out and rotate buttons to show, publishing all of it as
 * LiveData. Construction subscribes to plan state, device location and aircraft connection state;
 * while the aircraft is connected, a drone-location subscription is kept under the reusable key
 * "AIRCRAFT". Click handlers set locationChangeCause and then ask the host to move the camera
 * through the constructor callbacks. When the map reports its new position, onNewMapLocation uses
 * that cause to choose which buttons reappear, then resets it to MAP_DRAG.
 */
package com.garderix.planner.screens.windows.nested.map.handler.navigation

import com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler.OptionState

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.state.State
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.maps.GeoUtils
import com.garderix.maps.MapDetalization
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.PointWithOrientation
import io.reactivex.rxjava3.disposables.Disposable

class MapNavigationHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val userDataRepository: UserDataRepository,
    private val droneLocationManager: DroneLocationManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val whiteListProvider: () -> AreasGuidSet?,
    private val mapAreasFiltersProvider: () -> MapAreasFilters,
    private val isEditingModeOnProvider: () -> Boolean,
    private val onRotateMapToAzimuth: (azimuth: Float) -> Unit,
    private val onOpenGeoBounds: (OpenBoundsRequest) -> Unit,
    private val onOpenLocation: (location: Point2d, zoomLevel: Float?) -> Unit,
) : RootHandler(eventBus), NavigationHandler {

    /**
     * Lasts for one move only: onNewMapLocation reads it and resets it to MAP_DRAG, so any camera
     * move not preceded by setting it is treated as a user drag.
     */
    @Volatile
    private var locationChangeCause: LocationChangeCause = LocationChangeCause.MAP_DRAG

    /**
     * While true, each drone fix is posted to locationToFollow.
     */
    private var followDrone = false
    /**
     * While true, each device fix is posted to locationToFollow; clearing it posts null.
     */
    private var followDeviceLocation = false
    private var deviceLocation: Point2d? = null
    /**
     * Set by the first device fix and never cleared; it gates the recenter-device button.
     */
    private var deviceLocationGot = false
    /**
     * Bounds of the last applied state that had bounds, so a Load auto-zooms only when the bounds
     * actually changed.
     */
    private var previousStateGeoBounds: GeoBounds? = null

    private val recenterDeviceOptionVisible = VolatileMutableLiveData(false)

    /**
     * SELECTED while the drone is followed, NOT_SELECTED when offered, GONE when hidden.
     */
    private val recenterDroneOptionState = VolatileMutableLiveData(OptionState.GONE)

    private val rotateOptionVisible = VolatileMutableLiveData(false)

    private val zoomOutOptionVisible = VolatileMutableLiveData(false)

    private val compassAzimuth = VolatileMutableLiveData<Float>()

    private val locationToFollow = VolatileMutableLiveData<Point2d?>()
    override fun getLocationToFollow(): LiveData<Point2d?> = locationToFollow.asLiveData()

    /**
     * Last map center reported by the map; while null, isLocationFarEnoughFromCenter treats every
     * point as far away.
     */
    private val mapCenterLocation = VolatileMutableLiveData<Point2d?>()

    private var currentDetalization: MapDetalization? = null

    /**
     * Initial follow flags are set first, so the location and connection handlers that follow see
     * them.
     */
    init {

        startObservingStateChanges()
        startObservingDeviceLocationChanges()
        startObservingAircraftApiConnectionState(coreApi)
        updateLocation()
    }

    /**
     * A manual drag cancels both follow modes.
     */
    override fun onMapDragStarted() {
        stopFollowingDeviceLocation()
        stopFollowingDrone()
    }

    override fun stopFollowingDeviceLocation() {
        if (followDeviceLocation) {
            followDeviceLocation = false
            locationToFollow.postValue(null)
        }
    }

    /**
     * Without a device fix nothing happens and the button stays visible.
     */
    override fun onRecenterDeviceMapClick() {
        val location = deviceLocationManager.getCurrentLocation()
        if (location != null) {
            locationChangeCause = LocationChangeCause.RECENTER_DEVICE
            moveToLocation(location, null)
            recenterDeviceOptionVisible.postValue(false)
        }
    }

    /**
     * A second click while following the drone only ends following and does not move the camera.
     */
    override fun onRecenterDroneClick() {
        if (followDrone) {
            stopFollowingDrone()
            return
        }
        val location = droneLocationManager.getCurrentLocation()
        val point2d = location?.point3d?.point2d
        if (point2d != null) {
            locationChangeCause = LocationChangeCause.RECENTER_DRONE
            moveToLocation(point2d, null)
            recenterDroneOptionState.postValue(OptionState.GONE)
        }
    }

    /**
     * Toggles drone following and returns true in both branches; with no drone fix it still enters
     * follow mode and waits for the next fix.
     */
    override fun onStartFollowingDroneClick(): Boolean {
        if (followDrone) {
            stopFollowingDrone()
        } else {
            followDrone = true
            recenterDroneOptionState.postValue(OptionState.SELECTED)
            val location = droneLocationManager.getCurrentLocation()
            val point2d = location?.point3d?.point2d
            if (point2d != null) {
                locationChangeCause = LocationChangeCause.RECENTER_DRONE
                moveToLocation(point2d, null)
            }
        }
        return true
    }

    /**
     * Fits the last state after applying the whitelist and area filters; if the filtered state has
     * no bounds, nothing moves and the button stays.
     */
    override fun onZoomOutClick() {
        val whiteList = whiteListProvider()
        val boundingBox = stateManager.lastState
            .applyWhiteList(whiteList)
            .applyMapAreaFilters(
                filters = mapAreasFiltersProvider(),
                inspectedIds = emptySet(),
                hideInspected = null
            ).geoBounds
            ?: return
        locationChangeCause = LocationChangeCause.ZOOM_OUT
        // The four edges are copied into a fresh GeoBounds, and padding is requested.
        moveToGeoBounds(
            GeoBounds(
                northLatitude = boundingBox.northLatitude,
                eastLongitude = boundingBox.eastLongitude,
                southLatitude = boundingBox.southLatitude,
                westLongitude = boundingBox.westLongitude,
            ), true
        )
        zoomOutOptionVisible.postValue(false)
    }

    override fun onDirectionNorthClick() {
        // North corresponds to azimuth 0.
        rotateMap(azimuth = 0f)
    }

    override fun isRecenterDeviceOptionVisible(): LiveData<Boolean> = recenterDeviceOptionVisible.asLiveData()

    override fun getRecenterDroneOptionState(): LiveData<OptionState> = recenterDroneOptionState.asLiveData()

    override fun isRotateOptionVisible(): LiveData<Boolean> = rotateOptionVisible.asLiveData()

    override fun getLastLocation(): LiveData<Point2d?> = mapCenterLocation.asLiveData()

    override fun isZoomOutOptionVisible(): LiveData<Boolean> = zoomOutOptionVisible.asLiveData()

    override fun getCurrentCompassAzimuth(): LiveData<Float> = compassAzimuth.asLiveData()

    /**
     * The cause decides what reappears. The control that caused the move is not re-shown, so after
     * RECENTER_DEVICE the recenter-device button stays hidden. Only RECENTER_DRONE keeps drone
     * following, so moves driven by following do not cancel it.
     */
    override fun onNewMapLocation(position: Point2d, bounds: GeoBounds) {
        mapCenterLocation.postValue(position)

        when (locationChangeCause) {
            LocationChangeCause.RECENTER_DEVICE -> {
                showZoomOutOptionIfNeeded()
                showRecenterDroneOptionIfNeeded()
                stopFollowingDroneIfNeeded()
            }

            LocationChangeCause.ZOOM_OUT -> {
                showRecenterDeviceOptionIfNeeded()
                showRecenterDroneOptionIfNeeded()
                stopFollowingDroneIfNeeded()
            }

            LocationChangeCause.RECENTER_DRONE -> {
                showRecenterDeviceOptionIfNeeded()
                showZoomOutOptionIfNeeded()
            }

            LocationChangeCause.MAP_DRAG -> {
                showRecenterDeviceOptionIfNeeded()
                showRecenterDroneOptionIfNeeded()
                showZoomOutOptionIfNeeded()
                stopFollowingDroneIfNeeded()
            }
        }
        locationChangeCause = LocationChangeCause.MAP_DRAG

        // The visible bounds are saved on every reported move.
        userDataRepository.saveLastGeoBounds(bounds)
    }

    override fun onMapRotated(azimuth: Float) {
        compassAzimuth.postValue(azimuth)
        // Uses an exact comparison, so any nonzero azimuth such as 0.1 shows the rotate button.
        rotateOptionVisible.postValue(azimuth != 0f)
    }

    /**
     * Only promotes GONE to NOT_SELECTED; a SELECTED state is left unchanged.
     */
    private fun showRecenterDroneOptionIfNeeded() {
        if (coreApi.isLocationObtained && recenterDroneOptionState.value == OptionState.GONE) {
            recenterDroneOptionState.postValue(OptionState.NOT_SELECTED)
        }
    }

    private fun showRecenterDeviceOptionIfNeeded() {
        if (deviceLocationGot) {
            recenterDeviceOptionVisible.postValue(true)
        }
    }

    /**
     * Zoom-out is offered only when the plan state is not empty.
     */
    private fun showZoomOutOptionIfNeeded() {
        if (!stateManager.lastState.isEmpty()) {
            zoomOutOptionVisible.postValue(true)
        }
    }

    private fun stopFollowingDroneIfNeeded() {
        if (followDrone) {
            stopFollowingDrone()
        }
    }

    /**
     * A null point from the drone stream hides the drone button and ends following; stream errors
     * are ignored. The current location is processed right after subscribing, so the buttons do
     * not wait for the next emission. Any state other than Connected drops the subscription.
     */
    private fun processNewAircraftApiConnectionState(connectionState: AircraftApiConnectionState) {
        if (connectionState is AircraftApiConnectionState.Connected) {
            val disposable: Disposable = droneLocationManager.getLocationFlow()
                .subscribe(
                    {
                        val point = it.point
                        if (point != null) {
                            processNewDronePosition(point)
                        } else {
                            recenterDroneOptionState.postValue(OptionState.GONE)
                            followDrone = false
                        }
                    },
                    { }
                )
            addReusableDisposable(disposable, "AIRCRAFT")
            droneLocationManager.getCurrentLocation()?.let { processNewDronePosition(it) }
        } else {
            resetReusableDisposables("AIRCRAFT")
        }
    }

    /**
     * Three independent checks. The button appears when it is hidden and the drone is more than 50
     * m from the center, or the center is unknown. The camera follows the drone in MINIMIZED
     * detalization or when following is on. Device following is switched over to drone following.
     */
    private fun processNewDronePosition(newDronePositionLatLon: PointWithOrientation) {
        if (recenterDroneOptionState.value == OptionState.GONE && isLocationFarEnoughFromCenter(
                newDronePositionLatLon.point3d.point2d
            )
        ) {
            recenterDroneOptionState.postValue(OptionState.NOT_SELECTED)
        }

        if (currentDetalization == MapDetalization.MINIMIZED || followDrone) {
            locationChangeCause = LocationChangeCause.RECENTER_DRONE
            locationToFollow.postValue(newDronePositionLatLon.point3d.point2d)
        }

        if (followDeviceLocation) {
            // Posts null before the drone point replaces it.
            stopFollowingDeviceLocation()
            followDrone = true
            locationToFollow.postValue(newDronePositionLatLon.point3d.point2d)
        }
    }

    override fun moveToLocation(location: Point2d, zoomLevel: Float?) {
        onOpenLocation.invoke(location, zoomLevel)
    }

    override fun rotateMap(azimuth: Float) {
        onRotateMapToAzimuth(azimuth)
    }

    /**
     * The stored value is read by processNewDronePosition to keep a minimized map on the drone.
     */
    fun updateDetalization(currentDetalization: MapDetalization) {
        this.currentDetalization = currentDetalization
    }

    private fun startFollowingDrone() {
        followDrone = true
    }

    /**
     * Every mode other than MINIMIZED stops drone following.
     */
    fun processNewMapWindowMode(mode: WindowMode) {
        if (mode == WindowMode.MINIMIZED) {
            startFollowingDrone()
        } else {
            stopFollowingDrone()
        }
    }

    /**
     * Only a SELECTED button is hidden; NOT_SELECTED stays offered.
     */
    private fun stopFollowingDrone() {
        followDrone = false
        if (recenterDroneOptionState.value == OptionState.SELECTED) {
            recenterDroneOptionState.postValue(OptionState.GONE)
        }
    }

    /**
     * An error on the connection stream drops the drone subscription. The current value, or
     * Disconnected by default, is applied immediately.
     */
    private fun startObservingAircraftApiConnectionState(coreApi: CoreApi) {
        disposables.add(coreApi.aircraftApi
            .flowable
            .subscribe(
                {
                    processNewAircraftApiConnectionState(it)
                },
                {
                    resetReusableDisposables("AIRCRAFT")
                }
            )
        )
        processNewAircraftApiConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
    }

    /**
     * The first fix always shows the recenter-device button. Later fixes show it only when they
     * are more than 50 m from the map center. Errors are ignored.
     */
    private fun startObservingDeviceLocationChanges() {
        disposables.add(
            deviceLocationManager.getLocationFlow()
                .subscribe(
                    {
                        if (!deviceLocationGot) {
                            recenterDeviceOptionVisible.postValue(true)
                        }
                        deviceLocationGot = true
                        if (followDeviceLocation) {
                            locationToFollow.postValue(it)
                        }
                        deviceLocation = it
                        if (isLocationFarEnoughFromCenter(it)) {
                            showRecenterDeviceOptionIfNeeded()
                        }
                    },
                    {

                    }
                )
        )
    }

    private fun updateLocation() = Unit

    /**
     * Strictly greater than the threshold: a point exactly 50 m away returns false, one 51 m away
     * returns true.
     */
    private fun isLocationFarEnoughFromCenter(newDroneLocation: Point2d): Boolean {
        val currentCenterLocation = mapCenterLocation.value ?: return true
        val distance = GeoUtils.geoPointsDistanceInMeters(
            newDroneLocation,
            currentCenterLocation
        )
        return distance > MIN_DISTANCE_TO_RECENTER_METERS
    }

    /**
     * Initial follow mode is chosen only when the state is empty at construction: follow the drone
     * if the core API already has a location, otherwise follow the device. A non-empty state
     * leaves both flags false.
     */
    private fun startObservingStateChanges() {
        // The two variables must be already set otherwise we watch logic will not be correct
        if (stateManager.lastState.isEmpty()) {
            if (coreApi.isLocationObtained) {
                followDeviceLocation = false
                followDrone = true
            } else {
                followDeviceLocation = true
                followDrone = false
            }
        }

        disposables.add(
            stateManager
                .state
                .subscribe(
                    {
                        applyState(it.first, it.second)
                    },
                    {

                    }
                )
        )
    }

    private fun moveToGeoBounds(bounds: GeoBounds, addBoundsPadding: Boolean) {
        onOpenGeoBounds(OpenBoundsRequest(bounds = bounds, addBoundsPadding = addBoundsPadding))
    }

    /**
     * A Load whose bounds differ from the previous ones, outside editing mode, fits the map to the
     * plan through onZoomOutClick. Reloading identical bounds does not move the camera. An empty
     * state hides zoom-out.
     */
    private fun applyState(state: State, stateChangeOrigin: StateChangeOrigin) {
        if (state.geoBounds != null) {
            if (stateChangeOrigin is StateChangeOrigin.Load && previousStateGeoBounds != state.geoBounds &&
                !isEditingModeOnProvider()
            ) {
                onZoomOutClick()
            }
            previousStateGeoBounds = state.geoBounds
        }
        if (state.isEmpty())
            zoomOutOptionVisible.postValue(false)
    }

    /**
     * The reason for the next camera move, which onNewMapLocation consumes.
     */
    enum class LocationChangeCause {
        MAP_DRAG,
        RECENTER_DEVICE,
        RECENTER_DRONE,
        ZOOM_OUT
    }

    companion object {
        /**
         * The distance in meters a location must exceed from the map center before a recenter
         * button is offered.
         */
        private const val MIN_DISTANCE_TO_RECENTER_METERS = 50
    }
}
