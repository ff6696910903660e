/*
 * Holds one metadata record that Gson writes as JSON under the SerializedName keys; siteId and
 * siteName go out as instanceId and instanceName.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * Callers that leave out the last two arguments send source "android" and isDeleted false; only
 * droneSerial and userName may be null.
 */
data class MetadataUploadRequestBody(
    @SerializedName("id")
    val id: String,
    @SerializedName("instanceId")
    val siteId: String,
    @SerializedName("instanceName")
    val siteName: String,
    @SerializedName("assetId")
    val assetId: String,
    @SerializedName("assetName")
    val assetName: String,
    @SerializedName("droneSerial")
    val droneSerial: String?,
    @SerializedName("userName")
    val userName: String?,
    @SerializedName("dataType")
    val dataType: Int,
    @SerializedName("data")
    val data: String,
    @SerializedName("creationTimestamp")
    val creationTimestamp: Long,
    @SerializedName("source")
    val source: String = "android",
    @SerializedName("isDeleted")
    val isDeleted: Boolean = false
)
