package com.garderix.planner.model.network.response.sync

import com.garderix.planner.model.persistance.repositories.sync.mission.DownloadedData
import com.google.gson.annotations.SerializedName

/**
 * One page of the objects asked for by id.
 */
data class PaginatedSyncResponseBody(
    @SerializedName("data")
    val data: Page,
) {
    data class Page(
        @SerializedName("rows")
        val rows: List<DownloadedData>,
    )
}
