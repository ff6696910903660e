/*
 * Lists one usable state and several blocked reasons; isAvailable is true only for AVAILABLE.
 */
package com.garderix.planner.screens.missioncreation.method.viewmodel

enum class Availability {
    AVAILABLE,
    BLOCKED_NO_AREAS,
    BLOCKED_NO_STRUCTURE,
    BLOCKED_NO_LINE,
    BLOCKED_STATE_WITH_ASL,
    BLOCKED_GENERIC,
    BLOCKED_NO_PLUGIN_IMPL;

    val isAvailable get() =
        this == AVAILABLE
}
