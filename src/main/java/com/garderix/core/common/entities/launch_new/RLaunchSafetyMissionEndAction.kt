/*
 * Enumerates three mission end actions whose printed form is their display name.
 */
package com.garderix.core.common.entities.launch_new

enum class RLaunchSafetyMissionEndAction(var printableName: String? = null) {
    HOVER("Hover"),
    AUTO_LAND("Auto Land"),
    RTH("RTH");

    override fun toString(): String {
        // A null printableName prints as "null" rather than throwing.
        return printableName.toString()
    }
}
