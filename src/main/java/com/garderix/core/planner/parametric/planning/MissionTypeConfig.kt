/*
 * Holds one mission type's configuration, which can be serialized both as JSON through
 * kotlinx.serialization and as a Java object, with nested groups for creation and launch settings.
 * Metadata is a plain string map. A set of area GUIDs is kept there as JSON text under one key:
 * addAreasPrePlannedFor writes it into a new copy, and getAreasPrePlannedFor reads it back. Two
 * predicates work out what the mission type can do from its sources and its anchoring types.
 */
package com.garderix.core.planner.parametric.planning

import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.ReadWritePermissions
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Configuration of a mission type: creation and launch parameters, licences, permissions,
 * supported anchoring types, sources and free-form metadata.
 */
@Serializable
data class MissionTypeConfig(
    val id: String,
    val title: String,
    val description: String,
    val payloadType: String,
    val creationParams: CreationParams,
    val launchProtocolParams: LaunchProtocolParams,
    val requiredLicence: Set<String>,
    val permissions: ReadWritePermissions,
    /** Which anchoring strategies this mission type supports */
    val availableAnchoringTypes: Set<AnchoringType>,
    /** Sources this mission type can be created from (e.g., "backend") */
    val sources: Set<String>,
    val metadata: Map<String, String>
) : java.io.Serializable {
    @Serializable
    data class CreationParams(
        val startPositionType: StartPositionType,
        val areaSelectionType: AreaSelectionType,
        val useDefaultParamProfile: Boolean,
        val allowLiftoffInsideBuildings: Boolean,
        val allowCreationOnAslSites: Boolean,
    ) : java.io.Serializable

    @Serializable
    data class LaunchProtocolParams(
        val requiredOA: ObstacleAvoidanceType,
        val requiredCalibration: CalibrationType,
        /** Optional per-mission-type default. */
        val defaultLaunchParams: com.garderix.shared.entities.launch_new.OptionalLaunchParams? = null,
    ) : java.io.Serializable

    companion object {
        /**
         * Metadata key whose value is the JSON-encoded area set.
         */
        private const val AREAS_PRE_PLANNED_FOR = "AREAS_PRE_PLANNED_FOR"
    }

    // Helper functions to access/modify metadata
    fun addAreasPrePlannedFor(areas: com.garderix.shared.entities.AreasGuidSet): MissionTypeConfig {
        // Works on a copy, so the receiver keeps its metadata. Any earlier area set under the key
        // is replaced, not merged.
        val newMetadata = metadata.toMutableMap()
        newMetadata[AREAS_PRE_PLANNED_FOR] = Json.encodeToString(com.garderix.shared.entities.AreasGuidSet.serializer(), areas)
        return this.copy(metadata = newMetadata)
    }

    fun getAreasPrePlannedFor(): com.garderix.shared.entities.AreasGuidSet? {
        // A missing key gives null. Any decoding failure also gives null, so callers cannot tell a
        // malformed value from an absent one.
        val json = metadata[AREAS_PRE_PLANNED_FOR] ?: return null
        return try {
            Json.decodeFromString(com.garderix.shared.entities.AreasGuidSet.serializer(), json)
        } catch (e: Exception) {
            null
        }
    }

    fun isServerSideCreationAvailable(): Boolean {
        // Case-sensitive exact match on the source string.
        return sources.contains("backend")
    }

    fun isUnanchoredAvailable(): Boolean {
        // True when either relative anchoring type is listed. No other anchoring type counts.
        return availableAnchoringTypes.contains(AnchoringType.RELATIVE_POSITION_FIXED_ORIENTATION)
            || availableAnchoringTypes.contains(AnchoringType.RELATIVE)
    }
}
