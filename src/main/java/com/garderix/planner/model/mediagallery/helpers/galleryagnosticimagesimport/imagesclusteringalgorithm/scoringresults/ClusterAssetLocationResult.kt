package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults

import com.garderix.shared.entities.Point2d

/**
 * Represents the result of calculating the cluster's asset location
 */
sealed class ClusterAssetLocationResult {

    data class Success(val cartLocation: Point2d) : ClusterAssetLocationResult()

    /**
     * Failure carries no data, so callers get neither a location nor a reason.
     */
    object Failure : ClusterAssetLocationResult()
}
