/*
 * Holds one media file's record: its id, name, size, timestamp, directory and camera type, plus
 * optional context linking it to a site, an asset, a nearest asset, a guidance step, a mission, a
 * pilot, an organisation, an inspection report and orbit or waypoint names.
 */
package com.garderix.planner.entities.database

/**
 * The first six fields are required; every other field is nullable, so a file can be stored with
 * no context at all.
 */
data class EntityAdvancedMediaFileData(
    val id: String,
    val fileName: String,
    val size: Long,
    val timestamp: Long,

    val directory: Int,
    val cameraType: String,

    val siteId: String?,
    val siteName: String?,
    val assetId: String?,
    val assetName: String?,
    val assetMetadata: String?,
    val closestAssetId: String?,
    val closestAssetName: String?,
    val closestAssetMetadata: String?,

    val guidanceStep: String?,
    val inspectionType: String?,

    val missionGuid: String?,
    val missionName: String?,
    val pilotId: Int?,
    val orgId: Long?,
    val pilotName: String?,

    val inspectionReportId: String?,

    val orbitMediaName: String?,
    val waypointsPositionNames: List<String>?,
)
