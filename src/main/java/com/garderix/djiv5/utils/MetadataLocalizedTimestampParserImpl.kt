/*
 * Reads the capture time from the second underscore-separated segment of a media file name, parses
 * it in the given time zone, and returns epoch milliseconds or null.
 */
package com.garderix.djiv5.utils

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.mediagallery.MetadataLocalizedTimestampParser
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal class MetadataLocalizedTimestampParserImpl : MetadataLocalizedTimestampParser {
    override fun parseTimestampFromMetadata(metadata: MediaFileMetadata, timeZone: String): Long? {
        // the timestamp is the second "_"-separated part of the file name, e.g. DJI_20220511151228_0003_D.JPG
        val cameraMillis =
            try {
                // A name with no underscore has no second segment, so the let block is skipped and
                // null comes back without any logging.
                metadata.fileName.split("_").getOrNull(1)?.let {
                    val parser = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                    parser.timeZone = TimeZone.getTimeZone(timeZone)
                    val parsed = parser.parse(it)
                    parsed?.time ?: throw IllegalArgumentException("Invalid filename")
                }
            } catch (e: Exception) {
                // Parse errors are logged and turned into null rather than passed on to the
                // caller.
                Logger.logError("Failed to parse data from media file name: ${e.localizedMessage}")
                null
            }
        return cameraMillis
    }
}
