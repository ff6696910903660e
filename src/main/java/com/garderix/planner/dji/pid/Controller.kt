package com.garderix.planner.dji.pid

/**
 * onNext output depends on earlier samples, since integral and derivative terms come from
 * previously recorded errors.
 */
interface Controller {

    /**
     * @param time Sampling time to correctly calculate integral and derivative errors
     * @param error Error value to calculate integral and derivative errors
     */
    fun onNext(time: Long, error: Double): Double

    /**
     * @param gain Global gain to scale the output
     */
    fun setGain(gain: Double)

    /**
     * @param kG Proportional coefficient
     * @param tI integral coefficient
     * @param tD Derivative coefficient
     */
    fun setCoefficients(kG:Double, tI:Double, tD:Double)

    /**
     * Discards recorded errors so later outputs start without earlier integral or derivative
     * contributions.
     */
    fun clearHistory()
}
