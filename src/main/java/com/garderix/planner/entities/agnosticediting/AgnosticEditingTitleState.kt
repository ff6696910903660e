/*
 * Bundles an asset's name, nullable type, image count and nullable cluster review message into one
 * value.
 */
package com.garderix.planner.entities.agnosticediting

import com.garderix.shared.entities.AssetType

data class AgnosticEditingTitleState(
    val assetName: String,
    val assetType: AssetType?,
    val imagesCount: Int,
    val clusterReviewMessage: String?,
)
