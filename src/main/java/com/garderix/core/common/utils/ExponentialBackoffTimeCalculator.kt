/*
 * Computes a retry delay that doubles with each consecutive failure reported through onFailure and
 * is capped at the maximum; onNoFailure resets it to the start value. With the defaults, the
 * delays run 1, 2, 4, 8, 8.
 */
package com.garderix.core.common.utils

import kotlin.math.min

class ExponentialBackoffTimeCalculator(
    private val startFromTimeUnits: Long = DEFAULT_START_FROM_TIME_UNITS,
    private val maxBackoffTimeUnits: Long = DEFAULT_MAX_BACKOFF_TIME_UNITS
) {

    @Volatile
    private var consecutiveFailureCount = 0

    @Synchronized
    fun onNoFailure() {
        consecutiveFailureCount = 0
    }

    @Synchronized
    fun onFailure() {
        consecutiveFailureCount++
    }

    /**
     * For a positive start, the guard returns the cap before shifting once the count reaches 63 or
     * the shift would pass the cap, so shl never overflows.
     */
    @get:Synchronized
    val backoffDelay: Long
        get() = if (startFromTimeUnits > 0 &&
            (consecutiveFailureCount >= Long.SIZE_BITS - 1 ||
                startFromTimeUnits > (maxBackoffTimeUnits shr consecutiveFailureCount))
        ) {
            maxBackoffTimeUnits
        } else {
            min(startFromTimeUnits shl consecutiveFailureCount, maxBackoffTimeUnits)
        }

    companion object {
        private const val DEFAULT_START_FROM_TIME_UNITS: Long = 1
        private const val DEFAULT_MAX_BACKOFF_TIME_UNITS: Long = 8
    }
}
