/*
 * Lists what a launch may do on signal loss, each with a display label.
 */
package com.garderix.shared.entities.launch_new

enum class LaunchSafetySignalLossAction(val printableName: String) {
    ABORT_MISSION("Abort Mission"),
    CONTINUE_MISSION("Continue Mission"),
    RTH("Return to home"),
    LANDING("Land the drone")
    ;

    /**
     * String conversion yields the display label instead of the constant name.
     */
    override fun toString() = printableName
}
