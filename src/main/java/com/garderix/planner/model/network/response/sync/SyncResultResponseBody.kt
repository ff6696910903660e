package com.garderix.planner.model.network.response.sync

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a sync request: which of the sent ids the app must upload, which it must
 * download, and which it must delete locally.
 */
data class SyncResultResponseBody(
    @SerializedName("data")
    val data: SyncResult,
) {
    data class SyncResult(
        @SerializedName("idsToUpload")
        val idsToUpload: List<String>,
        @SerializedName("idsToDownload")
        val idsToDownload: List<String>,
        @SerializedName("idsToDelete")
        val idsToDelete: List<String>,
    )
}
