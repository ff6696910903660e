/*
 * Holds optional overrides for the agnostic image import settings as immutable nested data
 * classes. The wrapper groups selecting, clustering and asset matching sections; clustering nests
 * a nadir section, which nests a split-by-first-nadir section. Every property is nullable and
 * defaults to null, so an instance can name only the values it changes.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm

//
// Wrapper class for parameters for Agnostic Import process
//
data class AgnosticImportParametersOverride(
    val selectingParameters: SelectingParametersOverride? = null,
    val clusteringParameters: ClusteringParametersOverride? = null,
    val assetMatchingParameters: AssetMatchingParametersOverride? = null
) {

    //
    // Parameters for Clustering procedure
    //
    data class ClusteringParametersOverride(
        val penaltyForSmallClusterCoef: Double? = null,
        val preferBigClusterCoef: Double? = null,
        val maxAllowedNumberOfImages: Double? = null,
        val maxBoundingBoxSizeMeters: Double? = null,
        val safeDistanceToCenterOfMass: Double? = null,
        val maxDistanceToCenterOfMass: Double? = null,
        val minImageIsCloseToCandidate: Double? = null,
        val maxImageIsCloseToCandidate: Double? = null,
        val imageIsLookingCloseToCandidate: Double? = null,
        val maxHorizontalVisionErrorWhenFindingAssetHeight: Double? = null,
        val minDistanceToApplyAltitudeScoring: Double? = null,
        val candidateAltitudeTopThreshold: Double? = null,
        val candidateAltitudeBottomThreshold: Double? = null,
        val maxAllowedNotNadirCandidates: Int? = null,
        val nadirConfig: NadirConfigOverride? = null,
    )

    /**
     * Reached through ClusteringParametersOverride.nadirConfig; splitByFirstNadir holds the next
     * level down.
     */
    data class NadirConfigOverride(
        val firstNadirOrPenalty: Boolean? = null,
        val maxDistanceBetweenNadirsInCluster: Double? = null,
        val splitByFirstNadir: SplitByFirstNadirOverride? = null,
    )

    /**
     * Sits two levels below the clustering section, reached only through
     * NadirConfigOverride.splitByFirstNadir.
     */
    data class SplitByFirstNadirOverride(
        val assetDistanceToClusterCenter: Double? = null,
        val distanceBetweenNadirsToCountAsOne: Double? = null,
    )

    /**
     * Its single value is an Int, unlike most clustering values, which are Double.
     */
    data class SelectingParametersOverride(
        val maxShotSheetSize: Int? = null
    )

    /**
     * The distance threshold is a Double, while the closest-difference minimum is a Long.
     */
    data class AssetMatchingParametersOverride(
        val maxDistanceThresholdMeters: Double? = null,
        val inspectionClosestDifferenceMin: Long? = null
    )
}
