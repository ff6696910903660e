/*
 * Holds launch safety settings in a serializable form, storing the two action enums by their
 * names, and converts them to and from LaunchSafetyParams: the secondary constructor builds it
 * from the domain object, and toLaunchSafetyParams parses the names back through the enum getters.
 */
package com.garderix.core.common.entities.json.jsonlaunchparams

import com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction
import com.garderix.shared.entities.launch_new.LaunchSafetyParams
import com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction
import kotlinx.serialization.Serializable

@Serializable
data class LaunchSafetyParamsDto(
    val rthAltitudeMeters: Int? = null,
    val missionEndAction: String? = LaunchSafetyMissionEndAction.HOVER.name,
    val signalLossAction: String? = LaunchSafetySignalLossAction.ABORT_MISSION.name
) {
    constructor(params: LaunchSafetyParams) : this(
        rthAltitudeMeters = params.rthAltitudeMeters,
        missionEndAction = params.missionEndAction.name,
        signalLossAction = params.signalLossAction.name
    )

    /**
     * A null name, or one that matches no constant, falls back to HOVER or ABORT_MISSION, while
     * rthAltitudeMeters passes through unchanged, null included.
     */
    fun toLaunchSafetyParams(): LaunchSafetyParams {
        return LaunchSafetyParams(
            rthAltitudeMeters = rthAltitudeMeters,
            missionEndAction = missionEndActionEnum ?: LaunchSafetyMissionEndAction.HOVER,
            signalLossAction = signalLossActionEnum ?: LaunchSafetySignalLossAction.ABORT_MISSION
        )
    }

    val missionEndActionEnum: LaunchSafetyMissionEndAction?
        get() =
            try {
                // valueOf matches names exactly, case included, and throws on an unknown name; the
                // catch turns that into null.
                missionEndAction?.let { LaunchSafetyMissionEndAction.valueOf(it) }
            } catch (e: Exception) {
                null
            }

    val signalLossActionEnum: LaunchSafetySignalLossAction?
        get() =
            try {
                signalLossAction?.let { LaunchSafetySignalLossAction.valueOf(it) }
            } catch (e: Exception) {
                null
            }
}
