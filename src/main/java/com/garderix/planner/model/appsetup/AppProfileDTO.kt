/*
 * Converts a serialized app profile into the planner's AppProfile model: it turns functionality
 * names into enum values, joins each catalog skin with the groups it references, and indexes
 * mission types by id. getAppProfile is the only public method, and each private helper builds one
 * of its fields from this DTO.
 */
package com.garderix.planner.model.appsetup

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.planner.parametric.planning.CatalogGroup
import com.garderix.core.planner.parametric.planning.CatalogSkin
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionTypeConfigDTO
import kotlinx.serialization.Serializable

@Serializable
data class AppProfileDTO (
    val name: String,
    val displayName: String? = null,
    val availableFunctionality: Set<String>,
    val catalog: CatalogDTO, // Catalog has all groups available under this profile.
    val availableMissionTypes: List<MissionTypeConfigDTO>,
    val supportedSdkTypes: List<String>,
    val metadata: Map<String, String> = emptyMap()
) {
    fun getAppProfile(): AppProfile =
        AppProfile(
            name = name,
            displayName = displayName,
            enabledFunctionality = fetchFunctionality(this),
            catalog = fetchSkins(this),
            missionTypes = fetchMissionTypes(this),
            metadata = metadata
        )

    /**
     * Names that match no AppFunctionality constant are dropped instead of failing the whole
     * profile, and duplicate names collapse in the resulting set.
     */
    private fun fetchFunctionality(profile: AppProfileDTO): Set<AppFunctionality>
        = profile.availableFunctionality.mapNotNull { item ->
            try {
                AppFunctionality.valueOf(item)
            } catch (e: Exception) {
                null
            }
        }.toSet()


    private fun fetchSkins(profile: AppProfileDTO): List<CatalogSkin> {
        return profile.catalog.skins.map { catalogSkin ->
            CatalogSkin(
                name = catalogSkin.skinName,
                groups = profile.catalog.groups.filter {
                        // A skin gets every group whose groupId appears in its catalogItemGroups,
                        // in catalog.groups order; listed ids with no matching group add nothing.
                        catalogGroup -> catalogSkin.catalogItemGroups.contains(catalogGroup.groupId)
                }.map { CatalogGroup(groupName = it.groupName, missionTypes = it.catalogItems) }
            )
        }
    }

    /**
     * Entries whose toMissionTypeConfig returns null are skipped, and when ids repeat, associateBy
     * keeps the last one.
     */
    private fun fetchMissionTypes(profile: AppProfileDTO): Map<String, MissionTypeConfig> {
        return profile.availableMissionTypes.mapNotNull { dto ->
            dto.toMissionTypeConfig()
        }.associateBy { it.id }
    }
}
