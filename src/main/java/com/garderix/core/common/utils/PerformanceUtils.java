package com.garderix.core.common.utils;

/**
 * Class holding helper methods to make almost heavy used operations faster.
 */
public class PerformanceUtils {
    /**
     * Epsilon constant.
     */
    public static final double EPSILON = 1e-5;
    /**
     * 10^6
     */
    public static final double POW_10_6 = Math.pow(10d,6);

    /**
     * Faster option to provide math rounding to about 6 decimal places. Short for
     * {@code (double) Math.round(value * 1e6) / 1e6}
     *
     * @param value Value to round.
     * @return Value rounded to about 6 decimal places.
     */
    public static double quickRoundSixPlaces(double value) {
        // Math.round returns a long and rounds halves upward. For example, 1.23456789 becomes
        // 1234567.89, then 1234568, then 1.234568, and -0.0000005 becomes 0. Results are
        // approximate because the decimal value is not exactly representable. Products beyond the
        // long range saturate.
        return (double) Math.round(value * POW_10_6) / POW_10_6;
    }

    /**
     * Calculates dot product of 2 vectors with {@code (a1, a2, a3)} and {@code (b1, b2, b3)} values
     *
     * @param a1 value of first vector
     * @param a2 value of first vector
     * @param a3 value of first vector
     * @param b1 value of second vector
     * @param b2 value of second vector
     * @param b3 value of second vector
     * @return dot product value
     */
    public static double dotProduct(double a1, double a2, double a3, double b1, double b2, double b3) {
        return a1 * b1 + a2 * b2 + a3 * b3;
    }


    /**
     * Calculates vector length to power of 2
     *
     * @param x vector value
     * @param y vector value
     * @param z vector value
     * @return squared vector length
     */
    public static double normSquared(double x, double y, double z) {
        return x * x + y * y + z * z;
    }
}
