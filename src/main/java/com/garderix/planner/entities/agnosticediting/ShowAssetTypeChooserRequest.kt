/*
 * Carries a cluster's id, its center point and whether deletion is offered alongside the asset
 * type choice.
 */
package com.garderix.planner.entities.agnosticediting

import com.garderix.shared.entities.Point2d

data class ShowAssetTypeChooserRequest(
    val clusterId: String,
    val clusterCenter: Point2d,
    val isDeleteAvailable: Boolean,
)
