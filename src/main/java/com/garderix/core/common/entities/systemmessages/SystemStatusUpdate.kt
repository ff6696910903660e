/*
 * Batch of system messages with counts of new messages per warning level, plus a flag for receipt
 * during flight.
 */
package com.garderix.core.common.entities.systemmessages

data class SystemStatusUpdate(
    val messages: List<SystemMessage>,
    val newNormalMessages: Int,
    val newWarningMessages: Int,
    val newDangerMessages: Int,
    var receivedDuringFlight: Boolean = false,
) {
    companion object {
        /**
         * Empty batch with every count at zero and receivedDuringFlight false.
         */
        val default = SystemStatusUpdate(emptyList(), 0, 0, 0)
    }
}
