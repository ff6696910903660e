/*
 * Builds a media metadata string for the next capture from the mission queue info and the pending
 * user action, choosing the form by action type. Each path gathers site, asset and pilot names and
 * passes them to getPayloadMediaMetadata, adding the inspection step only for guided manual
 * inspections.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionQueueInfo
import com.garderix.core.common.utils.getPayloadMediaMetadata
import com.garderix.shared.entities.ActionType

/**
 * Any other action type yields null, so no metadata is produced; missing site or pilot names
 * become empty strings.
 */
internal fun getNextImageMetadata(state: MissionExecutionState.WaitingForUserAction, inspectionStep: String? = null) : String? {
    return when (val action = state.actionType) {
        is ActionType.OrbitAssetInspection -> getPoiOrbitInspectionImageMetadata(state.missionQueue.info)
        is ActionType.ManualAssetInspection -> getManualAssetInspectionMetadata(action, state.missionQueue.info, inspectionStep)
        is ActionType.DeviceCameraInspection -> getManualInspectionImageMetadata(state.missionQueue.info.siteName.orEmpty(),
            action.assetName, state.missionQueue.info.pilotName.orEmpty())
        else -> null
    }
}

private fun getManualAssetInspectionMetadata(
    action: ActionType.ManualAssetInspection,
    missionQueueInfo: MissionQueueInfo,
    inspectionStep: String?
): String {
    val site = missionQueueInfo.siteName.orEmpty()
    val asset = action.assetName
    val pilot = missionQueueInfo.pilotName.orEmpty()

    // The step is added only when both a guidance id and a step are present; if either is null,
    // the plain manual metadata is built instead.
    return if (action.guidanceId != null && inspectionStep != null) {
        getGuidedInspectionImageMetadata(
            site, asset, pilot, inspectionStep
        )
    } else {
        getManualInspectionImageMetadata(site, asset, pilot)
    }
}

fun getManualInspectionImageMetadata(
    siteName: String,
    assetName: String,
    pilotName: String
): String {
    return getPayloadMediaMetadata(siteName, assetName, pilotName = pilotName)
}

fun getGuidedInspectionImageMetadata(
    siteName: String,
    assetName: String,
    pilotName: String,
    inspectionStep: String
): String {
    return getPayloadMediaMetadata(siteName, assetName, pilotName = pilotName, inspectionStep = inspectionStep)
}

fun getPoiOrbitInspectionImageMetadata(
    missionQueueInfo: MissionQueueInfo,
): String {
    val site = missionQueueInfo.siteName.orEmpty()
    // Unlike the manual paths, the asset name comes from the queue info rather than from the
    // action.
    val asset = missionQueueInfo.assetName.orEmpty()
    val pilot = missionQueueInfo.pilotName.orEmpty()

    return getPayloadMediaMetadata(site, asset, pilotName = pilot)
}
