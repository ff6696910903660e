/*
 * Lists the camera focus modes for launch, maps each to a display string from StringProvider, and
 * parses stored constant names back with a fallback.
 */
package com.garderix.core.common.entities.launch

import com.garderix.core.generated.StringProvider

enum class LaunchCameraFocusMode {
    AUTO,
    CONTINUOUS_AUTO,
    INFINITY,
    KEEP_CURRENT;

    fun asString(): String = when (this) {
        AUTO -> StringProvider.getDialogLaunchCameraFocusModeAuto()
        CONTINUOUS_AUTO -> StringProvider.getDialogLaunchCameraFocusModeContinuousAuto()
        INFINITY -> StringProvider.getDialogLaunchCameraFocusModeInfinity()
        KEEP_CURRENT -> StringProvider.getDialogLaunchCameraFocusModeKeepCurrent()
    }

    companion object {

        fun fromString(value: String, defaultValue: LaunchCameraFocusMode): LaunchCameraFocusMode {
            var result = defaultValue
            // valueOf throws for any text that is not an exact constant name, such as lowercase
            // "auto", and defaultValue is then returned.
            try {
                result = valueOf(value)
            } catch (ignored: Exception) {
            }
            return result
        }
    }
}
