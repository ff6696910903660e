/*
 * SystemMessage variant that ties a severity and status code to a numeric component id.
 */
package com.garderix.core.common.entities.systemmessages

data class SystemHealthInfo(
    val message: String,
    override val warningLevel: WarningLevel,
    val componentId: Int,
    val statusCode: String,
) : SystemMessage()
