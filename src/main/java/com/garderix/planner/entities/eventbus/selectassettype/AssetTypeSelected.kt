/*
 * Bus event reporting an asset type selection; the type may be null.
 */
package com.garderix.planner.entities.eventbus.selectassettype

import com.garderix.planner.services.eventbus.Event
import com.garderix.shared.entities.AssetType

data class AssetTypeSelected(
    val assetType: AssetType?,
): Event()
