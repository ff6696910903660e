/*
 * Signal-loss reactions, each carrying a display label that toString returns.
 */
package com.garderix.core.common.entities.launch_new

enum class RLaunchSafetySignalLossAction(var printableName: String?) {
    ABORT_MISSION("Abort Mission"),
    CONTINUE_MISSION("Continue Mission"),
    ;

    constructor() : this(null)

    /**
     * A null label prints as the text "null" rather than throwing.
     */
    override fun toString(): String {
        return printableName.toString()
    }
}
