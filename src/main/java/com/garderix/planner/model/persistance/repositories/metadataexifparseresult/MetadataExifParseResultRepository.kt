/*
 * Declares the RxJava-based contract for storing and reading EXIF parse results. Reads by id are
 * scoped to a user and organization.
 */
package com.garderix.planner.model.persistance.repositories.metadataexifparseresult

import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.database.MetadataExifParseResultDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface MetadataExifParseResultRepository {
    fun saveMetadataExifParse(metadata: MetadataExifParseResultDto): Completable
    fun saveMetadataList(list: List<MetadataExifParseResultDto>): Completable
    fun getAll(): Single<List<MetadataExifParseResultDto>>
    fun getById(userId: Int, orgId: Long, metadataId: String): Maybe<MetadataExifParseResultDto>
    /**
     * The returned list has one entry per requested id, in the same order, with null where nothing
     * matched.
     */
    fun getAssetNamesByIds(userId: Int, orgId: Long, ids: List<String>): Single<List<MetadataExifParseResultDto?>>
    fun getInspectionReportByMetadataId(userId: Int, orgId: Long, metadataId: String): Maybe<InspectionReport>
}
