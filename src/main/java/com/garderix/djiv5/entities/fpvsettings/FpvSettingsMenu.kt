/*
 * A titled FPV settings menu holding its rows and an optional back handler.
 */
package com.garderix.djiv5.entities.fpvsettings

data class FpvSettingsMenu(
    val menuId: String,
    val title: String,
    val items: List<FpvSettingsItem>,
    val onBackClick: (() -> Unit)? = null
)
