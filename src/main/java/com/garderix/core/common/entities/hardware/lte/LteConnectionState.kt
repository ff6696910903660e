/*
 * Four connection states, shared by LteState for the aircraft and RC sides.
 */
package com.garderix.core.common.entities.hardware.lte

enum class LteConnectionState() {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DENIED,
}
