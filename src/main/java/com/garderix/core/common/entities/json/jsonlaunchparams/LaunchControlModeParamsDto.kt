/*
 * Serializable transfer object for the two manual-control flags of the launch control mode params,
 * converting to and from the domain type.
 */
package com.garderix.core.common.entities.json.jsonlaunchparams

import com.garderix.shared.entities.launch_new.LaunchControlModeParams
import kotlinx.serialization.Serializable

@Serializable
data class LaunchControlModeParamsDto(
    val manualYawControl: Boolean? = false,
    val manualGimbalControl: Boolean? = false,
) {
    constructor(params: LaunchControlModeParams) : this(
        manualYawControl = params.manualYawControl,
        manualGimbalControl = params.manualGimbalControl,
    )

    /**
     * Null flags become false, so the domain object always receives definite values.
     */
    fun toLaunchControlModeParams(): LaunchControlModeParams = LaunchControlModeParams(
        manualYawControl = manualYawControl ?: false,
        manualGimbalControl = manualGimbalControl ?: false,
    )
}
