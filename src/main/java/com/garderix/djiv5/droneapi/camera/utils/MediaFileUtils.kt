/*
 * Builds the app's MediaFileMetadata for a file listed by the SDK's media manager on the drone.
 * The capture time comes from the file name when that part parses, otherwise from the file's own
 * date. The preview aspect ratio prefers the photo ratio, then the resolution, then a fixed 4:3.
 * Every result is marked not cached, of drone origin and from the other camera.
 */
package com.garderix.djiv5.droneapi.camera.utils

import com.garderix.core.common.entities.mediagallery.MediaCaptureCamera
import com.garderix.core.common.entities.mediagallery.MediaFileCacheStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.entities.mediagallery.MediaFileType
import com.garderix.djiv5.utils.createCombinedId
import com.garderix.djiv5.utils.getDhFileType
import com.garderix.djiv5.utils.toUnixTimestampFromLocal
import com.garderix.djiv5.utils.toCoreType

import dji.v5.manager.datacenter.media.MediaFile

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun getMetadataFromDjiMediaFile(mediaFile: MediaFile): MediaFileMetadata {
    // Tried first for the preview ratio, ahead of the resolution-based one.
    val wfRatio = mediaFile.photoRatio?.toCoreType()
    val resRatio = mediaFile.resolution?.toCoreType()
    // Used only when both ratios above are null.
    val aspectRatio = MediaFileMetadata.AspectRatio(width = 4, height = 3)

    return MediaFileMetadata(
        id = mediaFile.createCombinedId(),
        group = MediaFileMetadata.Group(MediaFileMetadata.ID.Integer(mediaFile.dirIndex)),
        fileName = mediaFile.fileName,
        fileSizeBytes = mediaFile.fileSize,
        // The second "_"-separated part of the file name holds the capture time; fall back to the file date
        createTimestamp = parseDateTime(mediaFile.fileName.split("_").getOrNull(1))
            ?: mediaFile.date.toUnixTimestampFromLocal,
        previewAspectRatio = wfRatio ?: resRatio ?: aspectRatio,
        downloadableFileType = mediaFile.getDhFileType(),
        cacheStatus = MediaFileCacheStatus.NOT_CACHED,
        origin = MediaFileOrigin.DRONE,
        captureCamera = MediaCaptureCamera.OTHER
    )
}

/**
 * Returns epoch milliseconds, read in the default time zone, or null for null, empty or
 * unparseable input so the caller can fall back.
 */
private fun parseDateTime(dateTaken: String?): Long? {
    if (dateTaken.isNullOrEmpty()) {
        return null
    }
    return try {
        // Built on each call rather than shared, because SimpleDateFormat is not thread-safe.
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        // parse(String) reads from the start and may stop early, so text after the fourteen
        // pattern digits does not cause a failure.
        val date = dateFormat.parse(dateTaken)
        date?.time
    } catch (e: Exception) {
        null
    }
}
