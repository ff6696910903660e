package com.garderix.planner.entities

data class AssetInspectionPeriod(
    val id: String,
    val startTime: Long,
    val endTime: Long,
    val assetId: String?,
    val assetName: String?,
    val timeZone: String,
    val imagesCount: Int,
    val inspectionType: String,
    val inspectionTypeName: String,
    val droneModelId: String?,
    val cameraModelId: String?,
) {
    /** Target can be an asset name, a mission name or null if it has no name. */
    val target: String?
        get() = when {
            // An asset name wins even when the type is a mission.
            assetName != null -> assetName
            // Case-sensitive substring match, so any type containing "MISSION" qualifies.
            inspectionType.contains("MISSION") -> inspectionTypeName
            else -> null
        }
}
