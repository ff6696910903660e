/*
 * Summarises cluster matching as matched and unmatched counts plus per-cluster details.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate

data class ClustersFoundResult(
    val matchedClusters: Int,
    val notMatchedClusters: Int,
    val clusterInfos: List<ClusterInfo>,
){
    /**
     * Recomputed on each access: for example, 3 matched and 2 not matched give 5.
     */
    val totalClusters: Int get() = matchedClusters + notMatchedClusters
}
