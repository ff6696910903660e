package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults

import com.garderix.core.common.entities.geo.GeoBounds

/**
 * Represents the result of calculating the cluster's bounding box
 */
sealed class FinalBoundingBoxResult {

    /**
     * Unlike BoundingBoxResult, success here carries the computed GeoBounds, while failure carries
     * nothing.
     */
    data class Success(val boundingBox: GeoBounds) : FinalBoundingBoxResult()

    object Failure : FinalBoundingBoxResult()
}
