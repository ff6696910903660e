/*
 * Holds one metadata record as Gson reads it from a JSON response, with each property bound to its
 * JSON key through @SerializedName.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * The keys instanceId and instanceName fill siteId and siteName, and isDeleted is the only
 * property typed nullable.
 */
data class MetadataDownloadResponseBody(
    @SerializedName("id")
    val id: String,
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("organizationId")
    val organizationId: Int,
    @SerializedName("instanceId")
    val siteId: String,
    @SerializedName("instanceName")
    val siteName: String,
    @SerializedName("assetId")
    val assetId: String,
    @SerializedName("assetName")
    val assetName: String,
    @SerializedName("droneSerial")
    val droneSerial: String,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("dataType")
    val dataType: Int,
    @SerializedName("data")
    val data: String,
    @SerializedName("creationTimestamp")
    val creationTimestamp: Long,
    @SerializedName("syncTimestamp")
    val syncTimestamp: Long,
    @SerializedName("isDeleted")
    val isDeleted: Boolean?,
)
