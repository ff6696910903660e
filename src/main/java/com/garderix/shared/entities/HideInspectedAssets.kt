/*
 * Carries one optional asset id named as a whitelist; null allowed.
 */
package com.garderix.shared.entities

data class HideInspectedAssets(
    val whiteListAssetId: String?
)
