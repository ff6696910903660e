/*
 * Holds one inspection report as a single immutable record: its timing, site and asset identity,
 * image counts, user and organisation, device and drone identifiers, inspection type, log names,
 * status, platform metadata, steps and exported image details. Gson's @SerializedName annotations
 * fix each JSON key, so renaming a Kotlin property leaves the wire format unchanged, while editing
 * an annotation string changes it.
 */
package com.garderix.planner.model.persistance.repositories.sync.mission

import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.planner.entities.AndroidReportMetadata
import com.garderix.planner.entities.ImageExportInfoDto
import com.garderix.planner.entities.InspectionReportStep
import com.google.gson.annotations.SerializedName

/**
 * Three properties use keys that differ from their names: id is "guid", assetLatLng is
 * "assetPoint" and exportedImageInfo is "exportedMediaInfo". Only droneModelId and cameraModelId
 * default to null, so Kotlin callers may omit just those two. As a data class, equality, hashCode
 * and copy cover every property, including the steps and exported-image lists.
 */
data class CombinedInspectionReportData(
    @SerializedName("guid")
    val id: String,

    @SerializedName("androidId")
    val androidId: String,

    @SerializedName("startTime")
    val startTime: Long,

    @SerializedName("endTime")
    val endTime: Long,

    @SerializedName("timeZone")
    val timeZone: String,

    @SerializedName("siteId")
    val siteId: String?,

    @SerializedName("siteName")
    val siteName: String?,

    @SerializedName("assetId")
    val assetId: String?,

    @SerializedName("assetName")
    val assetName: String?,

    @SerializedName("assetType")
    val assetType: String?,

    @SerializedName("assetTypeId")
    val assetTypeId: Int?,

    @SerializedName("assetPoint")
    val assetLatLng: JsonGeoPoint?,

    @SerializedName("assetMetadata")
    val assetMetadata: String?,

    @SerializedName("imagesCount")
    val imagesCount: Int,

    @SerializedName("photoTriggersCount")
    val photoTriggersCount: Int,

    @SerializedName("uploadedImageCount")
    val uploadedImageCount: Int,

    @SerializedName("userId")
    val userId: Long,

    @SerializedName("orgId")
    val orgId: Long,

    @SerializedName("pilotName")
    val pilotName: String?,

    @SerializedName("deviceSN")
    val deviceSN: String?,

    @SerializedName("droneSN")
    val droneSN: String?,

    @SerializedName("droneModelId")
    val droneModelId: String? = null,

    @SerializedName("cameraModelId")
    val cameraModelId: String? = null,

    @SerializedName("inspectionType")
    val inspectionType: String,

    @SerializedName("inspectionTypeId")
    val inspectionTypeId: String,

    @SerializedName("inspectionTypeName")
    val inspectionTypeName: String,

    @SerializedName("flightLogName")
    val flightLogName: String,

    @SerializedName("reportStatus")
    val reportStatus: String,

    @SerializedName("appLogName")
    val appLogName: String?,

    @SerializedName("isAgnosticReport")
    val isAgnosticReport: Boolean,

    @SerializedName("androidMetadata")
    val androidMetadata: AndroidReportMetadata?,

    @SerializedName("steps")
    val steps: List<InspectionReportStep>,

    @SerializedName("exportedMediaInfo")
    val exportedImageInfo: List<ImageExportInfoDto>?
)
