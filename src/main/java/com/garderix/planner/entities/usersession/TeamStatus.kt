/*
 * Lists organization membership statuses, and each rawValue is the same as its constant's name.
 */
package com.garderix.planner.entities.usersession

enum class TeamStatus (val rawValue: String) {
    INVITED("INVITED"),
    APPROVED("APPROVED"),
    CANCELED("CANCELED"),
    ALLOWED("ALLOWED"),
    DISALLOWED("DISALLOWED")
}
