package com.garderix.shared.entities

/**
 * What the mission metadata MISSION_END_ACTION asks for once the last waypoint is reached.
 */
enum class MissionEndAction {
    END_INSPECTION,
    MANUAL_INSPECTION,
}
