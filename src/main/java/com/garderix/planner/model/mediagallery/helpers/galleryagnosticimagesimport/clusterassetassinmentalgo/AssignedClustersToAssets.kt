/*
 * Holds the full list of clusters and offers filtered views of the asset-bound and unbound ones.
 * The views are recomputed on each access and keep the list order.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo

data class AssignedClustersToAssets(
    val clusters: List<AssignedCluster>
) {
    val assignedClusters: List<AssignedCluster.WithAsset> get() = clusters.filterIsInstance<AssignedCluster.WithAsset>()

    val notAssignedClusters: List<AssignedCluster.NotAssigned> get() = clusters.filterIsInstance<AssignedCluster.NotAssigned>()
}
