/*
 * Derives the name suffix for the next photo from the mission execution state. Executing and
 * paused states use the queued mission's asset or waypoint name; a waiting state branches on the
 * pending action type; any other state yields null. Every branch ends in
 * getPhotoPostfixReplacingInvalidCharacters, with the base name, optional step and index chosen
 * per inspection kind.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.utils.getPhotoPostfixReplacingInvalidCharacters
import com.garderix.shared.entities.ActionType

/**
 * The photo index, waypoint and orbit arguments are used only by the branches that need them;
 * inspectionStep and the orbit values default to null.
 */
internal fun getNextImageNameSuffix(
    state: MissionExecutionState,
    waypointPositionName: String?,
    waypointPhotoNumber: Int?,
    photoIndex: Int,
    inspectionStep: String? = null,
    orbitIndex: Int? = null,
    orbitInspectionStepName: String? = null,
) : String? {
    return when (state) {
        is MissionExecutionState.Executing, is MissionExecutionState.Paused -> {
            // Yields null when no queue is in execution, even though the state is executing or
            // paused.
            state.queueInExecution?.let {
                getMissionInspectionImageNameSuffix(it.info.assetName, photoIndex, waypointPositionName, waypointPhotoNumber)
            }
        }
        is MissionExecutionState.WaitingForUserAction -> getWaitingForUserActionSuffix(state, photoIndex, inspectionStep, waypointPositionName, waypointPhotoNumber, orbitIndex, orbitInspectionStepName)
        else -> null
    }
}

private fun getWaitingForUserActionSuffix(
    state: MissionExecutionState.WaitingForUserAction,
    photoIndex: Int,
    inspectionStep: String?,
    waypointPositionName: String?,
    waypointPhotoNumber: Int?,
    orbitIndex: Int? = null,
    orbitInspectionStepName: String? = null,
): String? {
    return when (val action = state.actionType) {
        is ActionType.OrbitAssetInspection -> {
            getPoiOrbitInspectionImageNameSuffix(
                action.assetName,
                photoIndex,
                orbitIndex,
                orbitInspectionStepName
            )
        }
        is ActionType.ManualAssetInspection -> getManualAssetInspectionSuffix(
            action,
            action.assetName,
            photoIndex,
            inspectionStep,
        )
        is ActionType.PauseMission -> {
            // A pause during an orbit inspection yields null; otherwise the mission's waypoint or
            // asset naming is used.
            if (!action.isInspectingWithOrbit) {
                getMissionInspectionImageNameSuffix(state.missionQueue.info.assetName, photoIndex,waypointPositionName, waypointPhotoNumber)
            } else {
                null
            }
        }
        is ActionType.DeviceCameraInspection -> getManualInspectionImageNameSuffix(action.assetName, photoIndex)
        else -> null
    }
}

private fun getManualAssetInspectionSuffix(
    action: ActionType.ManualAssetInspection,
    assetName: String,
    photoIndex: Int,
    inspectionStep: String?
): String {
    // The guided form needs both a guidance id and a step; otherwise the step is dropped.
    return if (action.guidanceId != null && inspectionStep != null) {
        getGuidedInspectionImageNameSuffix(
            assetName,
            inspectionStep,
            photoIndex
        )
    } else {
        getManualInspectionImageNameSuffix(assetName, photoIndex)
    }
}

fun getManualInspectionImageNameSuffix(
    assetName: String,
    photoIndex: Int = 1,
): String {
    return getPhotoPostfixReplacingInvalidCharacters(assetName, photoIndex = photoIndex)
}

fun getGuidedInspectionImageNameSuffix(
    assetName: String,
    inspectionStep: String,
    photoIndex: Int = 1,
): String {
    return getPhotoPostfixReplacingInvalidCharacters(assetName, inspectionStep, photoIndex)
}

fun getPoiOrbitInspectionImageNameSuffix(
    assetName: String,
    photoIndex: Int = 1,
    orbitIndex: Int? = null,
    orbitInspectionStepName: String? = null,
): String {
    // An explicit step name wins over the index: a null name with orbitIndex 2 gives the step
    // "orbit2", and if both are null a null step is passed.
    val stepName = orbitInspectionStepName ?: orbitIndex?.let { "orbit$it" }
    return getPhotoPostfixReplacingInvalidCharacters(assetName, stepName, photoIndex)
}

fun getMissionInspectionImageNameSuffix(
    assetName: String?,
    photoIndex: Int = 1,
    waypointPositionName: String? = null,
    waypointPhotoNumber: Int? = null,
): String {
    // A waypoint position name replaces both the asset name and photoIndex; the waypoint's own
    // photo number, which may be null, is passed instead.
    return if (waypointPositionName != null) {
        getPhotoPostfixReplacingInvalidCharacters(waypointPositionName, waypointPhotoNumber)
    } else {
        getPhotoPostfixReplacingInvalidCharacters(assetName, photoIndex = photoIndex)
    }
}
