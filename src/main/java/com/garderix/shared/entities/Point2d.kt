/*
 * Immutable 2D vector, also read as a latitude/longitude pair, offering arithmetic, distance,
 * normalisation, clockwise rotation and JSON conversion through kotlinx.serialization. Every
 * operation returns a new instance rather than changing this one.
 */
package com.garderix.shared.entities

import com.garderix.shared.utils.degreesToRadians
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

@Serializable
data class Point2d(val x: Double, val y: Double) {
    val latitude: Double
        get() = x

    val longitude: Double
        get() = y

    fun add(x: Double, y: Double) = Point2d(this.x + x, this.y + y)

    fun add(point: Point2d) = Point2d(x + point.x, y + point.y)

    fun subtract(point: Point2d) = Point2d(x - point.x, y - point.y)

    fun multiply(scalar: Double) = Point2d(x * scalar, y * scalar)

    fun dotProduct(point: Point2d) = x * point.x + y * point.y

    /**
     * Z component of the 3D cross product; it is positive when point lies counterclockwise of this
     * vector.
     */
    fun crossProduct(point: Point2d) = x * point.y - y * point.x

    fun distanceFrom(p: Point2d): Double {
        val a = p.x - x
        val b = p.y - y
        return sqrt(a * a + b * b)
    }

    fun to3Point(z: Double) = Point3d(copy(), z)

    fun getMagnitude() = sqrt(x * x + y * y)

    fun normalize(): Point2d {
        val magnitude: Double = getMagnitude()
        // A zero vector is returned unchanged instead of dividing by zero.
        if (magnitude == 0.0) return this
        return multiply(1 / magnitude)
    }

    fun inverseVector(): Point2d = Point2d(-x, -y)

    fun toJson() = Json.encodeToString(this)

    fun magnitude() = sqrt(x * x + y * y)

    fun isZero() = x == 0.0 && y == 0.0

    /**
     * @param angle - rotation angle in degrees
     *
     * @return new Point2d that is rotated clockwise around (0,0) by angle
     */
    fun rotateClockwise(angle: Double): Point2d {
        val angleRad = degreesToRadians(angle)
        // Negating the angle turns the standard counterclockwise rotation into a clockwise one, so
        // (0, 1) rotated by 90 gives (1, 0).
        val angleRadForRightHand = -angleRad

        val xNew = x * cos(angleRadForRightHand) - y * sin(angleRadForRightHand)
        val yNew = x * sin(angleRadForRightHand) + y * cos(angleRadForRightHand)

        return Point2d(xNew, yNew)
    }

    companion object {
        /**
         * Null input yields null.
         */
        fun fromJson(json: String?): Point2d? =
            json?.let { Json.decodeFromString<Point2d>(it) }

        val ZERO = Point2d(0.0, 0.0)

    }
}
