package com.garderix.planner.model.appsetup

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class ProfilesList(
    val profiles: List<JsonElement>
)
