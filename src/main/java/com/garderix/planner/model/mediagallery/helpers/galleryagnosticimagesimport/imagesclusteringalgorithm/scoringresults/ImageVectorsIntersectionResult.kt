/*
 * Outcome of intersecting image vectors: success holds the 2D point, an angle in degrees and its
 * gap from an ideal angle, while failure holds nothing.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults

import com.garderix.shared.entities.Point2d

sealed class ImageVectorsIntersectionResult {

    data class Success(
        val intersectionPoint: Point2d,
        val angleDegrees: Double,
        val angleDistanceFromIdeal: Double
    ) : ImageVectorsIntersectionResult()

    object Failure : ImageVectorsIntersectionResult()
}
