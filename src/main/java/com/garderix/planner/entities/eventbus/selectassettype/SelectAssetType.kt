/*
 * Bus event asking for an asset type choice from a list, with optional preselection.
 */
package com.garderix.planner.entities.eventbus.selectassettype

import com.garderix.planner.services.eventbus.Event
import com.garderix.shared.entities.AssetType

data class SelectAssetType(
    val preselection: AssetType?,
    val availableAssetTypes: List<AssetType>,
): Event()
