/*
 * Camera shooting modes for a launch, each with a per-mode delay in milliseconds and a display
 * label from StringProvider; fromString turns stored names back into modes.
 */
package com.garderix.core.common.entities.launch

import com.garderix.core.generated.StringProvider

enum class LaunchCameraParamMode(val millisDelayNeeded: Int) {
    RGB(2000),
    HDR(8000),
    AEB3(5000),
    AEB5(7000);

    fun description(): String {
        return when (this) {
            RGB -> StringProvider.getCameraPhotoShootModeSingle()
            HDR -> StringProvider.getCameraPhotoShootModeHDR()
            AEB3 -> StringProvider.getCameraPhotoShootModeAEB3()
            AEB5 -> StringProvider.getCameraPhotoShootModeAEB5()
        }
    }

    companion object {
        /**
         * Matching uses the exact constant name, so "hdr" or an unknown string returns
         * defaultValue instead of throwing.
         */
        fun fromString(cameraMode: String, defaultValue: LaunchCameraParamMode): LaunchCameraParamMode {
            return try {
                valueOf(cameraMode)
            } catch (_: Exception) {
                defaultValue
            }
        }
    }
}
