/*
 * Rx Function that keeps the parsed metadata batches next to the assignment result, so a later
 * step gets both in one Pair without reaching back to earlier state.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AssignedClustersToAssets
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult

import io.reactivex.rxjava3.functions.Function

/**
 * Pairs the cluster-to-asset assignment result with:
 *  - original parsed batches
 */
internal class RunClusteringAndMatchingAlgorithmMapper(
    private val parseResults: List<List<MetadataExifParseResult>>,
) : Function<AssignedClustersToAssets, Pair<AssignedClustersToAssets, List<List<MetadataExifParseResult>>>> {

    override fun apply(it: AssignedClustersToAssets): Pair<AssignedClustersToAssets, List<List<MetadataExifParseResult>>> {
        // The assignment is returned unchanged, paired with the batches captured at construction.
        return it to parseResults
    }
}
