/*
 * Holds the result of splitting a cluster, either as scored clusters whose scores add up or as
 * unscored variants.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm

sealed class ImagesClusterSplit {

    data class Scored(val newClusters: List<ImagesCluster.Scored>) : ImagesClusterSplit() {
        /**
         * Computed again on each read, so it is 0.0 when newClusters is empty.
         */
        val combinedScore: Double
            get() = newClusters.sumOf { it.score }
    }

    data class Variant(val newClusters: List<ImagesCluster.Variant>) : ImagesClusterSplit()
}
