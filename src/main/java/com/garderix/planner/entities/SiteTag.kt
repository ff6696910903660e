/*
 * Pairs a site id with one tag string, mapped by Gson from matching JSON keys.
 */
package com.garderix.planner.entities

import com.google.gson.annotations.SerializedName

data class SiteTag(
    @SerializedName("siteId") val siteId: String,
    @SerializedName("tag") val tag: String
)
