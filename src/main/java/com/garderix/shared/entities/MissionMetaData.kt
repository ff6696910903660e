/*
 * Holds string-keyed mission metadata that is serializable with kotlinx.serialization. Every
 * modifying method returns a new instance built from a copied HashMap, so the receiver's map is
 * not changed. Typed helpers store enums by name, booleans as their string form and the area set
 * as JSON text. The matching getters fall back to a default or null when a key is missing or its
 * value cannot be parsed.
 */
package com.garderix.shared.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class MissionMetaData(
    var data: Map<String, String>
) {

    /**
     * No-argument constructor that creates empty metadata.
     */
    constructor() : this(emptyMap())

    fun size(): Int {
        return data.size
    }

    fun getValue(id: String): String? {
        return data[id]
    }

    /**
     * Works on a copy, so an existing key is overwritten only in the returned instance.
     */
    fun add(id: String, value: String): MissionMetaData {
        return MissionMetaData(
            HashMap(data).apply {
                this[id] = value
            }
        )
    }

    /**
     * On key conflicts the other map's entries win; a null argument yields a plain copy.
     */
    fun merge(other: MissionMetaData?): MissionMetaData {
        return MissionMetaData(
            HashMap(data).apply {
                if (other != null) this.putAll(other.data)
            }
        )
    }

    fun remove(id: String): MissionMetaData {
        return MissionMetaData(
            HashMap(data).apply {
                this.remove(id)
            }
        )
    }

    /**
     * Any entry at all, under any key, makes this count as important.
     */
    fun isImportantPoint(): Boolean {
        return data.isNotEmpty()
    }

    override fun toString(): String {
        return data.toString()
    }

    fun setIsUnanchoredMissionCalibrated(isCalibrated: Boolean): MissionMetaData {
        return add(M_METADATA_IS_UNANCHORED_MISSION_CALIBRATED, isCalibrated.toString())
    }

    fun addCalibrationTypeMetaData(calibrationType: CalibrationType): MissionMetaData {
        return add(M_METADATA_CALIBRATION_TYPE, calibrationType.name)
    }

    fun addTargetAreasMetadata(targetAreas: Set<AreaType>): MissionMetaData {
        val json = Json
        // The set is stored as JSON array text and read back by getTargetAreasMetadata.
        return add(M_METADATA_TARGET_AREA_TYPES, json.encodeToString(targetAreas))
    }

    fun addTerrainAwareMetadata(isTerrainAware: Boolean): MissionMetaData {
        return add(M_METADATA_TERRAIN_AWARE, isTerrainAware.toString())
    }

    fun addEnforcePermissionsMetadata(permissions: ReadWritePermissions): MissionMetaData {
        return add(M_METADATA_ENFORCE_PERMISSIONS, permissions.name)
    }

    /**
     * A missing key or an unknown enum name both give null.
     */
    fun getEnforcePermissionsMetadata(): ReadWritePermissions? {
        return try {
            getValue(M_METADATA_ENFORCE_PERMISSIONS)?.let { ReadWritePermissions.valueOf(it) }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * A missing or unrecognised value falls back to NONE.
     */
    fun getCalibrationTypeMetaData(): CalibrationType {
        return try {
            getValue(M_METADATA_CALIBRATION_TYPE)?.let { CalibrationType.valueOf(it) } ?: CalibrationType.NONE
        } catch (e: IllegalArgumentException) {
            CalibrationType.NONE
        }
    }

    /**
     * A missing or unrecognised value falls back to END_INSPECTION.
     */
    fun getMissionEndActionMetaData(): MissionEndAction {
        return try {
            getValue(M_METADATA_MISSION_END_ACTION)?.let { MissionEndAction.valueOf(it) } ?: MissionEndAction.END_INSPECTION
        } catch (e: IllegalArgumentException) {
            MissionEndAction.END_INSPECTION
        }
    }

    fun isUnanchoredMissionCalibrated(): Boolean {
        // String?.toBoolean is true only for "true", ignoring case, so a missing key reads as
        // false.
        return getValue(M_METADATA_IS_UNANCHORED_MISSION_CALIBRATED).toBoolean()
    }

    fun getTargetAreasMetadata(): Set<AreaType> {
        return try {
            val json = Json
            // Any decoding failure, not only a bad enum name, yields an empty set.
            getValue(M_METADATA_TARGET_AREA_TYPES)?.let { json.decodeFromString<Set<AreaType>>(it) } ?: emptySet()
        } catch (e: Exception) {
            emptySet()
        }
    }

    fun getTerrainAwareMetadataMetaData(): Boolean {
        return getValue(M_METADATA_TERRAIN_AWARE).toBoolean()
    }

    companion object {
        const val M_METADATA_IS_UNANCHORED_MISSION_CALIBRATED = "IS_UNANCHORED_MISSION_CALIBRATED"
        const val M_METADATA_CALIBRATION_TYPE = "CALIBRATION_TYPE"
        const val M_METADATA_TARGET_AREA_TYPES = "TARGET_AREA_TYPES"
        const val M_METADATA_MISSION_END_ACTION = "MISSION_END_ACTION"
        const val M_METADATA_TERRAIN_AWARE = "TERRAIN_AWARE"
        /**
         * Keys are compared exactly, so stored data must use this spelling and casing.
         */
        const val M_METADATA_ENFORCE_PERMISSIONS = "enforcePermissions"
    }
}
