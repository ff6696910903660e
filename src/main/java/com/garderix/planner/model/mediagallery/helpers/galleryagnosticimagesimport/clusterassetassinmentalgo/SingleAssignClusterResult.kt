/*
 * Holds one cluster's assignment together with a flag for whether it names a new asset.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo

data class SingleAssignClusterResult(
    val assignedCluster: AssignedCluster,
    val isNewAsset: Boolean,
)
