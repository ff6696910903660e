/*
 * Bundles an import type with separate groups of selecting, clustering and asset-matching
 * settings, all as immutable data classes. Nadir settings sit one level deeper, inside the
 * clustering group, and their split rule is optional. Because these are data classes, each group
 * compares by value and can be varied through copy without altering the instance it came from.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType

data class AgnosticImportParameters(
    val agnosticImportType: AgnosticImportType,
    val selectingParameters: SelectingParameters,
    val clusteringParameters: ClusteringParameters,
    val assetMatchingParameters: AssetMatchingParameters,
) {
    data class SelectingParameters(
        val maxShotSheetSize: Int
    )

    data class AssetMatchingParameters(
        val maxDistanceThresholdMeters: Double,
        val inspectionClosestDifferenceMin: Long
    )

    /**
     * Reached only through clusteringParameters.nadirConfig. Its splitByFirstNadir field is
     * nullable, so any reader must handle the case where no split rule is given.
     */
    data class NadirConfig(
        val firstNadirOrPenalty: Boolean,
        val maxDistanceBetweenNadirsInCluster: Double,
        val splitByFirstNadir: SplitByFirstNadir?
    )

    data class SplitByFirstNadir(
        val assetDistanceToClusterCenter: Double,
        val distanceBetweenNadirsToCountAsOne: Double
    )

    /**
     * Count-like fields differ in type: maxAllowedNumberOfImages is a Double while
     * maxAllowedNotNadirCandidates is an Int, so comparing either against an integer count
     * involves a conversion.
     */
    data class ClusteringParameters(
        val penaltyForSmallClusterCoef: Double,
        val preferBigClusterCoef: Double,
        val maxAllowedNumberOfImages: Double,
        val maxBoundingBoxSizeMeters: Double,
        val safeDistanceToCenterOfMass: Double,
        val maxDistanceToCenterOfMass: Double,
        val minImageIsCloseToCandidate: Double,
        val maxImageIsCloseToCandidate: Double,
        val imageIsLookingCloseToCandidate: Double,
        val maxHorizontalVisionErrorWhenFindingAssetHeight: Double,
        val minDistanceToApplyAltitudeScoring: Double,
        val candidateAltitudeTopThreshold: Double,
        val candidateAltitudeBottomThreshold: Double,
        val maxAllowedNotNadirCandidates: Int,
        val nadirConfig: NadirConfig,
    )
}
