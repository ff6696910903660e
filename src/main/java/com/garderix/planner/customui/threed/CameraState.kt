/*
 * Holds an orbiting camera's settings: a center, a distance clamped to 2..50, an upward tilt
 * clamped to 0..90 degrees, a model rotation wrapped by 360 and a pan offset. The mutating methods
 * are synchronized so concurrent input updates aren't lost, while getCameraVectors and factor read
 * the fields without locking.
 */
package com.garderix.planner.customui.threed

import com.garderix.core.common.entities.geo.Point
import kotlin.math.min
import kotlin.math.sqrt

data class CameraState(
    val center: Point,
    var distanceToCenter: Double = 0.0,
    var rotationUpDegrees: Double = 0.0,
    var modelRotationAngle: Float = 0.0f,
    var pan: Point = Point.ZERO3,
    var CameraCenter: Point = Point.ZERO3,
    var CameraViewingPointatZEqualZero: Point = Point(pan.x, 0.0, 0.0)
) {

    fun getCameraVectors(): List<Point> {
        // The offset starts along negative y at the current distance, is tilted by
        // rotationUpDegrees, then turned with the model.
        val distanceToCenterVector = Point(0.0, -distanceToCenter, 0.0)
            .rotateYZ(rotationUpDegrees, true)
            .rotateXY(modelRotationAngle.toDouble(), false)
        val zAxisVector =
            Point(0.0, 0.0, 1.0).rotateYZ(rotationUpDegrees, true)
                .rotateXY(modelRotationAngle.toDouble(), false)
        // Callers receive, in this order, the offset from center, the pan and the camera's up
        // axis.
        return arrayListOf(distanceToCenterVector, pan, zAxisVector)
    }

    @Synchronized
    fun addAngle(delta: Double) {
        this.rotationUpDegrees = normalizeRotationAngle(this.rotationUpDegrees + delta)
    }

    @Synchronized
    fun addDistance(delta: Double) {
        this.distanceToCenter = normalizeDistance(this.distanceToCenter + delta)
    }

    @Synchronized
    fun centerView() {
        pan = Point.ZERO3
        distanceToCenter = normalizeDistance(CENTER_VIEW_CAMERA_DISTANCE)
    }

    @Synchronized
    fun addModelRotationAngle(delta: Float) {
        modelRotationAngle += delta
        // Float remainder keeps the sign, so the angle stays within (-360, 360): 350 + 20 gives
        // 10, and -350 - 20 gives -10.
        modelRotationAngle %= 360
    }

    @Synchronized
    fun addPan(deltaX: Double, deltaY: Double) {
        // Pan is applied in the model's rotated frame
        this.pan = this.pan.add(
            Point(deltaX, -deltaY, 0.0)
                .rotateXY(modelRotationAngle.toDouble(), false))
    }

    /**
     * sqrt(START_CAMERA_DISTANCE) is 5, so this is d/5 up close and sqrt(d) farther out, meeting
     * at 25: d=4 gives 0.8, d=36 gives 6.
     */
    fun factor(): Double = min(distanceToCenter / sqrt(START_CAMERA_DISTANCE), sqrt(distanceToCenter))

    private fun normalizeDistance(distanceToCenter: Double) = when {
        distanceToCenter < MIN_CAMERA_DISTANCE -> MIN_CAMERA_DISTANCE
        distanceToCenter > MAX_CAMERA_DISTANCE -> MAX_CAMERA_DISTANCE
        else -> distanceToCenter
    }

    private fun normalizeRotationAngle(rotationUpAngle: Double) = when {
        rotationUpAngle < 0 -> 0.0
        rotationUpAngle > 90 -> 90.0
        else -> rotationUpAngle
    }

    companion object {
        const val MIN_CAMERA_DISTANCE = 2.0
        private const val START_CAMERA_DISTANCE = 25.0
        private const val CENTER_VIEW_CAMERA_DISTANCE = 25.0
        const val MAX_CAMERA_DISTANCE = 50.0
        private const val START_CAMERA_ANGLE = 45.0
        /**
         * Passed straight to the constructor, so these start values skip the clamping.
         */
        val DEFAULT: CameraState = CameraState(Point(0.0, 0.0, 0.0), START_CAMERA_DISTANCE, START_CAMERA_ANGLE)
    }
}
