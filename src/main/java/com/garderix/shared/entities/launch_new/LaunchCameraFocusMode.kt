/*
 * Two-valued choice of camera focus: manual or automatic.
 */
package com.garderix.shared.entities.launch_new

enum class LaunchCameraFocusMode {
    MANUAL,
    AUTO,
}
