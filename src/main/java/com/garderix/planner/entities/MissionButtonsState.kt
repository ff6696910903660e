package com.garderix.planner.entities

/**
 * Which mission control buttons show: none, pause, or resume and stop.
 */
enum class MissionButtonsState {
    NONE,
    PAUSE,
    RESUME_STOP,
}
