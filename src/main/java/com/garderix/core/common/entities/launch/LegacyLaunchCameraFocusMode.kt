/*
 * Camera focus modes for a launch: asString supplies each mode's display label, and fromString
 * restores a mode from its stored constant name, with a fallback.
 */
package com.garderix.core.common.entities.launch

import com.garderix.core.generated.StringProvider

enum class LegacyLaunchCameraFocusMode {
    AUTO,
    CONTINUOUS_AUTO,
    INFINITY,
    KEEP_CURRENT
    ;

    fun asString(): String {
        return when (this) {
            AUTO -> StringProvider.getDialogLaunchCameraFocusModeAuto()
            CONTINUOUS_AUTO -> StringProvider.getDialogLaunchCameraFocusModeContinuousAuto()
            INFINITY -> StringProvider.getDialogLaunchCameraFocusModeInfinity()
            KEEP_CURRENT -> StringProvider.getDialogLaunchCameraFocusModeKeepCurrent()
        }
    }
    companion object {
        /**
         * Any exception from valueOf, such as for an empty or misspelled name, returns
         * defaultValue.
         */
        fun fromString(value: String, defaultValue: LegacyLaunchCameraFocusMode): LegacyLaunchCameraFocusMode = try {
            valueOf(value)
        } catch (e: Exception) {
            defaultValue
        }
    }
}
