/*
 * Sorts parse results by ascending createTimestamp; equal timestamps compare as 0, so a stable
 * sort keeps their input order.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.MetadataExifParseResult

/**
 * Sorter for metadata parse results.
 *
 * Orders results by:
 *  - [MetadataExifParseResult.createTimestamp]
 */
class PrepareAgnosticImportSummaryInfoComparator : Comparator<MetadataExifParseResult> {

    override fun compare(a: MetadataExifParseResult, b: MetadataExifParseResult): Int {
        // compareValues ranks null below any value, so timestamps 5, null, 3 sort to null, 3, 5.
        return compareValues(
            a.createTimestamp,
            b.createTimestamp,
        )
    }
}
