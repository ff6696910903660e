/*
 * Lists the states of a station connection; no transitions between them are defined here.
 */
package com.garderix.core.common.entities.rtk

enum class RtkStationConnectionState {
    IDLE,
    SCANNING,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
}
