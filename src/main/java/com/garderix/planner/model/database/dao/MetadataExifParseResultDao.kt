/*
 * Declares Room access to stored EXIF parse results, keyed by task id together with the user and
 * organization they belong to, with replace-on-conflict saves and a raw query for reading by
 * caller-built SQL.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.database.MetadataExifParseResultDto
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRow

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface MetadataExifParseResultDao {
  /**
   * All three of task id, user and organization must match; otherwise the Maybe completes empty.
   */
  @Query("SELECT * FROM exif_parse_result WHERE exif_metadata_task_id = :id and user_id = :userId and organization_id = :orgId")
  fun get(userId: Int, orgId: Long, id: String): Maybe<MetadataExifParseResultDto>

  /**
   * Room cannot inspect SQL built at run time, so observedEntities names the table it reads; the
   * returned columns are mapped onto MetadataExifParseResultRow by name.
   */
  @RawQuery(observedEntities = [MetadataExifParseResultDto::class])
  fun getByIds(query: SupportSQLiteQuery): Single<List<MetadataExifParseResultRow>>

  @Query("SELECT * FROM exif_parse_result")
  fun getAll(): Single<List<MetadataExifParseResultDto>>

  @Query("SELECT inspection_report FROM exif_parse_result WHERE exif_metadata_task_id = :id and user_id = :userId and organization_id = :orgId")
  fun getInspectionReportByMetadataId(userId: Int, orgId: Long, id: String): Maybe<InspectionReport>

  @Insert(onConflict = REPLACE)
  fun save(exifMetadata: MetadataExifParseResultDto)

  @Insert(onConflict = REPLACE)
  fun saveMetadataList(list: List<MetadataExifParseResultDto>)
}
