/*
 * Supplies the tuning values for the agnostic image import, with one fixed preset for each
 * AgnosticImportType, and lets callers replace individual values. getParams picks the preset for
 * the requested type and the matching per-type override from the optional overrides bundle. It
 * passes both to AgnosticImportParametersMergeUtils.mergeParameters, which fills every value the
 * override leaves null from the preset. The presets are single shared instances held by the
 * object, and getParams returns a merged copy built from them.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType

object AgnosticImportParametersByType {

    /**
     * Preset with the tightest spatial limits of the three, such as an 80.0 bounding box and a
     * 30.0 matching threshold. It is the only preset with firstNadirOrPenalty true. Its
     * maxAllowedNumberOfImages (250.0) exceeds its maxShotSheetSize (200), while the other two
     * presets use equal values for those. inspectionClosestDifferenceMin is 10 * 60 * 1000L, which
     * evaluates to the Long 600000 in all three presets.
     */
    val DISTRIBUTION_PARAMETERS = AgnosticImportParameters(
        agnosticImportType = AgnosticImportType.DISTRIBUTION,
        selectingParameters = AgnosticImportParameters.SelectingParameters(
            maxShotSheetSize = 200,
        ),
        clusteringParameters = AgnosticImportParameters.ClusteringParameters(
            penaltyForSmallClusterCoef = 0.5,
            preferBigClusterCoef = -0.3,
            maxAllowedNumberOfImages = 250.0,
            maxBoundingBoxSizeMeters = 80.0,
            safeDistanceToCenterOfMass = 3.0,
            maxDistanceToCenterOfMass = 30.0,
            minImageIsCloseToCandidate = 2.0,
            maxImageIsCloseToCandidate = 8.0,
            imageIsLookingCloseToCandidate = 1.0,
            maxHorizontalVisionErrorWhenFindingAssetHeight = 1.0,
            minDistanceToApplyAltitudeScoring = 10.0,
            candidateAltitudeTopThreshold = 10.0,
            candidateAltitudeBottomThreshold = 20.0,
            maxAllowedNotNadirCandidates = 5,
            nadirConfig = AgnosticImportParameters.NadirConfig(
                firstNadirOrPenalty = true,
                maxDistanceBetweenNadirsInCluster = 10.0,
                splitByFirstNadir = AgnosticImportParameters.SplitByFirstNadir(
                    assetDistanceToClusterCenter = 5.0,
                    distanceBetweenNadirsToCountAsOne = 2.0,
                )
            )
        ),
        assetMatchingParameters = AgnosticImportParameters.AssetMatchingParameters(
            maxDistanceThresholdMeters = 30.0,
            inspectionClosestDifferenceMin = 10 * 60 * 1000L,
        )
    )

    /**
     * Preset with the largest limits: shot sheet 500, bounding box 300.0, matching distance 60.0
     * and altitude thresholds 50.0 and 200.0. penaltyForSmallClusterCoef 0.5, preferBigClusterCoef
     * -0.3, maxAllowedNotNadirCandidates 5 and distanceBetweenNadirsToCountAsOne 2.0 are identical
     * in all three presets, so changing one of them here affects only transmission imports.
     */
    val TRANSMISSION_PARAMETERS = AgnosticImportParameters(
        agnosticImportType = AgnosticImportType.TRANSMISSION,
        selectingParameters = AgnosticImportParameters.SelectingParameters(
            maxShotSheetSize = 500,
        ),
        clusteringParameters = AgnosticImportParameters.ClusteringParameters(
            penaltyForSmallClusterCoef = 0.5,
            preferBigClusterCoef = -0.3,
            maxAllowedNumberOfImages = 500.0,
            maxBoundingBoxSizeMeters = 300.0,
            safeDistanceToCenterOfMass = 15.0,
            maxDistanceToCenterOfMass = 100.0,
            minImageIsCloseToCandidate = 10.0,
            maxImageIsCloseToCandidate = 25.0,
            imageIsLookingCloseToCandidate = 5.0,
            maxHorizontalVisionErrorWhenFindingAssetHeight = 5.0,
            minDistanceToApplyAltitudeScoring = 25.0,
            candidateAltitudeTopThreshold = 50.0,
            candidateAltitudeBottomThreshold = 200.0,
            maxAllowedNotNadirCandidates = 5,
            nadirConfig = AgnosticImportParameters.NadirConfig(
                firstNadirOrPenalty = false,
                maxDistanceBetweenNadirsInCluster = 30.0,
                splitByFirstNadir = AgnosticImportParameters.SplitByFirstNadir(
                    assetDistanceToClusterCenter = 10.0,
                    distanceBetweenNadirsToCountAsOne = 2.0,
                )
            )
        ),
        assetMatchingParameters = AgnosticImportParameters.AssetMatchingParameters(
            maxDistanceThresholdMeters = 60.0,
            inspectionClosestDifferenceMin = 10 * 60 * 1000L,
        )
    )

    /**
     * Most values lie between the other two presets, for example bounding box 150.0 between 80.0
     * and 300.0, and matching distance 45.0 between 30.0 and 60.0. minImageIsCloseToCandidate and
     * maxImageIsCloseToCandidate are the exception: they equal the transmission values 10.0 and
     * 25.0.
     */
    val MIXED_PARAMETERS = AgnosticImportParameters(
        agnosticImportType = AgnosticImportType.MIXED,
        selectingParameters = AgnosticImportParameters.SelectingParameters(
            maxShotSheetSize = 350,
        ),
        clusteringParameters = AgnosticImportParameters.ClusteringParameters(
            penaltyForSmallClusterCoef = 0.5,
            preferBigClusterCoef = -0.3,
            maxAllowedNumberOfImages = 350.0,
            maxBoundingBoxSizeMeters = 150.0,
            safeDistanceToCenterOfMass = 10.0,
            maxDistanceToCenterOfMass = 70.0,
            minImageIsCloseToCandidate = 10.0,
            maxImageIsCloseToCandidate = 25.0,
            imageIsLookingCloseToCandidate = 4.0,
            maxHorizontalVisionErrorWhenFindingAssetHeight = 4.0,
            minDistanceToApplyAltitudeScoring = 17.0,
            candidateAltitudeTopThreshold = 25.0,
            candidateAltitudeBottomThreshold = 100.0,
            maxAllowedNotNadirCandidates = 5,
            nadirConfig = AgnosticImportParameters.NadirConfig(
                firstNadirOrPenalty = false,
                maxDistanceBetweenNadirsInCluster = 20.0,
                splitByFirstNadir = AgnosticImportParameters.SplitByFirstNadir(
                    assetDistanceToClusterCenter = 7.0,
                    distanceBetweenNadirsToCountAsOne = 2.0,
                )
            )
        ),
        assetMatchingParameters = AgnosticImportParameters.AssetMatchingParameters(
            maxDistanceThresholdMeters = 45.0,
            inspectionClosestDifferenceMin = 10 * 60 * 1000L,
        )
    )

    /**
     * Returns the preset for type with only that type's override applied; overrides for other
     * types are ignored. For example, getParams(TRANSMISSION,
     * AgnosticImportParametersOverrides(distribution = x)) yields values equal to
     * TRANSMISSION_PARAMETERS. getParams(MIXED) with no overrides yields a new copied instance
     * with values equal to MIXED_PARAMETERS.
     */
    fun getParams(
        type: AgnosticImportType,
        parametersOverrides: AgnosticImportParametersOverrides? = null,
    ): AgnosticImportParameters {
        // Neither when expression has an else branch, so each compiles only while it covers every
        // AgnosticImportType constant. Adding a constant therefore fails compilation until both
        // are extended.
        val defaultParameters = when(type) {
            AgnosticImportType.DISTRIBUTION -> DISTRIBUTION_PARAMETERS
            AgnosticImportType.TRANSMISSION -> TRANSMISSION_PARAMETERS
            AgnosticImportType.MIXED -> MIXED_PARAMETERS
        }
        // A null bundle and a null entry for this type both give a null override, which the merge
        // treats as keeping every preset value.
        val parametersOverride = when (type) {
            AgnosticImportType.DISTRIBUTION -> parametersOverrides?.distribution
            AgnosticImportType.TRANSMISSION -> parametersOverrides?.transmission
            AgnosticImportType.MIXED -> parametersOverrides?.mixed
        }
        // The merge leaves agnosticImportType untouched, so the result reports the same type as
        // the chosen preset.
        return AgnosticImportParametersMergeUtils.mergeParameters(defaultParameters, parametersOverride)
    }
}
