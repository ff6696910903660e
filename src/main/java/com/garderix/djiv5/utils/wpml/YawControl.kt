/*
 * Yaw modes: MANUALLY blocks follow-wayline, and FOLLOW_WAYLINE widens damping on straight legs.
 */
package com.garderix.djiv5.utils.wpml

enum class YawControl {
    FOLLOW_WAYLINE,
    SMOOTH_TRANSITION,
    MANUALLY,
}
