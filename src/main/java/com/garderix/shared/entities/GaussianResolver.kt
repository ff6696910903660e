package com.garderix.shared.entities

import com.garderix.shared.utils.geoToCartesianMeters
import kotlin.math.atan2
import kotlin.math.exp
import kotlin.math.pow

class GaussianResolver: PositionReachedResolver {
    companion object {
        /**
         * These are standard deviations in metres. X lies along the segment, so arrival is judged
         * most strictly in the direction of travel.
         */
        private const val POINT_REACHED_Y_K = 2.0
        private const val POINT_REACHED_X_K = 0.2
        private const val POINT_REACHED_Z_K = 2.0

        private const val POINT_REACHED_ACCEPTANCE = 0.5
    }

    override fun isPositionReached(
        droneState: DroneStateShared,
        currentTargetPosition: Point3d,
        previousTargetPosition: Point3d,
        historyWithCurrent: List<Pair<Long, Point3d>>,
        commandToSend: CommandAbsoluteOrientation,
    ): Boolean {
        // Transform relative to source
        val sourcePosition = previousTargetPosition

        val sourcePositionMeters = geoToCartesianMeters(sourcePosition, sourcePosition)
        val droneMeters = geoToCartesianMeters(sourcePosition, droneState.currentPosition)
        val targetPositionMeters = geoToCartesianMeters(sourcePosition, currentTargetPosition)

        // Direction vector from source to target
        val segmentVector = targetPositionMeters.subtract(sourcePositionMeters)
        // A zero-length segment gives atan2(0, 0) = 0, so nothing is rotated.
        val rotationAngle = atan2(y = segmentVector.y, x = segmentVector.x)

        // Rotate target and drone point so that (target - source) vector is parallel with axis X
        // We can now compute distance from X
        // Rotate drone and target point by rotation angle: angle(targetPoint, sourcePoint)
        val droneRotated = droneMeters.rotateXY(rotationAngle, true)
        val targetRotated = targetPositionMeters.rotateXY(rotationAngle, true)

        // by how much a meter away from target we are inside each dimension
        val difference = droneRotated.subtract(targetRotated)
        val gaussVarianceMatrix = Matrix3D(
            POINT_REACHED_X_K.pow(2), 0.0, 0.0,
            0.0, POINT_REACHED_Y_K.pow(2), 0.0,
            0.0, 0.0, POINT_REACHED_Z_K.pow(2),
        )
        // The diagonal has no zero entries, so the matrix is always invertible.
        val gaussVarianceInverse = gaussVarianceMatrix.inverse()!!

        // Passes when (dx/0.2)² + (dy/2)² + (dz/2)² < 2·ln 2 ≈ 1.386, which is about 0.24 m along
        // the segment and 2.35 m across it or vertically.
        val gaussProb = exp(-0.5 * (difference.dotWithMatrix(gaussVarianceInverse).dotProduct(difference)))
        return gaussProb > POINT_REACHED_ACCEPTANCE
    }
}
