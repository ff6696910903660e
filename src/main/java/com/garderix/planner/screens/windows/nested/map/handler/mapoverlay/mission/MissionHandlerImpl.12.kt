package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.PaidFeatureLicenceLevel
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.implementation.adapters.mission.impl.prettifyScreamingSnake
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.service.response.MissionEditOption
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaActionsState
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.EditingHandler
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw
import java.util.UUID

internal class MissionHandlerImpl(
    private val pluginService: PluginService,
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val licenseManager: LicenceManager,
    private val appSetupManager: AppSetupManager,
) : EditingHandler(), MissionHandler {

    private val rangeDialogState = VolatileMutableLiveData<MissionHandler.RangeDialogState>()

    companion object {
        // A random id generated once per process, so the terrain-aware button keeps the same guid
        // each time the menu is rebuilt.
        private val TERRAIN_AWARE_GUID = UUID.randomUUID().toString()
    }

    private fun getMissionEditActions(mission: Mission): List<MenuActionItem> {
        return pluginService.getEditOptions(mission, GlobalSettings.measurementSystem)
            .map { editOption ->
                MenuActionItem.Action.TextButton(editOption.name) {
                    // Edit options are fetched again for the mission selected at click time, not
                    // the one the menu was built for. If that mission no longer offers an option
                    // with this id, no dialog opens.
                    getSelectedMission()?.let { selectedMission ->
                        pluginService.getEditOptions(selectedMission, GlobalSettings.measurementSystem)
                            .find { it.id == editOption.id }
                            ?.let(::showEditMissionOptionsDialog)
                    }
                }
            } + listOfNotNull(
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.set_altitude), ::onSetMissionAltitudeClick),
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.set_gimbal_pitch), ::onSetMissionGimbalClick),
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.set_yaw), ::onSetMissionYawClick),
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.reverse_mission), ::onReverseMissionClick),
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.rename), ::onSetMissionNameClick),
            createMakeTerrainAwareAction(mission),
            createSetCalibrationTypeAction(mission),
            createSetAnchoringTypeAction(mission),
            createOpenInToolAction(mission)
        )
    }

    /**
     * Returns null when the functionality is disabled, and listOfNotNull then drops the entry from
     * the menu.
     */
    private fun createSetCalibrationTypeAction(mission: Mission): MenuActionItem.Action? =
        if (appSetupManager.isEnabled(AppFunctionality.DEFINE_CALIBRATION_FOR_MISSION)) {
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.set_calibration_type)) {
                onSetCalibrationTypeClick(mission)
            }
        } else {
            null
        }

    private fun onSetCalibrationTypeClick(mission: Mission) {
        postActionsState(
            AreaActionsState(
                options = if (mission.anchoring.isRelative()) {
                    createUnanchoredCalibrationOptions(mission)
                } else {
                    createAnchoredCalibrationOptions(mission)
                },
                dialogMissionGUID = "EDITING_MISSION_TAG",
                onCancelCallback = { onEditMissionClick(mission) }
            ), redrawGeoMarkersAndRoute = false
        )
    }

    /**
     * The mission's existing calibration type metadata is removed from the list, so it is never
     * offered again.
     */
    private fun createUnanchoredCalibrationOptions(mission: Mission): List<MenuActionItem.Action> =
        setOf(
            CalibrationType.NONE,
            CalibrationType.ASSET_LAT_LNG,
            CalibrationType.ASSET_LAT_LNG_ALT,
            CalibrationType.ORIENTATION_LAT_LNG,
            CalibrationType.ORIENTATION_LAT_LNG_ALT
        )
            .minus(mission.metaData.calibrationTypeMetaData)
            .map { type ->
                MenuActionItem.Action.TextButton(type.name.prettifyScreamingSnake()) {
                    // Saves a copy of the mission captured when the option list was built, not a
                    // freshly read one.
                    saveMission(
                        "Calibration type updated",
                        mission.copy(
                            metaData = mission.metaData.addCalibrationTypeMetaData(type)
                        )
                    )
                }
            }

    private fun createAnchoredCalibrationOptions(mission: Mission): List<MenuActionItem.Action> =
        setOf(
            CalibrationType.NONE,
            CalibrationType.DRONE_LAT_LNG,
            CalibrationType.DRONE_LAT_LNG_ALT
        ).minus(mission.metaData.calibrationTypeMetaData)
            .map { type ->
                MenuActionItem.Action.TextButton(type.name.prettifyScreamingSnake()) {
                    // Saves a copy of the mission captured when the option list was built, not a
                    // freshly read one.
                    saveMission(
                        "Calibration type updated",
                        mission.copy(
                            metaData = mission.metaData.addCalibrationTypeMetaData(type)
                        )
                    )
                }
            }

    private fun createMakeTerrainAwareAction(mission: Mission): MenuActionItem.Action? =
        if (canMakeMissionTerrainAware(mission)) {
            MenuActionItem.Action.TextButton(
                text = stringProvider.getString(R.string.make_terrain_aware),
                onClick = ::onMakeTerrainAwareClick,
                guid = TERRAIN_AWARE_GUID
            )
        } else {
            null
        }

    /**
     * An unknown mission type yields an empty set, which results in no action.
     */
    private fun createSetAnchoringTypeAction(mission: Mission): MenuActionItem.Action? =
        (AppSetupManagerImpl.getAvailableMissionType(mission, appSetupManager)
            ?.availableAnchoringTypes
            ?.toMutableSet()
            ?: mutableSetOf())
            .let { options ->
                if (options.size < 2) {
                    return@let null
                }
                // Removes the current anchoring so the dialog only lists other types.
                options.remove(mission.anchoring)
                MenuActionItem.Action.TextButton(
                    text = stringProvider.getString(R.string.set_anchoring_type),
                    onClick = { onSetAnchoringTypeClick(mission, options) }
                )
            }

    private fun onSetAnchoringTypeClick(mission: Mission, options: Set<AnchoringType>) {
        postActionsState(
            AreaActionsState(
                options = options.map { anchoringType ->
                    MenuActionItem.Action.TextButton(
                        text = anchoringType.name.prettifyScreamingSnake(),
                        onClick = {
                            missionManager.updateMissionAnchoring(mission, anchoringType)
                            postActionsState(
                                initState = getInitActionsState(),
                                redrawGeoMarkersAndRoute = true
                            )
                        }
                    )
                },
                dialogMissionGUID = "EDITING_MISSION_TAG",
                onCancelCallback = {
                    onEditMissionClick()
                }
            ), redrawGeoMarkersAndRoute = false
        )
    }

    private fun createOpenInToolAction(mission: Mission): MenuActionItem.Action? =
        if (!mission.anchoring.isRelative() || appSetupManager.availableMissionTypes["manual-precise-positions"] == null) {
            null
        } else {
            MenuActionItem.Action.TextButton(stringProvider.getString(R.string.edit_manual_misssion)) {
                editManualWaypointsMission(mission)
            }
        }

    private fun canMakeMissionTerrainAware(mission: Mission): Boolean {
        val allowedAreaTypes = setOf(AreaType.FLAT_POLYGON, AreaType.LINE)
        // A missing licence, or any level outside these three, disables the feature.
        val isPaidFeatureAvailable = when (licenseManager.currentLicence?.licenceType?.toPaidFeatureLicenceLevel()) {
            PaidFeatureLicenceLevel.STARTER, PaidFeatureLicenceLevel.PROFESSIONAL, PaidFeatureLicenceLevel.ENTERPRISE -> true
            else -> false
        }
        val hasTheFeatureEnabled = mission.metaData.terrainAwareMetadataMetaData
        val isAvailableOnThisMissionType =
            AppSetupManagerImpl.getAvailableMissionType(mission, appSetupManager)?.creationParams?.areaSelectionType?.types?.keys?.any(allowedAreaTypes::contains) ?: false
        // Offered only when the licence allows it, the mission type supports flat polygon or line
        // areas, and the mission is not yet terrain aware.
        return isPaidFeatureAvailable && isAvailableOnThisMissionType && !hasTheFeatureEnabled
    }

    private fun editManualWaypointsMission(mission: Mission) {
        // Repeats the anchoring check from createOpenInToolAction, so the creation tool never
        // opens for an absolutely anchored mission.
        if (!mission.anchoring.isRelative()) {
            return
        }
        onEditWithCreationToolMissionClick()
    }

    private fun showEditMissionOptionsDialog(options: MissionEditOption) {
        val inputType = options.inputType
        // Only range inputs open a dialog. Any other input type is silently ignored. The dialog
        // step is fixed at 1.
        when (inputType) {
            is MissionEditOption.InputType.RangeDoubleInput -> {
                rangeDialogState.postValue(
                    MissionHandler.RangeDialogState.Visible(
                        RangeDialogData(
                            inputType.default.toFloat(),
                            inputType.min.toFloat(),
                            inputType.max.toFloat(),
                            1f,
                            options.id,
                            options.description
                        )
                    )
                )
            }
        }
    }

    private fun moveMissionWaypoint(mission: Mission, wpId: Int, newPos: Point2d): Mission {
        val waypoints = mission.waypoints
        // An unknown waypoint id leaves the mission unchanged. This check is what makes the !!
        // below hold.
        if (!waypoints.containsWaypoint(wpId)) {
            return mission
        }
        val oldWp = waypoints.getWaypointById(wpId)!!
        val newWp = oldWp.replacePosition(newPos)
        return mission.replaceWaypoints(waypoints.replaceWaypoint(newWp))
    }

    private fun processMarkerRotating(
        mapMarker: MapMarker,
        dragInitPoint: Point2d,
        releasePoint: Point2d,
        state: MapOverlayState
    ): MapOverlayState {
        // Builds the unit direction from the drag start to the release point in local meters. Its
        // yaw becomes the marker's new heading.
        val mapPointPoint = GeoUtils.geoToCartesianMeters(Point(dragInitPoint), Point(releasePoint)).normalize().asPoint2d()
        val mapMarkerYaw = Yaw.fromCartPoints(mapPointPoint, Point2d.ZERO)
        // This is the change relative to the marker's current azimuth. For example, a heading of
        // 90 with a current azimuth of 30 gives a delta of 60, so the new azimuth is 90.
        val deltaYaw = mapMarkerYaw.clockwiseFromNorthDegrees - Yaw(mapMarker.markerData.azimuth.toDouble()).clockwiseFromNorthDegrees
        val newAzimuth = (mapMarker.markerData.azimuth + deltaYaw).toFloat()
        val newMarker = mapMarker.copy(markerData = mapMarker.markerData.copy(azimuth = newAzimuth))

        // The visibility polygon is added after the marker update so that it uses the new azimuth.
        return state
            .updateMarkerInState(newMarker)
            .addVisibilityPolygonToStateIfNeeded(newMarker)
    }

    // Rotates every selected waypoint marker by the yaw change of the dragged marker.
    private fun processMarkerRotatingInChain(
        mapMarker: MapMarker,
        dragInitPoint: Point2d,
        releasePoint: Point2d,
        state: MapOverlayState
    ): MapOverlayState {
        val mapPointPoint = GeoUtils.geoToCartesianMeters(Point(dragInitPoint), Point(releasePoint)).normalize().asPoint2d()
        val mapMarkerYaw = Yaw.fromCartPoints(mapPointPoint, Point2d.ZERO)
        // The delta is measured against the dragged marker's azimuth only.
        val deltaYaw = mapMarkerYaw.clockwiseFromNorthDegrees - Yaw(mapMarker.markerData.azimuth.toDouble()).clockwiseFromNorthDegrees

        // Adds the same delta to every selected marker, so each keeps its offset to the others.
        // The dragged marker changes only if it is itself selected.
        return state.getSelectedWaypointMarkers().fold(state) { chainedState, marker ->
            val newAzimuth = (marker.markerData.azimuth + deltaYaw).toFloat()
            val newMarker = marker.copy(markerData = marker.markerData.copy(azimuth = newAzimuth))

            chainedState
                .updateMarkerInState(newMarker)
                .addVisibilityPolygonToStateIfNeeded(newMarker)
        }
    }
}
