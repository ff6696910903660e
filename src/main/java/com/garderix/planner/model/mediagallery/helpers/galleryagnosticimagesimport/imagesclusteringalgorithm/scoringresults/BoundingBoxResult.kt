/*
 * Signals whether a bounding-box step succeeded, with no payload either way.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults

sealed class BoundingBoxResult {

    object Success : BoundingBoxResult()

    object Failure : BoundingBoxResult()
}
