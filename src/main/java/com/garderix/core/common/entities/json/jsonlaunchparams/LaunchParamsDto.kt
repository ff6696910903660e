/*
 * Converts launch parameters between the domain OptionalLaunchParams and a serializable DTO,
 * passing each nested group through its own DTO constructor and back-converter. Every field
 * defaults to null, so a group that is absent on one side stays absent on the other. The launch
 * type travels as its enum name and the speed as a Double.
 */
package com.garderix.core.common.entities.json.jsonlaunchparams

import com.garderix.shared.entities.launch_new.LaunchType
import com.garderix.shared.entities.launch_new.OptionalLaunchParams
import kotlinx.serialization.Serializable

@Serializable
data class LaunchParamsDto(
    val launchType: String? = null,
    val speedMs: Double? = null,
    val recordingParams: LaunchRecordingParamsDto? = null,
    val cameraParams: LaunchCameraParamsDto? = null,
    val safetyParams: LaunchSafetyParamsDto? = null,
    val controlParams: LaunchControlModeParamsDto? = null,
) {
    /**
     * Speed widens from Float to Double here and narrows back in toOptionalLaunchParams, so a
     * Float value comes back unchanged.
     */
    constructor(params: OptionalLaunchParams) : this(
        launchType = params.launchType?.name,
        speedMs = params.speedMs?.toDouble(),
        recordingParams = params.recordingParams?.let(::LaunchRecordingParamsDto),
        cameraParams = params.cameraParams?.let(::LaunchCameraParamsDto),
        safetyParams = params.safetyParams?.let(::LaunchSafetyParamsDto),
        controlParams = params.controlParams?.let(::LaunchControlModeParamsDto),
    )

    fun toOptionalLaunchParams(): OptionalLaunchParams = OptionalLaunchParams(
        launchType = getLaunchTypeEnum(),
        speedMs = speedMs?.toFloat(),
        recordingParams = recordingParams?.toLaunchRecordingParams(),
        cameraParams = cameraParams?.toLaunchCameraParams(),
        safetyParams = safetyParams?.toLaunchSafetyParams(),
        controlParams = controlParams?.toLaunchControlModeParams(),
    )

    // Unknown launch type names map to null instead of failing.
    fun getLaunchTypeEnum(): LaunchType? {
        return try {
            @Suppress("NAME_SHADOWING") val launchType = launchType
            // valueOf needs the exact, case-sensitive constant name, so a lowercase spelling of a
            // valid type throws and ends up as null.
            launchType?.let { LaunchType.valueOf(launchType) }
        } catch (ex: Exception) {
            null
        }
    }
}
