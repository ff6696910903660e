/*
 * Bundles the current site name, which may be null, with three click callbacks.
 */
package com.garderix.planner.entities

data class AgnosticQuickAccessData(
    val currentSiteName: String?, val onLoadSiteClick: () -> Unit,
    val onMediaGalleryClick: () -> Unit,
    val onMoreMenuClick: () -> Unit
)
