/*
 * Groups images, ordered by creation time, into consecutive clusters on a computation thread and
 * reports progress per batch run. Each image joins by rescoring every head/tail cut of the last
 * cluster plus that image and keeping the lowest combined score. A second pass re-cuts each pair
 * of neighbouring clusters and keeps a new cut only if it beats their summed scores.
 * setNumberOfBatchRuns must be called before processImages: the count scales progress, drops by
 * one after each completed run, and clearProgress resets it to zero, so later runs fail until it
 * is set again.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm

import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult
import com.garderix.shared.entities.Point2d
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ImagesClusteringAlgorithmImpl : ImagesClusteringAlgorithm {
    /**
     * Pairs the percent reached in the current run with the batch-run count at that moment.
     */
    override val progressPercentsFlow: StateFlowable<Pair<Double, Int>> = StateFlowable(0.0 to 1)

    /**
     * Written by the caller's thread and read on the computation thread that runs the clustering.
     */
    @Volatile
    private var numberOfBatchRuns = 0

    private val scoringFunction = ImagesClusterScoringFunction()

    override fun processImages(
        images: List<MetadataExifParseResult>,
        agnosticImportParameters: AgnosticImportParameters,
        shotSheetSize: Int,
        assetLocations: List<Point2d>
    ): Single<List<ImagesCluster.Scored>> {
        return clusterImages(images, agnosticImportParameters, shotSheetSize, assetLocations)
    }

    override fun setNumberOfBatchRuns(count: Int) {
        numberOfBatchRuns = count
    }

    override fun clearProgress() {
        progressPercentsFlow.onNext(0.0 to 0)
        numberOfBatchRuns = 0
    }

    private fun clusterImages(
        images: List<MetadataExifParseResult>,
        agnosticImportParameters: AgnosticImportParameters,
        shotSheetSize: Int,
        assetLocations: List<Point2d>,
    ): Single<List<ImagesCluster.Scored>> {
        return Single.create { emitter ->
            if (numberOfBatchRuns == 0) {
                emitter.onError(RuntimeException("Number of clustering algorithm batches is not defined."))
                return@create
            }
            var percentsProcessed = 0.0
            progressPercentsFlow.onNext(0.0 to numberOfBatchRuns)
            // Parameters must be set before any scoring in either pass.
            scoringFunction.setParameters(agnosticImportParameters, shotSheetSize, assetLocations)
            val imagesSorted = images.sortedBy { it.createTimestamp }.toMutableList()
            val clusters = mutableListOf<ImagesCluster.Scored>()

            Logger.logInfo("Starting clustering")
            // With 2 batch runs and 10 images, each image adds 75 / 2 / 10 = 3.75. An empty list
            // runs neither loop and yields an empty result.
            val percentsPerMainAlgorithmRun = getMainAlgorithmPartPercents() / imagesSorted.size
            for (currentImage in imagesSorted) {
                // A disposed run stops between images, resets progress and emits nothing.
                if (emitter.isDisposed) {
                    clearProgress()
                    return@create
                }
                processNewImage(currentImage, clusters)
                percentsProcessed += percentsPerMainAlgorithmRun
                progressPercentsFlow.onNext(percentsProcessed to numberOfBatchRuns)
            }

            if (clusters.size > 1) {
                // With 2 batch runs and 6 clusters, each of the 5 neighbouring pairs adds 25 / 2 /
                // 5 = 2.5, so a run ends at 50 before the final 100 is sent.
                val percentsPerPostProcessing = getPostProcessingPercents() / (clusters.size - 1)
                for (i in 0 until clusters.lastIndex) {
                    if (emitter.isDisposed) {
                        clearProgress()
                        return@create
                    }
                    reevaluateBestSplitBetweenTwoAdjacentClusters(i, clusters)
                    percentsProcessed += percentsPerPostProcessing
                    progressPercentsFlow.onNext(percentsProcessed to numberOfBatchRuns)
                }
            }

            // The postfix decrement emits the count before lowering it.
            progressPercentsFlow.onNext(100.0 to numberOfBatchRuns--)
            emitter.onSuccess(clusters.toList())
        }.subscribeOn(Schedulers.computation()).doOnDispose { clearProgress() }
    }

    /**
     * Both clusters are non-empty, so their joined list holds at least two images and at least one
     * two-way cut exists for minBy.
     */
    private fun reevaluateBestSplitBetweenTwoAdjacentClusters(clusterIdx: Int, clusters: MutableList<ImagesCluster.Scored>) {
        val first = clusters[clusterIdx]
        val last = clusters[clusterIdx + 1]
        val images = first.images + last.images
        // Each cut reuses the original centers, so only the boundary between the two clusters
        // moves.
        val scoredVariants = splitClustersForScoring(images, includeSingleSplitVariant = false).map { variant ->
            val correctedVariant = ImagesClusterSplit.Variant(
                listOf(
                    variant.newClusters.first().withCenter(first.center),
                    variant.newClusters.last().withCenter(last.center),
                )
            )
            scoringFunction.scoreImagesClusterSplitVariant(correctedVariant)
        }
        val bestScore = scoredVariants.minBy { it.combinedScore }
        val previousCombinedScore = first.score + last.score
        // A tie keeps the existing pair.
        if (bestScore.combinedScore < previousCombinedScore) {
            clusters[clusterIdx] = bestScore.newClusters.first()
            clusters[clusterIdx + 1] = bestScore.newClusters.last()
        }
    }

    private fun processNewImage(
        currentImage: MetadataExifParseResult,
        clusters: MutableList<ImagesCluster.Scored>
    ) {
        if (clusters.isEmpty()) {
            clusters.add(scoringFunction.scoreImagesClusterVariant(ImagesCluster.Variant.WithoutCenter(listOf(currentImage))))
            return
        }
        val lastCluster = clusters.last()
        // The joined list has at least two images, so the best variant is either one cluster or a
        // head and a tail, and the cluster count grows by at most one per image.
        val scoredSplitVariants = splitClustersForScoring(lastCluster.images + currentImage).map(scoringFunction::scoreImagesClusterSplitVariant)
        val bestScore = scoredSplitVariants.minBy { it.combinedScore }
        // The last cluster is replaced even when the best variant keeps it uncut, so it always
        // holds the rescored result.
        clusters.removeLastOrNull()
        clusters.addAll(bestScore.newClusters)
        if (bestScore.newClusters.size == 2) Logger.logInfo("Processed clusters: ${clusters.size - 1}")
    }

    // Every cut of the images into a head and a tail cluster; the uncut list is included only with includeSingleSplitVariant.
    private fun splitClustersForScoring(images: List<MetadataExifParseResult>, includeSingleSplitVariant: Boolean = true): List<ImagesClusterSplit.Variant> {
        // For images a, b, c, i = 0 gives [abc], i = 1 gives [ab] and [c], i = 2 gives [a] and
        // [bc]; the head is never empty.
        return images.indices.flatMap { i ->
            val newClusters = mutableListOf<ImagesCluster.Variant>()
            val cluster1Images = images.take(images.size - i)
            val cluster2Images = images.takeLast(i)
            // Without the flag, only i = 0 (empty tail) is dropped.
            if (includeSingleSplitVariant || cluster1Images.isNotEmpty() && cluster2Images.isNotEmpty()) {
                if (cluster1Images.isNotEmpty()) {
                    newClusters += ImagesCluster.Variant.WithoutCenter(cluster1Images)
                }
                if (cluster2Images.isNotEmpty()) {
                    newClusters += ImagesCluster.Variant.WithoutCenter(cluster2Images)
                }
                listOf(ImagesClusterSplit.Variant(newClusters))
            } else listOf()
        }
    }

    /**
     * Both shares are split evenly across the batch runs, so the 75/25 split holds in total over
     * all runs.
     */
    private fun getMainAlgorithmPartPercents(): Double = PERCENTS_PER_MAIN_ALGORITHM_PART / numberOfBatchRuns
    private fun getPostProcessingPercents(): Double = PERCENTS_PER_POST_PROCESSING_PART / numberOfBatchRuns

    companion object {
        private const val PERCENTS_PER_MAIN_ALGORITHM_PART = 75.0
        private const val PERCENTS_PER_POST_PROCESSING_PART = 100.0 - PERCENTS_PER_MAIN_ALGORITHM_PART
    }
}
