/*
 * Builds the final import parameters by laying a sparse override object over a full default set,
 * one section at a time. mergeParameters walks the same tree as AgnosticImportParameters:
 * selecting, clustering (with nested nadir and split-by-first-nadir settings) and asset matching.
 * For each value it takes the override when that is non-null and the default otherwise. Only null
 * counts as absent, so an override of false or 0.0 does replace the default. A missing override at
 * any level leaves that whole branch at its defaults.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm

object AgnosticImportParametersMergeUtils {

    /**
     * Entry point used by getParams. A null override yields a copy whose values all equal the
     * defaults.
     */
    fun mergeParameters(
        defaultParameters: AgnosticImportParameters,
        parametersOverride: AgnosticImportParametersOverride?
    ): AgnosticImportParameters {
        // copy keeps every field not listed here, including agnosticImportType, so an override can
        // never change the import type.
        return defaultParameters.copy(
            selectingParameters = mergeSelectingParameters(defaultParameters.selectingParameters, parametersOverride?.selectingParameters),
            clusteringParameters = mergeClusteringParameters(defaultParameters.clusteringParameters, parametersOverride?.clusteringParameters),
            assetMatchingParameters = mergeAssetMatchingParameters(defaultParameters.assetMatchingParameters, parametersOverride?.assetMatchingParameters),
        )
    }

    private fun mergeSelectingParameters(
        defaultParameters: AgnosticImportParameters.SelectingParameters,
        parametersOverride: AgnosticImportParametersOverride.SelectingParametersOverride?
    ): AgnosticImportParameters.SelectingParameters {
        // Example: a default of 200 with override maxShotSheetSize = 500 gives 500. A null
        // override, or a null field in it, gives 200.
        return defaultParameters.copy(
            maxShotSheetSize = parametersOverride?.maxShotSheetSize ?: defaultParameters.maxShotSheetSize
        )
    }

    private fun mergeClusteringParameters(
        defaultParameters: AgnosticImportParameters.ClusteringParameters,
        parametersOverride: AgnosticImportParametersOverride.ClusteringParametersOverride?
    ): AgnosticImportParameters.ClusteringParameters {
        // Each field follows the override-or-default rule on its own. An override that sets only
        // maxBoundingBoxSizeMeters = 120.0 on the distribution preset changes that one value and
        // keeps every other clustering value. A field added to ClusteringParameters stays at its
        // default unless it is also listed here, because copy keeps unlisted fields.
        return defaultParameters.copy(
            penaltyForSmallClusterCoef = parametersOverride?.penaltyForSmallClusterCoef ?: defaultParameters.penaltyForSmallClusterCoef,
            preferBigClusterCoef = parametersOverride?.preferBigClusterCoef ?: defaultParameters.preferBigClusterCoef,
            maxAllowedNumberOfImages = parametersOverride?.maxAllowedNumberOfImages ?: defaultParameters.maxAllowedNumberOfImages,
            maxBoundingBoxSizeMeters = parametersOverride?.maxBoundingBoxSizeMeters ?: defaultParameters.maxBoundingBoxSizeMeters,
            safeDistanceToCenterOfMass = parametersOverride?.safeDistanceToCenterOfMass ?: defaultParameters.safeDistanceToCenterOfMass,
            maxDistanceToCenterOfMass = parametersOverride?.maxDistanceToCenterOfMass ?: defaultParameters.maxDistanceToCenterOfMass,
            minImageIsCloseToCandidate = parametersOverride?.minImageIsCloseToCandidate ?: defaultParameters.minImageIsCloseToCandidate,
            maxImageIsCloseToCandidate = parametersOverride?.maxImageIsCloseToCandidate ?: defaultParameters.maxImageIsCloseToCandidate,
            imageIsLookingCloseToCandidate = parametersOverride?.imageIsLookingCloseToCandidate ?: defaultParameters.imageIsLookingCloseToCandidate,
            maxHorizontalVisionErrorWhenFindingAssetHeight = parametersOverride?.maxHorizontalVisionErrorWhenFindingAssetHeight ?: defaultParameters.maxHorizontalVisionErrorWhenFindingAssetHeight,
            minDistanceToApplyAltitudeScoring = parametersOverride?.minDistanceToApplyAltitudeScoring ?: defaultParameters.minDistanceToApplyAltitudeScoring,
            candidateAltitudeTopThreshold = parametersOverride?.candidateAltitudeTopThreshold ?: defaultParameters.candidateAltitudeTopThreshold,
            candidateAltitudeBottomThreshold = parametersOverride?.candidateAltitudeBottomThreshold ?: defaultParameters.candidateAltitudeBottomThreshold,
            maxAllowedNotNadirCandidates = parametersOverride?.maxAllowedNotNadirCandidates ?: defaultParameters.maxAllowedNotNadirCandidates,
            nadirConfig = mergeNadirConfig(defaultParameters.nadirConfig, parametersOverride?.nadirConfig)
        )
    }

    private fun mergeNadirConfig(defaultConfig: AgnosticImportParameters.NadirConfig, configOverride: AgnosticImportParametersOverride.NadirConfigOverride?): AgnosticImportParameters.NadirConfig {
        // Because ?: reacts only to null, an override of false for firstNadirOrPenalty does switch
        // off the true default of DISTRIBUTION_PARAMETERS.
        return defaultConfig.copy(
            firstNadirOrPenalty = configOverride?.firstNadirOrPenalty ?: defaultConfig.firstNadirOrPenalty,
            maxDistanceBetweenNadirsInCluster = configOverride?.maxDistanceBetweenNadirsInCluster ?: defaultConfig.maxDistanceBetweenNadirsInCluster,
            splitByFirstNadir = mergeSplitByFirstNadir(defaultConfig.splitByFirstNadir, configOverride?.splitByFirstNadir)
        )
    }

    /**
     * Unlike the other sections, both the default and the result here may be null. With no
     * override, the default is returned as the same instance rather than a copy. With an override,
     * each field comes from the override, else from the default. If neither supplies a field, `?:
     * return null` exits the whole function with null.
     */
    private fun mergeSplitByFirstNadir(defaultConfig: AgnosticImportParameters.SplitByFirstNadir?, configOverride: AgnosticImportParametersOverride.SplitByFirstNadirOverride?): AgnosticImportParameters.SplitByFirstNadir? {
        if (configOverride == null) return defaultConfig
        // Examples: default (5.0, 2.0) with override (null, 3.0) gives (5.0, 3.0). Default null
        // with override (6.0, 1.5) gives (6.0, 1.5). Default null with override (6.0, null)
        // returns null and drops the 6.0.
        return AgnosticImportParameters.SplitByFirstNadir(
            assetDistanceToClusterCenter = configOverride.assetDistanceToClusterCenter
                ?: defaultConfig?.assetDistanceToClusterCenter
                ?: return null,
            distanceBetweenNadirsToCountAsOne = configOverride.distanceBetweenNadirsToCountAsOne
                ?: defaultConfig?.distanceBetweenNadirsToCountAsOne
                ?: return null,
        )
    }

    private fun mergeAssetMatchingParameters(
        defaultParameters: AgnosticImportParameters.AssetMatchingParameters,
        parametersOverride: AgnosticImportParametersOverride.AssetMatchingParametersOverride?
    ): AgnosticImportParameters.AssetMatchingParameters {
        // Same rule as the other sections: an inspectionClosestDifferenceMin override of 0 is
        // non-null, so it replaces 600000 instead of falling back to it.
        return defaultParameters.copy(
            maxDistanceThresholdMeters = parametersOverride?.maxDistanceThresholdMeters ?: defaultParameters.maxDistanceThresholdMeters,
            inspectionClosestDifferenceMin = parametersOverride?.inspectionClosestDifferenceMin ?: defaultParameters.inspectionClosestDifferenceMin
        )
    }

}
