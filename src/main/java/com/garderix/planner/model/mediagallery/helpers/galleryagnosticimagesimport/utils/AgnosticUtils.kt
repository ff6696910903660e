/*
 * Merges time-adjacent clusters that share an asset, and flags clusters whose image count strays
 * far from a shot-sheet size. mergeSequentialClusters sorts the input by sortingKey and folds each
 * cluster into the running one while the asset matches and the gap is small enough.
 * updateClusterReviewRequiredInfo compares one cluster's image count with the shot-sheet size and
 * sets or clears its review info. Both functions return new AssignedCluster copies and never
 * mutate their input.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.utils

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClusterInfo
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo.AssignedCluster
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.ImagesCluster
import kotlin.math.abs

internal object AgnosticUtils {

    fun mergeSequentialClusters(
        clusters: List<AssignedCluster>,
        inspectionClosestMinDiff: Long
    ): List<AssignedCluster> {
        // The early return is required because sorted.first() below throws on an empty list.
        if (clusters.isEmpty()) return emptyList()

        val sorted = clusters.sortedBy { it.sortingKey }
        val merged = mutableListOf<AssignedCluster>()

        var currentCluster = sorted.first()

        for (i in 1 until sorted.size) {
            val nextCluster = sorted[i]

            // A missing timestamp counts as 0L. A missing end therefore makes the gap equal to
            // nextStart, and an overlap gives a negative gap, which always merges.
            val currentEnd = currentCluster.endInspectionTimestamp ?: 0L
            val nextStart = nextCluster.startInspectionTimestamp ?: 0L

            // Each cluster is compared with the running merged cluster, so a chain of close
            // clusters collapses into one. For example, with a minimum diff of 60, an end of 100
            // and a next start of 150, the gap is 50, so they merge.
            if (currentCluster.assetId == nextCluster.assetId &&
                nextStart - currentEnd < inspectionClosestMinDiff
            ) {
                // Merge sequential clusters
                val mergedImages = (currentCluster.cluster.images + nextCluster.cluster.images)
                    .sortedBy { it.createTimestamp }
                // The merged cluster keeps currentCluster's assignment and other fields, and
                // nextCluster's non-image fields are dropped.
                val mergedScored: ImagesCluster.Scored = currentCluster.cluster.updateImages(mergedImages)

                currentCluster = when (currentCluster) {
                    is AssignedCluster.WithAsset -> currentCluster.copy(cluster = mergedScored)
                    is AssignedCluster.NotAssigned -> currentCluster.copy(cluster = mergedScored)
                }
            } else {
                // No merge condition, add and reassign
                merged.add(currentCluster)
                currentCluster = nextCluster
            }
        }

        // Нельзя потерять последний кластер
        merged.add(currentCluster)

        return merged
    }

    fun updateClusterReviewRequiredInfo(
        cluster: AssignedCluster,
        shotSheetSize: Int,
    ): AssignedCluster {
        val difference = cluster.cluster.images.size - shotSheetSize
        // Example: 16 images against a sheet of 10 gives a difference of 6, which is 60.0% above,
        // so it is flagged. 14 images gives 40.0% below, so it is not flagged.
        val differencePercentage = abs(difference).toDouble() / shotSheetSize * 100

        val messageBelowRequired = when {
            // String.format uses the default locale, so the decimal separator can differ between
            // devices.
            difference > 0 -> "${"%.1f".format(differencePercentage)}% above average"
            difference < 0 -> "${"%.1f".format(differencePercentage)}% below average"
            else -> null
        }

        val clusterInfo = if (messageBelowRequired != null) {
            // Only a deviation strictly over 50% is flagged. Otherwise null is written, which
            // clears any earlier review info.
            if (differencePercentage > 50) {
                ClusterInfo.ClusterReviewRequiredInfo(messageBelowRequired)
            } else null
        } else null

        return when (cluster) {
            is AssignedCluster.WithAsset -> cluster.copy(isClusterReviewRequired = clusterInfo)
            is AssignedCluster.NotAssigned -> cluster.copy(isClusterReviewRequired = clusterInfo)
        }
    }
}
