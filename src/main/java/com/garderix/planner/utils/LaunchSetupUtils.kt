/*
 * Decides, from the connected camera and mission capabilities and the planned launch, which setup
 * options apply and whether a panorama warning box is shown. The functions are standalone. Each
 * capability lookup falls back to false when any link of the CoreApi chain is null.
 * getPanoramaWarningStateIfNeeded relies on isPanoramaSupported for its launch-type check.
 */
package com.garderix.planner.utils

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.InfoBoxColorState
import com.garderix.planner.entities.InfoBoxState
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.LaunchType

/**
 * Returns true only if the connected camera profile supports focus in meters and at least one
 * waypoint of a main mission has a pointToLookAt. A missing camera profile counts as unsupported.
 */
fun canSetFocusByApp(missionQueue: ConsolidatedLaunchData, profileTranslator: DroneProfileTranslator): Boolean {
    val isManualFocusSupported = profileTranslator.getConnectedCameraProfile()?.let {
        it.supportsFocusSettingInMeters
    } ?: false

    if (!isManualFocusSupported) {
        return false
    }

    // Returns on the first waypoint with a look-at point, so the remaining waypoints and missions
    // are not scanned.
    missionQueue.onlyMainMissions().missions.forEach {
        it.waypoints.list.forEach {
            if (it.pointToLookAt != null) {
                return true
            }
        }
    }
    return false
}

fun isNewFolderCreationSupported(coreApi: CoreApi): Boolean =
    coreApi.connectedCameraApi?.dataApi?.isNewFolderCreationSupported ?: false

fun getPanoramaWarningStateIfNeeded(
    coreApi: CoreApi,
    launchData: ConsolidatedLaunchData,
    launchParams: LaunchParams,
    intention: MissionSetupIntention
): InfoBoxState? {
    // first() throws if launchData has no missions, and only the first mission is checked for a
    // panorama.
    val containsPanorama = launchData.missions.first().containsPanorama()
    val recordingType = launchParams.recordingParams.recordingType
    val photoMode = launchParams.recordingParams.photoMode

    if (!containsPanorama || recordingType != LaunchRecordingType.PHOTO) {
        return null
    }

    // Only the two PRECISE photo modes set this flag; any other photo mode leaves it false.
    val recordingModeNonPanorama = photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING || photoMode == LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING
    // The EXPORT intention counts as supporting panorama whatever the connected mission API
    // reports.
    val launchTypeSupportsPanorama = isPanoramaSupported(coreApi = coreApi, launchType = launchParams.launchType) || intention == MissionSetupIntention.EXPORT
    // Example: a panorama mission in PRECISE_STOPPING mode with an unsupported launch type gets
    // the not-supported message. When both flags are true, or both are false, there is no message
    // and null is returned.
    val msg = if (!launchTypeSupportsPanorama && recordingModeNonPanorama) {
        // launch type does not support panorama but chosen recording method does => error
        AndroidUtils.formatString(R.string.panorama_is_not_supported)
    } else if (launchTypeSupportsPanorama && !recordingModeNonPanorama) {
        // launch type does support panorama but chosen recording method does not
        AndroidUtils.formatString(R.string.panorama_will_not_be_taken_in_chosen_mode)
    } else {
        null
    }

    if (msg != null) {
        // Both messages are shown with the ERROR color and a null third argument.
        return InfoBoxState(InfoBoxColorState.ERROR, msg, null)
    }

    return null
}

fun isPanoramaSupported(coreApi: CoreApi, launchType: LaunchType): Boolean =
    coreApi.connectedMissionApi?.dataApi?.supportsPanorama(launchType) ?: false
