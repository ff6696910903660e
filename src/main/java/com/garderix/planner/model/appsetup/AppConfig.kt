/*
 * Serializable app settings that build, at construction, a name-keyed ordered map of app profiles
 * from the default list, adding a test profile when addDebugApp is true.
 */
package com.garderix.planner.model.appsetup

import com.garderix.core.common.utils.associateToLinkedHashMap
import com.garderix.planner.utils.createTestAppProfile

import kotlinx.serialization.Serializable

@Serializable
data class AppConfig(
    val forceUseDefaultProfiles: Boolean,
    val addDebugApp: Boolean,
    val baseUrlCore: String,
    val isCurlLoggingEnabled: Boolean,
    val whiteLabel: String,
    private val defaultProfiles: List<AppProfileDTO>,
) {
    val profiles = createProfiles()

    private fun createProfiles(): LinkedHashMap<String, AppProfile> {
        // Only profiles that support the DJI V5 SDK are kept
        val profiles = defaultProfiles.filter { it.supportedSdkTypes.contains("DjiV5") }
            .map { it.getAppProfile() }.toMutableList()

        if (addDebugApp) {
            // The test profile is appended after the filtered defaults, so it comes last in map
            // order; a null result adds nothing.
            createTestAppProfile(profiles)?.let { profiles.add(it) }
        }

        return profiles.associateToLinkedHashMap { it.name }
    }
}
