/*
 * Holds a team's identity, roles, status and color, along with mutable click callbacks for select,
 * leave and accept. Its ordering moves INVITED teams to the end, and its display name appends the
 * roles.
 */
package com.garderix.planner.entities

import com.garderix.planner.entities.usersession.TeamStatus

data class Team(
    val id: Long,
    val token: String?,
    var selected: Boolean? = false,
    val name: String,
    val userRoles: List<String>,
    val status: TeamStatus,
    val color: Int,
    var onSelectClick: (Team) -> Unit,
    var onLeaveClick: (Team) -> Unit,
    var onAcceptTeamClick: ((Team) -> Unit)? = null
): Comparable<Team> {

    override fun compareTo(other: Team): Int {
        // INVITED teams sort after all others; every other pair compares equal.
        if(this.status == TeamStatus.INVITED || other.status == TeamStatus.INVITED) {
            if(this.status == TeamStatus.INVITED && other.status != TeamStatus.INVITED)
                return 1
            else if (this.status != TeamStatus.INVITED && other.status == TeamStatus.INVITED)
                return -1
        }
        // Because every pair of non-invited teams returns 0, a stable sort keeps their current
        // relative order.
        return 0
    }

    /**
     * Display name with all the user roles
     */
    fun getDisplayedName(): String {
        // For name "Ops" with roles ["admin", "pilot"] this returns "Ops (admin, pilot)"; with no
        // roles it returns "Ops ()".
        return "$name (${userRoles.joinToString(", ")})"
    }
}
