/*
 * Actions a launched mission can take when it ends: asString gives each action's display label
 * from StringProvider, and fromString turns a stored name back into an action.
 */
package com.garderix.core.common.entities.launch

import com.garderix.core.generated.StringProvider

enum class LaunchMissionEndAction() {
    NO_ACTION,
    GO_HOME,
    AUTO_LAND,
    GO_FIRST_WAYPOINT,
    CONTINUE_UNTIL_END
    ;

    fun asString(): String {
        return when (this) {
            NO_ACTION -> StringProvider.getDialogLaunchMissionEndActionNoAction()
            GO_HOME -> StringProvider.getDialogLaunchMissionEndActionGoHome()
            AUTO_LAND -> StringProvider.getDialogLaunchMissionEndActionAutoLand()
            GO_FIRST_WAYPOINT -> StringProvider.getDialogLaunchMissionEndActionGoFirstWp()
            CONTINUE_UNTIL_END -> StringProvider.getDialogLaunchMissionEndActionContinueTillStop()
        }
    }
    companion object {
        /**
         * valueOf needs the exact constant name, such as "GO_HOME"; any other string, including
         * "go_home", yields defaultIfNull.
         */
        fun fromString(value: String, defaultIfNull: LaunchMissionEndAction): LaunchMissionEndAction = try { valueOf(value) } catch (e: Exception) { defaultIfNull }
    }
}
