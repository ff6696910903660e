/*
 * Immutable value bundling a site's data with its revision id, id and name.
 */
package com.garderix.planner.model.mergesync.entities

import com.garderix.planner.entities.SiteData

data class SitePayload(
    val siteData: SiteData,
    val revisionId: String,
    val siteId: String,
    val siteName: String
)
