/*
 * Lists the serializable upload destinations and resolves one from an export type name.
 */
package com.garderix.core.common.entities.mediagallery

import kotlinx.serialization.Serializable

@Serializable
enum class MediaFileUploadTarget {
    DRONE_HARMONY_SERVER,
    S3,
    DRIVE;

    companion object {
        // Unmatched or missing names fall back to S3
        fun fromExportTypeName(exportTypeName: String?): MediaFileUploadTarget {
            // The match is exact and case-sensitive against the enum constant names.
            return entries.find { it.name == exportTypeName }
                ?: S3
        }
    }
}
