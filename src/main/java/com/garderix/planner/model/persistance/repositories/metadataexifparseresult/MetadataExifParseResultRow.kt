/*
 * Pairs a requested id's position with its joined result, null when unmatched.
 */
package com.garderix.planner.model.persistance.repositories.metadataexifparseresult

import com.garderix.planner.entities.database.MetadataExifParseResultDto

data class MetadataExifParseResultRow(
    val idx: Int,
    val metadataExifParseResult: MetadataExifParseResultDto?
)
