/*
 * Holds app update details read from JSON; the version numbers are plain integers, and the minimum
 * supported version, APK link and release notes link may be absent.
 */
package com.garderix.planner.entities

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson uses the SerializedName keys, and kotlinx.serialization uses the property names, which
 * match them.
 */
@Serializable
data class UpdateAppData(
    @SerializedName("latestVersionNumber")
    val latestVersionNumber: Int,
    @SerializedName("lowestSupportedVersionNumber")
    val lowestSupportedVersionNumber: Int?,
    @SerializedName("versionFlavour")
    val versionFlavour: String,
    @SerializedName("apkUrl")
    val apkUrl: String?,
    @SerializedName("releaseNotesUrl")
    val releaseNotesUrl: String?,
    @SerializedName("description")
    val description: String,
)
