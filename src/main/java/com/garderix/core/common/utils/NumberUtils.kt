/*
 * Collects numeric helpers for fixed-decimal formatting, rounding, clamping, range overlap, angle
 * normalization, lenient parsing and 2×2 matrix decompositions. The formatting functions share
 * four DecimalFormat instances with English symbols and add the leading zero that their patterns
 * leave out. The smartPrint variants print whole values as integers first. Parsing helpers return
 * a fallback or null instead of throwing, while the BigDecimal rounding helpers reject NaN and
 * negative places.
 */
package com.garderix.core.common.utils

import com.garderix.core.common.entities.geo.Point
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

object NumberUtils {
    private val formatter = DecimalFormatSymbols(Locale.ENGLISH)

    /**
     * The "#" integer part prints no digit for values below one (0.5 gives ".5"), so the wrappers
     * below prepend "0" themselves.
     */
    private val formatDoubleSinglePoints = DecimalFormat("#.0", formatter)
    private val formatDoubleTwoPoints = DecimalFormat("#.00", formatter)
    private val formatDoubleThreePoints = DecimalFormat("#.000", formatter)
    private val formatDoubleSixPoints = DecimalFormat("#.000000", formatter)

    init {
        formatter.decimalSeparator = '.'
    }

    /**
     * Scales by 10^decimals and rounds with Math.rint, so halves go to the even neighbour:
     * roundDigits(1.25, 1) rints 12.5 to 12 and returns 1.2.
     */
    fun roundDigits(value: Double, decimals: Int): Double {
        var factor = 1.0
        for (i in 0 until decimals) factor *= 10
        return Math.rint(value * factor) / factor
    }

    /**
     * Whole values print as integers (3.0 gives "3") and others print with six decimals (3.5 gives
     * "3.500000"); values beyond Int range never match, because toInt saturates.
     */
    fun smartPrintDouble(number: Double): String {
        return if (number.toInt().toDouble() == number)
            "${number.toInt()}"
        else sixPointDouble(number)
    }

    fun smartPrintDoubleTwoPoints(number: Double): String {
        return if (number.toInt().toDouble() == number)
            "${number.toInt()}"
        else twoPointDouble(number)
    }

    fun smartPrintThreePoints(number: Double): String {
        return if (number.toInt().toDouble() == number)
            "${number.toInt()}"
        else threePoint(number)
    }

    fun smartPrintThreePoints(number: Float): String {
        return if (number.toInt().toFloat() == number)
            "${number.toInt()}"
        else threePoint(number)
    }

    fun smartPrintSinglePoint(number: Double?) = when {
        number == null -> ""
        number.toInt().toDouble() == number -> "${number.toInt()}"
        else -> formatSinglePoints(number)
    }

    fun smartPrintSinglePoint(number: Float?) = when {
        number == null -> ""
        number.toInt().toFloat() == number -> "${number.toInt()}"
        else -> formatSinglePoints(number)
    }

    /**
     * Only values strictly between 0 and 1 get the prefix: 0.5 gives "0.50", but 0.0 gives ".00"
     * and -0.5 gives "-.50".
     */
    fun twoPointDouble(etaMinutes: Double): String {
        return (if (etaMinutes < 1.0 && etaMinutes > 0.0) "0" else "") + formatDoubleTwoPoints.format(etaMinutes)
    }

    fun threePoint(etaMinutes: Double): String {
        return (if (etaMinutes < 1.0 && etaMinutes > 0.0) "0" else "") + formatDoubleThreePoints.format(etaMinutes)
    }

    fun threePoint(etaMinutes: Float): String {
        return (if (etaMinutes < 1.0 && etaMinutes > 0.0) "0" else "") + formatDoubleThreePoints.format(etaMinutes)
    }

    /**
     * Pads a single-digit cent remainder, so -105 gives "-1.05" and 1230 gives "12.30".
     */
    fun printCentsAsDollar(cents: Int): String {
        val negative = cents < 0
        val num = abs(cents)
        val dollars = num / 100
        val centsLeft = num - dollars * 100
        return (if (negative) "-" else "") + "$dollars.${if (centsLeft > 9) centsLeft else "0$centsLeft"}"
    }

    /**
     * Also pads zero and negatives above -1: 0.0 gives "0.00", and -0.5 formats 0.5 behind "-0" to
     * give "-0.50".
     */
    fun twoPointDoubleWithZero(etaMinutes: Double): String {
        return when {
            etaMinutes < 1.0 && etaMinutes >= 0.0 -> "0${formatDoubleTwoPoints.format(etaMinutes)}"
            etaMinutes > -1.0 && etaMinutes < 0.0 -> "-0${formatDoubleTwoPoints.format(-etaMinutes)}"
            else -> formatDoubleTwoPoints.format(etaMinutes)
        }
    }

    fun formatSinglePoints(etaMinutes: Double): String {
        return (if (etaMinutes < 1.0 && etaMinutes > 0.0) "0" else "") + formatDoubleSinglePoints.format(etaMinutes)
    }

    fun formatSinglePoints(value: Float): String {
        return (if (value < 1f && value > 0f) "0" else "") + formatDoubleSinglePoints.format(value)
    }

    fun formatDoubleTwoPoints(etaMinutes: Double): String {
        return (if (etaMinutes < 1.0 && etaMinutes > 0.0) "0" else "") + formatDoubleTwoPoints.format(etaMinutes)
    }

    fun sixPointDouble(etaMinutes: Double): String {
        return (if (etaMinutes < 1.0 && etaMinutes > 0.0) "0" else "") + formatDoubleSixPoints.format(etaMinutes)
    }

    const val PRECISION = 1e-10
    /**
     * Assumes min ≤ max in each pair. Closed ranges overlap when any endpoint of one lies in the
     * other, which covers containment and touching ends such as [0, 2] and [2, 5].
     */
    fun isSectionsIntersecting(minA: Double, maxA: Double, minB: Double, maxB: Double): Boolean {
        return isValueInRangeClosed(minA, minB, maxB)
                || isValueInRangeClosed(maxA, minB, maxB)
                || isValueInRangeClosed(minB, minA, maxA)
                || isValueInRangeClosed(maxB, minA, maxA)
    }

    fun zeroPrefixInt(int: Int): String {
        return (if (int in 0..9) "0" else "") + int
    }

    /**
     * Returns ((Q + R, |Q − R|), (theta, phi)), built from the E, F, G, H halves of the matrix;
     * for the identity, E = 1 and the rest are zero, giving ((1, 1), (0, 0)).
     */
    fun singularValueDecomposition(
        a00: Double,
        a01: Double,
        a10: Double,
        a11: Double
    ): Pair<Pair<Double, Double>, Pair<Double, Double>>? {
        // Calculate E, F, G, H for the decomposition
        val E = (a00 + a11) / 2
        val F = (a00 - a11) / 2
        val G = (a10 + a01) / 2
        val H = (a10 - a01) / 2

        // Calculate Q and R
        val Q = sqrt(E * E + H * H)
        val R = sqrt(F * F + G * G)

        // Singular values
        val sigma1 = Q + R
        val sigma2 = Q - R

        // These zero tests use compareTo, so -0.0 does not count as zero here.
        if (G.compareTo(0.0) == 1 && F.compareTo(0.0) == 0
            || H.compareTo(0.0) == 1 && E.compareTo(0.0) == 0
        ) return null

        // Calculate a1 and a2 for rotation angles
        val a1 = atan2(G, F)
        val a2 = atan2(H, E)

        // Calculate the rotation angles
        val theta = (a2 + a1) / 2  // Angle for one side of the matrix
        val phi = (a2 - a1) / 2    // Angle for other side of the matrix

        return Pair(Pair(sigma1, abs(sigma2)), Pair(theta, phi))
    }

    /**
     * Returns null for a negative discriminant, and the vectors are not normalized. For [[2, 1],
     * [1, 2]]: trace 4, det 3, discriminant 1, eigenvalues 3 and 1, vectors (1, 1) and (-1, 1).
     */
    fun eigenSystem(a00: Double, a01: Double, a10: Double, a11: Double): Pair<Pair<Double, Double>, Pair<Point, Point>>? {

        var eigVec1: Point?
        var eigVec2: Point?
        val trace = a00 + a11
        val det = a00 * a11 - a01 * a10
        val discriminant = (trace * trace / 4) - det

        if (discriminant < 0) return null
        val sqrtDisc = sqrt(discriminant)

        val eigVal1 = (trace / 2) + sqrtDisc
        val eigVal2 = (trace / 2) - sqrtDisc

        // Calculate eigenvectors
        if (a10.compareTo(0.0) != 0) {
            eigVec1 = Point(eigVal1 - a11, a10)
            eigVec2 = Point(eigVal2 - a11, a10)
        } else if (a01.compareTo(0.0) != 0) {
            eigVec1 = Point(a01, eigVal1 - a00)
            eigVec2 = Point(a01, eigVal2 - a00)
        } else {
            // If matrix is diagonal (off-diagonal elements are zero)
            eigVec1 = Point(1.0, 0.0)
            eigVec2 = Point(0.0, 1.0)
        }

        return Pair(
            Pair(eigVal1, eigVal2),
            Pair(eigVec1, eigVec2)
        )
    }

    fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return sqrt((x1 - x2).pow(2) + (y1 - y2).pow(2))
    }

    @JvmStatic
    fun isValueInRangeClosed(value: Double, min: Double, max: Double): Boolean {
        return min <= value && value <= max
    }

    fun isValueInRangeClosed(value: Float, min: Float, max: Float): Boolean {
        return min <= value && value <= max
    }

    @JvmStatic
    fun minMaxBounds(value: Double, min: Double, max: Double): Double {
        if (value < min) return min
        if (value > max) return max
        return value
    }

    @JvmStatic
    fun minMaxBounds(value: Float, min: Float, max: Float): Float {
        if (value < min) return min
        if (value > max) return max
        return value
    }

    @JvmStatic
    fun minMaxBounds(value: Int, min: Int, max: Int): Int {
        if (value < min) return min
        if (value > max) return max
        return value
    }

    /**
     * Negative angles gain enough whole turns to become non-negative before the modulo: -30 gives
     * 330, -720 gives 0, and 370 gives 10.
     */
    fun normalizeTo360Degrees(degree: Double): Double {
        val z = if (degree >= 0) {
            degree
        } else {
            degree + (Math.ceil(abs(degree) / 360)).toInt() * 360.0
        }

        return z % 360
    }

    fun normalizeTo360Degrees(degree: Int) = normalizeTo360Degrees(degree.toDouble()).roundToInt()

    /**
     * Any null entry (through !!) or unparseable string makes the whole result null; no arguments
     * yield an empty array.
     */
    fun parseDoubles(vararg doubles: String?): DoubleArray? {
        val arr = DoubleArray(doubles.size)
        try {
            @Suppress("RemoveExplicitTypeArguments")
            doubles.forEachIndexed { index: Int, s: String? -> arr[index] = s!!.toDouble() }
        } catch (e: Exception) {
            return null
        }
        return arr
    }

    fun parseIntegers(vararg doubles: String?): IntArray? {
        val arr = IntArray(doubles.size)
        try {
            doubles.forEachIndexed { index, s -> arr[index] = s!!.toInt() }
        } catch (e: Exception) {
            return null
        }
        return arr
    }

    fun parseDouble(number: String?, errorReturn: Double): Double {
        return try {
            number?.toDouble() ?: errorReturn
        } catch (e: Exception) {
            errorReturn
        }
    }

    @JvmStatic
    fun parseInt(number: String?, errorReturn: Int): Int {
        return try {
            number?.toInt() ?: errorReturn
        } catch (e: Exception) {
            errorReturn
        }
    }

    fun parseLong(number: String, errorReturn: Long): Long {
        return try {
            number.toLong()
        } catch (e: Exception) {
            errorReturn
        }
    }

    /**
     * BigDecimal(value) keeps the exact binary value, so round(2.675, 2) gives 2.67, because 2.675
     * is stored slightly below itself.
     */
    @JvmStatic
    fun round(value: Double, places: Int): Double {
        require(places >= 0)
        require(!value.isNaN())
        var bd = BigDecimal(value)
        bd = bd.setScale(places, RoundingMode.HALF_UP)
        return bd.toDouble()
    }

    /**
     * CEILING rounds toward positive infinity: ceil(1.21, 1) gives 1.3, and ceil(-1.29, 1) gives
     * -1.2.
     */
    fun ceil(value: Double, places: Int): Double {
        require(places >= 0)
        require(!value.isNaN())
        var bd = BigDecimal(value)
        bd = bd.setScale(places, RoundingMode.CEILING)
        return bd.toDouble()
    }

    fun round(value: Float, places: Int): Float {
        require(places >= 0)
        require(!value.isNaN())
        var bd = BigDecimal(value.toDouble())
        bd = bd.setScale(places, RoundingMode.HALF_UP)
        return bd.toFloat()
    }

    /**
     * Rounds twice the value to an integer and halves it: 1.3 becomes 2.6, then 3, then 1.5; ties
     * such as 1.25 go up.
     */
    fun roundToClosestHalf(value: Double): Double {
        return (value * 2).roundToInt() / 2.0
    }

    /**
     * Clamping stops values that drift just past ±1 through floating error from making Math.acos
     * return NaN.
     */
    fun acos(arg: Double): Double {
        return Math.acos(minMaxBounds(arg, -1.0, 1.0))
    }
}
