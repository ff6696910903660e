/*
 * Reads and writes image_export_info rows through Room. Writes go through the insert adapter or a
 * prepared DELETE inside a write transaction. Reads prepare a SELECT, bind its arguments and turn
 * each row into an entity. Queries with a variable-length IN list are built by __inQuery and bound
 * by __bindTexts, whose returned index lets further arguments follow the list.
 * __readImageExportInfos maps full rows for every query that selects whole entities. Single
 * results run their query when subscribed, the blocking methods run on the calling thread, and the
 * Flowable runs again whenever the table changes.
 */
package com.garderix.planner.model.database.dao

import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom.Companion.createFlowable
import androidx.room.rxjava3.RxRoom.Companion.createSingle
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.ImageExportInfo
import com.garderix.planner.entities.ShortExportInfo

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

/**
 * Rows are written through ImageExportInfoInsertAdapter, the insert adapter of this table; reads map
 * every column of image_export_info back to an ImageExportInfo.
 */
@Suppress("UNCHECKED_CAST")
public class ImageExportInfoDao_Impl(
  __db: RoomDatabase,
) : ImageExportInfoDao {
  /**
   * Every method gets its connection from this database; performBlocking and createSingle take it
   * with a read-only flag and then an in-transaction flag.
   */
  private val __db: RoomDatabase = __db

  /**
   * One adapter instance serves every save: it prepares the statement from its createQuery and
   * binds each entity through its bind.
   */
  private val __insertAdapterOfImageExportInfo: ImageExportInfoInsertAdapter = ImageExportInfoInsertAdapter()

  /**
   * Runs in a writable transaction, so a failed insert leaves the table unchanged.
   */
  public override fun save(info: ImageExportInfo) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfImageExportInfo.insert(_connection, info)
    }
  }

  /**
   * All entities are inserted in one transaction, so a failure part-way rolls back the rows
   * already written in this call.
   */
  public override fun save(info: List<ImageExportInfo>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfImageExportInfo.insert(_connection, info)
    }
  }

  /**
   * The interface's body runs inside one writable transaction opened here, so whatever it changes
   * commits together or not at all; the connection passed to the block is ignored.
   */
  public override fun replaceAfterUpdate(reportIds: List<String>, info: List<ImageExportInfo>): Unit =
      performBlocking(__db, false, true) { _ ->
    super@ImageExportInfoDao_Impl.replaceAfterUpdate(reportIds, info)
  }

  /**
   * Newest first by export_time; the Single emits an empty list when no row has this report id.
   */
  public override fun getByReportId(reportId: String): Single<List<ImageExportInfo>> {
    val _sql: String = "SELECT * FROM image_export_info WHERE inspection_report_id = ? ORDER BY export_time DESC"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, reportId)
        __readImageExportInfos(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The placeholder count depends only on the list size, so the SQL text is built once per call
   * before subscription. Example: three ids give "in (?,?,?)", bound at indexes 1 to 3.
   */
  public override fun getByReportIds(ids: List<String>): Single<List<ImageExportInfo>> {
    val _sql: String = __inQuery("SELECT * FROM image_export_info WHERE inspection_report_id in (", ids.size,
        ") ORDER BY export_time DESC")
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __bindTexts(_stmt, 1, ids)
        __readImageExportInfos(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same query and binding as getByReportIds, but it runs on the calling thread and returns the
   * list directly, blocking the caller until the read completes.
   */
  public override fun getByReportIdsSynchronous(ids: List<String>): List<ImageExportInfo> {
    val _sql: String = __inQuery("SELECT * FROM image_export_info WHERE inspection_report_id in (", ids.size,
        ") ORDER BY export_time DESC")
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __bindTexts(_stmt, 1, ids)
        __readImageExportInfos(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No ORDER BY, so rows come back in whatever order SQLite returns them.
   */
  public override fun getByOriginalName(imageName: String): Single<List<ImageExportInfo>> {
    val _sql: String = "SELECT * FROM image_export_info WHERE original_file_name = ?"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, imageName)
        __readImageExportInfos(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * ShortExportInfo carries the report id, the original file name (the name the media files are
   * matched by) and the export type of each row.
   */
  public override fun findExisting(imageNames: List<String>): Single<List<ShortExportInfo>> {
    // Column indexes are looked up once before stepping, and getColumnIndexOrThrow throws if the
    // result lacks a column. A NULL report id maps to null, while file name and export type are
    // read without a null check.
    val _sql: String = __inQuery("SELECT * FROM image_export_info WHERE original_file_name in (", imageNames.size,
        ") ORDER BY export_time DESC")
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __bindTexts(_stmt, 1, imageNames)
        val _columnIndexOfReportId: Int = getColumnIndexOrThrow(_stmt, "inspection_report_id")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "original_file_name")
        val _columnIndexOfExportType: Int = getColumnIndexOrThrow(_stmt, "export_type")
        val _result: MutableList<ShortExportInfo> = mutableListOf()
        while (_stmt.step()) {
          _result.add(
            ShortExportInfo(
              if (_stmt.isNull(_columnIndexOfReportId)) null else _stmt.getText(_columnIndexOfReportId),
              _stmt.getText(_columnIndexOfFileName),
              _stmt.getText(_columnIndexOfExportType),
            )
          )
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * createFlowable watches image_export_info, so any write to that table runs the query again and
   * emits the new list. Only rows of the 'INTEROPS' export type are selected, sorted by file_name
   * and, within one name, newest first.
   */
  public override fun getImageExportInfosByOrgIdOrNull(orgId: Long): Flowable<List<ImageExportInfo>> {
    val _sql: String = "SELECT * FROM image_export_info WHERE org_id = ? AND export_type = 'INTEROPS' ORDER BY file_name, export_time DESC"
    return createFlowable(__db, false, arrayOf("image_export_info")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, orgId)
        __readImageExportInfos(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The ids take placeholders 1 to n and exportType the next one. With ids a and b the statement
   * ends "id IN (?,?) AND export_type = ?" and exportType is bound at 3. A single step runs the
   * delete inside a write transaction.
   */
  public override fun deleteByImageExportInfoIdsAndExportType(imageExportInfoIds: List<String>, exportType: String) {
    val _sql: String = __inQuery("DELETE FROM image_export_info WHERE id IN (", imageExportInfoIds.size,
        ") AND export_type = ?")
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = __bindTexts(_stmt, 1, imageExportInfoIds)
        _stmt.bindText(_argIndex, exportType)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun isImageInfoExist(imageId: String, reportId: String?, exportType: String): Single<Boolean> {
    // IS rather than = lets a null reportId match rows whose inspection_report_id is NULL, since =
    // with NULL is never true.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM image_export_info WHERE id = ? AND inspection_report_id IS ? AND export_type = ?)"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, imageId)
        if (reportId == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindText(2, reportId)
        }
        _stmt.bindText(3, exportType)
        // EXISTS yields one row holding 0 or 1; if step finds no row, the result is false.
        _stmt.step() && _stmt.getLong(0).toInt() != 0
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * With count 0 no placeholder is written, which gives an empty IN list.
   */
  private fun __inQuery(head: String, count: Int, tail: String): String {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append(head)
    appendPlaceholders(_stringBuilder, count)
    _stringBuilder.append(tail)
    return _stringBuilder.toString()
  }

  /**
   * Binds the texts from index start on and returns the next free index.
   */
  private fun __bindTexts(_stmt: SQLiteStatement, start: Int, values: List<String>): Int {
    // Example: start 1 with two values binds indexes 1 and 2 and returns 3.
    var _argIndex: Int = start
    for (_item: String in values) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    return _argIndex
  }

  private fun __readImageExportInfos(_stmt: SQLiteStatement): List<ImageExportInfo> {
    // Each helper looks the column up by name on every call and returns null for SQL NULL; a
    // column missing from the result throws.
    fun text(column: String): String? = getColumnIndexOrThrow(_stmt, column).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
    fun long(column: String): Long? = getColumnIndexOrThrow(_stmt, column).let { if (_stmt.isNull(it)) null else _stmt.getLong(it) }
    fun double(column: String): Double? = getColumnIndexOrThrow(_stmt, column).let { if (_stmt.isNull(it)) null else _stmt.getDouble(it) }
    val _result: MutableList<ImageExportInfo> = mutableListOf()
    // Fields typed non-null take !!, so a NULL in id, export_type, export_time, file_name,
    // original_file_name, image_hash or file_size throws instead of building an entity. User id,
    // width and height are read as Long and narrowed with toInt.
    while (_stmt.step()) {
      _result.add(
        ImageExportInfo(
          id = text("id")!!,
          reportId = text("inspection_report_id"),
          userId = long("user_id")?.toInt(),
          orgId = long("org_id"),
          exportType = text("export_type")!!,
          exportTime = long("export_time")!!,
          alias = text("alias"),
          containerBlobName = text("container_blob_name"),
          pathBlob = text("path_blob"),
          fileName = text("file_name")!!,
          originalFileName = text("original_file_name")!!,
          imageHash = text("image_hash")!!,
          fileSize = long("file_size")!!,
          imageWidth = long("image_width")?.toInt(),
          imageHeight = long("image_height")?.toInt(),
          assetId = text("asset_id"),
          assetName = text("asset_name"),
          inspectionStartTime = long("inspection_start_time"),
          gpsLatitude = double("gps_latitude"),
          gpsLongitude = double("gps_longitude"),
          gpsAltitude = double("gps_altitude"),
          timeZone = text("time_zone"),
          deviceSN = text("device_sn"),
          droneSN = text("drone_sn"),
          createTimeUTC = long("create_time_utc"),
        )
      )
    }
    return _result
  }

  public companion object {
    /**
     * No type converter is needed, because every column is read and written as plain text, integer
     * or real.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
