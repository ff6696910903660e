/*
 * Declares one call that saves an asset's inspection state under asset, plugin and drone ids.
 */
package com.garderix.core.common.utils

import com.garderix.core.common.entities.AssetInspectionState

interface TowerInspectionRepository {
    fun saveAssetInspection(
        assetId: String,
        pluginId: String,
        droneId: String,
        inspectionState: AssetInspectionState
    )
}
