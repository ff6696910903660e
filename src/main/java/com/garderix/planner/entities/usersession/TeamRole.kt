/*
 * Gives each team role a raw string, a priority and a leave flag; priorities skip 1, and only
 * Writer and Reader allow leaving.
 */
package com.garderix.planner.entities.usersession

enum class TeamRole(val rawValue: String, val priority: Int, val leaveEnabled: Boolean) {
    DH_admin("Dh admin", 0, false),
    Owner("Owner", 2, false),
    Writer("Writer", 3, true),
    Reader("Reader", 4, true)
}
