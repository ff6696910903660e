/*
 * Holds one image export record: who exported it and how, where the file is stored, its hash, size
 * and dimensions, and optional asset, location and device details.
 */
package com.garderix.planner.entities

import kotlinx.serialization.Serializable

/**
 * No property has a default, so with a default Json setup, decoding needs every field present,
 * even nullable ones.
 */
@Serializable
data class ImageExportInfo(
    val id: String,
    val reportId: String?,
    val userId: Int?,
    val orgId: Long?,
    val exportType: String,
    val exportTime: Long,
    val alias: String?,
    val containerBlobName: String?,
    val pathBlob: String?,
    val fileName: String,
    val originalFileName: String,
    val imageHash: String,
    val fileSize: Long,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val assetId: String?,
    val assetName: String?,
    val inspectionStartTime: Long?,
    val gpsLatitude: Double?,
    val gpsLongitude: Double?,
    val gpsAltitude: Double?,
    val timeZone: String?,
    val deviceSN: String?,
    val droneSN: String?,
    val createTimeUTC: Long?,
)
