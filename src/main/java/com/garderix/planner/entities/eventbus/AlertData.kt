/*
 * Alert event holding an id, message text, warning level, alert type and dismiss parameter.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.planner.entities.AlertWarningLevel
import com.garderix.planner.services.eventbus.Event

data class AlertData(
    val id: String,
    val message: String,
    val warningLevel: AlertWarningLevel,
    val type: AlertType,
    val dismissParam: DismissParam,
) : Event() {
    /**
     * Matches on message, warning level and type only, so alerts differing just in id or
     * dismissParam count as the same. Since message is non-null, a null argument always gives
     * false.
     */
    fun isSame(alertData: AlertData?): Boolean =
        message == alertData?.message &&
            warningLevel == alertData?.warningLevel &&
            type == alertData?.type
}
