/*
 * Keeps a map overlay in step with the device location, the connected drone's position and camera
 * direction, its home and target positions, and the trajectories of selected flights. Each update
 * reads the current overlay from nonSiteOverlayStateProvider, passes it through one or more
 * helpers that each return a modified MapOverlayState, and hands the result to
 * onNewNonSiteOverlayState. drawnComponents decides which of these layers are drawn; it is
 * stripped of drone-related entries when the drone provider has no drone support. Subscriptions
 * tied to one aircraft connection are grouped under the "AIRCRAFT" reusable-disposable key and
 * reset on each connection change. The MAP window's mode decides whether the drone's camera
 * direction lines are shown.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.drone.DroneState
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.aircraft.AircraftApi
import com.garderix.maps.GeoUtils
import com.garderix.maps.MapDetalization
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.events.BeforeWindowsStateChange
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.flight.FlightState
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw

/**
 * The overlay state is not stored here: the provider and the callback are the only read and write
 * paths, so other code can change the overlay between updates without being overwritten.
 */
@Suppress("detekt:LongParameterList")
class NonSiteHandlerImpl(
    private val eventBus: DhEventBus,
    drawnComponents: Set<NonSiteHandler.Components>,
    private val coreApi: CoreApi,
    private val deviceLocationManager: DeviceLocationManager,
    private val droneLocationManager: DroneLocationManager,
    private val profileManager: DroneProfileManager,
    private val flightManager: FlightManager,
    private val onNewNonSiteOverlayState: (MapOverlayState) -> Unit,
    private val nonSiteOverlayStateProvider: () -> MapOverlayState,
    private var onHomePositionClickListener: (() -> Unit)?,
    private var onDroneLongPressListener: (() -> Unit)?,
) : RootHandler(eventBus), NonSiteHandler {
    /**
     * Always holds a filtered set from getSupportedDrawnComponents. Every listener checks it
     * before drawing, so a component missing from it is never added by a stream update.
     */
    private var drawnComponents = setOf<NonSiteHandler.Components>()
    /**
     * The GUIDs are fixed for the handler's lifetime, so each update replaces the same marker or
     * line instead of adding a new one, and removal can target it by id.
     */
    private val homeLocationMarkerGuid = generateGuid()
    private val deviceLocationMarkerGuid = generateGuid()
    private val droneLocationMarkerGuid = generateGuid()
    private val firstDroneDirectionLineGuid = generateGuid()
    private val secondDroneDirectionLineGuid = generateGuid()
    private val targetPositionMarkerGuid = generateGuid()
    /**
     * Starts as MAXIMIZED and is updated from window-state events. It is read whenever the drone
     * markers are rebuilt.
     */
    private var currentMapDetalization: MapDetalization = MapDetalization.MAXIMIZED

    companion object {
        /**
         * Length in metres of each of the two camera direction lines drawn from the drone.
         */
        private const val CAMERA_LINES_METERS = 30.0
        /**
         * Horizontal field of view used when the connected lens profile is missing or gives no
         * angle.
         */
        private const val DEFAULT_CAMERA_ANGLE = 90.0
    }

    init {
        // Must run before the listeners start, because each listener draws its initial snapshot
        // only if its component is in this set.
        this.drawnComponents = getSupportedDrawnComponents(drawnComponents)

        // Each start call first pushes a snapshot of the current value and then subscribes for
        // later changes.
        startListeningToDeviceLocation()
        startListeningToAircraftConnection()
        startListeningToFlightState()
        startListeningToWindowStateChanges()
    }

    /**
     * Only components whose membership changed are touched. For example, old {DEVICE_LOCATION,
     * DRONE_LOCATION} and new {DRONE_LOCATION, HOME_LOCATION} removes the device marker, adds the
     * home marker and leaves the drone markers alone.
     */
    override fun setDrawnComponents(components: Set<NonSiteHandler.Components>) {
        val oldComponents = drawnComponents
        drawnComponents = getSupportedDrawnComponents(components)

        // The state is carried across loop iterations, so all additions and removals go out in a
        // single emission.
        var newState = nonSiteOverlayStateProvider()
        NonSiteHandler.Components.values().forEach { component ->
            if (oldComponents.contains(component) && !drawnComponents.contains(component)) {
                // Removal runs after drawnComponents has been reassigned, so the set-latest
                // helpers below already see the new set and draw their layers.
                newState = when (component) {
                    NonSiteHandler.Components.DEVICE_LOCATION -> removeDeviceLocationMarker(newState)
                    NonSiteHandler.Components.DRONE_LOCATION -> removeDroneStateMarkers(newState)
                    NonSiteHandler.Components.HOME_LOCATION -> removeHomeLocationMarker(newState)
                    NonSiteHandler.Components.TARGET_POSITION -> removeTargetPositionMarker(newState)
                    NonSiteHandler.Components.FLIGHT_TRAJECTORIES -> removeFlightTrajectories(newState)
                }
            } else if (!oldComponents.contains(component) && drawnComponents.contains(component)) {
                newState = when (component) {
                    NonSiteHandler.Components.DEVICE_LOCATION -> setLatestDeviceLocation(newState)
                    NonSiteHandler.Components.DRONE_LOCATION -> setLatestDroneState(newState)
                    NonSiteHandler.Components.HOME_LOCATION -> setLatestHomeLocation(newState)
                    NonSiteHandler.Components.TARGET_POSITION -> setLatestTargetPosition(newState)
                    NonSiteHandler.Components.FLIGHT_TRAJECTORIES -> setLatestFlightState(newState)
                }
            }
        }

        // Emitted even when no component changed, in which case the provider's state goes out
        // unchanged.
        processNewNonSiteMapOverlayState(newState)
    }

    /**
     * Redraws the home marker right away, so the new click handler is attached or removed without
     * waiting for a new home location.
     */
    override fun setOnHomeLocationClickListener(action: (() -> Unit)?) {
        onHomePositionClickListener = action
        processNewNonSiteMapOverlayState(setLatestHomeLocation(nonSiteOverlayStateProvider()))
    }

    /**
     * The action is attached as the drone marker's long-press listener and takes effect on the
     * redraw that follows.
     */
    override fun setOnDroneClickListener(action: (() -> Unit)?) {
        onDroneLongPressListener = action
        processNewNonSiteMapOverlayState(setLatestDroneState(nonSiteOverlayStateProvider()))
    }

    private fun startListeningToWindowStateChanges() {
        // Replays the last event so the detail level is correct from the start. With no event yet,
        // the state is null and the map is treated as maximized.
        processNewWindowState(eventBus.getLastEvent(BeforeWindowsStateChange::class)?.newState)
        addDisposable(
            eventBus.getEvents(BeforeWindowsStateChange::class)
                .subscribe(
                    { processNewWindowState(it.newState) },
                    { },
                ),
        )
    }

    private fun processNewWindowState(state: Map<WindowType, WindowState>?) {
        // Only an explicit MINIMIZED mode for the MAP window gives MINIMIZED. A missing MAP entry
        // or any other mode keeps MAXIMIZED.
        currentMapDetalization = if (state?.get(WindowType.MAP)?.mode == WindowMode.MINIMIZED) {
            MapDetalization.MINIMIZED
        } else {
            MapDetalization.MAXIMIZED
        }
        // The drone markers are redrawn because whether the direction lines are shown depends on
        // the new detail level.
        processNewNonSiteMapOverlayState(setLatestDroneState(nonSiteOverlayStateProvider()))
    }

    private fun startListeningToFlightState() {
        processNewNonSiteMapOverlayState(setLatestFlightState(nonSiteOverlayStateProvider()))

        // Stream errors are ignored, and updates are dropped while FLIGHT_TRAJECTORIES is not
        // drawn.
        disposables.add(
            flightManager.flightsStateFlow.subscribe(
                { flights ->
                    if (drawnComponents.contains(NonSiteHandler.Components.FLIGHT_TRAJECTORIES)) {
                        // The overlay is read fresh for each emission, so changes made by other
                        // listeners in the meantime are kept.
                        val newState = updateFlightsTrajectories(flights, nonSiteOverlayStateProvider())
                        processNewNonSiteMapOverlayState(newState)
                    }
                },
                { },
            ),
        )
    }

    private fun setLatestFlightState(state: MapOverlayState): MapOverlayState {
        return flightManager.currentFlightsState.let { flights ->
            if (drawnComponents.contains(NonSiteHandler.Components.FLIGHT_TRAJECTORIES)) {
                updateFlightsTrajectories(flights, state)
            } else {
                state
            }
        }
    }

    /**
     * All trajectory lines are cleared first and then only selected flights are re-added, so
     * deselecting a flight makes its line disappear. Each line uses the flight's guid as its id.
     */
    private fun updateFlightsTrajectories(flights: List<FlightState>, state: MapOverlayState): MapOverlayState {
        var newMapOverlayState = removeFlightTrajectories(state)
        flights.filter { it.isSelected }.forEach { flightState ->
            val points = LinkedHashMap<String, Point2d>()
            // Every point gets a fresh GUID key. The LinkedHashMap keeps insertion order, so the
            // points follow the trajectory order.
            flightState.flight.trajectory.points.forEach { points[generateGuid()] = it.dronePosition.position.point2d }
            newMapOverlayState = newMapOverlayState.updateLineInState(
                MapLine(
                    LineData(flightState.flight.guid, LineType.FlightTrajectory, points),
                ),
            )
        }

        return newMapOverlayState
    }

    /**
     * Filters by line type rather than by id, so every FlightTrajectory line in the state is
     * removed, whatever added it.
     */
    private fun removeFlightTrajectories(state: MapOverlayState): MapOverlayState {
        return state.copy(
            lines = state.lines.filterValues { it.lineData.type !is LineType.FlightTrajectory },
        )
    }

    private fun startListeningToDeviceLocation() {
        processNewNonSiteMapOverlayState(setLatestDeviceLocation(nonSiteOverlayStateProvider()))

        addDisposable(
            deviceLocationManager
                .getLocationFlow()
                .subscribe(
                    { newLocation ->
                        if (drawnComponents.contains(NonSiteHandler.Components.DEVICE_LOCATION)) {
                            // A null location from the flow removes the device marker instead of
                            // leaving it at a stale position.
                            val newState = updateDeviceLocationMarker(newLocation, nonSiteOverlayStateProvider())
                            processNewNonSiteMapOverlayState(newState)
                        }
                    },
                    { },
                ),
        )
    }

    private fun setLatestDeviceLocation(state: MapOverlayState): MapOverlayState {
        // Takes the manager's current location once, so the marker matches the latest known fix
        // when the component is switched on.
        return deviceLocationManager.getCurrentLocation().let { newLocation ->
            if (drawnComponents.contains(NonSiteHandler.Components.DEVICE_LOCATION)) {
                updateDeviceLocationMarker(newLocation, state)
            } else {
                state
            }
        }
    }

    /**
     * The same pattern is used for all markers: a non-null position upserts the marker under its
     * fixed id, and null removes it.
     */
    private fun updateDeviceLocationMarker(position: Point2d?, state: MapOverlayState): MapOverlayState {
        return if (position != null) {
            state.updateMarkerInState(
                MapMarker(
                    MarkerData(
                        id = deviceLocationMarkerGuid,
                        position = position,
                        type = MarkerType.DeviceLocation,
                    ),
                ),
            )
        } else {
            removeDeviceLocationMarker(state)
        }
    }

    private fun removeDeviceLocationMarker(state: MapOverlayState): MapOverlayState {
        return state.removeMarker(deviceLocationMarkerGuid)
    }

    private fun startListeningToAircraftConnection() {
        // Before the flow emits, the connection is treated as Disconnected, which only clears the
        // AIRCRAFT group.
        processNewAircraftApiConnectionState(
            coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected),
        )
        addDisposable(
            coreApi.aircraftApi
                .flowable
                .subscribe(
                    { newState ->
                        processNewAircraftApiConnectionState(newState)
                    },
                    { resetReusableDisposables("AIRCRAFT") },
                ),
        )
    }

    private fun processNewAircraftApiConnectionState(state: AircraftApiConnectionState) {
        // The reset comes first so subscriptions from an earlier connection are disposed before
        // new ones are added under the same key. For any state other than Connected, nothing is
        // re-subscribed.
        resetReusableDisposables("AIRCRAFT")
        if (state is AircraftApiConnectionState.Connected) {
            startListeningToHomeLocation(state.api)
            startListeningToAircraftLocation()
            startListeningToTargetPosition(state.api)
        }
    }

    private fun startListeningToHomeLocation(api: AircraftApi) {
        processNewNonSiteMapOverlayState(setLatestHomeLocation(nonSiteOverlayStateProvider()))

        // Registered under "AIRCRAFT" so that the next connection change disposes of it.
        addReusableDisposable(
            api.dataApi.homeLocation.flowable.subscribe(
                { newLocation ->
                    if (drawnComponents.contains(NonSiteHandler.Components.HOME_LOCATION)) {
                        // The emitted wrapper's value may be null, and a null value removes the
                        // home marker.
                        val newState = updateHomeLocationMarker(newLocation.value, nonSiteOverlayStateProvider())
                        processNewNonSiteMapOverlayState(newState)
                    }
                },
                { },
            ),
            "AIRCRAFT",
        )
    }

    private fun setLatestHomeLocation(state: MapOverlayState): MapOverlayState {
        // The call uses plain let, not ?.let, so a null anywhere in the chain still reaches the
        // lambda and removes the marker when HOME_LOCATION is drawn.
        return coreApi.connectedAircraftApi?.dataApi?.homeLocation?.value?.value.let { newLocation ->
            if (drawnComponents.contains(NonSiteHandler.Components.HOME_LOCATION)) {
                updateHomeLocationMarker(newLocation, state)
            } else {
                state
            }
        }
    }

    private fun updateHomeLocationMarker(position: Point2d?, state: MapOverlayState): MapOverlayState {
        return if (position != null) {
            val marker = MarkerData(
                id = homeLocationMarkerGuid,
                position = position,
                type = MarkerType.SelectedDronePosition.HomePosition(editable = false),
            )

            state.updateMarkerInState(
                MapMarker(
                    markerData = marker,
                    onClickListener = onHomePositionClickListener?.let { { _: MapMarker, _: Point2d -> it() } },
                ),
            )
        } else {
            removeHomeLocationMarker(state)
        }
    }

    private fun removeHomeLocationMarker(state: MapOverlayState): MapOverlayState {
        return state.removeMarker(homeLocationMarkerGuid)
    }

    private fun startListeningToAircraftLocation() {
        // The initial snapshot comes from droneLocationManager, and later positions come from the
        // aircraft API's calibrated position.
        processNewNonSiteMapOverlayState(setLatestDroneState(nonSiteOverlayStateProvider()))
        processAircraftApiState(
            coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected),
        )
        addReusableDisposable(
            coreApi.aircraftApi
                .flowable
                .subscribe({ processAircraftApiState(it) }, { }),
            "AIRCRAFT",
        )
    }

    /**
     * When connected, it draws the current calibrated position and then subscribes to its changes.
     * Any other state removes the drone markers and disposes of every subscription in the AIRCRAFT
     * group.
     */
    private fun processAircraftApiState(state: AircraftApiConnectionState) {
        if (state is AircraftApiConnectionState.Connected) {
            processAircraftLocation(state.api.dataApi.calibratedAircraftPosition.value)
            addReusableDisposable(
                state.api.dataApi.calibratedAircraftPosition
                    .flowable
                    .subscribe(
                        { newPosition -> processAircraftLocation(newPosition) },
                        { },
                    ),
                "AIRCRAFT",
            )
        } else {
            processAircraftLocation(null)
            resetReusableDisposables("AIRCRAFT")
        }
    }

    /**
     * A null position, as on disconnect, removes the drone marker and both direction lines.
     */
    private fun processAircraftLocation(position: PointWithOrientation?) {
        if (drawnComponents.contains(NonSiteHandler.Components.DRONE_LOCATION)) {
            val newState = updateDroneStateMarkers(
                getDroneState(position),
                currentMapDetalization,
                nonSiteOverlayStateProvider(),
            )
            processNewNonSiteMapOverlayState(newState)
        }
    }

    private fun setLatestDroneState(state: MapOverlayState): MapOverlayState {
        return getDroneState(droneLocationManager.getCurrentLocation()).let { newDroneState ->
            if (drawnComponents.contains(NonSiteHandler.Components.DRONE_LOCATION)) {
                updateDroneStateMarkers(newDroneState, currentMapDetalization, state)
            } else {
                state
            }
        }
    }

    /**
     * gimbalYaw is always Yaw.DEFAULT here, so the direction lines follow the body yaw rotated by
     * that default. The profiles are read from the manager on each call, so a profile change shows
     * up on the next update.
     */
    private fun getDroneState(location: PointWithOrientation?): DroneState? {
        return if (location != null) {
            DroneState(
                position = location,
                gimbalYaw = Yaw.DEFAULT,
                droneProfile = profileManager.getConnectedDroneProfile(),
                cameraProfile = profileManager.getConnectedCameraProfile(),
                lensProfile = profileManager.getConnectedLensProfile(),
            )
        } else {
            null
        }
    }

    private fun removeDroneStateMarkers(state: MapOverlayState): MapOverlayState {
        // Removes by fixed id; ids that are not present are passed to removeMarker and removeLine
        // as they are.
        return state
            .removeMarker(droneLocationMarkerGuid)
            .removeLine(firstDroneDirectionLineGuid)
            .removeLine(secondDroneDirectionLineGuid)
    }

    /**
     * MINIMIZED keeps the position marker but removes both direction lines. A null drone state
     * removes everything.
     */
    private fun updateDroneStateMarkers(
        droneState: DroneState?,
        mapDetalization: MapDetalization,
        state: MapOverlayState,
    ): MapOverlayState {
        return if (droneState != null) {
            val withMarker = updateDroneLocationMarker(droneState, state)
            if (mapDetalization == MapDetalization.MAXIMIZED) {
                updateDroneDirectionLines(droneState, withMarker)
            } else {
                withMarker.removeLine(firstDroneDirectionLineGuid).removeLine(secondDroneDirectionLineGuid)
            }
        } else {
            removeDroneStateMarkers(state)
        }
    }

    private fun updateDroneLocationMarker(droneState: DroneState, state: MapOverlayState): MapOverlayState {
        // An existing drone marker is copied, so only its position, azimuth and long-press
        // listener change and its other fields are kept. A new marker is built only on the first
        // draw.
        return state.updateMarkerInState(
            state.markers[droneLocationMarkerGuid]
                ?.let { marker ->
                    marker.copy(
                        markerData = marker.markerData.copy(
                            position = droneState.position.point3d.point2d,
                            azimuth = droneState.position.yaw.clockwiseFromNorthDegrees.toFloat(),
                        ),
                        onLongPressListener = onDroneLongPressListener?.let { { _: MapMarker -> it() } },
                    )
                } ?: MapMarker(
                    markerData = MarkerData(
                        id = droneLocationMarkerGuid,
                        position = droneState.position.point3d.point2d,
                        type = MarkerType.SelectedDronePosition.DroneLocation(editable = false),
                        azimuth = droneState.position.yaw.clockwiseFromNorthDegrees.toFloat(),
                    ),
                    onLongPressListener = onDroneLongPressListener?.let { { _: MapMarker -> it() } },
                ),
        )
    }

    /**
     * Each line has two points: the drone's position and one of the two end points. Fresh point
     * keys are generated on every update.
     */
    private fun updateDroneDirectionLines(
        droneState: DroneState,
        state: MapOverlayState,
    ): MapOverlayState {
        val (firstPointLast10, secondPointLast10) = getDroneDirectionLinesPoints(droneState)
        val start = droneState.position.point3d.point2d
        return state.updateLineInState(
            MapLine(
                LineData(
                    firstDroneDirectionLineGuid,
                    LineType.DroneDirectionLine,
                    linkedMapOf(generateGuid() to start, generateGuid() to firstPointLast10),
                ),
            ),
        ).updateLineInState(
            MapLine(
                LineData(
                    secondDroneDirectionLineGuid,
                    LineType.DroneDirectionLine,
                    linkedMapOf(generateGuid() to start, generateGuid() to secondPointLast10),
                ),
            ),
        )
    }

    private fun getDroneDirectionLinesPoints(droneState: DroneState): Pair<Point2d, Point2d> {
        // Worked example: with no lens angle the default 90 is used, giving half-angles of -45 and
        // +45 degrees around the heading.
        val cameraAngle = droneState.lensProfile?.horizontalAngleDegrees ?: DEFAULT_CAMERA_ANGLE
        // The heading is the drone's yaw rotated by the gimbal yaw, in degrees clockwise from
        // north.
        val headingYaw = droneState.position.yaw.rotate(droneState.gimbalYaw.clockwiseFromNorthDegrees)
        val rightLineAngle = headingYaw.rotate(-cameraAngle / 2)
        val leftLineAngle = headingYaw.rotate(cameraAngle / 2)
        val start = Point(droneState.position.point3d.point2d)
        // Each end point is placed CAMERA_LINES_METERS, that is 30 m, from the drone in the ground
        // plane along its rotated heading. Altitude is ignored because only point2d is used.
        val end1 = GeoUtils.movePointInGroundPlaneByMeters(start, rightLineAngle, CAMERA_LINES_METERS)
        val end2 = GeoUtils.movePointInGroundPlaneByMeters(start, leftLineAngle, CAMERA_LINES_METERS)
        return end1.asPoint2d() to end2.asPoint2d()
    }

    /**
     * Without drone support, only DEVICE_LOCATION and TARGET_POSITION can remain. For example,
     * {DEVICE_LOCATION, DRONE_LOCATION, HOME_LOCATION} becomes {DEVICE_LOCATION}.
     */
    private fun getSupportedDrawnComponents(components: Set<NonSiteHandler.Components>): Set<NonSiteHandler.Components> {
        return if (coreApi.droneProviderSettings.supportsDrones) {
            components
        } else {
            val componentsRelatedToDrones = setOf(
                NonSiteHandler.Components.DRONE_LOCATION,
                NonSiteHandler.Components.HOME_LOCATION,
                NonSiteHandler.Components.FLIGHT_TRAJECTORIES,
            )
            components - componentsRelatedToDrones
        }
    }

    private fun startListeningToTargetPosition(api: AircraftApi) {
        // Draws the target position already known for the connected aircraft, or removes the
        // marker if there is none, before listening for changes.
        processNewNonSiteMapOverlayState(setLatestTargetPosition(nonSiteOverlayStateProvider()))

        addReusableDisposable(
            api.dataApi.targetPosition.flowable.subscribe(
                { newLocation ->
                    if (drawnComponents.contains(NonSiteHandler.Components.TARGET_POSITION)) {
                        // Only the 2D part of the emitted position is used for the marker.
                        val newState = updateTargetPositionMarker(newLocation.point2d, nonSiteOverlayStateProvider())
                        processNewNonSiteMapOverlayState(newState)
                    }
                },
                { },
            ),
            "AIRCRAFT",
        )
    }

    private fun setLatestTargetPosition(state: MapOverlayState): MapOverlayState {
        // As with the home location, plain let passes a null chain through, so a missing API or
        // target removes the marker.
        return coreApi.connectedAircraftApi?.dataApi?.targetPosition?.value.let { newTargetPosition ->
            if (drawnComponents.contains(NonSiteHandler.Components.TARGET_POSITION)) {
                updateTargetPositionMarker(newTargetPosition?.point2d, state)
            } else {
                state
            }
        }
    }

    /**
     * Target markers get no click or long-press listener, unlike the home and drone markers.
     */
    private fun updateTargetPositionMarker(position: Point2d?, state: MapOverlayState): MapOverlayState {
        return if (position != null) {
            state.updateMarkerInState(
                MapMarker(
                    MarkerData(
                        id = targetPositionMarkerGuid,
                        position = position,
                        type = MarkerType.TargetPosition,
                    ),
                ),
            )
        } else {
            removeTargetPositionMarker(state)
        }
    }

    private fun removeTargetPositionMarker(state: MapOverlayState): MapOverlayState {
        return state.removeMarker(targetPositionMarkerGuid)
    }

    /**
     * The single outlet for every overlay change. Each caller passes a complete state derived from
     * the provider, not a partial update.
     */
    private fun processNewNonSiteMapOverlayState(state: MapOverlayState) {
        onNewNonSiteOverlayState.invoke(state)
    }
}
