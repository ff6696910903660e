/*
 * Immutable, serializable 3D vector built from a Point2d plus a z value. Every operation returns a
 * new Point3d and leaves the receiver unchanged. latitude, longitude and altitude are only aliases
 * for x, y and z, so one instance can hold geographic or Cartesian coordinates. Angle conversion
 * and rotation-matrix building come from the utils functions.
 */
package com.garderix.shared.entities

import com.garderix.shared.utils.computeRotationMatrix
import com.garderix.shared.utils.degreesToRadians
import com.garderix.shared.utils.doubleEqualsWithEpsilon
import kotlinx.serialization.Serializable
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

@Serializable
data class Point3d(val point2d: Point2d, val z: Double) {
    constructor(x: Double, y: Double, z: Double) : this(Point2d(x, y), z)

    val latitude: Double
        get() = point2d.x

    val longitude: Double
        get() = point2d.y

    val altitude: Double
        get() = z

    val x: Double
        get() = point2d.x
    val y: Double
        get() = point2d.y

    companion object {
        /**
         * The origin is created once and shared, because instances are immutable.
         */
        val ZERO = Point3d(0.0, 0.0, 0.0)
    }

    fun normalize(): Point3d {
        val magnitude = magnitude()
        // A zero vector is returned as is: dividing by a magnitude of 0 would give Infinity, and 0
        // × Infinity gives NaN components.
        if (magnitude == 0.0) return this
        return multiply(1 / magnitude)
    }

    fun replaceZ(z: Double): Point3d {
        return this.copy(z = z)
    }

    fun magnitude(): Double {
        return sqrt((x * x) + (y * y) + (z * z))
    }

    fun multiply(scalar: Double): Point3d {
        return Point3d(x * scalar, y * scalar, z * scalar)
    }

    /**
     * Rotation in XY plane, along the Z axis.
     */
    fun rotateXY(degrees: Double, isClockwise: Boolean): Point3d {
        val rad = degreesToRadians(degrees)
        // A clockwise angle becomes its counterclockwise equivalent, 2π − (rad mod 2π). For
        // example, 90° clockwise gives 3π/2, which turns (1,0) into (0,−1).
        val modRad = if (isClockwise) {
            (2 * PI) - (rad % (2 * PI))
        } else {
            rad % (2 * PI)
        }
        val sinGamma = sin(modRad)
        val cosGamma = cos(modRad)

        val rotatedVector2d = Point2d(
            x * cosGamma - y * sinGamma,
            x * sinGamma + y * cosGamma,
        )
        // Only x and y rotate, and z is copied through unchanged.
        return Point3d(rotatedVector2d, z)
    }

    /**
     * Rotates this vector by the transform given by this [Matrix3D].
     * Returns a vector representing the transformed version.
     */
    fun dotWithMatrix(m: Matrix3D): Point3d {
        // The vector acts as a row vector on the left of the matrix, so row i of the matrix is
        // weighted by component i.
        return Point3d(
            m.matrix[0][0] * x + m.matrix[1][0] * y + m.matrix[2][0] * z,
            m.matrix[0][1] * x + m.matrix[1][1] * y + m.matrix[2][1] * z,
            m.matrix[0][2] * x + m.matrix[1][2] * y + m.matrix[2][2] * z
        )
    }

    fun add(x: Double, y: Double, z: Double): Point3d {
        return Point3d(this.x + x, this.y + y, this.z + z)
    }

    fun add(point: Point3d): Point3d {
        return Point3d(this.x + point.x, this.y + point.y, this.z + point.z)
    }

    fun subtract(point: Point3d): Point3d {
        return Point3d(this.x - point.x, this.y - point.y, this.z - point.z)
    }

    fun dotProduct(point: Point3d): Double = x * point.x + y * point.y + z * point.z

    /**
     * Right-handed cross product, for example (1,0,0) × (0,1,0) = (0,0,1).
     */
    fun crossProduct(p: Point3d): Point3d = Point3d(
        y * p.z - z * p.y,
        z * p.x - x * p.z,
        x * p.y - y * p.x
    )

    fun distanceFrom(p: Point3d): Double {
        return sqrt((p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) + (p.z - z) * (p.z - z))
    }

    /**
     * Each axis is checked on its own against epsilon, so the tolerance region is a box, not a
     * sphere.
     */
    fun equalsWithEpsilon(other: Point3d, epsilon: Double): Boolean =
        other.x.doubleEqualsWithEpsilon(x, epsilon) &&
            other.y.doubleEqualsWithEpsilon(y, epsilon) &&
            other.z.doubleEqualsWithEpsilon(z, epsilon)

    fun rotateAroundVector(rotationVector: Point3d, degrees: Double): Point3d {
        // The degrees are passed straight to computeRotationMatrix, and the resulting matrix is
        // applied to this vector.
        val rotationMatrix = computeRotationMatrix(rotationVector, degrees)
        return rotationMatrix.multiplyWithVector(this)
    }

    /**
     * The comparison is exact, so tiny nonzero components, such as rounding residue, do not count
     * as zero.
     */
    fun isZero(): Boolean = x == 0.0 && y == 0.0 && z == 0.0
}
