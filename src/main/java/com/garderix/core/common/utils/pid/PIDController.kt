/*
 * Computes a clamped PID output from timestamped error samples kept in a sliding window. onNext
 * stores each sample's duration and its trapezoidal integral slice, and evicts the oldest slice so
 * that currentIntegral stays the sum over the window. calculate scales the error, integral and
 * derivative terms by kG, clamps the result to [min, max], and updates the anti-windup flag for
 * the next call. clearHistory resets the window and the integral.
 */
package com.garderix.core.common.utils.pid

import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.dji.pid.Controller
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.sign

class PIDController(
    private val min: Double,
    private val max: Double,
    private var kG: Double = 0.1,
    private var tI: Double = 0.0,
    private var tD: Double = 100.0,
    private val windowSize: Int = 100,
    private val errorEpsilon: Double = 0.01,
    private val name: String = ""
) : Controller {

    private var currentIntegral = 0.0
    private val history = LinkedList<Reading>()

    /**
     * Each calculate call sets this flag, and it gates integration on the following onNext call.
     */
    private var integratorOn = true

    override fun setGain(gain: Double) {
        this.kG = gain
    }

    override fun setCoefficients(kG: Double, tI: Double, tD: Double) {
        setGain(kG)
        this.tI = tI
        this.tD = tD
    }

    @Synchronized
    override fun onNext(time: Long, error: Double): Double {
        // A NaN error returns 0 without touching the history or the integral.
        if (error.isNaN()) {
            return 0.0
        }

        val previousReading = if (history.isNotEmpty()) history.last() else null

        // Evicting the oldest reading keeps the window at no more than windowSize readings and
        // keeps currentIntegral consistent with it.
        if (history.size >= windowSize) {
            val toRemove = history.removeAt(0).integralValue
            currentIntegral -= toRemove
        }

        val durationMillis = if (previousReading != null) (time - previousReading!!.time).toInt() else 0

        val integral = if (previousReading != null && integratorOn) {
            calculateIntegral(previousReading!!.errorValue, error, durationMillis)
        } else {
            0.0
        }
        currentIntegral += integral

        history.add(Reading(durationMillis, time, error, integral))

        val calculated = calculate(error)
        // Outputs smaller in magnitude than errorEpsilon become exactly 0.
        return if (abs(calculated) < errorEpsilon) 0.0 else calculated
    }

    override fun clearHistory() {
        history.clear()
        currentIntegral = 0.0
    }

    private fun calculate(error: Double): Double {
        // Example: with kG 0.5 and error 2 on the first reading, the output is 1.0, since the
        // integral and derivative are both zero.
        val output = kG * (error + (if (integratorOn) tI * currentIntegral else 0.0) + tD * calculateDifferential())
        // Anti-windup: keep integrating while the output is within bounds or the error pulls it back
        integratorOn = !(output < min) && !(output > max) || sign(error).toInt() != sign(output).toInt()
        return NumberUtils.minMaxBounds(output, min, max)
    }

    private fun calculateDifferential(): Double {
        if (history.size < 2) {
            return 0.0
        }

        val prevValue = history[history.size - 2]
        val latestValue = history.last()

        if (latestValue.durationMillis == 0) {
            return 0.0
        }

        return (latestValue.errorValue - prevValue.errorValue) / latestValue.durationMillis.toDouble()
    }

    private fun calculateIntegral(prevErr: Double, currErr: Double, durationMillis: Int): Double {
        // Trapezoid rule: errors of 1 and 3 over 10 ms give 10*(1+3)/2 = 20.
        return durationMillis.toDouble() * (prevErr + currErr) / 2.0
    }

    private data class Reading(val durationMillis: Int, val time: Long, val errorValue: Double, val integralValue: Double)

}
