/*
 * Pairs an image's 3D Cartesian position with its parsed metadata; the flat position, yaw heading
 * and nadir flag are fixed at construction, while the 3D camera direction is recomputed on each
 * read.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

data class ImageVector(
    val cartPosition3d: Point3d,
    val metadata: MetadataExifParseResult
) {
    val cartPosition2d: Point2d = cartPosition3d.point2d
    val direction: Point2d = metadata.cameraYaw.asNormalizedPoint()
    /**
     * Nadir requires a known pitch between -1000 and -85 degrees inclusive: -88 qualifies, while
     * -80 or a null pitch does not.
     */
    val isNadir = metadata.cameraPitch.let { pitch ->
        pitch != null && pitch >= -1000 && pitch <= MAX_NADIR_PITCH_ANGLE
    }

    /**
     * Unit vector of the camera direction built from its yaw and pitch,
     * or null when the pitch is unknown.
     */
    val direction3d: Point3d?
        get() {
            val cameraPitch = metadata.cameraPitch
            if (cameraPitch != null) {
                val yawRadians = Math.toRadians(metadata.cameraYaw.clockwiseFromNorthDegrees) // Convert to radians
                val pitchRadians = Math.toRadians(cameraPitch) // Convert to radians

                // Calculate direction vector
                val x = cos(pitchRadians) * sin(yawRadians)
                // Yaw is measured clockwise from north, so yaw 90 with pitch 0 gives x = 1, y ≈ 0
                // and z = 0.
                val y = cos(pitchRadians) * cos(yawRadians)
                val z = sin(pitchRadians)

                // Normalize the vector
                val length = sqrt(x * x + y * y + z * z)
                // The squared components always sum to 1, so this division only removes rounding
                // error.
                return Point3d(x / length, y / length, z / length)
            }
            return null
        }

    companion object {
        private const val MAX_NADIR_PITCH_ANGLE = -85.0
    }
}
