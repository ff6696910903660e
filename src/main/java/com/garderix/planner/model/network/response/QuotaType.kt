/*
 * Lists the quota kinds the server can report, each carrying its numeric id.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

enum class QuotaType(val id: Int) {
    /**
     * Gson matches each constant by its SerializedName string, so the JSON value "1" maps to
     * TERRAIN_STORAGE.
     */
    @SerializedName("1")
    TERRAIN_STORAGE(1),

    @SerializedName("2")
    AIRBUS_API(2),

    @SerializedName("3")
    OVERLAY_STORAGE(3),

    @SerializedName("4")
    MEDIA_STORAGE(4),

    @SerializedName("5")
    TEAM_MEMBER(5),

    @SerializedName("6")
    GOOGLE_ELEVATION_API(6),

    @SerializedName("7")
    POINT_CLOUD(7);
}
