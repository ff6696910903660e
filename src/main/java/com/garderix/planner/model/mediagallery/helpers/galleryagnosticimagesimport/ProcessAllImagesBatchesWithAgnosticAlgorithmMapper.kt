/*
 * Rx Function that merges the scored clusters of every batch into one list and carries the parsed
 * metadata batches along with it.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.ImagesCluster
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult

import io.reactivex.rxjava3.functions.Function

/**
 * Flattens the scored clusters of all batches.
 *
 * Output:
 *  - scored cluster list
 *  - original parsed metadata batches
 */
internal class ProcessAllImagesBatchesWithAgnosticAlgorithmMapper(
    private val parseResultBatches: List<List<MetadataExifParseResult>>,
) : Function<List<List<ImagesCluster.Scored>>, Pair<List<ImagesCluster.Scored>, List<List<MetadataExifParseResult>>>> {

    override fun apply(it: List<List<ImagesCluster.Scored>>): Pair<List<ImagesCluster.Scored>, List<List<MetadataExifParseResult>>> {
        // flatten keeps batch order, then in-batch order, so [[a, b], [], [c]] becomes [a, b, c];
        // parseResultBatches passes through exactly as captured at construction.
        return it.flatten() to parseResultBatches
    }
}
