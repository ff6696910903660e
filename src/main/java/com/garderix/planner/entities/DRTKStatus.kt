/*
 * Names three status values: disconnected, connecting and connected.
 */
package com.garderix.planner.entities

enum class DRTKStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
