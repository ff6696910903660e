package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults

/**
 * Represents the result of calculating the score for average distances between the images' nadirs
 */
sealed class DistancesBetweenNadirsResult {

    data class Success(val score: Double) : DistancesBetweenNadirsResult()

    /**
     * Failure carries no score, so callers must not treat it as zero.
     */
    object Failure : DistancesBetweenNadirsResult()
}
