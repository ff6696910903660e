/*
 * Holds a single speed value as an immutable data class.
 */
package com.garderix.core.common.utils.pid

data class Coeffs(val speed: Double)
