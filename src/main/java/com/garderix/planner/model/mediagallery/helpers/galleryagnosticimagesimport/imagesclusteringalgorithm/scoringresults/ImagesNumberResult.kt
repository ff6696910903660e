package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.scoringresults

/**
 * Represents the result of calculating the score for the number of images
 */
sealed class ImagesNumberResult {

    data class Success(val score: Double) : ImagesNumberResult()

    /**
     * Failure carries no score, and it is not the same as zero.
     */
    object Failure : ImagesNumberResult()
}
