/*
 * Links one parsed metadata result to a cluster id and an integer cluster index.
 */
package com.garderix.planner.entities.agnosticediting.assetimagesediting

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult

data class ClusterMediaFile(
    val clusterId: String,
    val clusterIndex: Int,
    val mediaFile: MetadataExifParseResult,
)
