package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.implementation.adapters.mission.impl.generateWaypointPanoramaParams
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.utils.toBooleanStrictOr

class MissionHandlerImpl(
    private val stringProvider: StringProvider,
    private val droneProfileManager: DroneProfileTranslator,
    private val mapMode: VolatileMutableLiveData<MapMode>
) : EditingHandler(), MissionHandler {

    /**
     * With no mission passed in, the actions come from the selected mission. With neither, an
     * empty action list is still posted under this tag.
     */
    private fun onEditMissionClick(mission: Mission? = null) =
        postActionsState(
            state =
                AreaActionsState(
                    actions =
                        mission?.let {
                            getMissionEditActions(it)
                        } ?: getCurrentMissionEditActions(),
                    tag = "EDITING_MISSION_TAG",
                    onOutsideClick = {
                        postActionsState(getInitActionsState(), true)
                    },
                ),
            isToggle = false,
        )

    /**
     * With no selected mission this returns an empty list, so the menu opens with no actions.
     */
    private fun getCurrentMissionEditActions(): List<MenuActionItem> =
        getSelectedMission()?.let {
            getMissionEditActions(it)
        } ?: emptyList()

    private fun onEditWaypointsClick() = postActionsState(
        state =
            AreaActionsState(
                actions =
                    buildList {
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.direct_drone_to_poi),
                                imageRes = R.drawable.poi_24,
                                onClick = ::onDirectAtPoiClick,
                            ),
                        )
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.set_altitude),
                                imageRes = R.drawable.upanddown_24,
                                onClick = ::onSetWaypointAltitudeClick,
                            ),
                        )
                        // This is read once while building the menu and is used only to pick the
                        // pause label and the pause click target.
                        val selectedWps = getSelectedWaypoints()
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.gimbal),
                                imageRes = R.drawable.gimbal_24,
                                onClick = ::onSetWaypointGimbalClick,
                            ),
                        )
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.yaw),
                                imageRes = R.drawable.compass_24,
                                onClick = ::onSetWaypointYawClick,
                            ),
                        )
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.set_drone_start),
                                imageRes = R.drawable.drone_start_24,
                                onClick = ::onSetWaypointFirstClick,
                            ),
                        )
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.split),
                                imageRes = R.drawable.divide_24,
                                onClick = ::onSplitMissionClick,
                            ),
                        )
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.regular_waypoint),
                                imageRes = R.drawable.marker_24,
                                onClick = {
                                    onConvertToRegularClick()
                                    updateMenuButtons()
                                },
                            ),
                        )
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.control_waypoint),
                                imageRes = R.drawable.cross_hair_24,
                                onClick = {
                                    onConvertToControlClick()
                                    updateMenuButtons()
                                },
                            ),
                        )
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.panorama),
                                imageRes = R.drawable.panorama_24,
                                onClick = {
                                    onConvertToPanoramaClick()
                                    updateMenuButtons()
                                },
                            ),
                        )
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.super_resolution),
                                imageRes = R.drawable.star_24,
                                onClick = {
                                    onConvertToSuperResolutionClick()
                                    updateMenuButtons()
                                },
                            ),
                        )
                        // The label and the click target are fixed when the menu is built. If any
                        // selected waypoint pauses, the button removes the pause from all of them.
                        // Only when none pause does it add the pause to all.
                        val hasPause = selectedWps.any { it.pauseMission }
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(if (hasPause) R.string.remove_pause else R.string.add_pause),
                                imageRes = R.drawable.pause_24,
                                onClick = {
                                    onAddOrRemovePauseFromWaypointsClick(!hasPause)
                                    updateMenuButtons()
                                },
                            ),
                        )
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.force_camera_type),
                                imageRes = R.drawable.photo_24,
                                onClick = ::postCameraTypeEditActions,
                            ),
                        )
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.zoom),
                                imageRes = R.drawable.zoom_24,
                                onClick = ::onSetWaypointZoomLevelClick,
                            ),
                        )
                        // The hard cast means this menu can only be built while the map mode is
                        // WaypointsEditing. Any other value, including null, throws
                        // ClassCastException here. The Stop handler reuses the captured `editing`
                        // value instead of reading the mode again.
                        val editing = mapMode.value as MapMode.WaypointsEditing
                        add(
                            MenuActionItem.Action.ImageButton(
                                label = stringProvider.getString(R.string.stop),
                                imageRes = R.drawable.cancel_circle_24,
                                onClick = {
                                    mapMode.postValue(editing.copy(editingStep = MapMode.WaypointsEditing.EditingStep.INFO_VIEWING))
                                    postActionsState(getInitActionsState(), true)
                                    exitWaypointEditingStates()
                                },
                            ),
                        )
                    },
                tag = EditingActionsTag.MISSION_WAYPOINTS_ACTIONS_TAG,
                onOutsideClick = {
                    val editing = mapMode.value as? MapMode.WaypointsEditing
                    if (editing?.editingStep == MapMode.WaypointsEditing.EditingStep.WAYPOINT_EDITING) {
                        mapMode.postValue(editing.copy(editingStep = MapMode.WaypointsEditing.EditingStep.INFO_VIEWING))
                    }
                    postActionsState(getInitActionsState(), true)
                    exitWaypointEditingStates()
                },
            ),
        isToggle = false,
    )

    /**
     * The menu is rebuilt after every click so each label matches the new metadata. For example,
     * with two selected waypoints where only one forces WIDE, `wideSave` is true and the label
     * offers saving. The click then adds the key to both waypoints, and the rebuilt menu offers
     * removal.
     */
    private fun postCameraTypeEditActions() {
        val selectedWaypoints = getSelectedWaypoints()
        // A lens type is offered for saving unless every selected waypoint already forces it
        val wideSave = !selectedWaypoints.all { it.metaData.getValue("WP_FORCE_CAPTURE_WIDE").toBooleanStrictOr(false) }
        val zoomSave = !selectedWaypoints.all { it.metaData.getValue("WP_FORCE_CAPTURE_ZOOM").toBooleanStrictOr(false) }
        val thermalSave = !selectedWaypoints.all { it.metaData.getValue("WP_FORCE_CAPTURE_THERMAL").toBooleanStrictOr(false) }
        // An outside click returns to the waypoint menu rather than the initial actions.
        postActionsState(
            AreaActionsState(
                actions = listOf(
                    MenuActionItem.Action.TextButton(
                        label = cameraTypeOptionName(shouldSave = wideSave, cameraType = MissionCameraLensType.WIDE),
                        onClick = {
                            onSetForceCameraType(shouldSave = wideSave, cameraType = MissionCameraLensType.WIDE)
                            postCameraTypeEditActions()
                        },
                    ),
                    MenuActionItem.Action.TextButton(
                        label = cameraTypeOptionName(shouldSave = zoomSave, cameraType = MissionCameraLensType.ZOOM),
                        onClick = {
                            onSetForceCameraType(shouldSave = zoomSave, cameraType = MissionCameraLensType.ZOOM)
                            postCameraTypeEditActions()
                        },
                    ),
                    MenuActionItem.Action.TextButton(
                        label = cameraTypeOptionName(shouldSave = thermalSave, cameraType = MissionCameraLensType.THERMAL),
                        onClick = {
                            onSetForceCameraType(shouldSave = thermalSave, cameraType = MissionCameraLensType.THERMAL)
                            postCameraTypeEditActions()
                        },
                    ),
                ),
                onOutsideClick = { onEditWaypointsClick() },
            ),
            false,
        )
    }

    private fun cameraTypeOptionName(
        shouldSave: Boolean,
        cameraType: MissionCameraLensType,
    ): String {
        val textId =
            if (shouldSave) {
                // VISIBLE has labels here, but this menu only offers WIDE, ZOOM and THERMAL.
                // onSetForceCameraType also returns early for VISIBLE.
                when (cameraType) {
                    MissionCameraLensType.WIDE -> R.string.save_wide
                    MissionCameraLensType.THERMAL -> R.string.save_thermal
                    MissionCameraLensType.ZOOM -> R.string.save_zoom
                    MissionCameraLensType.VISIBLE -> R.string.save_visible
                }
            } else {
                when (cameraType) {
                    MissionCameraLensType.WIDE -> R.string.remove_wide
                    MissionCameraLensType.THERMAL -> R.string.remove_thermal
                    MissionCameraLensType.ZOOM -> R.string.remove_zoom
                    MissionCameraLensType.VISIBLE -> R.string.remove_visible
                }
            }
        return stringProvider.getString(textId)
    }

    /**
     * Panorama and super resolution are stored as REGULAR waypoints that carry panorama params or
     * the super-res metadata flag. A plain regular waypoint clears both of them. The four convert
     * handlers keep these three modes mutually exclusive.
     */
    private fun onConvertToRegularClick() {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        // The overlay state is read before the mission is saved, and the markers are then
        // converted from that snapshot.
        val mapOverlayState = getOverlayState()
        // With no selected mission or no selected waypoints, nothing is saved and the overlay is
        // left unchanged.
        if (mission != null && waypointIds.isNotEmpty()) {
            saveMission(
                description = "Selected waypoints converted to single photo regular waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            waypoints =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        // `map` keeps the waypoint order and leaves unselected
                                        // waypoints as they are.
                                        if (waypointIds.contains(it.id)) {
                                            it.copy(
                                                type = Waypoint.Type.REGULAR,
                                                metaData =
                                                    it.metaData.remove(
                                                        key = "WP_SWITCH_TO_SUPER_RES",
                                                    ),
                                                panoramaParams = null,
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
            postOverlayState(
                convertMarkersToWaypointType(
                    state = mapOverlayState,
                    waypointIds = waypointIds,
                    waypointType = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.REGULAR,
                ),
            )
        }
    }

    /**
     * CONTROL is the only conversion that changes the waypoint type away from REGULAR. It clears
     * the super-res flag and the panorama params just as the regular conversion does.
     */
    private fun onConvertToControlClick() {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        val mapOverlayState = getOverlayState()
        if (mission != null && waypointIds.isNotEmpty()) {
            saveMission(
                description = "Selected waypoints converted to control waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            waypoints =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            it.copy(
                                                type = Waypoint.Type.CONTROL,
                                                metaData =
                                                    it.metaData.remove(
                                                        key = "WP_SWITCH_TO_SUPER_RES",
                                                    ),
                                                panoramaParams = null,
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
            postOverlayState(
                convertMarkersToWaypointType(
                    state = mapOverlayState,
                    waypointIds = waypointIds,
                    waypointType = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.CONTROL,
                ),
            )
        }
    }

    private fun onConvertToPanoramaClick() {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        val mapOverlayState = getOverlayState()
        if (mission != null && waypointIds.isNotEmpty()) {
            saveMission(
                description = "Selected waypoints converted to panorama waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            waypoints =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            // Panorama params are generated separately for each
                                            // selected waypoint from the lens profile connected at
                                            // click time. The super-res flag is dropped so the two
                                            // modes never coexist.
                                            it.copy(
                                                type = Waypoint.Type.REGULAR,
                                                metaData =
                                                    it.metaData.remove(
                                                        key = "WP_SWITCH_TO_SUPER_RES",
                                                    ),
                                                panoramaParams =
                                                    generateWaypointPanoramaParams(
                                                        droneProfileManager.getConnectedLensProfile(),
                                                    ),
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
            postOverlayState(
                convertMarkersToWaypointType(
                    state = mapOverlayState,
                    waypointIds = waypointIds,
                    waypointType = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.PANORAMA,
                ),
            )
        }
    }

    private fun onConvertToSuperResolutionClick() {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        val mapOverlayState = getOverlayState()
        if (mission != null && waypointIds.isNotEmpty()) {
            saveMission(
                description = "Selected waypoints converted to super resolution waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            waypoints =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            // The flag is written as the string "true", and the
                                            // panorama params are cleared.
                                            it.copy(
                                                type = Waypoint.Type.REGULAR,
                                                metaData =
                                                    it.metaData.add(
                                                        key = "WP_SWITCH_TO_SUPER_RES",
                                                        value = true.toString(),
                                                    ),
                                                panoramaParams = null,
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
            postOverlayState(
                convertMarkersToWaypointType(
                    state = mapOverlayState,
                    waypointIds = waypointIds,
                    waypointType = MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.SUPER_RESOLUTION,
                ),
            )
        }
    }

    /**
     * `newPolygons` is handed to `copy` before the markers are mapped, and it is filled in as a
     * side effect of that mapping. The returned state still sees every added or removed polygon
     * because it holds this same map instance. Only selected, unfolded, single regular markers
     * whose waypointId is in `waypointIds` are changed; all other markers pass through unchanged.
     */
    private fun convertMarkersToWaypointType(
        state: MapOverlayState,
        waypointIds: List<Int>,
        waypointType: MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType,
    ): MapOverlayState {
        val newPolygons = state.polygons.toMutableMap()
        return state.copy(
            polygons = newPolygons,
            markers =
                state.markers.mapValues {
                    val markerType = it.value.markerData.type
                    if (markerType is MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular &&
                        waypointIds.contains(markerType.waypointId)
                    ) {
                        // Panoramas have no visibility polygon; all other types need one
                        val polygonId = getVisibilityPolygonId(it.value.guid)
                        when (waypointType) {
                            // Converting to any non-panorama type keeps an existing polygon and
                            // only creates one when it is missing. Going panorama to super
                            // resolution therefore recreates the polygon, and going regular to
                            // control leaves it untouched.
                            MarkerType.Mission.Selected.Unfolded.SingleWaypoint.Regular.WaypointType.PANORAMA -> newPolygons.remove(polygonId)
                            else -> if (!newPolygons.containsKey(polygonId)) newPolygons.put(polygonId, createVisibilityPolygon(it.value))
                        }
                        // Only the marker's waypoint type changes; its guid and the rest of its
                        // data stay the same, so the polygon id derived from the guid remains
                        // valid.
                        it.value.copy(markerData = it.value.markerData.copy(type = markerType.copy(waypointType = waypointType)))
                    } else {
                        it.value
                    }
                },
        )
    }

    private fun onAddOrRemovePauseFromWaypointsClick(shouldAdd: Boolean) {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        if (mission != null && waypointIds.isNotEmpty()) {
            saveMission(
                description = "${if (shouldAdd) "Added " else "Removed "} pause for selected waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            waypoints =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            // Only this metadata key is added or removed. The
                                            // waypoint type, panorama params and other keys stay
                                            // as they are.
                                            it.replaceMetaData(
                                                if (shouldAdd) {
                                                    it.metaData.add(
                                                        key = "WP_PAUSE_MISSION",
                                                        value = true.toString(),
                                                    )
                                                } else {
                                                    it.metaData.remove(
                                                        key = "WP_PAUSE_MISSION",
                                                    )
                                                },
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
        }
    }

    private fun onSetForceCameraType(
        shouldSave: Boolean,
        cameraType: MissionCameraLensType,
    ) {
        val waypointIds = getSelectedWaypointIds()
        val mission = getSelectedMission()
        if (mission != null && waypointIds.isNotEmpty()) {
            // Each lens maps to its own metadata key, so forcing one lens never touches the flags
            // of the other lenses.
            val waypointMetaKey =
                when (cameraType) {
                    MissionCameraLensType.WIDE -> "WP_FORCE_CAPTURE_WIDE"
                    MissionCameraLensType.THERMAL -> "WP_FORCE_CAPTURE_THERMAL"
                    MissionCameraLensType.ZOOM -> "WP_FORCE_CAPTURE_ZOOM"
                    // A VISIBLE lens has no force-capture key, so the whole method returns without
                    // saving anything.
                    MissionCameraLensType.VISIBLE -> return
                }
            saveMission(
                description = "${if (shouldSave) "Added " else "Removed "} force ${cameraType.name} metadata for selected waypoints",
                mission =
                    mission
                        .replaceWaypoints(
                            waypoints =
                                mission
                                    .waypoints
                                    .list
                                    .map {
                                        if (waypointIds.contains(it.id)) {
                                            // Adding stores the string "true" under the lens key,
                                            // and removing deletes the key entirely rather than
                                            // storing "false".
                                            it.replaceMetaData(
                                                if (shouldSave) {
                                                    it.metaData.add(
                                                        key = waypointMetaKey,
                                                        value = true.toString(),
                                                    )
                                                } else {
                                                    it.metaData.remove(
                                                        key = waypointMetaKey,
                                                    )
                                                },
                                            )
                                        } else {
                                            it
                                        }
                                    },
                        ),
            )
        }
    }

    /**
     * The moving state is turned off first, then rotating, both on one overlay snapshot that is
     * posted once.
     */
    private fun exitWaypointEditingStates() {
        postOverlayState(
            setSelectedMarkersRotatingOff(setSelectedMarkersMovingOff(getOverlayState())),
        )
    }

}
