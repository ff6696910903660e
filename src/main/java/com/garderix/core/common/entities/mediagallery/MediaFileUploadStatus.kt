/*
 * Serializable two-state flag that records whether a gallery file has been uploaded.
 */
package com.garderix.core.common.entities.mediagallery

import kotlinx.serialization.Serializable

@Serializable
enum class MediaFileUploadStatus {
    NOT_UPLOADED,
    UPLOADED,
}
