/*
 * Room DAO for the image_export_info table: it saves rows with replace-on-conflict, reads them by
 * report, file name or org, and deletes them by id and export type. replaceAfterUpdate runs inside
 * one transaction. It reads the current rows for the given reports through the blocking query,
 * removes their S3 rows whose (id, exportType) key is missing from the new list, deleting in
 * chunks, and then saves the new list. The other queries return RxJava types, so callers subscribe
 * to run them.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.ImageExportInfo
import com.garderix.planner.entities.ShortExportInfo

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

@Dao
interface ImageExportInfoDao {
    companion object {
        // Maximum number of ids passed to a single delete query
        private const val IMAGE_EXPORT_INFO_ID_THRESHOLD_PER_QUERY = 900
    }

    /**
     * With REPLACE, a row that conflicts on a unique key is removed and the new row is written in
     * its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(info: ImageExportInfo)

    /**
     * Saves the given export infos and deletes the S3 export infos of the given reports that are not among them.
     *
     * @param reportIds report ids that were updated
     * @param info export infos to save
     */
    @Transaction
    fun replaceAfterUpdate(reportIds: List<String>, info: List<ImageExportInfo>) {
        // Keys pair id with exportType, so an incoming row with the same id but a different type
        // does not protect an existing S3 row.
        val existingExportInfoKeys = info.map { it.toImageExportInfoKey() }.toSet()
        // The blocking variant is needed here because the transaction body runs synchronously on
        // the calling thread.
        val infosForUpdatedReports = getByReportIdsSynchronous(reportIds)
        val existingS3InfoForUpdatedReports = infosForUpdatedReports
            .filter { it.exportType == "S3" }
        val deleteMe = existingS3InfoForUpdatedReports
            .filter { existingInfo ->
                val imageExportInfoKey = existingInfo.toImageExportInfoKey()
                // Example: stored S3 rows a and b, incoming keys {(a, S3)}; a is kept and later
                // overwritten by save, while b is selected for deletion.
                imageExportInfoKey !in existingExportInfoKeys
            }
        val deletedExportInfoIds = deleteMe.map { it.id }
        if (deletedExportInfoIds.isNotEmpty()) {
            Logger.logInfo("During inspectionReports sync, ${deletedExportInfoIds.size} image export infos couldn't be processed by server, thus getting deleted.")
            // Example: 2000 stale ids are split into chunks of 900, 900 and 200, giving three
            // delete queries.
            deletedExportInfoIds.chunked(IMAGE_EXPORT_INFO_ID_THRESHOLD_PER_QUERY).forEach { imageExportInfoIdChunk ->
                deleteByImageExportInfoIdsAndExportType(imageExportInfoIdChunk, "S3")
            }
        }
        // An empty incoming list skips the insert, but the stale S3 rows found above are still
        // deleted.
        if (info.isNotEmpty()) {
            save(info)
        }
    }

    private fun ImageExportInfo.toImageExportInfoKey(): ImageExportInfoKey {
        return ImageExportInfoKey(id, exportType)
    }

    /**
     * Value equality of the data class lets the Set membership test compare by id and type rather
     * than by reference.
     */
    private data class ImageExportInfoKey(val id: String, val exportType: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(info: List<ImageExportInfo>)

    @Query("SELECT * FROM image_export_info WHERE inspection_report_id = :reportId ORDER BY export_time DESC")
    fun getByReportId(reportId: String): Single<List<ImageExportInfo>>

    @Query("SELECT * FROM image_export_info WHERE inspection_report_id in (:ids) ORDER BY export_time DESC")
    fun getByReportIds(ids: List<String>): Single<List<ImageExportInfo>>

    @Query("SELECT * FROM image_export_info WHERE inspection_report_id in (:ids) ORDER BY export_time DESC")
    fun getByReportIdsSynchronous(ids: List<String>): List<ImageExportInfo>

    @Query("SELECT * FROM image_export_info WHERE original_file_name = :imageName")
    fun getByOriginalName(imageName: String): Single<List<ImageExportInfo>>

    @Query(
        "SELECT * FROM image_export_info " +
            "WHERE original_file_name in (:imageNames) " +
            "ORDER BY export_time DESC",
    )
    /**
     * SELECT * is mapped onto the ShortExportInfo projection, with Room filling its fields from
     * the matching columns.
     */
    fun findExisting(imageNames: List<String>): Single<List<ShortExportInfo>>

    @Query(
        "SELECT * FROM image_export_info " +
            "WHERE org_id = :orgId " +
            "AND export_type = 'INTEROPS' " +
            "ORDER BY file_name, export_time DESC",
    )
    /**
     * Only INTEROPS rows are returned, sorted by file name and then newest first; as a Room
     * Flowable it emits again whenever the table changes.
     */
    fun getImageExportInfosByOrgIdOrNull(orgId: Long): Flowable<List<ImageExportInfo>>

    @Query("DELETE FROM image_export_info WHERE id IN (:imageExportInfoIds) AND export_type = :exportType")
    fun deleteByImageExportInfoIdsAndExportType(imageExportInfoIds: List<String>, exportType: String)

    /**
     * IS is used instead of = so that passing a null reportId matches rows whose
     * inspection_report_id is NULL.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM image_export_info WHERE id = :imageId AND inspection_report_id IS :reportId AND export_type = :exportType)")
    fun isImageInfoExist(imageId: String, reportId: String?, exportType: String): Single<Boolean>
}
