package com.garderix.planner.entities

import com.garderix.core.common.entities.AssetMetadata

/**
 * Metadata related to a specific asset.
 */
data class AssetMetadataSelection(
    val notes: List<AssetMetadata.Note>,
    val inspectionStates: List<AssetMetadata.InspectionState>,
)
