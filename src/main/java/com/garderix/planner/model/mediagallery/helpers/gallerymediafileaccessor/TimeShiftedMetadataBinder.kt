/*
 * Gives each media file the inspection report data of the time period that contains its parsed
 * creation timestamp. The binder walks timestamp-sorted copies of the files and the periods
 * together with two indices, much like a merge. Results are written back into the caller's mutable
 * list, which keeps its original order.
 */
package com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.mediagallery.MetadataLocalizedTimestampParser
import com.garderix.planner.entities.AssetInspectionPeriod

/**
 * Takes a list of [AssetInspectionPeriod] and a list of media files in chronological order.
 * Assigns respective inspection periods to the media files.
 */
class TimeShiftedMetadataBinder(
    private val metadataTimestampParser: MetadataLocalizedTimestampParser,
    private val metadata: MutableList<MediaFileMetadata>, // order of data is important
    private val periods: List<AssetInspectionPeriod>, // order of data is important
    private val timeZone: String,
) : MetadataInspectionBinder {
    override fun bind(): List<MediaFileMetadata> {
        // With no periods, the list is returned untouched and no timestamps are parsed.
        if (periods.isEmpty()) {
            return metadata
        }

        val metadataWithTimestamp =
            metadata
                .map { file ->
                    val timestamp =
                        metadataTimestampParser.parseTimestampFromMetadata(
                            file,
                            timeZone,
                        )

                    // A file whose timestamp cannot be parsed keeps its existing createTimestamp.
                    // Sorting applies only to these copies, never to the metadata list itself.
                    timestamp?.let {
                        file.copy(createTimestamp = it)
                    } ?: file
                }.sortedBy {
                    it.createTimestamp
                }

        var currentIndexInPeriods = 0
        var currentIndex = 0
        // The period index never moves backwards, so matching relies on periods being in time
        // order. Once either list runs out, any remaining files keep their current data.
        while (currentIndexInPeriods < periods.size && currentIndex < metadataWithTimestamp.size) {
            val file = metadataWithTimestamp[currentIndex]
            val period = periods[currentIndexInPeriods]

            if (period.endTime < file.createTimestamp) {
                // The file lies after this period ends, so move on to the next period.
                currentIndexInPeriods++
                continue
            }

            // The sorted copy is matched to the original list by id. If ids repeat, only the first
            // matching entry is updated.
            val indexInMetadata = metadata.indexOfFirst { it.id == file.id }

            // A file earlier than the period start is skipped while the period stays current. For
            // example, with a 10–20 period and files at 5, 12 and 25: 5 is skipped, 12 is bound,
            // and 25 moves the index to the next period.
            if (indexInMetadata != -1 && period.startTime <= file.createTimestamp) {
                metadata[indexInMetadata] = applyPeriod(metadata[indexInMetadata], period)
            }

            currentIndex++
        }

        return metadata
    }

    private fun applyPeriod(
        metadata: MediaFileMetadata,
        period: AssetInspectionPeriod,
    ): MediaFileMetadata =
        metadata.copy(
            group =
                metadata.group.copy(
                    inspectionReportData =
                        period.target?.let {
                            // A period with no target sets inspectionReportData to null, which
                            // clears any value the file already had.
                            MediaFileMetadata.Group.InspectionReportData(
                                reportId = period.id,
                                target = it,
                                photosCount = period.imagesCount,
                            )
                        },
                ),
        )
}
