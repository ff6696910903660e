/*
 * Pairs an organization id with its state as a JSON string, converting both ways through
 * JsonState.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.utils.logger.Logger
import com.google.gson.Gson

data class StateDto(
    val orgId: Long,
    val data: String,
) {
    fun getState(gson: Gson): State? = try {
        val jsonState = gson.fromJson(data, JsonState::class.java)
        val (siteId, siteName) = jsonState.siteId to jsonState.siteName
        // The site pair is kept only when both id and name are non-null.
        StateImpl(jsonState.areaState.fromJson(), jsonState.missionState.fromJson(), if (siteId != null && siteName != null) siteId to siteName else null)
    } catch (error: Exception) {
        // Any parse or conversion failure is logged and yields null instead of throwing.
        Logger.logError("Could not deserialize current state for org id $orgId, ${error.localizedMessage}")
        null
    }

    companion object {
        /**
         * Returns null when serialization gives a null or empty string.
         */
        fun fromState(orgId: Long, state: State): StateDto? =
            JsonState(state, state.selectedSiteIdName).toJsonString().let { if (!it.isNullOrEmpty()) StateDto(orgId, it) else null }
    }
}
