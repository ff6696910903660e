/*
 * Bundles an import's cluster assignment result with a set of strings and a map from folder name
 * to image count.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AssignedClustersToAssets

data class AgnosticImportSummary(
    val assignmentResult: AssignedClustersToAssets,
    val folderByImagesIds: Set<String>,
    val folderNameToImagesNumber: Map<String, Int>,
)
