/*
 * Rebuilds a domain MissionTypeConfig from its serializable form, where each enum-valued field
 * travels as the constant's name in a string. The top-level converter calls the nested DTOs'
 * converters for creation and launch protocol parameters, and the creation converter in turn
 * converts the area selection map. Each string is resolved with the enum's valueOf, and any
 * exception thrown along that chain reaches toMissionTypeConfig, which returns null instead, so
 * one bad name discards the whole config.
 */
package com.garderix.core.planner.parametric.planning.pluginprofile

import com.garderix.core.planner.parametric.planning.AreaPart
import com.garderix.core.planner.parametric.planning.AreaSelectionType
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.core.planner.parametric.planning.ObstacleAvoidanceType
import com.garderix.core.planner.parametric.planning.StartPositionType
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.ReadWritePermissions
import com.garderix.shared.entities.launch_new.OptionalLaunchParams
import kotlinx.serialization.Serializable

/**
 * Data Transfer Object for [MissionTypeConfig].
 * This DTO is used for serialization and deserialization of mission type configurations.
 */
@Serializable
data class MissionTypeConfigDTO(
    val id: String,
    val title: String,
    val description: String,
    val payloadType: String,
    val creationParams: CreationParamsDTO,
    val launchProtocolParams: LaunchProtocolParamsDTO,
    val requiredLicence: Set<String>,
    val permissions: String, // ReadWritePermissions
    val availableAnchoringTypes: Set<String>,
    val sources: Set<String>,
    val metadata: Map<String, String> = emptyMap(),
) {
    /**
     * Converts this DTO back to its corresponding [MissionTypeConfig] domain object.
     * @return The [MissionTypeConfig] object, or null if any enum value is invalid.
     */
    fun toMissionTypeConfig(): MissionTypeConfig? {
        // The nested conversions run as constructor arguments, so they sit inside this try;
        // valueOf needs an exact, case-sensitive constant name and throws IllegalArgumentException
        // otherwise.
        return try {
            MissionTypeConfig(
                id = id,
                title = title,
                description = description,
                payloadType = payloadType,
                creationParams = creationParams.toCreationParams(),
                launchProtocolParams = launchProtocolParams.toLaunchProtocolParams(),
                requiredLicence = requiredLicence,
                permissions = ReadWritePermissions.valueOf(permissions),
                availableAnchoringTypes = availableAnchoringTypes.map { AnchoringType.valueOf(it) }.toSet(),
                sources = sources,
                metadata = metadata,
            )
        } catch (e: Exception) {
            // Any Exception lands here, not only a bad enum name, and the caller gets null with no
            // hint of which field failed.
            null
        }
    }

    /**
     * The nested converters do not catch anything: called on their own, an unknown name throws
     * instead of yielding null.
     */
    @Serializable
    data class CreationParamsDTO(
        val startPositionType: String,
        val areaSelectionType: AreaSelectionTypeDTO,
        val useDefaultParamProfile: Boolean,
        val allowLiftoffInsideBuildings: Boolean,
        val allowCreationOnAslSites: Boolean,
    ) {
        fun toCreationParams(): MissionTypeConfig.CreationParams {
            return MissionTypeConfig.CreationParams(
                startPositionType = StartPositionType.valueOf(startPositionType),
                areaSelectionType = areaSelectionType.toAreaSelectionType(),
                useDefaultParamProfile = useDefaultParamProfile,
                allowLiftoffInsideBuildings = allowLiftoffInsideBuildings,
                allowCreationOnAslSites = allowCreationOnAslSites,
            )
        }
    }

    @Serializable
    data class AreaSelectionTypeDTO(
        val types: Map<String, String>,
        val isSingleSelection: Boolean,
    ) {
        fun toAreaSelectionType(): AreaSelectionType {
            // Keys are converted before values; distinct key strings resolve to distinct
            // constants, so no entries merge, and an empty map stays empty.
            return AreaSelectionType(
                types = types.mapKeys { AreaType.valueOf(it.key) }.mapValues { AreaPart.valueOf(it.value) },
                isSingleSelection = isSingleSelection,
            )
        }
    }

    /**
     * When the input omits defaultLaunchParams, it defaults to null and is handed to the domain
     * object as is.
     */
    @Serializable
    data class LaunchProtocolParamsDTO(
        val requiredOA: String,
        val requiredCalibration: String,
        val defaultLaunchParams: OptionalLaunchParams? = null,
    ) {
        /**
         * Both string fields must name existing constants of their enums or this call throws.
         */
        fun toLaunchProtocolParams(): MissionTypeConfig.LaunchProtocolParams {
            return MissionTypeConfig.LaunchProtocolParams(
                requiredOA = ObstacleAvoidanceType.valueOf(requiredOA),
                requiredCalibration = CalibrationType.valueOf(requiredCalibration),
                defaultLaunchParams = defaultLaunchParams,
            )
        }
    }
}
