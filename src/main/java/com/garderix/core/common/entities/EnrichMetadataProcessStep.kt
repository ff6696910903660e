/*
 * Lists the metadata enrichment steps a media file can go through, one constant per data source.
 */
package com.garderix.core.common.entities

enum class EnrichMetadataProcessStep {
    /**
     * Declaration order sets each constant's ordinal and its compareTo ordering.
     */
    ENRICH_BY_FILE_NAME,
    ENRICH_BY_INSPECTION_REPORT_USING_DH_FILE_NAME,
    ENRICH_BY_EXIF_GPS_TIMESTAMP,
    ENRICH_BY_CURRENT_TIME_ZONE,
    ENRICH_BY_SHIFTED_TIME_ZONE,
    ENRICH_BY_ADVANCED_METADATA,
    ENRICH_BY_EXIF_PARSE_RESULT_ID,
    ENRICH_IS_UPLOADED_BY_FILE_NAME
}
