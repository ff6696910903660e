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
            NO_ACTION -> StringProvider.dialogLaunchMissionEndActionNoAction
            GO_HOME -> StringProvider.dialogLaunchMissionEndActionGoHome
            AUTO_LAND -> StringProvider.dialogLaunchMissionEndActionAutoLand
            GO_FIRST_WAYPOINT -> StringProvider.dialogLaunchMissionEndActionGoFirstWp
            CONTINUE_UNTIL_END -> StringProvider.dialogLaunchMissionEndActionContinueTillStop
        }
    }
    companion object {
        /**
         * Any string that is not an exact constant name returns defaultIfNull. The parameter is
         * non-null, so the fallback covers unknown or misspelled names, not null.
         */
        fun fromString(value: String, defaultIfNull: LaunchMissionEndAction): LaunchMissionEndAction = try { valueOf(value) } catch (e: Exception) { defaultIfNull }
    }
}
