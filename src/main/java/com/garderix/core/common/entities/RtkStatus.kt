/*
 * Enumerates five status values, whose ordinals follow the declaration order below.
 */
package com.garderix.core.common.entities

enum class RtkStatus {
    DISABLED,
    NOT_CONNECTED,
    CONVERGING,
    CONNECTED,
    ABNORMAL
}
