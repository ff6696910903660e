/*
 * Gson model that reads the standardFormat JSON field into a JsonDroneMission.
 */
package com.garderix.planner.model.persistance.repositories.sync.mission

import com.garderix.core.common.entities.json.JsonDroneMission
import com.google.gson.annotations.SerializedName

data class DownloadedMissionData(
        @SerializedName("standardFormat") val standardFormat: JsonDroneMission
)
