package com.garderix.core.common.utils

fun getFolderNameReplacingInvalidCharacters(assetName: String): String {
    return validateNewFileOrFolderName(assetName)
}

/**
 * Returns the photo name postfix built from the non-empty parts.
 *
 * Format: assetName-inspectionStep-photoIndex
 *
 */
fun getPhotoPostfixReplacingInvalidCharacters(
    assetName: String? = null,
    inspectionStep: String? = null,
    photoIndex: Int? = null,
): String {
    // A null index becomes empty and is dropped, so ("Tower", null, 3) gives "Tower-3" without a
    // doubled separator.
    val photoIndexStr = photoIndex?.toString() ?: ""
    return buildInfoTextWithSeparator(arrayOf(assetName, inspectionStep, photoIndexStr), "-")
}

/**
 * Returns the photo name postfix built from the non-empty parts.
 *
 * Format: waypointPositionName-waypointPhotoNumber
 */
fun getPhotoPostfixReplacingInvalidCharacters(
    waypointPositionName: String? = null,
    waypointPhotoNumber: Int? = null
): String {
    val photoIndexStr = waypointPhotoNumber?.toString() ?: ""
    return buildInfoTextWithSeparator(arrayOf(waypointPositionName, photoIndexStr), "-")
}

/**
 * Builds media metadata text from the non-empty parts, joined with "_".
 */
fun getPayloadMediaMetadata(
    siteName: String? = null,
    assetName: String? = null,
    missionName: String? = null,
    pilotName: String? = null,
    inspectionStep: String? = null
): String {
    return buildInfoTextWithSeparator(
        arrayOf(
            siteName, assetName, missionName, pilotName, inspectionStep
        ), "_"
    )
}

/**
 * Null and empty parts are skipped, and all-empty input gives "". A separator inside a part is
 * kept as is.
 */
private fun buildInfoTextWithSeparator(
    infoItems: Array<String?>,
    separator: String
) = infoItems.filterNot { it.isNullOrEmpty() }.joinToString(separator)
