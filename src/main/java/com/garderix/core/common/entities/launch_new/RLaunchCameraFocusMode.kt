/*
 * Two focus modes, manual or auto, used by RLaunchCameraParams.
 */
package com.garderix.core.common.entities.launch_new

enum class RLaunchCameraFocusMode {
    MANUAL,
    AUTO;
}
