/*
 * Describes one mission plugin as a serializable catalog value and converts its permission names
 * into MobileAppPermissions values.
 */
package com.garderix.core.planner.parametric.planning

import java.io.Serializable

open class MissionPluginDescriptor(
    val id: String,
    val title: String,
    val description: String,
    val url: String,
    val permissions: List<String>,
    val startPositionType: StartPositionType,
    val areaSelectionType: AreaSelectionType,
    val resultActionOption: ResultActionOption?
): Serializable {
    /**
     * Names are matched to exact, case-sensitive constant names through valueOf. Duplicate names
     * collapse into one entry because the result is a set, and an empty permissions list gives an
     * empty set.
     */
    fun getAppPermissions(): Set<MobileAppPermissions> {
        val permissionSet = mutableSetOf<MobileAppPermissions>()
        // Unknown permission names are skipped
        permissionSet.addAll(permissions.map { permission ->
            try {
                MobileAppPermissions.valueOf(permission)
            } catch (e: Exception) {
                null
            }
        }.filterNotNull())

        return permissionSet
    }
}
