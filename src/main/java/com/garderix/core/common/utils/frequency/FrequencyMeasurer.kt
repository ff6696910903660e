/*
 * Contract for measuring an event's rate, exposing current value, stream and reset.
 */
package com.garderix.core.common.utils.frequency

import io.reactivex.rxjava3.core.Flowable

interface FrequencyMeasurer {
    val currentFrequencyHz: Double
    val timeSinceLastEventSeconds: Double
    val frequencyFlow: Flowable<Double>
    fun registerMeasuredEvent()
    fun reset()
}
