/*
 * Pairs the selected asset id with the clusters being edited.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo

data class ClusterEditingState(
    val selectedAssetId: String,
    val assignedClusters: AssignedClustersToAssets
)
