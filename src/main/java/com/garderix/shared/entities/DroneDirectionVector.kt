/*
 * Movement direction given as pitch, roll and altitude components, convertible to and from
 * Point3d.
 */
package com.garderix.shared.entities

data class DroneDirectionVector(
    val pitch: Double,
    val roll: Double,
    val alt: Double,
) {
    companion object {
        val STEADY = DroneDirectionVector(0.0, 0.0, 0.0)

        /**
         * Maps x to pitch, y to roll and z to alt; asPoint applies the reverse mapping.
         */
        fun fromPoint(point: Point3d) = DroneDirectionVector(point.x, point.y, point.z)
    }

    fun asPoint(): Point3d = Point3d(
        x = pitch,
        y = roll,
        z = alt,
    )
}
