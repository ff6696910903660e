/*
 * Lists mission-end actions, whose toString returns the display name, such as "Auto Land".
 */
package com.garderix.shared.entities.launch_new

enum class LaunchSafetyMissionEndAction(
    val printableName: String
) {
    HOVER("Hover"), AUTO_LAND("Auto Land"), RTH("RTH");

    override fun toString(): String {
        return printableName
    }
}
