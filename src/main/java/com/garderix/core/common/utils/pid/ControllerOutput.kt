/*
 * Carries the four clamped controller outputs, one value per axis.
 */
package com.garderix.core.common.utils.pid

data class ControllerOutput(val pitch: Double, val roll: Double, val yaw: Double, val altitude: Double)
