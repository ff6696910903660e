/*
 * Top-level helpers that shift missions and drone positions by calibration offsets and build
 * MissionQueue objects for manual, guided and device camera asset inspections. Each queue builder
 * starts from the given position with an empty waypoint list and chains end-queue actions, so the
 * order written here is the order the queue carries them. Restored variants resume an earlier
 * inspection by passing on its report id and photo count, and the restored manual ones skip
 * creating a folder. getAssetLocation supplies the point that device camera inspections record.
 */
package com.garderix.core.common.utils

import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.MissionQueueInfo
import com.garderix.core.implementation.adapters.mission.logic.waypointaction.getGuidedInspectionImageMetadata
import com.garderix.core.implementation.adapters.mission.logic.waypointaction.getGuidedInspectionImageNameSuffix
import com.garderix.core.implementation.adapters.mission.logic.waypointaction.getManualInspectionImageMetadata
import com.garderix.core.implementation.adapters.mission.logic.waypointaction.getManualInspectionImageNameSuffix
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation

/**
 * The vertical shift is the mission's ASL reference minus the drone's liftoff altitude, e.g. 120 m
 * minus 100 m gives 20. Relative anchoring or a missing zNormalization uses 0 as the reference,
 * and a null shift means zero liftoff altitude and no horizontal offset. The horizontal shift is
 * applied before the vertical one.
 */
fun applyShiftToMission(shift: CalibrationData?, mission: Mission): Mission {
    val isRelative = mission.anchoring.isRelative
    val aslMeters = if (isRelative || mission.zNormalization == null) { 0.0 } else {mission.zNormalization!!.aslMeters}
    val currentAslOfDroneStart = shift?.liftoffAltitude ?: 0.0

    val shiftZ = aslMeters - currentAslOfDroneStart
    val shiftHorizontal = shift?.horizontalShift ?: Point2d.ZERO
    return mission
        .applyHorizontalShift(shiftHorizontal)
        .applyVerticalShift(shiftZ)
}

/**
 * Moves the position by the negated vector, computed as ZERO minus vector, through GeoUtils; the
 * yaw is carried over unchanged.
 */
fun applyShiftVectorForDronePosition(positionOriented: PointWithOrientation, vector: Point3d): PointWithOrientation {
    val positionPoint = positionOriented.point3d
    return PointWithOrientation(
        GeoUtils.cartesianMetersToGeoRelativeAlt(positionPoint, Point3d.ZERO.subtract(vector)),
        positionOriented.yaw,
    )
}

/**
 * The actions run in this order: create the asset's folder, set the guided image name and metadata
 * for the first guidance step, run the manual inspection with the guidance id and an empty string
 * argument, then mark the asset inspected. Missing site or pilot names are passed as empty
 * strings.
 */
fun createManualGuidedMissionQueue(
    position: PointWithOrientation,
    asset: AreaComposite,
    info: MissionQueueInfo,
    guidanceId: String,
    firstGuidanceStepName: String,
) =
    MissionQueue(position, listOf(), info)
        .addEndQueueAction(ActionType.CreateNewFolder(asset.name))
        .addEndQueueAction(ActionType.SetImageName(getGuidedInspectionImageNameSuffix(asset.name, firstGuidanceStepName)))
        .addEndQueueAction(ActionType.SetImageMetadata(getGuidedInspectionImageMetadata(info.siteName ?: "", asset.name, info.pilotName ?: "", firstGuidanceStepName)))
        .addEndQueueAction(ActionType.ManualAssetInspection(asset.guid, asset.name, "", guidanceId))
        .addEndQueueAction(ActionType.SetAssetInspected(asset.guid, asset.name))

/**
 * Follows the same sequence as the guided queue, but with plain manual image naming and a null
 * guidance id.
 */
fun createManualMissionQueue(
    position: PointWithOrientation,
    asset: AreaComposite,
    info: MissionQueueInfo,
) =
    MissionQueue(position, listOf(), info)
        .addEndQueueAction(ActionType.CreateNewFolder(asset.name))
        .addEndQueueAction(ActionType.SetImageName(getManualInspectionImageNameSuffix(asset.name)))
        .addEndQueueAction(ActionType.SetImageMetadata(getManualInspectionImageMetadata(info.siteName ?: "", asset.name, info.pilotName ?: "")))
        .addEndQueueAction(ActionType.ManualAssetInspection(asset.guid, asset.name, "", null))
        .addEndQueueAction(ActionType.SetAssetInspected(asset.guid, asset.name))

/**
 * Replaces the manual inspection step with a device camera one that carries the asset location;
 * that location is null for area types getAssetLocation does not handle.
 */
fun createDeviceCameraInspectionMissionQueue(
    position: PointWithOrientation,
    asset: AreaComposite,
    info: MissionQueueInfo,
) =
    MissionQueue(position, listOf(), info)
        .addEndQueueAction(ActionType.CreateNewFolder(asset.name))
        .addEndQueueAction(ActionType.SetImageName(getManualInspectionImageNameSuffix(asset.name)))
        .addEndQueueAction(ActionType.SetImageMetadata(getManualInspectionImageMetadata(info.siteName ?: "", asset.name, info.pilotName ?: "")))
        .addEndQueueAction(ActionType.DeviceCameraInspection(asset.guid, asset.name, null, null, asset.getAssetLocation()))
        .addEndQueueAction(ActionType.SetAssetInspected(asset.guid, asset.name))

/**
 * Image numbering continues after the restored photos by passing restoredPhotoCount + 1, e.g. 4
 * restored photos give 5.
 */
fun createRestoredDeviceCameraInspectionMissionQueue(
    position: PointWithOrientation,
    asset: AreaComposite,
    info: MissionQueueInfo,
    restoredInspectionReportId: String,
    restoredPhotoCount: Int,
) =
    MissionQueue(position, listOf(), info)
        .addEndQueueAction(ActionType.CreateNewFolder(asset.name))
        .addEndQueueAction(ActionType.SetImageName(getManualInspectionImageNameSuffix(asset.name, restoredPhotoCount + 1)))
        .addEndQueueAction(ActionType.SetImageMetadata(getManualInspectionImageMetadata(info.siteName ?: "", asset.name, info.pilotName ?: "")))
        .addEndQueueAction(ActionType.DeviceCameraInspection(asset.guid, asset.name, restoredInspectionReportId, restoredPhotoCount, asset.getAssetLocation()))
        .addEndQueueAction(ActionType.SetAssetInspected(asset.guid, asset.name))

/**
 * Unlike the non-restored builder, no folder is created, and the restored report id and photo
 * count go to the inspection action.
 */
fun createRestoredManualInspectionMissionQueue(
    position: PointWithOrientation,
    asset: AreaComposite,
    info: MissionQueueInfo,
    restoredInspectionReportId: String,
    restoredPhotoCount: Int,
) =
    MissionQueue(position, listOf(), info)
        .addEndQueueAction(ActionType.SetImageName(getManualInspectionImageNameSuffix(asset.name, restoredPhotoCount + 1)))
        .addEndQueueAction(ActionType.SetImageMetadata(getManualInspectionImageMetadata(info.siteName ?: "", asset.name, info.pilotName ?: "")))
        .addEndQueueAction(ActionType.ManualAssetInspection(asset.guid, asset.name, "", null, restoredInspectionReportId, restoredPhotoCount))
        .addEndQueueAction(ActionType.SetAssetInspected(asset.guid, asset.name))

/**
 * Continues a guided inspection at nextGuidanceStepName and hands over stepsToImageCount; the
 * photo count argument is null here.
 */
fun createRestoredManualGuidedInspectionMissionQueue(
    position: PointWithOrientation,
    asset: AreaComposite,
    info: MissionQueueInfo,
    guidanceId: String,
    restoredInspectionReportId: String,
    nextGuidanceStepName: String,
    stepsToImageCount: Map<String, Int>
) =
    MissionQueue(position, listOf(), info)
        .addEndQueueAction(ActionType.SetImageName(getGuidedInspectionImageNameSuffix(asset.name, nextGuidanceStepName)))
        .addEndQueueAction(ActionType.SetImageMetadata(getGuidedInspectionImageMetadata(info.siteName ?: "",
            asset.name, info.pilotName ?: "", nextGuidanceStepName)))
        .addEndQueueAction(ActionType.ManualAssetInspection(asset.guid, asset.name, "",
            guidanceId, restoredInspectionReportId, null, stepsToImageCount, nextGuidanceStepName))
        .addEndQueueAction(ActionType.SetAssetInspected(asset.guid, asset.name))

/**
 * Only communication towers, electric poles and wind turbines have a location here, each read from
 * its own center property; any other area type gives null.
 */
private fun AreaComposite.getAssetLocation() = when (this) {
    is AreaCommunicationTower -> {
        this.ctGeoCenter.asPoint3d()
    }
    is AreaElectricPole -> {
        this.geoCenterInAbsoluteASL.asPoint3d()
    }
    is AreaWindTurbine -> {
        this.geoCenter.asPoint3d()
    }
    else -> null
}
