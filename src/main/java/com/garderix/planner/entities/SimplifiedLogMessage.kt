/*
 * Holds a time string, a LogMessage type and the message text.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.log.LogMessage

data class SimplifiedLogMessage(
    val time: String,
    val type: LogMessage.LogType,
    val message: String,
)
