/*
 * Declares the contract for grouping parsed image metadata into scored clusters, returned as a
 * Single with a list of clusters. Progress is exposed as a flowable of Double and Int pairs, next
 * to members that set a batch-run count and clear progress.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm

import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult
import com.garderix.shared.entities.Point2d
import io.reactivex.rxjava3.core.Single
import kotlin.Pair

interface ImagesClusteringAlgorithm {

    /**
     * Each emission pairs a Double with an Int; the interface defines no range for either value.
     */
    val progressPercentsFlow: FlowableWrapper<Pair<Double, Int>>

    fun setNumberOfBatchRuns(count: Int)

    fun clearProgress()

    /**
     * Groups the images into scored clusters
     */
    fun processImages(
        images: List<MetadataExifParseResult>,
        agnosticImportParameters: AgnosticImportParameters,
        shotSheetSize: Int,
        assetLocations: List<Point2d>,
    ): Single<List<ImagesCluster.Scored>>

}
