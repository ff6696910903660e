/*
 * Estimates how often an event occurs by exponential smoothing. Each registerMeasuredEvent turns
 * the gap since the previous event into an instantaneous rate, blends it with the previous average
 * (0.7 new, 0.3 old by default), rounds to one decimal and pushes it into a StateFlowable. That
 * flowable's current value backs currentFrequencyHz, and its stream backs frequencyFlow. The
 * public mutators are synchronized because they share the timestamp and average.
 */
package com.garderix.core.common.utils.frequency

import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.shared.utils.getCurrentTimeMillis
import io.reactivex.rxjava3.core.Flowable

class FrequencyMeasurerImpl(
    private val smoothingFactor: Double = SMOOTHING_FACTOR
) : FrequencyMeasurer {
    /**
     * Zero marks that no event has been seen since creation or reset.
     */
    private var lastMeasuredTimestamp: Long = 0
    private var lastFrequencyHz: Double = 0.0
    override var timeSinceLastEventSeconds: Double = 0.0
        private set
    private val averageFrequencySubject = StateFlowable<Double>()
    override val currentFrequencyHz: Double
        get() = averageFrequencySubject.value ?: 0.0

    override val frequencyFlow: Flowable<Double>
        get() = averageFrequencySubject.flowable


    @Synchronized
    override fun registerMeasuredEvent() {
        updateLastFrequency()
        val averageFrequencyHz = getWeightedAverageFrequency()
        val round = NumberUtils.round(averageFrequencyHz, 1)
        averageFrequencySubject.onNext(round)
    }

    @Synchronized
    override fun reset() {
        averageFrequencySubject.onNext(0.0)
        lastMeasuredTimestamp = 0
        lastFrequencyHz = 0.0
    }

    private fun updateLastFrequency() {
        val currentTimestamp = getCurrentTimeMillis()
        // The first event has no gap to measure, so it counts as 1 Hz.
        lastFrequencyHz = if (lastMeasuredTimestamp == 0L) {
            1.0
        } else {
            getFrequencyBetweenCurrentAndLastEvent(currentTimestamp)
        }
        timeSinceLastEventSeconds = if (lastMeasuredTimestamp == 0L) {
            0.0
        } else {
            (currentTimestamp - lastMeasuredTimestamp).toDouble() / 1000
        }

        lastMeasuredTimestamp = currentTimestamp
    }

    private fun getFrequencyBetweenCurrentAndLastEvent(currentTimestamp: Long): Double {
        val timeBetweenCurrentAndLastEventMillis = currentTimestamp - lastMeasuredTimestamp
        // Two events in the same millisecond give 0 Hz instead of dividing by zero.
        if (timeBetweenCurrentAndLastEventMillis == 0L) return 0.0
        val timeBetweenCurrentAndLastEventSeconds: Double = timeBetweenCurrentAndLastEventMillis.toDouble() / 1000
        return 1 / timeBetweenCurrentAndLastEventSeconds
    }

    private fun getWeightedAverageFrequency(): Double {
        // Reads back the rounded published value; e.g. an average of 10 Hz and a 200 ms gap (5 Hz)
        // give 5*0.7+10*0.3 = 6.5.
        val averagedFrequencyHz = averageFrequencySubject.value ?: 0.0
        return lastFrequencyHz * smoothingFactor + averagedFrequencyHz * (1 - smoothingFactor)
    }

    companion object {
        private const val SMOOTHING_FACTOR = 0.7
    }
}
