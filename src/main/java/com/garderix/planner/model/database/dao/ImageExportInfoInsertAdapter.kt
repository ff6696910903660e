/*
 * Binds one ImageExportInfo to a 25-column INSERT OR REPLACE statement for image_export_info, for
 * use by Room's insert path. bind writes each entity field at the 1-based position of its column
 * in createQuery's list. Nullable fields are checked first and bound as SQL NULL when absent; the
 * rest go in directly as text, integer or real values. The column list, the placeholder count and
 * the bind indexes must change together, or values land in the wrong columns.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.ImageExportInfo

internal class ImageExportInfoInsertAdapter : EntityInsertAdapter<ImageExportInfo>() {
    /**
     * The statement has 25 columns and 25 placeholders; the nth column name receives whatever bind
     * writes at index n.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `image_export_info` (`id`,`inspection_report_id`,`user_id`,`org_id`,`export_type`,`export_time`,`alias`,`container_blob_name`,`path_blob`,`file_name`,`original_file_name`,`image_hash`,`file_size`,`image_width`,`image_height`,`asset_id`,`asset_name`,`inspection_start_time`,`gps_latitude`,`gps_longitude`,`gps_altitude`,`time_zone`,`device_sn`,`drone_sn`,`create_time_utc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * SQLiteStatement parameter indexes start at 1, so index 1 is the id column and index 25 is
     * create_time_utc.
     */
    protected override fun bind(statement: SQLiteStatement, entity: ImageExportInfo) {
        // Non-null fields (id, exportType, exportTime, fileName, originalFileName, imageHash,
        // fileSize) are bound without a null check.
        statement.bindText(1, entity.id)
        val _tmpReportId: String? = entity.reportId
        // Each nullable field is copied into a local first, which lets Kotlin smart-cast it to
        // non-null in the else branch.
        if (_tmpReportId == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpReportId)
        }
        val _tmpUserId: Int? = entity.userId
        if (_tmpUserId == null) {
            statement.bindNull(3)
        } else {
            // The statement has no Int binder, so Int fields such as userId, imageWidth and
            // imageHeight are widened to Long before binding.
            statement.bindLong(3, _tmpUserId.toLong())
        }
        val _tmpOrgId: Long? = entity.orgId
        if (_tmpOrgId == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmpOrgId)
        }
        // export_type holds the values that the DAO queries filter on, such as 'S3' and
        // 'INTEROPS'.
        statement.bindText(5, entity.exportType)
        // exportTime is stored as a plain integer; the DAO's ORDER BY export_time DESC sorts on
        // this value.
        statement.bindLong(6, entity.exportTime)
        val _tmpAlias: String? = entity.alias
        if (_tmpAlias == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpAlias)
        }
        val _tmpContainerBlobName: String? = entity.containerBlobName
        if (_tmpContainerBlobName == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpContainerBlobName)
        }
        val _tmpPathBlob: String? = entity.pathBlob
        if (_tmpPathBlob == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, _tmpPathBlob)
        }
        statement.bindText(10, entity.fileName)
        statement.bindText(11, entity.originalFileName)
        statement.bindText(12, entity.imageHash)
        statement.bindLong(13, entity.fileSize)
        val _tmpImageWidth: Int? = entity.imageWidth
        if (_tmpImageWidth == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, _tmpImageWidth.toLong())
        }
        val _tmpImageHeight: Int? = entity.imageHeight
        if (_tmpImageHeight == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, _tmpImageHeight.toLong())
        }
        val _tmpAssetId: String? = entity.assetId
        if (_tmpAssetId == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, _tmpAssetId)
        }
        val _tmpAssetName: String? = entity.assetName
        if (_tmpAssetName == null) {
            statement.bindNull(17)
        } else {
            statement.bindText(17, _tmpAssetName)
        }
        val _tmpInspectionStartTime: Long? = entity.inspectionStartTime
        if (_tmpInspectionStartTime == null) {
            statement.bindNull(18)
        } else {
            statement.bindLong(18, _tmpInspectionStartTime)
        }
        val _tmpGpsLatitude: Double? = entity.gpsLatitude
        if (_tmpGpsLatitude == null) {
            statement.bindNull(19)
        } else {
            // GPS coordinates go in as REAL through bindDouble; a missing coordinate is stored as
            // NULL, not as 0.0, so it stays distinct from a real zero.
            statement.bindDouble(19, _tmpGpsLatitude)
        }
        val _tmpGpsLongitude: Double? = entity.gpsLongitude
        if (_tmpGpsLongitude == null) {
            statement.bindNull(20)
        } else {
            statement.bindDouble(20, _tmpGpsLongitude)
        }
        val _tmpGpsAltitude: Double? = entity.gpsAltitude
        if (_tmpGpsAltitude == null) {
            statement.bindNull(21)
        } else {
            statement.bindDouble(21, _tmpGpsAltitude)
        }
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
            statement.bindNull(22)
        } else {
            statement.bindText(22, _tmpTimeZone)
        }
        val _tmpDeviceSN: String? = entity.deviceSN
        if (_tmpDeviceSN == null) {
            statement.bindNull(23)
        } else {
            statement.bindText(23, _tmpDeviceSN)
        }
        val _tmpDroneSN: String? = entity.droneSN
        if (_tmpDroneSN == null) {
            statement.bindNull(24)
        } else {
            statement.bindText(24, _tmpDroneSN)
        }
        val _tmpCreateTimeUTC: Long? = entity.createTimeUTC
        if (_tmpCreateTimeUTC == null) {
            statement.bindNull(25)
        } else {
            // create_time_utc is the last column and must stay at index 25 to match the final
            // placeholder.
            statement.bindLong(25, _tmpCreateTimeUTC)
        }
    }
}
