package com.garderix.planner.model.appsetup

import com.garderix.core.common.utils.associateToLinkedHashMap
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Suppress("ExceptionRaisedInUnexpectedLocation")
internal class ProfilesParser(
    private val profilesJson: String,
) {
    fun parse(): LinkedHashMap<String, AppProfile> {
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
        // Profiles that fail to decode are skipped
        val parsedProfiles: List<AppProfile> = json.decodeFromString<ProfilesList>(profilesJson)
                .profiles.mapNotNull { elem ->
                    try {
                        json.decodeFromString<AppProfileDTO>(elem.toString()).getAppProfile()
                    } catch (e: Exception) {
                        return@mapNotNull null
                    }
                }

        return parsedProfiles.associateToLinkedHashMap { it.name }
    }
}
