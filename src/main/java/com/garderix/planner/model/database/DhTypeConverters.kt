/*
 * Converts entity field values to and from TEXT columns so Room can store them, with one pair of
 * @TypeConverter methods per type, and each pair must read back what its partner writes. Maps,
 * permission lists, licence types, bounding boxes and string lists go through Gson with an
 * explicit TypeToken. Waypoint lists and Standard values go through the default kotlinx Json,
 * report metadata through JsonProvider.instance, and the two enums through their constant names.
 * Gson and TypeToken objects are built fresh on every call, so the class keeps no state between
 * conversions.
 */
package com.garderix.planner.model.database

import androidx.room.TypeConverter
import com.garderix.core.planner.parametric.planning.MobileAppPermissions
import com.garderix.planner.entities.AndroidReportMetadata
import com.garderix.planner.entities.BoundingBox
import com.garderix.planner.entities.ExternalStorageType
import com.garderix.planner.entities.LicenceType
import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.entities.database.Standard
import com.garderix.planner.utils.JsonProvider
import com.garderix.shared.entities.WaypointList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.serialization.json.Json

/**
 * Type converters known to Room which are used in entities
 */
class DhTypeConverters {

    /**
     * A null map is passed straight to Gson instead of being turned into an empty string, unlike
     * the kotlinx-based converters below; the TypeToken carries the generic Map<String, String>
     * type, which erasure would otherwise lose.
     */
    @TypeConverter
    fun mapToString(value: Map<String, String>?): String {
        val gson = Gson()
        val type = object : TypeToken<Map<String, String>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun stringToMap(json: String): Map<String, String>? {
        val gson = Gson()
        val type = object : TypeToken<Map<String, String>>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun permissionsListToString(value: List<MobileAppPermissions>?): String {
        val gson = Gson()
        val type = object : TypeToken<List<MobileAppPermissions>>() {}.type
        return gson.toJson(value, type)
    }

    /**
     * Reads back what permissionsListToString writes, since both use the same
     * List<MobileAppPermissions> TypeToken.
     */
    @TypeConverter
    fun stringToIntArray(json: String): List<MobileAppPermissions>? {
        val gson = Gson()
        val type = object : TypeToken<List<MobileAppPermissions>>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun licenceTypeToString(value: LicenceType?): String {
        val gson = Gson()
        val type = object : TypeToken<LicenceType>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun stringToLicenceType(json: String): LicenceType? {
        val gson = Gson()
        val type = object : TypeToken<LicenceType>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun blobToString(value: BoundingBox?): String {
        val gson = Gson()
        val type = object : TypeToken<BoundingBox>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun stringToBlob(json: String): BoundingBox? {
        val gson = Gson()
        val type = object : TypeToken<BoundingBox>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * A null list is stored as the empty string, and stringToWaypointList turns that empty string
     * back into null, so null survives the round trip; any non-empty text is parsed as
     * WaypointList JSON.
     */
    @TypeConverter
    fun waypointListToString(value: WaypointList?): String {
        if (value == null) return ""
        return Json.encodeToString(WaypointList.serializer(), value)
    }

    @TypeConverter
    fun stringToWaypointList(json: String): WaypointList? {
        if (json.isEmpty()) return null
        return Json.decodeFromString(WaypointList.serializer(), json)
    }

    /**
     * Stores the constant name, so renaming a SyncStatus constant makes valueOf throw
     * IllegalArgumentException on rows written under the old name; the ExternalStorageType pair
     * below follows the same rule.
     */
    @TypeConverter
    fun syncStatusToString(value: SyncStatus): String {
        return value.name
    }

    @TypeConverter
    fun stringToSyncStatus(value: String): SyncStatus {
        return SyncStatus.valueOf(value)
    }

    @TypeConverter
    fun externalStorageTypeToString(value: ExternalStorageType): String {
        return value.name
    }

    @TypeConverter
    fun stringToExternalStorageType(value: String): ExternalStorageType {
        return ExternalStorageType.valueOf(value)
    }

    @TypeConverter
    fun stringListToString(value: List<String?>?): String {
        val gson = Gson()
        val type = object : TypeToken<List<String?>?>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun stringToStringList(json: String): List<String>? {
        val gson = Gson()
        val type = object : TypeToken<List<String>?>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * Follows the same empty-string-for-null rule as the waypoint converters.
     */
    @TypeConverter
    fun findingToString(value: Standard?): String {
        if (value == null) return ""
        return Json.encodeToString(Standard.serializer(), value)
    }

    @TypeConverter
    fun stringToFinding(json: String): Standard? {
        if (json.isEmpty()) return null
        return Json.decodeFromString(Standard.serializer(), json)
    }

    /**
     * Unlike the other converters, null maps to SQL NULL rather than to text, and
     * JsonProvider.instance is used instead of the default Json, so that instance's settings
     * decide the encoding.
     */
    @TypeConverter
    fun fromAndroidReportMetadata(metadata: AndroidReportMetadata?): String? =
        metadata?.let { JsonProvider.instance.encodeToString(AndroidReportMetadata.serializer(), it) }

    @TypeConverter
    fun toAndroidReportMetadata(metadataString: String?): AndroidReportMetadata? =
        metadataString?.let { JsonProvider.instance.decodeFromString(AndroidReportMetadata.serializer(), it) }
}
