/*
 * Status message variant that carries an optional altitude limit and status code.
 */
package com.garderix.core.common.entities.systemmessages

data class SystemStatus(
    val message: String,
    val maxAltitude: Int?,
    override val warningLevel: WarningLevel,
    val statusCode: SystemStatusCode?,
) : SystemMessage() {
    /**
     * True exactly when a non-null maxAltitude was given, marking an altitude-limit status.
     */
    val isMaxAltitudeStatus: Boolean
        get() = maxAltitude != null
}
