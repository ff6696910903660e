package com.garderix.planner.model.network.response.sync

import com.garderix.planner.model.persistance.repositories.sync.mission.DownloadedData
import com.google.gson.annotations.SerializedName

/**
 * The objects as the server stored them after an upload.
 */
data class SyncResponseBody(
    @SerializedName("data")
    val data: List<DownloadedData>,
)
