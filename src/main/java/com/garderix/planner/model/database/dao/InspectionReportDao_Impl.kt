/*
 * Maps InspectionReport rows of the inspection_report table to and from SQLite for the
 * InspectionReportDao interface, using Room's runtime helpers. Writes go through three bind
 * routines that put all 34 fields in one fixed column order. An insert-or-replace adapter serves
 * saveAll, an upsert pair (plain insert, then update by id) serves save, and direct SQL methods
 * change status and counts or delete rows. Fixed-SQL reads resolve every column by name up front
 * and rebuild each row field by field, while raw-query reads go through the lenient converter at
 * the end, which tolerates absent columns. Blocking writes run in a transaction on the calling
 * thread, reads are wrapped in RxJava Maybe, Single or Flowable, and the Flowable ones re-run when
 * inspection_report changes. The shared DhTypeConverters instance and the two private status
 * functions handle enum and custom types, so their text forms must match between writes and reads.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.rxjava3.RxRoom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.garderix.planner.entities.AndroidReportMetadata
import com.garderix.planner.entities.AssetInspectionPeriod
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStatus
import com.garderix.planner.entities.ShortInspectionReport
import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.model.database.DhTypeConverters

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

/**
 * Silences Kotlin warnings for patterns used throughout the class, such as unchecked casts and
 * lambdas whose values are not used; it has no effect on runtime behaviour.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "UNUSED_EXPRESSION",
    "UNUSED_LAMBDA_EXPRESSION")
/**
 * Takes the RoomDatabase that every read and write here runs against. The instance is kept in
 * __db, so all methods of one DAO object use the same database and its table invalidation
 * tracking.
 */
public class InspectionReportDao_Impl(
  __db: RoomDatabase,
) : InspectionReportDao {
  /**
   * Assigned once in the init block from the constructor argument of the same name. It has no
   * initializer, so nothing may read it before init has run.
   */
  private val __db: RoomDatabase

  /**
   * The single converter instance used for AndroidReportMetadata and SyncStatus in every bind and
   * every row read. It is created here rather than obtained from elsewhere, which matches the
   * empty list returned by getRequiredConverters.
   */
  private val __dhTypeConverters: DhTypeConverters = DhTypeConverters()

  /**
   * Used only by saveAll. With INSERT OR REPLACE, a new row that clashes with an existing one on a
   * unique key removes that row and takes its place. The id, by which the update adapter also
   * addresses rows, is such a key. Every column then holds the new entity's value, nothing from
   * the old row survives, and saving the same id twice never fails.
   */
  private val __insertAdapterOfInspectionReport: EntityInsertAdapter<InspectionReport>
        = object : EntityInsertAdapter<InspectionReport>() {
    // The column list and the 34 placeholders are positional: the Nth name pairs with the Nth
    // question mark, and bind below fills them by the same numbers. Adding or reordering a column
    // therefore means changing this list, the placeholder count and every bind index together.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `inspection_report` (`id`,`android_id`,`start_time`,`end_time`,`time_zone`,`site_id`,`site_name`,`asset_id`,`asset_name`,`asset_type`,`asset_latitude`,`asset_longitude`,`asset_metadata`,`images_count`,`photo_triggers_count`,`uploaded_image_count`,`user_id`,`org_id`,`pilot_name`,`device_sn`,`drone_sn`,`drone_model_id`,`camera_model_id`,`inspection_type`,`inspection_type_id`,`inspection_type_name`,`flight_log_name`,`report_status`,`asset_type_id`,`app_log_name`,`is_agnostic_report`,`android_metadata`,`sync_status`,`sync_timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Fills parameters 1 to 34 from the entity in column order. Non-null Kotlin fields are bound
    // directly. Each nullable field is checked first and bound as SQL NULL when absent, because
    // the typed bind calls take non-null values. Example: a report with siteId = null and siteName
    // = "North" binds NULL at 6 and the text North at 7.
    protected override fun bind(statement: SQLiteStatement, entity: InspectionReport) {
      // Position 1 carries id, the key the update adapter uses to find rows; a report whose id
      // equals an existing row's id replaces that row here.
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.androidId)
      // Start and end times are stored as raw Long values with no unit conversion, so whatever
      // unit the entity uses is what start_time >= ? in the queries compares against.
      statement.bindLong(3, entity.startTime)
      statement.bindLong(4, entity.endTime)
      // time_zone is bound unconditionally because it is non-null in the entity; every reader
      // treats a missing time_zone column as an error.
      statement.bindText(5, entity.timeZone)
      // Each optional text column from site_id to asset_metadata (positions 6 to 10 and 13)
      // follows the same null check, then bindText or bindNull.
      if (entity.siteId == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.siteId)
      }
      if (entity.siteName == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, entity.siteName)
      }
      if (entity.assetId == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, entity.assetId)
      }
      if (entity.assetName == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, entity.assetName)
      }
      if (entity.assetType == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, entity.assetType)
      }
      // Coordinates are stored as REAL. A null latitude or longitude becomes NULL rather than 0.0
      // and is read back as null, so "no position" and a real position at 0.0 stay distinct.
      if (entity.assetLatitude == null) {
        statement.bindNull(11)
      } else {
        statement.bindDouble(11, entity.assetLatitude)
      }
      if (entity.assetLongitude == null) {
        statement.bindNull(12)
      } else {
        statement.bindDouble(12, entity.assetLongitude)
      }
      if (entity.assetMetadata == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, entity.assetMetadata)
      }
      // The three counters are Int in the entity and widened to Long for binding; readers narrow
      // them back with toInt(), so values round-trip exactly.
      statement.bindLong(14, entity.imagesCount.toLong())
      statement.bindLong(15, entity.photoTriggersCount.toLong())
      statement.bindLong(16, entity.uploadedImageCount.toLong())
      // The entity holds userId as a Long, while the query methods receive userId as an Int and
      // widen it with toLong() before comparing against this column.
      statement.bindLong(17, entity.userId)
      statement.bindLong(18, entity.orgId)
      // Positions 19 to 23, pilot_name through camera_model_id, are optional text and become NULL
      // when the entity field is null.
      if (entity.pilotName == null) {
        statement.bindNull(19)
      } else {
        statement.bindText(19, entity.pilotName)
      }
      if (entity.deviceSN == null) {
        statement.bindNull(20)
      } else {
        statement.bindText(20, entity.deviceSN)
      }
      if (entity.droneSN == null) {
        statement.bindNull(21)
      } else {
        statement.bindText(21, entity.droneSN)
      }
      if (entity.droneModelId == null) {
        statement.bindNull(22)
      } else {
        statement.bindText(22, entity.droneModelId)
      }
      if (entity.cameraModelId == null) {
        statement.bindNull(23)
      } else {
        statement.bindText(23, entity.cameraModelId)
      }
      // The four inspection and flight-log texts at positions 24 to 27 are non-null and bound
      // directly; readers require all four columns to be present.
      statement.bindText(24, entity.inspectionType)
      statement.bindText(25, entity.inspectionTypeId)
      statement.bindText(26, entity.inspectionTypeName)
      statement.bindText(27, entity.flightLogName)
      // report_status is stored as the enum's name text through
      // __InspectionReportStatus_enumToString. The fixed queries below compare this column with
      // the literal COMPLETED, so the two spellings must stay identical.
      statement.bindText(28, __InspectionReportStatus_enumToString(entity.reportStatus))
      if (entity.assetTypeId == null) {
        statement.bindNull(29)
      } else {
        // assetTypeId is a nullable Int. After the null check it is widened to Long, so 12 binds
        // as 12L, and a null binds NULL at position 29.
        statement.bindLong(29, entity.assetTypeId.toLong())
      }
      if (entity.appLogName == null) {
        statement.bindNull(30)
      } else {
        statement.bindText(30, entity.appLogName)
      }
      // SQLite has no boolean storage class, so isAgnosticReport is stored as 1 or 0; readers
      // treat any non-zero value as true.
      val _tmp: Int = if (entity.isAgnosticReport) 1 else 0
      statement.bindLong(31, _tmp.toLong())
      // The metadata object is turned into text by the shared converter, and the converter's
      // result, not the entity field, is checked for null. Whatever the converter returns null for
      // is stored as NULL in android_metadata.
      val _tmp_1: String? = __dhTypeConverters.fromAndroidReportMetadata(entity.androidMetadata)
      if (_tmp_1 == null) {
        statement.bindNull(32)
      } else {
        statement.bindText(32, _tmp_1)
      }
      // sync_status is bound as text without a null check, so syncStatusToString must yield a
      // string for every SyncStatus value; the stored text is what stringToSyncStatus decodes on
      // every read.
      statement.bindText(33, __dhTypeConverters.syncStatusToString(entity.syncStatus))
      // syncTimestamp is nullable. A row stored with NULL here is never matched by
      // removeOutdatedEntities, because its sync_timestamp <= ? test is not true for NULL.
      if (entity.syncTimestamp == null) {
        statement.bindNull(34)
      } else {
        statement.bindLong(34, entity.syncTimestamp)
      }
    }
  }

  /**
   * Used only by save. The first object runs a plain INSERT. When that insert fails on a
   * unique-key conflict, the second object's UPDATE is run for the same entity instead. An
   * existing row is therefore changed in place rather than deleted and recreated as in the REPLACE
   * path of saveAll.
   */
  private val __upsertAdapterOfInspectionReport: EntityUpsertAdapter<InspectionReport>
        = EntityUpsertAdapter<InspectionReport>(object :
      EntityInsertAdapter<InspectionReport>() {
    // A plain INSERT with no conflict clause, so a clash on id raises a constraint error, which
    // the upsert adapter answers with the update defined below.
    protected override fun createQuery(): String = "INSERT INTO `inspection_report` (`id`,`android_id`,`start_time`,`end_time`,`time_zone`,`site_id`,`site_name`,`asset_id`,`asset_name`,`asset_type`,`asset_latitude`,`asset_longitude`,`asset_metadata`,`images_count`,`photo_triggers_count`,`uploaded_image_count`,`user_id`,`org_id`,`pilot_name`,`device_sn`,`drone_sn`,`drone_model_id`,`camera_model_id`,`inspection_type`,`inspection_type_id`,`inspection_type_name`,`flight_log_name`,`report_status`,`asset_type_id`,`app_log_name`,`is_agnostic_report`,`android_metadata`,`sync_status`,`sync_timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Same positions and null handling as the insert-or-replace binder. The two share the column
    // list and must match column for column, since one entity may be written by either path
    // depending on which method stores it.
    protected override fun bind(statement: SQLiteStatement, entity: InspectionReport) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.androidId)
      statement.bindLong(3, entity.startTime)
      statement.bindLong(4, entity.endTime)
      statement.bindText(5, entity.timeZone)
      if (entity.siteId == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.siteId)
      }
      if (entity.siteName == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, entity.siteName)
      }
      if (entity.assetId == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, entity.assetId)
      }
      if (entity.assetName == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, entity.assetName)
      }
      if (entity.assetType == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, entity.assetType)
      }
      if (entity.assetLatitude == null) {
        statement.bindNull(11)
      } else {
        statement.bindDouble(11, entity.assetLatitude)
      }
      if (entity.assetLongitude == null) {
        statement.bindNull(12)
      } else {
        statement.bindDouble(12, entity.assetLongitude)
      }
      if (entity.assetMetadata == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, entity.assetMetadata)
      }
      statement.bindLong(14, entity.imagesCount.toLong())
      statement.bindLong(15, entity.photoTriggersCount.toLong())
      statement.bindLong(16, entity.uploadedImageCount.toLong())
      statement.bindLong(17, entity.userId)
      statement.bindLong(18, entity.orgId)
      if (entity.pilotName == null) {
        statement.bindNull(19)
      } else {
        statement.bindText(19, entity.pilotName)
      }
      if (entity.deviceSN == null) {
        statement.bindNull(20)
      } else {
        statement.bindText(20, entity.deviceSN)
      }
      if (entity.droneSN == null) {
        statement.bindNull(21)
      } else {
        statement.bindText(21, entity.droneSN)
      }
      if (entity.droneModelId == null) {
        statement.bindNull(22)
      } else {
        statement.bindText(22, entity.droneModelId)
      }
      if (entity.cameraModelId == null) {
        statement.bindNull(23)
      } else {
        statement.bindText(23, entity.cameraModelId)
      }
      statement.bindText(24, entity.inspectionType)
      statement.bindText(25, entity.inspectionTypeId)
      statement.bindText(26, entity.inspectionTypeName)
      statement.bindText(27, entity.flightLogName)
      statement.bindText(28, __InspectionReportStatus_enumToString(entity.reportStatus))
      if (entity.assetTypeId == null) {
        statement.bindNull(29)
      } else {
        statement.bindLong(29, entity.assetTypeId.toLong())
      }
      if (entity.appLogName == null) {
        statement.bindNull(30)
      } else {
        statement.bindText(30, entity.appLogName)
      }
      val _tmp: Int = if (entity.isAgnosticReport) 1 else 0
      statement.bindLong(31, _tmp.toLong())
      val _tmp_1: String? = __dhTypeConverters.fromAndroidReportMetadata(entity.androidMetadata)
      if (_tmp_1 == null) {
        statement.bindNull(32)
      } else {
        statement.bindText(32, _tmp_1)
      }
      // Status text comes from the same converter call as in the other binders, so rows written by
      // save and by saveAll read back identically.
      statement.bindText(33, __dhTypeConverters.syncStatusToString(entity.syncStatus))
      if (entity.syncTimestamp == null) {
        statement.bindNull(34)
      } else {
        statement.bindLong(34, entity.syncTimestamp)
      }
    }
  }, object : EntityDeleteOrUpdateAdapter<InspectionReport>() {
    // Sets all 34 columns, including id, and selects the row by id. The update can touch only the
    // row whose id equals the entity's, and setting id to that same value leaves the key
    // unchanged.
    protected override fun createQuery(): String = "UPDATE `inspection_report` SET `id` = ?,`android_id` = ?,`start_time` = ?,`end_time` = ?,`time_zone` = ?,`site_id` = ?,`site_name` = ?,`asset_id` = ?,`asset_name` = ?,`asset_type` = ?,`asset_latitude` = ?,`asset_longitude` = ?,`asset_metadata` = ?,`images_count` = ?,`photo_triggers_count` = ?,`uploaded_image_count` = ?,`user_id` = ?,`org_id` = ?,`pilot_name` = ?,`device_sn` = ?,`drone_sn` = ?,`drone_model_id` = ?,`camera_model_id` = ?,`inspection_type` = ?,`inspection_type_id` = ?,`inspection_type_name` = ?,`flight_log_name` = ?,`report_status` = ?,`asset_type_id` = ?,`app_log_name` = ?,`is_agnostic_report` = ?,`android_metadata` = ?,`sync_status` = ?,`sync_timestamp` = ? WHERE `id` = ?"

    // Binds the 34 SET values in the same order as the insert binders, then binds the key once
    // more for the WHERE clause, giving 35 parameters in all.
    protected override fun bind(statement: SQLiteStatement, entity: InspectionReport) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.androidId)
      statement.bindLong(3, entity.startTime)
      statement.bindLong(4, entity.endTime)
      statement.bindText(5, entity.timeZone)
      if (entity.siteId == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.siteId)
      }
      if (entity.siteName == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, entity.siteName)
      }
      if (entity.assetId == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, entity.assetId)
      }
      if (entity.assetName == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, entity.assetName)
      }
      if (entity.assetType == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, entity.assetType)
      }
      if (entity.assetLatitude == null) {
        statement.bindNull(11)
      } else {
        statement.bindDouble(11, entity.assetLatitude)
      }
      if (entity.assetLongitude == null) {
        statement.bindNull(12)
      } else {
        statement.bindDouble(12, entity.assetLongitude)
      }
      if (entity.assetMetadata == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, entity.assetMetadata)
      }
      statement.bindLong(14, entity.imagesCount.toLong())
      statement.bindLong(15, entity.photoTriggersCount.toLong())
      statement.bindLong(16, entity.uploadedImageCount.toLong())
      statement.bindLong(17, entity.userId)
      statement.bindLong(18, entity.orgId)
      if (entity.pilotName == null) {
        statement.bindNull(19)
      } else {
        statement.bindText(19, entity.pilotName)
      }
      if (entity.deviceSN == null) {
        statement.bindNull(20)
      } else {
        statement.bindText(20, entity.deviceSN)
      }
      if (entity.droneSN == null) {
        statement.bindNull(21)
      } else {
        statement.bindText(21, entity.droneSN)
      }
      if (entity.droneModelId == null) {
        statement.bindNull(22)
      } else {
        statement.bindText(22, entity.droneModelId)
      }
      if (entity.cameraModelId == null) {
        statement.bindNull(23)
      } else {
        statement.bindText(23, entity.cameraModelId)
      }
      statement.bindText(24, entity.inspectionType)
      statement.bindText(25, entity.inspectionTypeId)
      statement.bindText(26, entity.inspectionTypeName)
      statement.bindText(27, entity.flightLogName)
      statement.bindText(28, __InspectionReportStatus_enumToString(entity.reportStatus))
      if (entity.assetTypeId == null) {
        statement.bindNull(29)
      } else {
        statement.bindLong(29, entity.assetTypeId.toLong())
      }
      if (entity.appLogName == null) {
        statement.bindNull(30)
      } else {
        statement.bindText(30, entity.appLogName)
      }
      val _tmp: Int = if (entity.isAgnosticReport) 1 else 0
      statement.bindLong(31, _tmp.toLong())
      val _tmp_1: String? = __dhTypeConverters.fromAndroidReportMetadata(entity.androidMetadata)
      if (_tmp_1 == null) {
        statement.bindNull(32)
      } else {
        statement.bindText(32, _tmp_1)
      }
      statement.bindText(33, __dhTypeConverters.syncStatusToString(entity.syncStatus))
      if (entity.syncTimestamp == null) {
        statement.bindNull(34)
      } else {
        statement.bindLong(34, entity.syncTimestamp)
      }
      // Parameter 35 is the WHERE id = ? placeholder and uses the same entity.id as position 1. A
      // report with id r1 therefore sets id to r1 and changes only the row r1.
      statement.bindText(35, entity.id)
    }
  })
  /**
   * Runs after the property initializers above; none of them reads __db, so assigning it last does
   * not affect the adapters.
   */
  init {
    this.__db = __db
  }

  /**
   * Inserts every report in one transaction that blocks the caller until it finishes (the flags
   * mean not read-only, in a transaction). Existing ids are replaced as described for the insert
   * adapter. If any insert throws, the transaction is not committed, so none of the list is kept.
   * An empty list runs a transaction with no statements.
   */
  public override fun saveAll(reports: List<InspectionReport>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfInspectionReport.insert(_connection, reports)
  }

  /**
   * Writes one report through the upsert adapter in a blocking transaction: an insert when the id
   * is new, an in-place update when it already exists. Because the write goes through this
   * database, Flowable queries over inspection_report re-run afterwards.
   */
  public override fun save(report: InspectionReport): Unit = performBlocking(__db, false, true) {
      _connection ->
    __upsertAdapterOfInspectionReport.upsert(_connection, report)
  }

  /**
   * Looks up one report by id. The Maybe runs the query on subscription, read-only and outside a
   * transaction. It completes without a value when no row matches, so absence is not an error for
   * callers.
   */
  public override fun `get`(id: String): Maybe<InspectionReport> {
    val _sql: String = """
           SELECT * FROM inspection_report 
           WHERE id = ?
        """
    // Nothing inside this lambda runs when get is called; it runs on each subscription. The SQL
    // text stays fixed and only id is bound per run.
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // id is the only parameter, at index 1, and is compared as text.
        _stmt.bindText(_argIndex, id)
        // Column positions are found by name once, before any row is read. getColumnIndexOrThrow
        // fails immediately if the result lacks a column the entity needs, instead of reading a
        // wrong position later.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAndroidId: Int = getColumnIndexOrThrow(_stmt, "android_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfAssetLatitude: Int = getColumnIndexOrThrow(_stmt, "asset_latitude")
        val _columnIndexOfAssetLongitude: Int = getColumnIndexOrThrow(_stmt, "asset_longitude")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "asset_metadata")
        val _columnIndexOfImagesCount: Int = getColumnIndexOrThrow(_stmt, "images_count")
        val _columnIndexOfPhotoTriggersCount: Int = getColumnIndexOrThrow(_stmt,
            "photo_triggers_count")
        val _columnIndexOfUploadedImageCount: Int = getColumnIndexOrThrow(_stmt,
            "uploaded_image_count")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilot_name")
        val _columnIndexOfDeviceSN: Int = getColumnIndexOrThrow(_stmt, "device_sn")
        val _columnIndexOfDroneSN: Int = getColumnIndexOrThrow(_stmt, "drone_sn")
        val _columnIndexOfDroneModelId: Int = getColumnIndexOrThrow(_stmt, "drone_model_id")
        val _columnIndexOfCameraModelId: Int = getColumnIndexOrThrow(_stmt, "camera_model_id")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspection_type")
        val _columnIndexOfInspectionTypeId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_id")
        val _columnIndexOfInspectionTypeName: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_name")
        val _columnIndexOfFlightLogName: Int = getColumnIndexOrThrow(_stmt, "flight_log_name")
        val _columnIndexOfReportStatus: Int = getColumnIndexOrThrow(_stmt, "report_status")
        val _columnIndexOfAssetTypeId: Int = getColumnIndexOrThrow(_stmt, "asset_type_id")
        val _columnIndexOfAppLogName: Int = getColumnIndexOrThrow(_stmt, "app_log_name")
        val _columnIndexOfIsAgnosticReport: Int = getColumnIndexOrThrow(_stmt,
            "is_agnostic_report")
        val _columnIndexOfAndroidMetadata: Int = getColumnIndexOrThrow(_stmt, "android_metadata")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        // At most one row is read. step() moves to the first result row and returns false when
        // there is none, which leads to the null result and an empty Maybe. Any further rows
        // matching the same id would be ignored.
        val _result: InspectionReport?
        if (_stmt.step()) {
          val _tmpId: String
          // Non-null columns are read without an isNull check; the entity's constructor needs
          // these values, and the binders never store NULL in them.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAndroidId: String
          _tmpAndroidId = _stmt.getText(_columnIndexOfAndroidId)
          val _tmpStartTime: Long
          // start_time and end_time come back as plain Longs, exactly as bindLong wrote them, with
          // no conversion of units.
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          // Nullable text columns are checked with isNull first, so an SQL NULL becomes a Kotlin
          // null instead of whatever getText would return for it.
          val _tmpSiteId: String?
          if (_stmt.isNull(_columnIndexOfSiteId)) {
            _tmpSiteId = null
          } else {
            _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          }
          val _tmpSiteName: String?
          if (_stmt.isNull(_columnIndexOfSiteName)) {
            _tmpSiteName = null
          } else {
            _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          }
          val _tmpAssetId: String?
          if (_stmt.isNull(_columnIndexOfAssetId)) {
            _tmpAssetId = null
          } else {
            _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          }
          val _tmpAssetName: String?
          if (_stmt.isNull(_columnIndexOfAssetName)) {
            _tmpAssetName = null
          } else {
            _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          }
          val _tmpAssetType: String?
          if (_stmt.isNull(_columnIndexOfAssetType)) {
            _tmpAssetType = null
          } else {
            _tmpAssetType = _stmt.getText(_columnIndexOfAssetType)
          }
          // REAL columns are read with getDouble, mirroring bindDouble on write, and only after
          // the NULL check that keeps "no coordinate" as null.
          val _tmpAssetLatitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLatitude)) {
            _tmpAssetLatitude = null
          } else {
            _tmpAssetLatitude = _stmt.getDouble(_columnIndexOfAssetLatitude)
          }
          val _tmpAssetLongitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLongitude)) {
            _tmpAssetLongitude = null
          } else {
            _tmpAssetLongitude = _stmt.getDouble(_columnIndexOfAssetLongitude)
          }
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpImagesCount: Int
          // Counts are read as Long and narrowed with toInt(), which keeps the low 32 bits. A
          // stored 7 reads as 7; a stored 4294967303 would also read as 7.
          _tmpImagesCount = _stmt.getLong(_columnIndexOfImagesCount).toInt()
          val _tmpPhotoTriggersCount: Int
          _tmpPhotoTriggersCount = _stmt.getLong(_columnIndexOfPhotoTriggersCount).toInt()
          val _tmpUploadedImageCount: Int
          _tmpUploadedImageCount = _stmt.getLong(_columnIndexOfUploadedImageCount).toInt()
          val _tmpUserId: Long
          // user_id and org_id are read back as Long, the entity's type, even though the query
          // methods accept userId as an Int.
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpDeviceSN: String?
          if (_stmt.isNull(_columnIndexOfDeviceSN)) {
            _tmpDeviceSN = null
          } else {
            _tmpDeviceSN = _stmt.getText(_columnIndexOfDeviceSN)
          }
          val _tmpDroneSN: String?
          if (_stmt.isNull(_columnIndexOfDroneSN)) {
            _tmpDroneSN = null
          } else {
            _tmpDroneSN = _stmt.getText(_columnIndexOfDroneSN)
          }
          val _tmpDroneModelId: String?
          if (_stmt.isNull(_columnIndexOfDroneModelId)) {
            _tmpDroneModelId = null
          } else {
            _tmpDroneModelId = _stmt.getText(_columnIndexOfDroneModelId)
          }
          val _tmpCameraModelId: String?
          if (_stmt.isNull(_columnIndexOfCameraModelId)) {
            _tmpCameraModelId = null
          } else {
            _tmpCameraModelId = _stmt.getText(_columnIndexOfCameraModelId)
          }
          val _tmpInspectionType: String
          _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          val _tmpInspectionTypeId: String
          _tmpInspectionTypeId = _stmt.getText(_columnIndexOfInspectionTypeId)
          val _tmpInspectionTypeName: String
          _tmpInspectionTypeName = _stmt.getText(_columnIndexOfInspectionTypeName)
          val _tmpFlightLogName: String
          _tmpFlightLogName = _stmt.getText(_columnIndexOfFlightLogName)
          val _tmpReportStatus: InspectionReportStatus
          // Decodes the stored status text back into the enum. Any value other than COMPLETED,
          // UNCOMPLETED or ABORTED makes __InspectionReportStatus_stringToEnum throw, which
          // reaches the subscriber as an error for the whole query.
          _tmpReportStatus =
              __InspectionReportStatus_stringToEnum(_stmt.getText(_columnIndexOfReportStatus))
          val _tmpAssetTypeId: Int?
          if (_stmt.isNull(_columnIndexOfAssetTypeId)) {
            _tmpAssetTypeId = null
          } else {
            // asset_type_id follows the reverse of its bind: read as a Long, then narrowed with
            // toInt(), but only when the column is not NULL.
            _tmpAssetTypeId = _stmt.getLong(_columnIndexOfAssetTypeId).toInt()
          }
          val _tmpAppLogName: String?
          if (_stmt.isNull(_columnIndexOfAppLogName)) {
            _tmpAppLogName = null
          } else {
            _tmpAppLogName = _stmt.getText(_columnIndexOfAppLogName)
          }
          val _tmpIsAgnosticReport: Boolean
          val _tmp: Int
          // Any non-zero integer counts as true, so a stored 1 and a stored 2 both give
          // isAgnosticReport = true; only 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsAgnosticReport).toInt()
          _tmpIsAgnosticReport = _tmp != 0
          // A NULL in android_metadata is passed to the converter as null rather than skipped, so
          // toAndroidReportMetadata decides what a missing value becomes in the entity.
          val _tmpAndroidMetadata: AndroidReportMetadata?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfAndroidMetadata)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfAndroidMetadata)
          }
          _tmpAndroidMetadata = __dhTypeConverters.toAndroidReportMetadata(_tmp_1)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          // sync_status is read without a null check and decoded by the shared converter, the
          // reverse of syncStatusToString in the binders.
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          // Constructor arguments are positional and follow the table's column order. Any change
          // to the order of the entity's constructor parameters must be repeated here and in every
          // other reader of this class.
          _result = InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSN,_tmpDroneSN,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata,_tmpSyncStatus,_tmpSyncTimestamp)
        } else {
          // No matching row gives null here, which the Maybe turns into completion without a
          // value.
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a getter, the enum decoder or a
        // converter throws partway through a row.
        _stmt.close()
      }
    }
  }

  /**
   * Loads every report whose id appears in the list, using one statement with one placeholder per
   * id. Ids that match nothing are simply missing from the result, and duplicate ids do not
   * duplicate rows. The list order is whatever SQLite produces, since there is no ORDER BY.
   */
  public override fun `get`(ids: List<String>): Single<List<InspectionReport>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The query text is assembled here, before subscription, keeping its line breaks and
    // indentation; only the number of placeholders depends on the input.
    _stringBuilder.append("\n")
    _stringBuilder.append("           SELECT * FROM inspection_report")
    _stringBuilder.append("\n")
    _stringBuilder.append("           WHERE id IN (")
    val _inputSize: Int = ids.size
    // appendPlaceholders writes ids.size question marks separated by commas, so three ids give
    // ?,?,?. An empty list gives IN (), which SQLite accepts and which matches no row. SQLite also
    // caps the number of parameters in one statement, which bounds how many ids one call can
    // carry.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    // The SQL is fixed here, but the ids list is read again inside the lambda for binding. The
    // list must keep the same size until subscription, or the bound values will not line up with
    // the placeholders.
    val _sql: String = _stringBuilder.toString()
    // The result variable is never null, so this Single always emits a list, empty when nothing
    // matches.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds each id at consecutive positions starting at 1, so the Nth id fills the Nth
        // placeholder appended above.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAndroidId: Int = getColumnIndexOrThrow(_stmt, "android_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfAssetLatitude: Int = getColumnIndexOrThrow(_stmt, "asset_latitude")
        val _columnIndexOfAssetLongitude: Int = getColumnIndexOrThrow(_stmt, "asset_longitude")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "asset_metadata")
        val _columnIndexOfImagesCount: Int = getColumnIndexOrThrow(_stmt, "images_count")
        val _columnIndexOfPhotoTriggersCount: Int = getColumnIndexOrThrow(_stmt,
            "photo_triggers_count")
        val _columnIndexOfUploadedImageCount: Int = getColumnIndexOrThrow(_stmt,
            "uploaded_image_count")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilot_name")
        val _columnIndexOfDeviceSN: Int = getColumnIndexOrThrow(_stmt, "device_sn")
        val _columnIndexOfDroneSN: Int = getColumnIndexOrThrow(_stmt, "drone_sn")
        val _columnIndexOfDroneModelId: Int = getColumnIndexOrThrow(_stmt, "drone_model_id")
        val _columnIndexOfCameraModelId: Int = getColumnIndexOrThrow(_stmt, "camera_model_id")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspection_type")
        val _columnIndexOfInspectionTypeId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_id")
        val _columnIndexOfInspectionTypeName: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_name")
        val _columnIndexOfFlightLogName: Int = getColumnIndexOrThrow(_stmt, "flight_log_name")
        val _columnIndexOfReportStatus: Int = getColumnIndexOrThrow(_stmt, "report_status")
        val _columnIndexOfAssetTypeId: Int = getColumnIndexOrThrow(_stmt, "asset_type_id")
        val _columnIndexOfAppLogName: Int = getColumnIndexOrThrow(_stmt, "app_log_name")
        val _columnIndexOfIsAgnosticReport: Int = getColumnIndexOrThrow(_stmt,
            "is_agnostic_report")
        val _columnIndexOfAndroidMetadata: Int = getColumnIndexOrThrow(_stmt, "android_metadata")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        // A fresh list is built on every subscription; subscribing twice runs the query twice and
        // returns two independent lists.
        val _result: MutableList<InspectionReport> = mutableListOf()
        // Unlike the single-row readers, this loops until step() returns false and converts every
        // row with the same per-column rules as get(id).
        while (_stmt.step()) {
          val _item_1: InspectionReport
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAndroidId: String
          _tmpAndroidId = _stmt.getText(_columnIndexOfAndroidId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpSiteId: String?
          if (_stmt.isNull(_columnIndexOfSiteId)) {
            _tmpSiteId = null
          } else {
            _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          }
          val _tmpSiteName: String?
          if (_stmt.isNull(_columnIndexOfSiteName)) {
            _tmpSiteName = null
          } else {
            _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          }
          val _tmpAssetId: String?
          if (_stmt.isNull(_columnIndexOfAssetId)) {
            _tmpAssetId = null
          } else {
            _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          }
          val _tmpAssetName: String?
          if (_stmt.isNull(_columnIndexOfAssetName)) {
            _tmpAssetName = null
          } else {
            _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          }
          val _tmpAssetType: String?
          if (_stmt.isNull(_columnIndexOfAssetType)) {
            _tmpAssetType = null
          } else {
            _tmpAssetType = _stmt.getText(_columnIndexOfAssetType)
          }
          val _tmpAssetLatitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLatitude)) {
            _tmpAssetLatitude = null
          } else {
            _tmpAssetLatitude = _stmt.getDouble(_columnIndexOfAssetLatitude)
          }
          val _tmpAssetLongitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLongitude)) {
            _tmpAssetLongitude = null
          } else {
            _tmpAssetLongitude = _stmt.getDouble(_columnIndexOfAssetLongitude)
          }
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpImagesCount: Int
          _tmpImagesCount = _stmt.getLong(_columnIndexOfImagesCount).toInt()
          val _tmpPhotoTriggersCount: Int
          _tmpPhotoTriggersCount = _stmt.getLong(_columnIndexOfPhotoTriggersCount).toInt()
          val _tmpUploadedImageCount: Int
          _tmpUploadedImageCount = _stmt.getLong(_columnIndexOfUploadedImageCount).toInt()
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpDeviceSN: String?
          if (_stmt.isNull(_columnIndexOfDeviceSN)) {
            _tmpDeviceSN = null
          } else {
            _tmpDeviceSN = _stmt.getText(_columnIndexOfDeviceSN)
          }
          val _tmpDroneSN: String?
          if (_stmt.isNull(_columnIndexOfDroneSN)) {
            _tmpDroneSN = null
          } else {
            _tmpDroneSN = _stmt.getText(_columnIndexOfDroneSN)
          }
          val _tmpDroneModelId: String?
          if (_stmt.isNull(_columnIndexOfDroneModelId)) {
            _tmpDroneModelId = null
          } else {
            _tmpDroneModelId = _stmt.getText(_columnIndexOfDroneModelId)
          }
          val _tmpCameraModelId: String?
          if (_stmt.isNull(_columnIndexOfCameraModelId)) {
            _tmpCameraModelId = null
          } else {
            _tmpCameraModelId = _stmt.getText(_columnIndexOfCameraModelId)
          }
          val _tmpInspectionType: String
          _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          val _tmpInspectionTypeId: String
          _tmpInspectionTypeId = _stmt.getText(_columnIndexOfInspectionTypeId)
          val _tmpInspectionTypeName: String
          _tmpInspectionTypeName = _stmt.getText(_columnIndexOfInspectionTypeName)
          val _tmpFlightLogName: String
          _tmpFlightLogName = _stmt.getText(_columnIndexOfFlightLogName)
          val _tmpReportStatus: InspectionReportStatus
          _tmpReportStatus =
              __InspectionReportStatus_stringToEnum(_stmt.getText(_columnIndexOfReportStatus))
          val _tmpAssetTypeId: Int?
          if (_stmt.isNull(_columnIndexOfAssetTypeId)) {
            _tmpAssetTypeId = null
          } else {
            _tmpAssetTypeId = _stmt.getLong(_columnIndexOfAssetTypeId).toInt()
          }
          val _tmpAppLogName: String?
          if (_stmt.isNull(_columnIndexOfAppLogName)) {
            _tmpAppLogName = null
          } else {
            _tmpAppLogName = _stmt.getText(_columnIndexOfAppLogName)
          }
          val _tmpIsAgnosticReport: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAgnosticReport).toInt()
          _tmpIsAgnosticReport = _tmp != 0
          val _tmpAndroidMetadata: AndroidReportMetadata?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfAndroidMetadata)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfAndroidMetadata)
          }
          _tmpAndroidMetadata = __dhTypeConverters.toAndroidReportMetadata(_tmp_1)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item_1 =
              InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSN,_tmpDroneSN,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns, once, the COMPLETED reports of one user in one organization whose start_time is at or
   * after sinceTime. Example: with sinceTime = 1000, reports starting at 1000 and 1500 are
   * included and one starting at 999 is not. UNCOMPLETED and ABORTED reports are excluded whatever
   * their time.
   */
  public override
      fun getCompletedInspectionReports(userId: Int, orgId: Long, sinceTime: Long): Single<List<InspectionReport>>
      {
    // report_status is compared with the text COMPLETED, the same string
    // __InspectionReportStatus_enumToString writes for InspectionReportStatus.COMPLETED; if one
    // spelling changes without the other, this query matches no rows.
    val _sql: String = """
           SELECT * FROM inspection_report
           WHERE user_id = ?
           AND org_id = ?
           AND start_time >= ?
           AND report_status = "COMPLETED"
        """
    // The query runs at subscription time with the arguments captured by this call. A later
    // subscription runs it again and may see different rows if the table has changed in between.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameters follow the order of the question marks: user_id first, then org_id, then
        // start_time; userId is widened from Int to match the stored Long.
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, sinceTime)
        // Although only completed rows are selected, all 34 columns are resolved and read, because
        // SELECT * returns the full row and the entity needs every field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAndroidId: Int = getColumnIndexOrThrow(_stmt, "android_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfAssetLatitude: Int = getColumnIndexOrThrow(_stmt, "asset_latitude")
        val _columnIndexOfAssetLongitude: Int = getColumnIndexOrThrow(_stmt, "asset_longitude")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "asset_metadata")
        val _columnIndexOfImagesCount: Int = getColumnIndexOrThrow(_stmt, "images_count")
        val _columnIndexOfPhotoTriggersCount: Int = getColumnIndexOrThrow(_stmt,
            "photo_triggers_count")
        val _columnIndexOfUploadedImageCount: Int = getColumnIndexOrThrow(_stmt,
            "uploaded_image_count")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilot_name")
        val _columnIndexOfDeviceSN: Int = getColumnIndexOrThrow(_stmt, "device_sn")
        val _columnIndexOfDroneSN: Int = getColumnIndexOrThrow(_stmt, "drone_sn")
        val _columnIndexOfDroneModelId: Int = getColumnIndexOrThrow(_stmt, "drone_model_id")
        val _columnIndexOfCameraModelId: Int = getColumnIndexOrThrow(_stmt, "camera_model_id")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspection_type")
        val _columnIndexOfInspectionTypeId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_id")
        val _columnIndexOfInspectionTypeName: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_name")
        val _columnIndexOfFlightLogName: Int = getColumnIndexOrThrow(_stmt, "flight_log_name")
        val _columnIndexOfReportStatus: Int = getColumnIndexOrThrow(_stmt, "report_status")
        val _columnIndexOfAssetTypeId: Int = getColumnIndexOrThrow(_stmt, "asset_type_id")
        val _columnIndexOfAppLogName: Int = getColumnIndexOrThrow(_stmt, "app_log_name")
        val _columnIndexOfIsAgnosticReport: Int = getColumnIndexOrThrow(_stmt,
            "is_agnostic_report")
        val _columnIndexOfAndroidMetadata: Int = getColumnIndexOrThrow(_stmt, "android_metadata")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _result: MutableList<InspectionReport> = mutableListOf()
        // Each step moves to the next row meeting all four conditions. A user with no completed
        // reports in range yields an empty list, not an error.
        while (_stmt.step()) {
          val _item: InspectionReport
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAndroidId: String
          _tmpAndroidId = _stmt.getText(_columnIndexOfAndroidId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpSiteId: String?
          if (_stmt.isNull(_columnIndexOfSiteId)) {
            _tmpSiteId = null
          } else {
            _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          }
          val _tmpSiteName: String?
          if (_stmt.isNull(_columnIndexOfSiteName)) {
            _tmpSiteName = null
          } else {
            _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          }
          val _tmpAssetId: String?
          if (_stmt.isNull(_columnIndexOfAssetId)) {
            _tmpAssetId = null
          } else {
            _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          }
          val _tmpAssetName: String?
          if (_stmt.isNull(_columnIndexOfAssetName)) {
            _tmpAssetName = null
          } else {
            _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          }
          val _tmpAssetType: String?
          if (_stmt.isNull(_columnIndexOfAssetType)) {
            _tmpAssetType = null
          } else {
            _tmpAssetType = _stmt.getText(_columnIndexOfAssetType)
          }
          val _tmpAssetLatitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLatitude)) {
            _tmpAssetLatitude = null
          } else {
            _tmpAssetLatitude = _stmt.getDouble(_columnIndexOfAssetLatitude)
          }
          val _tmpAssetLongitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLongitude)) {
            _tmpAssetLongitude = null
          } else {
            _tmpAssetLongitude = _stmt.getDouble(_columnIndexOfAssetLongitude)
          }
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpImagesCount: Int
          _tmpImagesCount = _stmt.getLong(_columnIndexOfImagesCount).toInt()
          val _tmpPhotoTriggersCount: Int
          _tmpPhotoTriggersCount = _stmt.getLong(_columnIndexOfPhotoTriggersCount).toInt()
          val _tmpUploadedImageCount: Int
          _tmpUploadedImageCount = _stmt.getLong(_columnIndexOfUploadedImageCount).toInt()
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpDeviceSN: String?
          if (_stmt.isNull(_columnIndexOfDeviceSN)) {
            _tmpDeviceSN = null
          } else {
            _tmpDeviceSN = _stmt.getText(_columnIndexOfDeviceSN)
          }
          val _tmpDroneSN: String?
          if (_stmt.isNull(_columnIndexOfDroneSN)) {
            _tmpDroneSN = null
          } else {
            _tmpDroneSN = _stmt.getText(_columnIndexOfDroneSN)
          }
          val _tmpDroneModelId: String?
          if (_stmt.isNull(_columnIndexOfDroneModelId)) {
            _tmpDroneModelId = null
          } else {
            _tmpDroneModelId = _stmt.getText(_columnIndexOfDroneModelId)
          }
          val _tmpCameraModelId: String?
          if (_stmt.isNull(_columnIndexOfCameraModelId)) {
            _tmpCameraModelId = null
          } else {
            _tmpCameraModelId = _stmt.getText(_columnIndexOfCameraModelId)
          }
          val _tmpInspectionType: String
          _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          val _tmpInspectionTypeId: String
          _tmpInspectionTypeId = _stmt.getText(_columnIndexOfInspectionTypeId)
          val _tmpInspectionTypeName: String
          _tmpInspectionTypeName = _stmt.getText(_columnIndexOfInspectionTypeName)
          val _tmpFlightLogName: String
          _tmpFlightLogName = _stmt.getText(_columnIndexOfFlightLogName)
          val _tmpReportStatus: InspectionReportStatus
          _tmpReportStatus =
              __InspectionReportStatus_stringToEnum(_stmt.getText(_columnIndexOfReportStatus))
          val _tmpAssetTypeId: Int?
          if (_stmt.isNull(_columnIndexOfAssetTypeId)) {
            _tmpAssetTypeId = null
          } else {
            _tmpAssetTypeId = _stmt.getLong(_columnIndexOfAssetTypeId).toInt()
          }
          val _tmpAppLogName: String?
          if (_stmt.isNull(_columnIndexOfAppLogName)) {
            _tmpAppLogName = null
          } else {
            _tmpAppLogName = _stmt.getText(_columnIndexOfAppLogName)
          }
          val _tmpIsAgnosticReport: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAgnosticReport).toInt()
          _tmpIsAgnosticReport = _tmp != 0
          val _tmpAndroidMetadata: AndroidReportMetadata?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfAndroidMetadata)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfAndroidMetadata)
          }
          _tmpAndroidMetadata = __dhTypeConverters.toAndroidReportMetadata(_tmp_1)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item =
              InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSN,_tmpDroneSN,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the COMPLETED reports for one asset within one organization, whatever their user or
   * start time. Reports stored with a NULL asset_id never appear here, because asset_id = ? is not
   * true for NULL.
   */
  public override fun getInspectionReportsByAssetId(orgId: Long, assetId: String):
      Single<List<InspectionReport>> {
    val _sql: String = """
           SELECT * FROM inspection_report
           WHERE org_id = ?
           AND asset_id = ?
           AND report_status = "COMPLETED"
        """
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // org_id takes the first placeholder and asset_id the second, as in the WHERE clause; the
        // asset id is compared as text.
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, assetId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAndroidId: Int = getColumnIndexOrThrow(_stmt, "android_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfAssetLatitude: Int = getColumnIndexOrThrow(_stmt, "asset_latitude")
        val _columnIndexOfAssetLongitude: Int = getColumnIndexOrThrow(_stmt, "asset_longitude")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "asset_metadata")
        val _columnIndexOfImagesCount: Int = getColumnIndexOrThrow(_stmt, "images_count")
        val _columnIndexOfPhotoTriggersCount: Int = getColumnIndexOrThrow(_stmt,
            "photo_triggers_count")
        val _columnIndexOfUploadedImageCount: Int = getColumnIndexOrThrow(_stmt,
            "uploaded_image_count")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilot_name")
        val _columnIndexOfDeviceSN: Int = getColumnIndexOrThrow(_stmt, "device_sn")
        val _columnIndexOfDroneSN: Int = getColumnIndexOrThrow(_stmt, "drone_sn")
        val _columnIndexOfDroneModelId: Int = getColumnIndexOrThrow(_stmt, "drone_model_id")
        val _columnIndexOfCameraModelId: Int = getColumnIndexOrThrow(_stmt, "camera_model_id")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspection_type")
        val _columnIndexOfInspectionTypeId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_id")
        val _columnIndexOfInspectionTypeName: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_name")
        val _columnIndexOfFlightLogName: Int = getColumnIndexOrThrow(_stmt, "flight_log_name")
        val _columnIndexOfReportStatus: Int = getColumnIndexOrThrow(_stmt, "report_status")
        val _columnIndexOfAssetTypeId: Int = getColumnIndexOrThrow(_stmt, "asset_type_id")
        val _columnIndexOfAppLogName: Int = getColumnIndexOrThrow(_stmt, "app_log_name")
        val _columnIndexOfIsAgnosticReport: Int = getColumnIndexOrThrow(_stmt,
            "is_agnostic_report")
        val _columnIndexOfAndroidMetadata: Int = getColumnIndexOrThrow(_stmt, "android_metadata")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _result: MutableList<InspectionReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: InspectionReport
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAndroidId: String
          _tmpAndroidId = _stmt.getText(_columnIndexOfAndroidId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpSiteId: String?
          if (_stmt.isNull(_columnIndexOfSiteId)) {
            _tmpSiteId = null
          } else {
            _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          }
          val _tmpSiteName: String?
          if (_stmt.isNull(_columnIndexOfSiteName)) {
            _tmpSiteName = null
          } else {
            _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          }
          val _tmpAssetId: String?
          if (_stmt.isNull(_columnIndexOfAssetId)) {
            _tmpAssetId = null
          } else {
            _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          }
          val _tmpAssetName: String?
          if (_stmt.isNull(_columnIndexOfAssetName)) {
            _tmpAssetName = null
          } else {
            _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          }
          val _tmpAssetType: String?
          if (_stmt.isNull(_columnIndexOfAssetType)) {
            _tmpAssetType = null
          } else {
            _tmpAssetType = _stmt.getText(_columnIndexOfAssetType)
          }
          val _tmpAssetLatitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLatitude)) {
            _tmpAssetLatitude = null
          } else {
            _tmpAssetLatitude = _stmt.getDouble(_columnIndexOfAssetLatitude)
          }
          val _tmpAssetLongitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLongitude)) {
            _tmpAssetLongitude = null
          } else {
            _tmpAssetLongitude = _stmt.getDouble(_columnIndexOfAssetLongitude)
          }
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpImagesCount: Int
          _tmpImagesCount = _stmt.getLong(_columnIndexOfImagesCount).toInt()
          val _tmpPhotoTriggersCount: Int
          _tmpPhotoTriggersCount = _stmt.getLong(_columnIndexOfPhotoTriggersCount).toInt()
          val _tmpUploadedImageCount: Int
          _tmpUploadedImageCount = _stmt.getLong(_columnIndexOfUploadedImageCount).toInt()
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpDeviceSN: String?
          if (_stmt.isNull(_columnIndexOfDeviceSN)) {
            _tmpDeviceSN = null
          } else {
            _tmpDeviceSN = _stmt.getText(_columnIndexOfDeviceSN)
          }
          val _tmpDroneSN: String?
          if (_stmt.isNull(_columnIndexOfDroneSN)) {
            _tmpDroneSN = null
          } else {
            _tmpDroneSN = _stmt.getText(_columnIndexOfDroneSN)
          }
          val _tmpDroneModelId: String?
          if (_stmt.isNull(_columnIndexOfDroneModelId)) {
            _tmpDroneModelId = null
          } else {
            _tmpDroneModelId = _stmt.getText(_columnIndexOfDroneModelId)
          }
          val _tmpCameraModelId: String?
          if (_stmt.isNull(_columnIndexOfCameraModelId)) {
            _tmpCameraModelId = null
          } else {
            _tmpCameraModelId = _stmt.getText(_columnIndexOfCameraModelId)
          }
          val _tmpInspectionType: String
          _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          val _tmpInspectionTypeId: String
          _tmpInspectionTypeId = _stmt.getText(_columnIndexOfInspectionTypeId)
          val _tmpInspectionTypeName: String
          _tmpInspectionTypeName = _stmt.getText(_columnIndexOfInspectionTypeName)
          val _tmpFlightLogName: String
          _tmpFlightLogName = _stmt.getText(_columnIndexOfFlightLogName)
          val _tmpReportStatus: InspectionReportStatus
          _tmpReportStatus =
              __InspectionReportStatus_stringToEnum(_stmt.getText(_columnIndexOfReportStatus))
          val _tmpAssetTypeId: Int?
          if (_stmt.isNull(_columnIndexOfAssetTypeId)) {
            _tmpAssetTypeId = null
          } else {
            _tmpAssetTypeId = _stmt.getLong(_columnIndexOfAssetTypeId).toInt()
          }
          val _tmpAppLogName: String?
          if (_stmt.isNull(_columnIndexOfAppLogName)) {
            _tmpAppLogName = null
          } else {
            _tmpAppLogName = _stmt.getText(_columnIndexOfAppLogName)
          }
          val _tmpIsAgnosticReport: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAgnosticReport).toInt()
          _tmpIsAgnosticReport = _tmp != 0
          val _tmpAndroidMetadata: AndroidReportMetadata?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfAndroidMetadata)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfAndroidMetadata)
          }
          _tmpAndroidMetadata = __dhTypeConverters.toAndroidReportMetadata(_tmp_1)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item =
              InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSN,_tmpDroneSN,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same filter and bind order as getCompletedInspectionReports, but as a Flowable. It runs the
   * query on subscription and again each time inspection_report is invalidated, emitting the whole
   * list anew. A save, setStatus or delete through this database therefore triggers a fresh list,
   * even when the change did not affect a matching row.
   */
  public override fun getCompletedInspectionReportsFlow(
    userId: Int,
    orgId: Long,
    sinceTime: Long,
  ): Flowable<List<InspectionReport>> {
    val _sql: String = """
           SELECT * FROM inspection_report
           WHERE user_id = ?
           AND org_id = ?
           AND start_time >= ?
           AND report_status = "COMPLETED"
        """
    // The arguments are inTransaction = false and the single table name inspection_report. Re-runs
    // follow invalidation of that table only; writes to other tables do not cause a new query.
    return RxRoom.createFlowable(__db, false, arrayOf("inspection_report")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, sinceTime)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAndroidId: Int = getColumnIndexOrThrow(_stmt, "android_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfAssetLatitude: Int = getColumnIndexOrThrow(_stmt, "asset_latitude")
        val _columnIndexOfAssetLongitude: Int = getColumnIndexOrThrow(_stmt, "asset_longitude")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "asset_metadata")
        val _columnIndexOfImagesCount: Int = getColumnIndexOrThrow(_stmt, "images_count")
        val _columnIndexOfPhotoTriggersCount: Int = getColumnIndexOrThrow(_stmt,
            "photo_triggers_count")
        val _columnIndexOfUploadedImageCount: Int = getColumnIndexOrThrow(_stmt,
            "uploaded_image_count")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilot_name")
        val _columnIndexOfDeviceSN: Int = getColumnIndexOrThrow(_stmt, "device_sn")
        val _columnIndexOfDroneSN: Int = getColumnIndexOrThrow(_stmt, "drone_sn")
        val _columnIndexOfDroneModelId: Int = getColumnIndexOrThrow(_stmt, "drone_model_id")
        val _columnIndexOfCameraModelId: Int = getColumnIndexOrThrow(_stmt, "camera_model_id")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspection_type")
        val _columnIndexOfInspectionTypeId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_id")
        val _columnIndexOfInspectionTypeName: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_name")
        val _columnIndexOfFlightLogName: Int = getColumnIndexOrThrow(_stmt, "flight_log_name")
        val _columnIndexOfReportStatus: Int = getColumnIndexOrThrow(_stmt, "report_status")
        val _columnIndexOfAssetTypeId: Int = getColumnIndexOrThrow(_stmt, "asset_type_id")
        val _columnIndexOfAppLogName: Int = getColumnIndexOrThrow(_stmt, "app_log_name")
        val _columnIndexOfIsAgnosticReport: Int = getColumnIndexOrThrow(_stmt,
            "is_agnostic_report")
        val _columnIndexOfAndroidMetadata: Int = getColumnIndexOrThrow(_stmt, "android_metadata")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        // A new list is built on every re-run, so subscribers receive a separate list instance
        // with each emission rather than an updated one.
        val _result: MutableList<InspectionReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: InspectionReport
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAndroidId: String
          _tmpAndroidId = _stmt.getText(_columnIndexOfAndroidId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpSiteId: String?
          if (_stmt.isNull(_columnIndexOfSiteId)) {
            _tmpSiteId = null
          } else {
            _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          }
          val _tmpSiteName: String?
          if (_stmt.isNull(_columnIndexOfSiteName)) {
            _tmpSiteName = null
          } else {
            _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          }
          val _tmpAssetId: String?
          if (_stmt.isNull(_columnIndexOfAssetId)) {
            _tmpAssetId = null
          } else {
            _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          }
          val _tmpAssetName: String?
          if (_stmt.isNull(_columnIndexOfAssetName)) {
            _tmpAssetName = null
          } else {
            _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          }
          val _tmpAssetType: String?
          if (_stmt.isNull(_columnIndexOfAssetType)) {
            _tmpAssetType = null
          } else {
            _tmpAssetType = _stmt.getText(_columnIndexOfAssetType)
          }
          val _tmpAssetLatitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLatitude)) {
            _tmpAssetLatitude = null
          } else {
            _tmpAssetLatitude = _stmt.getDouble(_columnIndexOfAssetLatitude)
          }
          val _tmpAssetLongitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLongitude)) {
            _tmpAssetLongitude = null
          } else {
            _tmpAssetLongitude = _stmt.getDouble(_columnIndexOfAssetLongitude)
          }
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpImagesCount: Int
          _tmpImagesCount = _stmt.getLong(_columnIndexOfImagesCount).toInt()
          val _tmpPhotoTriggersCount: Int
          _tmpPhotoTriggersCount = _stmt.getLong(_columnIndexOfPhotoTriggersCount).toInt()
          val _tmpUploadedImageCount: Int
          _tmpUploadedImageCount = _stmt.getLong(_columnIndexOfUploadedImageCount).toInt()
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpDeviceSN: String?
          if (_stmt.isNull(_columnIndexOfDeviceSN)) {
            _tmpDeviceSN = null
          } else {
            _tmpDeviceSN = _stmt.getText(_columnIndexOfDeviceSN)
          }
          val _tmpDroneSN: String?
          if (_stmt.isNull(_columnIndexOfDroneSN)) {
            _tmpDroneSN = null
          } else {
            _tmpDroneSN = _stmt.getText(_columnIndexOfDroneSN)
          }
          val _tmpDroneModelId: String?
          if (_stmt.isNull(_columnIndexOfDroneModelId)) {
            _tmpDroneModelId = null
          } else {
            _tmpDroneModelId = _stmt.getText(_columnIndexOfDroneModelId)
          }
          val _tmpCameraModelId: String?
          if (_stmt.isNull(_columnIndexOfCameraModelId)) {
            _tmpCameraModelId = null
          } else {
            _tmpCameraModelId = _stmt.getText(_columnIndexOfCameraModelId)
          }
          val _tmpInspectionType: String
          _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          val _tmpInspectionTypeId: String
          _tmpInspectionTypeId = _stmt.getText(_columnIndexOfInspectionTypeId)
          val _tmpInspectionTypeName: String
          _tmpInspectionTypeName = _stmt.getText(_columnIndexOfInspectionTypeName)
          val _tmpFlightLogName: String
          _tmpFlightLogName = _stmt.getText(_columnIndexOfFlightLogName)
          val _tmpReportStatus: InspectionReportStatus
          _tmpReportStatus =
              __InspectionReportStatus_stringToEnum(_stmt.getText(_columnIndexOfReportStatus))
          val _tmpAssetTypeId: Int?
          if (_stmt.isNull(_columnIndexOfAssetTypeId)) {
            _tmpAssetTypeId = null
          } else {
            _tmpAssetTypeId = _stmt.getLong(_columnIndexOfAssetTypeId).toInt()
          }
          val _tmpAppLogName: String?
          if (_stmt.isNull(_columnIndexOfAppLogName)) {
            _tmpAppLogName = null
          } else {
            _tmpAppLogName = _stmt.getText(_columnIndexOfAppLogName)
          }
          val _tmpIsAgnosticReport: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAgnosticReport).toInt()
          _tmpIsAgnosticReport = _tmp != 0
          val _tmpAndroidMetadata: AndroidReportMetadata?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfAndroidMetadata)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfAndroidMetadata)
          }
          _tmpAndroidMetadata = __dhTypeConverters.toAndroidReportMetadata(_tmp_1)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item =
              InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSN,_tmpDroneSN,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every report of one user in one organization, of any status and start time. The bind
   * order differs from getCompletedInspectionReports: here org_id is parameter 1 and user_id is
   * parameter 2, matching this WHERE clause.
   */
  public override fun getAllForUserInOrganization(userId: Int, orgId: Long):
      Single<List<InspectionReport>> {
    val _sql: String = """
           SELECT * FROM inspection_report 
           WHERE org_id = ?
           AND user_id = ?
        """
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // orgId goes to index 1 because org_id is the first condition in this SQL. Both values are
        // integers, so swapping these binds would select the wrong rows without raising any error.
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAndroidId: Int = getColumnIndexOrThrow(_stmt, "android_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfAssetLatitude: Int = getColumnIndexOrThrow(_stmt, "asset_latitude")
        val _columnIndexOfAssetLongitude: Int = getColumnIndexOrThrow(_stmt, "asset_longitude")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "asset_metadata")
        val _columnIndexOfImagesCount: Int = getColumnIndexOrThrow(_stmt, "images_count")
        val _columnIndexOfPhotoTriggersCount: Int = getColumnIndexOrThrow(_stmt,
            "photo_triggers_count")
        val _columnIndexOfUploadedImageCount: Int = getColumnIndexOrThrow(_stmt,
            "uploaded_image_count")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilot_name")
        val _columnIndexOfDeviceSN: Int = getColumnIndexOrThrow(_stmt, "device_sn")
        val _columnIndexOfDroneSN: Int = getColumnIndexOrThrow(_stmt, "drone_sn")
        val _columnIndexOfDroneModelId: Int = getColumnIndexOrThrow(_stmt, "drone_model_id")
        val _columnIndexOfCameraModelId: Int = getColumnIndexOrThrow(_stmt, "camera_model_id")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspection_type")
        val _columnIndexOfInspectionTypeId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_id")
        val _columnIndexOfInspectionTypeName: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_name")
        val _columnIndexOfFlightLogName: Int = getColumnIndexOrThrow(_stmt, "flight_log_name")
        val _columnIndexOfReportStatus: Int = getColumnIndexOrThrow(_stmt, "report_status")
        val _columnIndexOfAssetTypeId: Int = getColumnIndexOrThrow(_stmt, "asset_type_id")
        val _columnIndexOfAppLogName: Int = getColumnIndexOrThrow(_stmt, "app_log_name")
        val _columnIndexOfIsAgnosticReport: Int = getColumnIndexOrThrow(_stmt,
            "is_agnostic_report")
        val _columnIndexOfAndroidMetadata: Int = getColumnIndexOrThrow(_stmt, "android_metadata")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _result: MutableList<InspectionReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: InspectionReport
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAndroidId: String
          _tmpAndroidId = _stmt.getText(_columnIndexOfAndroidId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpSiteId: String?
          if (_stmt.isNull(_columnIndexOfSiteId)) {
            _tmpSiteId = null
          } else {
            _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          }
          val _tmpSiteName: String?
          if (_stmt.isNull(_columnIndexOfSiteName)) {
            _tmpSiteName = null
          } else {
            _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          }
          val _tmpAssetId: String?
          if (_stmt.isNull(_columnIndexOfAssetId)) {
            _tmpAssetId = null
          } else {
            _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          }
          val _tmpAssetName: String?
          if (_stmt.isNull(_columnIndexOfAssetName)) {
            _tmpAssetName = null
          } else {
            _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          }
          val _tmpAssetType: String?
          if (_stmt.isNull(_columnIndexOfAssetType)) {
            _tmpAssetType = null
          } else {
            _tmpAssetType = _stmt.getText(_columnIndexOfAssetType)
          }
          val _tmpAssetLatitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLatitude)) {
            _tmpAssetLatitude = null
          } else {
            _tmpAssetLatitude = _stmt.getDouble(_columnIndexOfAssetLatitude)
          }
          val _tmpAssetLongitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLongitude)) {
            _tmpAssetLongitude = null
          } else {
            _tmpAssetLongitude = _stmt.getDouble(_columnIndexOfAssetLongitude)
          }
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpImagesCount: Int
          _tmpImagesCount = _stmt.getLong(_columnIndexOfImagesCount).toInt()
          val _tmpPhotoTriggersCount: Int
          _tmpPhotoTriggersCount = _stmt.getLong(_columnIndexOfPhotoTriggersCount).toInt()
          val _tmpUploadedImageCount: Int
          _tmpUploadedImageCount = _stmt.getLong(_columnIndexOfUploadedImageCount).toInt()
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpDeviceSN: String?
          if (_stmt.isNull(_columnIndexOfDeviceSN)) {
            _tmpDeviceSN = null
          } else {
            _tmpDeviceSN = _stmt.getText(_columnIndexOfDeviceSN)
          }
          val _tmpDroneSN: String?
          if (_stmt.isNull(_columnIndexOfDroneSN)) {
            _tmpDroneSN = null
          } else {
            _tmpDroneSN = _stmt.getText(_columnIndexOfDroneSN)
          }
          val _tmpDroneModelId: String?
          if (_stmt.isNull(_columnIndexOfDroneModelId)) {
            _tmpDroneModelId = null
          } else {
            _tmpDroneModelId = _stmt.getText(_columnIndexOfDroneModelId)
          }
          val _tmpCameraModelId: String?
          if (_stmt.isNull(_columnIndexOfCameraModelId)) {
            _tmpCameraModelId = null
          } else {
            _tmpCameraModelId = _stmt.getText(_columnIndexOfCameraModelId)
          }
          val _tmpInspectionType: String
          _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          val _tmpInspectionTypeId: String
          _tmpInspectionTypeId = _stmt.getText(_columnIndexOfInspectionTypeId)
          val _tmpInspectionTypeName: String
          _tmpInspectionTypeName = _stmt.getText(_columnIndexOfInspectionTypeName)
          val _tmpFlightLogName: String
          _tmpFlightLogName = _stmt.getText(_columnIndexOfFlightLogName)
          val _tmpReportStatus: InspectionReportStatus
          _tmpReportStatus =
              __InspectionReportStatus_stringToEnum(_stmt.getText(_columnIndexOfReportStatus))
          val _tmpAssetTypeId: Int?
          if (_stmt.isNull(_columnIndexOfAssetTypeId)) {
            _tmpAssetTypeId = null
          } else {
            _tmpAssetTypeId = _stmt.getLong(_columnIndexOfAssetTypeId).toInt()
          }
          val _tmpAppLogName: String?
          if (_stmt.isNull(_columnIndexOfAppLogName)) {
            _tmpAppLogName = null
          } else {
            _tmpAppLogName = _stmt.getText(_columnIndexOfAppLogName)
          }
          val _tmpIsAgnosticReport: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAgnosticReport).toInt()
          _tmpIsAgnosticReport = _tmp != 0
          val _tmpAndroidMetadata: AndroidReportMetadata?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfAndroidMetadata)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfAndroidMetadata)
          }
          _tmpAndroidMetadata = __dhTypeConverters.toAndroidReportMetadata(_tmp_1)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item =
              InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSN,_tmpDroneSN,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot list of every report in the organization, across users and statuses.
   * getAllInspectionReports runs the same filter as a Flowable.
   */
  public override fun getAllForOrganization(orgId: Long): Single<List<InspectionReport>> {
    val _sql: String = """
           SELECT * FROM inspection_report 
           WHERE org_id = ?
        """
    // A Single emits once, so later changes to the table are not reflected in the list it
    // delivered.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAndroidId: Int = getColumnIndexOrThrow(_stmt, "android_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfAssetLatitude: Int = getColumnIndexOrThrow(_stmt, "asset_latitude")
        val _columnIndexOfAssetLongitude: Int = getColumnIndexOrThrow(_stmt, "asset_longitude")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "asset_metadata")
        val _columnIndexOfImagesCount: Int = getColumnIndexOrThrow(_stmt, "images_count")
        val _columnIndexOfPhotoTriggersCount: Int = getColumnIndexOrThrow(_stmt,
            "photo_triggers_count")
        val _columnIndexOfUploadedImageCount: Int = getColumnIndexOrThrow(_stmt,
            "uploaded_image_count")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilot_name")
        val _columnIndexOfDeviceSN: Int = getColumnIndexOrThrow(_stmt, "device_sn")
        val _columnIndexOfDroneSN: Int = getColumnIndexOrThrow(_stmt, "drone_sn")
        val _columnIndexOfDroneModelId: Int = getColumnIndexOrThrow(_stmt, "drone_model_id")
        val _columnIndexOfCameraModelId: Int = getColumnIndexOrThrow(_stmt, "camera_model_id")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspection_type")
        val _columnIndexOfInspectionTypeId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_id")
        val _columnIndexOfInspectionTypeName: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_name")
        val _columnIndexOfFlightLogName: Int = getColumnIndexOrThrow(_stmt, "flight_log_name")
        val _columnIndexOfReportStatus: Int = getColumnIndexOrThrow(_stmt, "report_status")
        val _columnIndexOfAssetTypeId: Int = getColumnIndexOrThrow(_stmt, "asset_type_id")
        val _columnIndexOfAppLogName: Int = getColumnIndexOrThrow(_stmt, "app_log_name")
        val _columnIndexOfIsAgnosticReport: Int = getColumnIndexOrThrow(_stmt,
            "is_agnostic_report")
        val _columnIndexOfAndroidMetadata: Int = getColumnIndexOrThrow(_stmt, "android_metadata")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _result: MutableList<InspectionReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: InspectionReport
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAndroidId: String
          _tmpAndroidId = _stmt.getText(_columnIndexOfAndroidId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpSiteId: String?
          if (_stmt.isNull(_columnIndexOfSiteId)) {
            _tmpSiteId = null
          } else {
            _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          }
          val _tmpSiteName: String?
          if (_stmt.isNull(_columnIndexOfSiteName)) {
            _tmpSiteName = null
          } else {
            _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          }
          val _tmpAssetId: String?
          if (_stmt.isNull(_columnIndexOfAssetId)) {
            _tmpAssetId = null
          } else {
            _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          }
          val _tmpAssetName: String?
          if (_stmt.isNull(_columnIndexOfAssetName)) {
            _tmpAssetName = null
          } else {
            _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          }
          val _tmpAssetType: String?
          if (_stmt.isNull(_columnIndexOfAssetType)) {
            _tmpAssetType = null
          } else {
            _tmpAssetType = _stmt.getText(_columnIndexOfAssetType)
          }
          val _tmpAssetLatitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLatitude)) {
            _tmpAssetLatitude = null
          } else {
            _tmpAssetLatitude = _stmt.getDouble(_columnIndexOfAssetLatitude)
          }
          val _tmpAssetLongitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLongitude)) {
            _tmpAssetLongitude = null
          } else {
            _tmpAssetLongitude = _stmt.getDouble(_columnIndexOfAssetLongitude)
          }
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpImagesCount: Int
          _tmpImagesCount = _stmt.getLong(_columnIndexOfImagesCount).toInt()
          val _tmpPhotoTriggersCount: Int
          _tmpPhotoTriggersCount = _stmt.getLong(_columnIndexOfPhotoTriggersCount).toInt()
          val _tmpUploadedImageCount: Int
          _tmpUploadedImageCount = _stmt.getLong(_columnIndexOfUploadedImageCount).toInt()
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpDeviceSN: String?
          if (_stmt.isNull(_columnIndexOfDeviceSN)) {
            _tmpDeviceSN = null
          } else {
            _tmpDeviceSN = _stmt.getText(_columnIndexOfDeviceSN)
          }
          val _tmpDroneSN: String?
          if (_stmt.isNull(_columnIndexOfDroneSN)) {
            _tmpDroneSN = null
          } else {
            _tmpDroneSN = _stmt.getText(_columnIndexOfDroneSN)
          }
          val _tmpDroneModelId: String?
          if (_stmt.isNull(_columnIndexOfDroneModelId)) {
            _tmpDroneModelId = null
          } else {
            _tmpDroneModelId = _stmt.getText(_columnIndexOfDroneModelId)
          }
          val _tmpCameraModelId: String?
          if (_stmt.isNull(_columnIndexOfCameraModelId)) {
            _tmpCameraModelId = null
          } else {
            _tmpCameraModelId = _stmt.getText(_columnIndexOfCameraModelId)
          }
          val _tmpInspectionType: String
          _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          val _tmpInspectionTypeId: String
          _tmpInspectionTypeId = _stmt.getText(_columnIndexOfInspectionTypeId)
          val _tmpInspectionTypeName: String
          _tmpInspectionTypeName = _stmt.getText(_columnIndexOfInspectionTypeName)
          val _tmpFlightLogName: String
          _tmpFlightLogName = _stmt.getText(_columnIndexOfFlightLogName)
          val _tmpReportStatus: InspectionReportStatus
          _tmpReportStatus =
              __InspectionReportStatus_stringToEnum(_stmt.getText(_columnIndexOfReportStatus))
          val _tmpAssetTypeId: Int?
          if (_stmt.isNull(_columnIndexOfAssetTypeId)) {
            _tmpAssetTypeId = null
          } else {
            _tmpAssetTypeId = _stmt.getLong(_columnIndexOfAssetTypeId).toInt()
          }
          val _tmpAppLogName: String?
          if (_stmt.isNull(_columnIndexOfAppLogName)) {
            _tmpAppLogName = null
          } else {
            _tmpAppLogName = _stmt.getText(_columnIndexOfAppLogName)
          }
          val _tmpIsAgnosticReport: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAgnosticReport).toInt()
          _tmpIsAgnosticReport = _tmp != 0
          val _tmpAndroidMetadata: AndroidReportMetadata?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfAndroidMetadata)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfAndroidMetadata)
          }
          _tmpAndroidMetadata = __dhTypeConverters.toAndroidReportMetadata(_tmp_1)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item =
              InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSN,_tmpDroneSN,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable counterpart of getAllForOrganization: the same org_id filter, re-run after every
   * invalidation of inspection_report. Each emission reflects the table at that moment, so a
   * removeAll through this database leads to an empty list being emitted.
   */
  public override fun getAllInspectionReports(orgId: Long): Flowable<List<InspectionReport>> {
    val _sql: String = """
           SELECT * FROM inspection_report
           WHERE org_id = ?
        """
    // The query stays registered against inspection_report while the Flowable is subscribed, and
    // each invalidation triggers a full re-read of the organization's rows.
    return RxRoom.createFlowable(__db, false, arrayOf("inspection_report")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAndroidId: Int = getColumnIndexOrThrow(_stmt, "android_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfAssetLatitude: Int = getColumnIndexOrThrow(_stmt, "asset_latitude")
        val _columnIndexOfAssetLongitude: Int = getColumnIndexOrThrow(_stmt, "asset_longitude")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "asset_metadata")
        val _columnIndexOfImagesCount: Int = getColumnIndexOrThrow(_stmt, "images_count")
        val _columnIndexOfPhotoTriggersCount: Int = getColumnIndexOrThrow(_stmt,
            "photo_triggers_count")
        val _columnIndexOfUploadedImageCount: Int = getColumnIndexOrThrow(_stmt,
            "uploaded_image_count")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilot_name")
        val _columnIndexOfDeviceSN: Int = getColumnIndexOrThrow(_stmt, "device_sn")
        val _columnIndexOfDroneSN: Int = getColumnIndexOrThrow(_stmt, "drone_sn")
        val _columnIndexOfDroneModelId: Int = getColumnIndexOrThrow(_stmt, "drone_model_id")
        val _columnIndexOfCameraModelId: Int = getColumnIndexOrThrow(_stmt, "camera_model_id")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspection_type")
        val _columnIndexOfInspectionTypeId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_id")
        val _columnIndexOfInspectionTypeName: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_name")
        val _columnIndexOfFlightLogName: Int = getColumnIndexOrThrow(_stmt, "flight_log_name")
        val _columnIndexOfReportStatus: Int = getColumnIndexOrThrow(_stmt, "report_status")
        val _columnIndexOfAssetTypeId: Int = getColumnIndexOrThrow(_stmt, "asset_type_id")
        val _columnIndexOfAppLogName: Int = getColumnIndexOrThrow(_stmt, "app_log_name")
        val _columnIndexOfIsAgnosticReport: Int = getColumnIndexOrThrow(_stmt,
            "is_agnostic_report")
        val _columnIndexOfAndroidMetadata: Int = getColumnIndexOrThrow(_stmt, "android_metadata")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _result: MutableList<InspectionReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: InspectionReport
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAndroidId: String
          _tmpAndroidId = _stmt.getText(_columnIndexOfAndroidId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpSiteId: String?
          if (_stmt.isNull(_columnIndexOfSiteId)) {
            _tmpSiteId = null
          } else {
            _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          }
          val _tmpSiteName: String?
          if (_stmt.isNull(_columnIndexOfSiteName)) {
            _tmpSiteName = null
          } else {
            _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          }
          val _tmpAssetId: String?
          if (_stmt.isNull(_columnIndexOfAssetId)) {
            _tmpAssetId = null
          } else {
            _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          }
          val _tmpAssetName: String?
          if (_stmt.isNull(_columnIndexOfAssetName)) {
            _tmpAssetName = null
          } else {
            _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          }
          val _tmpAssetType: String?
          if (_stmt.isNull(_columnIndexOfAssetType)) {
            _tmpAssetType = null
          } else {
            _tmpAssetType = _stmt.getText(_columnIndexOfAssetType)
          }
          val _tmpAssetLatitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLatitude)) {
            _tmpAssetLatitude = null
          } else {
            _tmpAssetLatitude = _stmt.getDouble(_columnIndexOfAssetLatitude)
          }
          val _tmpAssetLongitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLongitude)) {
            _tmpAssetLongitude = null
          } else {
            _tmpAssetLongitude = _stmt.getDouble(_columnIndexOfAssetLongitude)
          }
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpImagesCount: Int
          _tmpImagesCount = _stmt.getLong(_columnIndexOfImagesCount).toInt()
          val _tmpPhotoTriggersCount: Int
          _tmpPhotoTriggersCount = _stmt.getLong(_columnIndexOfPhotoTriggersCount).toInt()
          val _tmpUploadedImageCount: Int
          _tmpUploadedImageCount = _stmt.getLong(_columnIndexOfUploadedImageCount).toInt()
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpDeviceSN: String?
          if (_stmt.isNull(_columnIndexOfDeviceSN)) {
            _tmpDeviceSN = null
          } else {
            _tmpDeviceSN = _stmt.getText(_columnIndexOfDeviceSN)
          }
          val _tmpDroneSN: String?
          if (_stmt.isNull(_columnIndexOfDroneSN)) {
            _tmpDroneSN = null
          } else {
            _tmpDroneSN = _stmt.getText(_columnIndexOfDroneSN)
          }
          val _tmpDroneModelId: String?
          if (_stmt.isNull(_columnIndexOfDroneModelId)) {
            _tmpDroneModelId = null
          } else {
            _tmpDroneModelId = _stmt.getText(_columnIndexOfDroneModelId)
          }
          val _tmpCameraModelId: String?
          if (_stmt.isNull(_columnIndexOfCameraModelId)) {
            _tmpCameraModelId = null
          } else {
            _tmpCameraModelId = _stmt.getText(_columnIndexOfCameraModelId)
          }
          val _tmpInspectionType: String
          _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          val _tmpInspectionTypeId: String
          _tmpInspectionTypeId = _stmt.getText(_columnIndexOfInspectionTypeId)
          val _tmpInspectionTypeName: String
          _tmpInspectionTypeName = _stmt.getText(_columnIndexOfInspectionTypeName)
          val _tmpFlightLogName: String
          _tmpFlightLogName = _stmt.getText(_columnIndexOfFlightLogName)
          val _tmpReportStatus: InspectionReportStatus
          _tmpReportStatus =
              __InspectionReportStatus_stringToEnum(_stmt.getText(_columnIndexOfReportStatus))
          val _tmpAssetTypeId: Int?
          if (_stmt.isNull(_columnIndexOfAssetTypeId)) {
            _tmpAssetTypeId = null
          } else {
            _tmpAssetTypeId = _stmt.getLong(_columnIndexOfAssetTypeId).toInt()
          }
          val _tmpAppLogName: String?
          if (_stmt.isNull(_columnIndexOfAppLogName)) {
            _tmpAppLogName = null
          } else {
            _tmpAppLogName = _stmt.getText(_columnIndexOfAppLogName)
          }
          val _tmpIsAgnosticReport: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAgnosticReport).toInt()
          _tmpIsAgnosticReport = _tmp != 0
          val _tmpAndroidMetadata: AndroidReportMetadata?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfAndroidMetadata)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfAndroidMetadata)
          }
          _tmpAndroidMetadata = __dhTypeConverters.toAndroidReportMetadata(_tmp_1)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item =
              InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSN,_tmpDroneSN,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds the report with the latest start_time for one user in one organization. ORDER BY
   * start_time DESC LIMIT 1 keeps only the top row: among start times 100, 300 and 200, the report
   * at 300 is returned. When two reports share the top start_time, SQLite picks one without a
   * stated rule. No reports gives an empty Maybe.
   */
  public override fun getLastReport(userId: Int, orgId: Long): Maybe<InspectionReport> {
    val _sql: String = """
            SELECT * FROM inspection_report
            WHERE user_id = ?
            AND org_id = ?
            ORDER BY start_time DESC
            LIMIT 1
        """
    // Read-only and outside a transaction, like the other one-shot reads; a table with no matching
    // rows completes the Maybe without a value.
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // userId binds first here because user_id is the first condition, the opposite of the
        // order in getAllForUserInOrganization.
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, orgId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAndroidId: Int = getColumnIndexOrThrow(_stmt, "android_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfAssetLatitude: Int = getColumnIndexOrThrow(_stmt, "asset_latitude")
        val _columnIndexOfAssetLongitude: Int = getColumnIndexOrThrow(_stmt, "asset_longitude")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "asset_metadata")
        val _columnIndexOfImagesCount: Int = getColumnIndexOrThrow(_stmt, "images_count")
        val _columnIndexOfPhotoTriggersCount: Int = getColumnIndexOrThrow(_stmt,
            "photo_triggers_count")
        val _columnIndexOfUploadedImageCount: Int = getColumnIndexOrThrow(_stmt,
            "uploaded_image_count")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilot_name")
        val _columnIndexOfDeviceSN: Int = getColumnIndexOrThrow(_stmt, "device_sn")
        val _columnIndexOfDroneSN: Int = getColumnIndexOrThrow(_stmt, "drone_sn")
        val _columnIndexOfDroneModelId: Int = getColumnIndexOrThrow(_stmt, "drone_model_id")
        val _columnIndexOfCameraModelId: Int = getColumnIndexOrThrow(_stmt, "camera_model_id")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspection_type")
        val _columnIndexOfInspectionTypeId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_id")
        val _columnIndexOfInspectionTypeName: Int = getColumnIndexOrThrow(_stmt,
            "inspection_type_name")
        val _columnIndexOfFlightLogName: Int = getColumnIndexOrThrow(_stmt, "flight_log_name")
        val _columnIndexOfReportStatus: Int = getColumnIndexOrThrow(_stmt, "report_status")
        val _columnIndexOfAssetTypeId: Int = getColumnIndexOrThrow(_stmt, "asset_type_id")
        val _columnIndexOfAppLogName: Int = getColumnIndexOrThrow(_stmt, "app_log_name")
        val _columnIndexOfIsAgnosticReport: Int = getColumnIndexOrThrow(_stmt,
            "is_agnostic_report")
        val _columnIndexOfAndroidMetadata: Int = getColumnIndexOrThrow(_stmt, "android_metadata")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        // A single step() is enough, because the SQL itself limits the result to at most one row.
        val _result: InspectionReport?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAndroidId: String
          _tmpAndroidId = _stmt.getText(_columnIndexOfAndroidId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpSiteId: String?
          if (_stmt.isNull(_columnIndexOfSiteId)) {
            _tmpSiteId = null
          } else {
            _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          }
          val _tmpSiteName: String?
          if (_stmt.isNull(_columnIndexOfSiteName)) {
            _tmpSiteName = null
          } else {
            _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          }
          val _tmpAssetId: String?
          if (_stmt.isNull(_columnIndexOfAssetId)) {
            _tmpAssetId = null
          } else {
            _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          }
          val _tmpAssetName: String?
          if (_stmt.isNull(_columnIndexOfAssetName)) {
            _tmpAssetName = null
          } else {
            _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          }
          val _tmpAssetType: String?
          if (_stmt.isNull(_columnIndexOfAssetType)) {
            _tmpAssetType = null
          } else {
            _tmpAssetType = _stmt.getText(_columnIndexOfAssetType)
          }
          val _tmpAssetLatitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLatitude)) {
            _tmpAssetLatitude = null
          } else {
            _tmpAssetLatitude = _stmt.getDouble(_columnIndexOfAssetLatitude)
          }
          val _tmpAssetLongitude: Double?
          if (_stmt.isNull(_columnIndexOfAssetLongitude)) {
            _tmpAssetLongitude = null
          } else {
            _tmpAssetLongitude = _stmt.getDouble(_columnIndexOfAssetLongitude)
          }
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpImagesCount: Int
          _tmpImagesCount = _stmt.getLong(_columnIndexOfImagesCount).toInt()
          val _tmpPhotoTriggersCount: Int
          _tmpPhotoTriggersCount = _stmt.getLong(_columnIndexOfPhotoTriggersCount).toInt()
          val _tmpUploadedImageCount: Int
          _tmpUploadedImageCount = _stmt.getLong(_columnIndexOfUploadedImageCount).toInt()
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpDeviceSN: String?
          if (_stmt.isNull(_columnIndexOfDeviceSN)) {
            _tmpDeviceSN = null
          } else {
            _tmpDeviceSN = _stmt.getText(_columnIndexOfDeviceSN)
          }
          val _tmpDroneSN: String?
          if (_stmt.isNull(_columnIndexOfDroneSN)) {
            _tmpDroneSN = null
          } else {
            _tmpDroneSN = _stmt.getText(_columnIndexOfDroneSN)
          }
          val _tmpDroneModelId: String?
          if (_stmt.isNull(_columnIndexOfDroneModelId)) {
            _tmpDroneModelId = null
          } else {
            _tmpDroneModelId = _stmt.getText(_columnIndexOfDroneModelId)
          }
          val _tmpCameraModelId: String?
          if (_stmt.isNull(_columnIndexOfCameraModelId)) {
            _tmpCameraModelId = null
          } else {
            _tmpCameraModelId = _stmt.getText(_columnIndexOfCameraModelId)
          }
          val _tmpInspectionType: String
          _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          val _tmpInspectionTypeId: String
          _tmpInspectionTypeId = _stmt.getText(_columnIndexOfInspectionTypeId)
          val _tmpInspectionTypeName: String
          _tmpInspectionTypeName = _stmt.getText(_columnIndexOfInspectionTypeName)
          val _tmpFlightLogName: String
          _tmpFlightLogName = _stmt.getText(_columnIndexOfFlightLogName)
          val _tmpReportStatus: InspectionReportStatus
          _tmpReportStatus =
              __InspectionReportStatus_stringToEnum(_stmt.getText(_columnIndexOfReportStatus))
          val _tmpAssetTypeId: Int?
          if (_stmt.isNull(_columnIndexOfAssetTypeId)) {
            _tmpAssetTypeId = null
          } else {
            _tmpAssetTypeId = _stmt.getLong(_columnIndexOfAssetTypeId).toInt()
          }
          val _tmpAppLogName: String?
          if (_stmt.isNull(_columnIndexOfAppLogName)) {
            _tmpAppLogName = null
          } else {
            _tmpAppLogName = _stmt.getText(_columnIndexOfAppLogName)
          }
          val _tmpIsAgnosticReport: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAgnosticReport).toInt()
          _tmpIsAgnosticReport = _tmp != 0
          val _tmpAndroidMetadata: AndroidReportMetadata?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfAndroidMetadata)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfAndroidMetadata)
          }
          _tmpAndroidMetadata = __dhTypeConverters.toAndroidReportMetadata(_tmp_1)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _result =
              InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSN,_tmpDroneSN,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata,_tmpSyncStatus,_tmpSyncTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites sync_status for one report in a blocking transaction. The status text is stored
   * exactly as given, bypassing syncStatusToString. It must therefore be text that
   * stringToSyncStatus accepts, or later reads of that row depend on how the converter treats
   * unknown text. An id that matches no row changes nothing and raises no error.
   */
  public override fun setStatus(id: String, status: String): Unit = performBlocking(__db, false,
      true) { _connection ->
    val _sql: String = """
           UPDATE inspection_report
           SET sync_status = ?
           WHERE id = ?
        """
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // status fills the SET placeholder and id the WHERE placeholder, in that order.
      _stmt.bindText(_argIndex, status)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      // step() executes the UPDATE; there is no result row, and the number of changed rows is not
      // passed back to the caller.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the reports whose ids are listed, in one blocking transaction; ids not present are
   * ignored. The statement text is built before the transaction starts, with one placeholder per
   * id as in get(ids), so an empty list deletes nothing.
   */
  public override fun remove(ids: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("           DELETE FROM inspection_report")
    _stringBuilder.append("\n")
    _stringBuilder.append("           WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    // The finished SQL carries exactly ids.size placeholders and is built on the caller's thread,
    // before the database work begins.
    val _sql: String = _stringBuilder.toString()
    // The delete runs in a transaction, so either all listed rows are removed or, if the statement
    // fails, none are.
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // One step() runs the whole DELETE for all bound ids at once.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the inspection_report table in a blocking transaction; every Flowable query over this
   * table then re-runs and emits an empty list.
   */
  public override fun removeAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM inspection_report"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Executes the unconditional DELETE; no parameters are bound.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes an organization's reports whose sync_timestamp is at or before the given time.
   * Example: with timestamp = 500, rows stamped 400 and 500 are removed and 501 stays. Rows with a
   * NULL sync_timestamp also stay, because the comparison with NULL is not true. Rows of other
   * organizations are untouched.
   */
  public override fun removeOutdatedEntities(orgId: Long, timestamp: Long): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = """
            DELETE FROM inspection_report
            WHERE org_id = ? 
                AND sync_timestamp <= ?
        """
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // orgId is bound to the first placeholder and the cutoff to the second, following the order
      // of the WHERE clause.
      _stmt.bindLong(_argIndex, orgId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      // A single step executes the delete across every matching row.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns a Completable that, on subscription, sets images_count and sync_status together for
   * one report in a transaction, but only when the stored count differs from the new one. The IS
   * NOT test leaves the status untouched when the count is unchanged. Stored 5 with newImagesCount
   * 5 changes nothing; stored 5 with 7 writes 7 and the new status. Nothing runs until
   * subscription.
   */
  public override fun updateInspectionReportImagesCount(
    reportId: String,
    newImagesCount: Int,
    status: String,
  ): Completable = RxRoom.createCompletable(__db, false, true) { _connection ->
    val _sql: String = """
            UPDATE inspection_report
            SET images_count = ?,
                sync_status = ?
            WHERE id = ?
              AND images_count IS NOT ?
        """
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, newImagesCount.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, status)
      _argIndex = 3
      _stmt.bindText(_argIndex, reportId)
      _argIndex = 4
      // newImagesCount is bound twice: at position 1 as the new value and at position 4 for the IS
      // NOT comparison. Unlike !=, IS NOT also treats a NULL stored count as different from a
      // number.
      _stmt.bindLong(_argIndex, newImagesCount.toLong())
      // Runs the UPDATE. Whether a row actually changed is not reported, so the Completable
      // completes the same way for a skipped update and an applied one.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs a caller-supplied query and maps its first row, if any, through the lenient converter.
   * The query may select fewer columns than the table has. Missing nullable or numeric fields fall
   * back to null, 0 or false, while a missing required column such as id raises an error.
   */
  public override fun `get`(query: SupportSQLiteQuery): Maybe<InspectionReport> {
    // copyFrom takes the SQL text and argument bindings out of the SupportSQLiteQuery into a
    // RoomRawQuery, so the statement can be prepared on the connection inside the Maybe.
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The binding function applies the caller's arguments to the freshly prepared statement;
        // it has to run before step(), which executes the statement.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: InspectionReport?
        if (_stmt.step()) {
          // Only the first row is converted and any later rows are ignored, so which report comes
          // back depends on the ordering in the supplied SQL.
          _result = __entityStatementConverter_comGarderixPlannerEntitiesInspectionReport(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps every row of a caller-supplied query to a ShortInspectionReport holding id, time zone,
   * start and end. Columns are looked up as id, timeZone, startTime and endTime, not by the
   * table's snake_case names, so the supplied SQL has to alias them, for example time_zone AS
   * timeZone. A missing id or timeZone raises an error; a missing startTime or endTime reads as 0.
   */
  public override fun getShortReport(query: SupportSQLiteQuery): Maybe<List<ShortInspectionReport>> {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    // The result is a Maybe of a list. The list is never null, so the Maybe emits a list, empty
    // when no row matches, rather than completing without a value.
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        // getColumnIndex returns -1 for an absent column instead of throwing, which lets each
        // field below choose between an error and a default.
        val _cursorIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _cursorIndexOfTimeZone: Int = getColumnIndex(_stmt, "timeZone")
        val _cursorIndexOfStartTime: Int = getColumnIndex(_stmt, "startTime")
        val _cursorIndexOfEndTime: Int = getColumnIndex(_stmt, "endTime")
        val _result: MutableList<ShortInspectionReport> = mutableListOf()
        while (_stmt.step()) {
          val _item: ShortInspectionReport
          val _tmpId: String
          // The error is raised per row, so a query returning no rows gives an empty list even
          // when it lacks the id column.
          if (_cursorIndexOfId == -1) {
            error("Missing column 'id' for a NON-NULL value, column not found in result.")
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId)
          }
          val _tmpTimeZone: String
          if (_cursorIndexOfTimeZone == -1) {
            error("Missing column 'timeZone' for a NON-NULL value, column not found in result.")
          } else {
            _tmpTimeZone = _stmt.getText(_cursorIndexOfTimeZone)
          }
          val _tmpStartTime: Long
          if (_cursorIndexOfStartTime == -1) {
            // A defaulted zero cannot be told apart from a start time that really is 0.
            _tmpStartTime = 0
          } else {
            _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
          }
          val _tmpEndTime: Long
          if (_cursorIndexOfEndTime == -1) {
            _tmpEndTime = 0
          } else {
            _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
          }
          // Each row becomes one item, and the items keep the order in which the supplied query
          // returns rows.
          _item = ShortInspectionReport(_tmpId,_tmpTimeZone,_tmpStartTime,_tmpEndTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Behaves exactly as get(query): only the first row, through the lenient converter. Any choice
   * of the closest report or any match on asset name has to be expressed in the supplied SQL,
   * since this method adds no filtering.
   */
  public override fun getClosestInspectionReportWithAssetName(query: SupportSQLiteQuery):
      Maybe<InspectionReport> {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: InspectionReport?
        if (_stmt.step()) {
          _result = __entityStatementConverter_comGarderixPlannerEntitiesInspectionReport(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads column 0 of the first result row as an Int, whatever that column is named, so the
   * supplied SQL must put the wanted integer first. With no row, or a NULL in that column, the
   * result is null. A Single cannot emit null, so the subscriber receives an error instead of a
   * number.
   */
  public override fun countInspectionReportsFoundForCreateTimes(query: SupportSQLiteQuery):
      Single<Int> {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        // Nullable because the first row may be missing or may hold NULL; both cases end in null.
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // Narrowed from Long to Int, which is exact for counts up to Int.MAX_VALUE.
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps each row of a caller-supplied query to an AssetInspectionPeriod, using the table's
   * snake_case column names. id, time_zone, inspection_type and inspection_type_name are required
   * and raise an error when absent. start_time, end_time and images_count default to 0; the asset
   * id, asset name and model ids default to null.
   */
  public override fun getInspectionPeriods(query: SupportSQLiteQuery):
      Single<List<AssetInspectionPeriod>> {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _cursorIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _cursorIndexOfStartTime: Int = getColumnIndex(_stmt, "start_time")
        val _cursorIndexOfEndTime: Int = getColumnIndex(_stmt, "end_time")
        val _cursorIndexOfAssetId: Int = getColumnIndex(_stmt, "asset_id")
        val _cursorIndexOfAssetName: Int = getColumnIndex(_stmt, "asset_name")
        val _cursorIndexOfTimeZone: Int = getColumnIndex(_stmt, "time_zone")
        val _cursorIndexOfImagesCount: Int = getColumnIndex(_stmt, "images_count")
        val _cursorIndexOfInspectionType: Int = getColumnIndex(_stmt, "inspection_type")
        val _cursorIndexOfInspectionTypeName: Int = getColumnIndex(_stmt, "inspection_type_name")
        val _cursorIndexOfDroneModelId: Int = getColumnIndex(_stmt, "drone_model_id")
        val _cursorIndexOfCameraModelId: Int = getColumnIndex(_stmt, "camera_model_id")
        val _result: MutableList<AssetInspectionPeriod> = mutableListOf()
        while (_stmt.step()) {
          val _item: AssetInspectionPeriod
          val _tmpId: String
          if (_cursorIndexOfId == -1) {
            error("Missing column 'id' for a NON-NULL value, column not found in result.")
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId)
          }
          val _tmpStartTime: Long
          if (_cursorIndexOfStartTime == -1) {
            _tmpStartTime = 0
          } else {
            _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
          }
          val _tmpEndTime: Long
          if (_cursorIndexOfEndTime == -1) {
            _tmpEndTime = 0
          } else {
            _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
          }
          // Optional fields pass two checks: whether the column exists at all (index -1) and
          // whether its value is NULL. Either case yields null.
          val _tmpAssetId: String?
          if (_cursorIndexOfAssetId == -1) {
            _tmpAssetId = null
          } else {
            if (_stmt.isNull(_cursorIndexOfAssetId)) {
              _tmpAssetId = null
            } else {
              _tmpAssetId = _stmt.getText(_cursorIndexOfAssetId)
            }
          }
          val _tmpAssetName: String?
          if (_cursorIndexOfAssetName == -1) {
            _tmpAssetName = null
          } else {
            if (_stmt.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null
            } else {
              _tmpAssetName = _stmt.getText(_cursorIndexOfAssetName)
            }
          }
          val _tmpTimeZone: String
          if (_cursorIndexOfTimeZone == -1) {
            error("Missing column 'time_zone' for a NON-NULL value, column not found in result.")
          } else {
            _tmpTimeZone = _stmt.getText(_cursorIndexOfTimeZone)
          }
          val _tmpImagesCount: Int
          if (_cursorIndexOfImagesCount == -1) {
            // images_count likewise defaults to 0, which cannot be told apart from a real count of
            // zero.
            _tmpImagesCount = 0
          } else {
            _tmpImagesCount = _stmt.getLong(_cursorIndexOfImagesCount).toInt()
          }
          val _tmpInspectionType: String
          if (_cursorIndexOfInspectionType == -1) {
            error("Missing column 'inspection_type' for a NON-NULL value, column not found in result."
                )
          } else {
            _tmpInspectionType = _stmt.getText(_cursorIndexOfInspectionType)
          }
          val _tmpInspectionTypeName: String
          if (_cursorIndexOfInspectionTypeName == -1) {
            error("Missing column 'inspection_type_name' for a NON-NULL value, column not found in result."
                )
          } else {
            _tmpInspectionTypeName = _stmt.getText(_cursorIndexOfInspectionTypeName)
          }
          val _tmpDroneModelId: String?
          if (_cursorIndexOfDroneModelId == -1) {
            _tmpDroneModelId = null
          } else {
            if (_stmt.isNull(_cursorIndexOfDroneModelId)) {
              _tmpDroneModelId = null
            } else {
              _tmpDroneModelId = _stmt.getText(_cursorIndexOfDroneModelId)
            }
          }
          val _tmpCameraModelId: String?
          if (_cursorIndexOfCameraModelId == -1) {
            _tmpCameraModelId = null
          } else {
            if (_stmt.isNull(_cursorIndexOfCameraModelId)) {
              _tmpCameraModelId = null
            } else {
              _tmpCameraModelId = _stmt.getText(_cursorIndexOfCameraModelId)
            }
          }
          // Arguments are positional in AssetInspectionPeriod's order: id, start and end, asset id
          // and name, time zone, image count, inspection type and name, then drone and camera
          // model ids.
          _item =
              AssetInspectionPeriod(_tmpId,_tmpStartTime,_tmpEndTime,_tmpAssetId,_tmpAssetName,_tmpTimeZone,_tmpImagesCount,_tmpInspectionType,_tmpInspectionTypeName,_tmpDroneModelId,_tmpCameraModelId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads rows with the same column names, defaults and errors as getInspectionPeriods, including
   * the requirement that time_zone be present. Any difference between the two methods lies only in
   * the SQL each caller passes.
   */
  public override fun getInspectionPeriodsExcludingTimeZone(query: SupportSQLiteQuery):
      Single<List<AssetInspectionPeriod>> {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _cursorIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _cursorIndexOfStartTime: Int = getColumnIndex(_stmt, "start_time")
        val _cursorIndexOfEndTime: Int = getColumnIndex(_stmt, "end_time")
        val _cursorIndexOfAssetId: Int = getColumnIndex(_stmt, "asset_id")
        val _cursorIndexOfAssetName: Int = getColumnIndex(_stmt, "asset_name")
        val _cursorIndexOfTimeZone: Int = getColumnIndex(_stmt, "time_zone")
        val _cursorIndexOfImagesCount: Int = getColumnIndex(_stmt, "images_count")
        val _cursorIndexOfInspectionType: Int = getColumnIndex(_stmt, "inspection_type")
        val _cursorIndexOfInspectionTypeName: Int = getColumnIndex(_stmt, "inspection_type_name")
        val _cursorIndexOfDroneModelId: Int = getColumnIndex(_stmt, "drone_model_id")
        val _cursorIndexOfCameraModelId: Int = getColumnIndex(_stmt, "camera_model_id")
        val _result: MutableList<AssetInspectionPeriod> = mutableListOf()
        while (_stmt.step()) {
          val _item: AssetInspectionPeriod
          val _tmpId: String
          if (_cursorIndexOfId == -1) {
            error("Missing column 'id' for a NON-NULL value, column not found in result.")
          } else {
            _tmpId = _stmt.getText(_cursorIndexOfId)
          }
          val _tmpStartTime: Long
          if (_cursorIndexOfStartTime == -1) {
            _tmpStartTime = 0
          } else {
            _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
          }
          val _tmpEndTime: Long
          if (_cursorIndexOfEndTime == -1) {
            _tmpEndTime = 0
          } else {
            _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
          }
          val _tmpAssetId: String?
          if (_cursorIndexOfAssetId == -1) {
            _tmpAssetId = null
          } else {
            if (_stmt.isNull(_cursorIndexOfAssetId)) {
              _tmpAssetId = null
            } else {
              _tmpAssetId = _stmt.getText(_cursorIndexOfAssetId)
            }
          }
          val _tmpAssetName: String?
          if (_cursorIndexOfAssetName == -1) {
            _tmpAssetName = null
          } else {
            if (_stmt.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null
            } else {
              _tmpAssetName = _stmt.getText(_cursorIndexOfAssetName)
            }
          }
          val _tmpTimeZone: String
          if (_cursorIndexOfTimeZone == -1) {
            // time_zone is still required here: a supplied query that leaves this column out fails
            // on its first row with this error.
            error("Missing column 'time_zone' for a NON-NULL value, column not found in result.")
          } else {
            _tmpTimeZone = _stmt.getText(_cursorIndexOfTimeZone)
          }
          val _tmpImagesCount: Int
          if (_cursorIndexOfImagesCount == -1) {
            _tmpImagesCount = 0
          } else {
            _tmpImagesCount = _stmt.getLong(_cursorIndexOfImagesCount).toInt()
          }
          val _tmpInspectionType: String
          if (_cursorIndexOfInspectionType == -1) {
            error("Missing column 'inspection_type' for a NON-NULL value, column not found in result."
                )
          } else {
            _tmpInspectionType = _stmt.getText(_cursorIndexOfInspectionType)
          }
          val _tmpInspectionTypeName: String
          if (_cursorIndexOfInspectionTypeName == -1) {
            error("Missing column 'inspection_type_name' for a NON-NULL value, column not found in result."
                )
          } else {
            _tmpInspectionTypeName = _stmt.getText(_cursorIndexOfInspectionTypeName)
          }
          val _tmpDroneModelId: String?
          if (_cursorIndexOfDroneModelId == -1) {
            _tmpDroneModelId = null
          } else {
            if (_stmt.isNull(_cursorIndexOfDroneModelId)) {
              _tmpDroneModelId = null
            } else {
              _tmpDroneModelId = _stmt.getText(_cursorIndexOfDroneModelId)
            }
          }
          val _tmpCameraModelId: String?
          if (_cursorIndexOfCameraModelId == -1) {
            _tmpCameraModelId = null
          } else {
            if (_stmt.isNull(_cursorIndexOfCameraModelId)) {
              _tmpCameraModelId = null
            } else {
              _tmpCameraModelId = _stmt.getText(_cursorIndexOfCameraModelId)
            }
          }
          _item =
              AssetInspectionPeriod(_tmpId,_tmpStartTime,_tmpEndTime,_tmpAssetId,_tmpAssetName,_tmpTimeZone,_tmpImagesCount,_tmpInspectionType,_tmpInspectionTypeName,_tmpDroneModelId,_tmpCameraModelId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes each InspectionReportStatus as its own name text. The when is exhaustive, so adding an
   * enum constant fails compilation until a text is chosen here, and the same text must then be
   * added to __InspectionReportStatus_stringToEnum.
   */
  private
      fun __InspectionReportStatus_enumToString(_value: InspectionReportStatus): String =
      when (_value) {
    InspectionReportStatus.COMPLETED -> "COMPLETED"
    InspectionReportStatus.UNCOMPLETED -> "UNCOMPLETED"
    InspectionReportStatus.ABORTED -> "ABORTED"
  }


  /**
   * Inverse of __InspectionReportStatus_enumToString. Matching is exact and case-sensitive:
   * COMPLETED maps to InspectionReportStatus.COMPLETED, while Completed throws
   * IllegalArgumentException carrying the offending value.
   */
  private
      fun __InspectionReportStatus_stringToEnum(_value: String): InspectionReportStatus = when (_value) {
    "COMPLETED" -> InspectionReportStatus.COMPLETED
    "UNCOMPLETED" -> InspectionReportStatus.UNCOMPLETED
    "ABORTED" -> InspectionReportStatus.ABORTED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }


  /**
   * Builds an InspectionReport from the statement's current row for the raw-query methods, where
   * the selected columns are not known in advance. Each column is looked up by name and may be
   * missing (-1). A missing required text field or status raises an error, numbers default to 0,
   * isAgnosticReport defaults to false, and nullable fields default to null. A query selecting
   * only the required columns still yields a report, with start_time 0 and no site or asset.
   */
  private
      fun __entityStatementConverter_comGarderixPlannerEntitiesInspectionReport(statement: SQLiteStatement):
      InspectionReport {
    // The name lookups are done on every call, because this function receives one row at a time
    // rather than the whole result.
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfAndroidId: Int = getColumnIndex(statement, "android_id")
    val _columnIndexOfStartTime: Int = getColumnIndex(statement, "start_time")
    val _columnIndexOfEndTime: Int = getColumnIndex(statement, "end_time")
    val _columnIndexOfTimeZone: Int = getColumnIndex(statement, "time_zone")
    val _columnIndexOfSiteId: Int = getColumnIndex(statement, "site_id")
    val _columnIndexOfSiteName: Int = getColumnIndex(statement, "site_name")
    val _columnIndexOfAssetId: Int = getColumnIndex(statement, "asset_id")
    val _columnIndexOfAssetName: Int = getColumnIndex(statement, "asset_name")
    val _columnIndexOfAssetType: Int = getColumnIndex(statement, "asset_type")
    val _columnIndexOfAssetLatitude: Int = getColumnIndex(statement, "asset_latitude")
    val _columnIndexOfAssetLongitude: Int = getColumnIndex(statement, "asset_longitude")
    val _columnIndexOfAssetMetadata: Int = getColumnIndex(statement, "asset_metadata")
    val _columnIndexOfImagesCount: Int = getColumnIndex(statement, "images_count")
    val _columnIndexOfPhotoTriggersCount: Int = getColumnIndex(statement, "photo_triggers_count")
    val _columnIndexOfUploadedImageCount: Int = getColumnIndex(statement, "uploaded_image_count")
    val _columnIndexOfUserId: Int = getColumnIndex(statement, "user_id")
    val _columnIndexOfOrgId: Int = getColumnIndex(statement, "org_id")
    val _columnIndexOfPilotName: Int = getColumnIndex(statement, "pilot_name")
    val _columnIndexOfDeviceSN: Int = getColumnIndex(statement, "device_sn")
    val _columnIndexOfDroneSN: Int = getColumnIndex(statement, "drone_sn")
    val _columnIndexOfDroneModelId: Int = getColumnIndex(statement, "drone_model_id")
    val _columnIndexOfCameraModelId: Int = getColumnIndex(statement, "camera_model_id")
    val _columnIndexOfInspectionType: Int = getColumnIndex(statement, "inspection_type")
    val _columnIndexOfInspectionTypeId: Int = getColumnIndex(statement, "inspection_type_id")
    val _columnIndexOfInspectionTypeName: Int = getColumnIndex(statement, "inspection_type_name")
    val _columnIndexOfFlightLogName: Int = getColumnIndex(statement, "flight_log_name")
    val _columnIndexOfReportStatus: Int = getColumnIndex(statement, "report_status")
    val _columnIndexOfAssetTypeId: Int = getColumnIndex(statement, "asset_type_id")
    val _columnIndexOfAppLogName: Int = getColumnIndex(statement, "app_log_name")
    val _columnIndexOfIsAgnosticReport: Int = getColumnIndex(statement, "is_agnostic_report")
    val _columnIndexOfAndroidMetadata: Int = getColumnIndex(statement, "android_metadata")
    val _columnIndexOfSyncStatus: Int = getColumnIndex(statement, "sync_status")
    val _columnIndexOfSyncTimestamp: Int = getColumnIndex(statement, "sync_timestamp")
    val _tmpId: String
    // id and android_id are required; without them no report can be built, so the error is raised
    // for the row being converted.
    if (_columnIndexOfId == -1) {
      error("Missing column 'id' for a NON-NULL value, column not found in result.")
    } else {
      _tmpId = statement.getText(_columnIndexOfId)
    }
    val _tmpAndroidId: String
    if (_columnIndexOfAndroidId == -1) {
      error("Missing column 'android_id' for a NON-NULL value, column not found in result.")
    } else {
      _tmpAndroidId = statement.getText(_columnIndexOfAndroidId)
    }
    val _tmpStartTime: Long
    if (_columnIndexOfStartTime == -1) {
      // Unlike the fixed-SQL readers, an absent start_time gives 0 instead of failing, so a report
      // built this way can show a start time that was never stored.
      _tmpStartTime = 0
    } else {
      _tmpStartTime = statement.getLong(_columnIndexOfStartTime)
    }
    val _tmpEndTime: Long
    if (_columnIndexOfEndTime == -1) {
      _tmpEndTime = 0
    } else {
      _tmpEndTime = statement.getLong(_columnIndexOfEndTime)
    }
    val _tmpTimeZone: String
    if (_columnIndexOfTimeZone == -1) {
      error("Missing column 'time_zone' for a NON-NULL value, column not found in result.")
    } else {
      _tmpTimeZone = statement.getText(_columnIndexOfTimeZone)
    }
    val _tmpSiteId: String?
    if (_columnIndexOfSiteId == -1) {
      _tmpSiteId = null
    } else {
      if (statement.isNull(_columnIndexOfSiteId)) {
        _tmpSiteId = null
      } else {
        _tmpSiteId = statement.getText(_columnIndexOfSiteId)
      }
    }
    val _tmpSiteName: String?
    if (_columnIndexOfSiteName == -1) {
      _tmpSiteName = null
    } else {
      if (statement.isNull(_columnIndexOfSiteName)) {
        _tmpSiteName = null
      } else {
        _tmpSiteName = statement.getText(_columnIndexOfSiteName)
      }
    }
    val _tmpAssetId: String?
    if (_columnIndexOfAssetId == -1) {
      _tmpAssetId = null
    } else {
      if (statement.isNull(_columnIndexOfAssetId)) {
        _tmpAssetId = null
      } else {
        _tmpAssetId = statement.getText(_columnIndexOfAssetId)
      }
    }
    val _tmpAssetName: String?
    if (_columnIndexOfAssetName == -1) {
      _tmpAssetName = null
    } else {
      if (statement.isNull(_columnIndexOfAssetName)) {
        _tmpAssetName = null
      } else {
        _tmpAssetName = statement.getText(_columnIndexOfAssetName)
      }
    }
    val _tmpAssetType: String?
    if (_columnIndexOfAssetType == -1) {
      _tmpAssetType = null
    } else {
      if (statement.isNull(_columnIndexOfAssetType)) {
        _tmpAssetType = null
      } else {
        _tmpAssetType = statement.getText(_columnIndexOfAssetType)
      }
    }
    val _tmpAssetLatitude: Double?
    if (_columnIndexOfAssetLatitude == -1) {
      _tmpAssetLatitude = null
    } else {
      if (statement.isNull(_columnIndexOfAssetLatitude)) {
        _tmpAssetLatitude = null
      } else {
        _tmpAssetLatitude = statement.getDouble(_columnIndexOfAssetLatitude)
      }
    }
    val _tmpAssetLongitude: Double?
    if (_columnIndexOfAssetLongitude == -1) {
      _tmpAssetLongitude = null
    } else {
      if (statement.isNull(_columnIndexOfAssetLongitude)) {
        _tmpAssetLongitude = null
      } else {
        _tmpAssetLongitude = statement.getDouble(_columnIndexOfAssetLongitude)
      }
    }
    val _tmpAssetMetadata: String?
    if (_columnIndexOfAssetMetadata == -1) {
      _tmpAssetMetadata = null
    } else {
      if (statement.isNull(_columnIndexOfAssetMetadata)) {
        _tmpAssetMetadata = null
      } else {
        _tmpAssetMetadata = statement.getText(_columnIndexOfAssetMetadata)
      }
    }
    val _tmpImagesCount: Int
    // Counters default to 0 when absent; when present they are narrowed from Long exactly as in
    // the fixed readers.
    if (_columnIndexOfImagesCount == -1) {
      _tmpImagesCount = 0
    } else {
      _tmpImagesCount = statement.getLong(_columnIndexOfImagesCount).toInt()
    }
    val _tmpPhotoTriggersCount: Int
    if (_columnIndexOfPhotoTriggersCount == -1) {
      _tmpPhotoTriggersCount = 0
    } else {
      _tmpPhotoTriggersCount = statement.getLong(_columnIndexOfPhotoTriggersCount).toInt()
    }
    val _tmpUploadedImageCount: Int
    if (_columnIndexOfUploadedImageCount == -1) {
      _tmpUploadedImageCount = 0
    } else {
      _tmpUploadedImageCount = statement.getLong(_columnIndexOfUploadedImageCount).toInt()
    }
    val _tmpUserId: Long
    if (_columnIndexOfUserId == -1) {
      // userId and orgId also default to 0 when absent, so a report read this way can carry
      // organization 0 even though its row belongs to another organization.
      _tmpUserId = 0
    } else {
      _tmpUserId = statement.getLong(_columnIndexOfUserId)
    }
    val _tmpOrgId: Long
    if (_columnIndexOfOrgId == -1) {
      _tmpOrgId = 0
    } else {
      _tmpOrgId = statement.getLong(_columnIndexOfOrgId)
    }
    val _tmpPilotName: String?
    if (_columnIndexOfPilotName == -1) {
      _tmpPilotName = null
    } else {
      if (statement.isNull(_columnIndexOfPilotName)) {
        _tmpPilotName = null
      } else {
        _tmpPilotName = statement.getText(_columnIndexOfPilotName)
      }
    }
    val _tmpDeviceSN: String?
    if (_columnIndexOfDeviceSN == -1) {
      _tmpDeviceSN = null
    } else {
      if (statement.isNull(_columnIndexOfDeviceSN)) {
        _tmpDeviceSN = null
      } else {
        _tmpDeviceSN = statement.getText(_columnIndexOfDeviceSN)
      }
    }
    val _tmpDroneSN: String?
    if (_columnIndexOfDroneSN == -1) {
      _tmpDroneSN = null
    } else {
      if (statement.isNull(_columnIndexOfDroneSN)) {
        _tmpDroneSN = null
      } else {
        _tmpDroneSN = statement.getText(_columnIndexOfDroneSN)
      }
    }
    val _tmpDroneModelId: String?
    if (_columnIndexOfDroneModelId == -1) {
      _tmpDroneModelId = null
    } else {
      if (statement.isNull(_columnIndexOfDroneModelId)) {
        _tmpDroneModelId = null
      } else {
        _tmpDroneModelId = statement.getText(_columnIndexOfDroneModelId)
      }
    }
    val _tmpCameraModelId: String?
    if (_columnIndexOfCameraModelId == -1) {
      _tmpCameraModelId = null
    } else {
      if (statement.isNull(_columnIndexOfCameraModelId)) {
        _tmpCameraModelId = null
      } else {
        _tmpCameraModelId = statement.getText(_columnIndexOfCameraModelId)
      }
    }
    val _tmpInspectionType: String
    if (_columnIndexOfInspectionType == -1) {
      error("Missing column 'inspection_type' for a NON-NULL value, column not found in result.")
    } else {
      _tmpInspectionType = statement.getText(_columnIndexOfInspectionType)
    }
    val _tmpInspectionTypeId: String
    if (_columnIndexOfInspectionTypeId == -1) {
      error("Missing column 'inspection_type_id' for a NON-NULL value, column not found in result."
          )
    } else {
      _tmpInspectionTypeId = statement.getText(_columnIndexOfInspectionTypeId)
    }
    val _tmpInspectionTypeName: String
    if (_columnIndexOfInspectionTypeName == -1) {
      error("Missing column 'inspection_type_name' for a NON-NULL value, column not found in result."
          )
    } else {
      _tmpInspectionTypeName = statement.getText(_columnIndexOfInspectionTypeName)
    }
    val _tmpFlightLogName: String
    if (_columnIndexOfFlightLogName == -1) {
      error("Missing column 'flight_log_name' for a NON-NULL value, column not found in result."
          )
    } else {
      _tmpFlightLogName = statement.getText(_columnIndexOfFlightLogName)
    }
    val _tmpReportStatus: InspectionReportStatus
    if (_columnIndexOfReportStatus == -1) {
      error("Missing column 'report_status' for a NON-NULL value, column not found in result."
          )
    } else {
      // Status text is decoded with the same exact-match rules as in the fixed readers, so an
      // unknown value throws IllegalArgumentException here too.
      _tmpReportStatus =
          __InspectionReportStatus_stringToEnum(statement.getText(_columnIndexOfReportStatus))
    }
    val _tmpAssetTypeId: Int?
    if (_columnIndexOfAssetTypeId == -1) {
      _tmpAssetTypeId = null
    } else {
      if (statement.isNull(_columnIndexOfAssetTypeId)) {
        _tmpAssetTypeId = null
      } else {
        _tmpAssetTypeId = statement.getLong(_columnIndexOfAssetTypeId).toInt()
      }
    }
    val _tmpAppLogName: String?
    if (_columnIndexOfAppLogName == -1) {
      _tmpAppLogName = null
    } else {
      if (statement.isNull(_columnIndexOfAppLogName)) {
        _tmpAppLogName = null
      } else {
        _tmpAppLogName = statement.getText(_columnIndexOfAppLogName)
      }
    }
    val _tmpIsAgnosticReport: Boolean
    if (_columnIndexOfIsAgnosticReport == -1) {
      // An absent column gives false; a present value follows the non-zero rule used by every
      // other reader.
      _tmpIsAgnosticReport = false
    } else {
      val _tmp: Int
      _tmp = statement.getLong(_columnIndexOfIsAgnosticReport).toInt()
      _tmpIsAgnosticReport = _tmp != 0
    }
    // When the column is absent, the converter is not called at all and the field is null. When
    // the column is present but NULL, the converter receives null and decides the result.
    val _tmpAndroidMetadata: AndroidReportMetadata?
    if (_columnIndexOfAndroidMetadata == -1) {
      _tmpAndroidMetadata = null
    } else {
      val _tmp_1: String?
      if (statement.isNull(_columnIndexOfAndroidMetadata)) {
        _tmp_1 = null
      } else {
        _tmp_1 = statement.getText(_columnIndexOfAndroidMetadata)
      }
      _tmpAndroidMetadata = __dhTypeConverters.toAndroidReportMetadata(_tmp_1)
    }
    val _tmpSyncStatus: SyncStatus
    if (_columnIndexOfSyncStatus == -1) {
      // sync_status has no default, so a query that omits it cannot produce a report.
      error("Missing column 'sync_status' for a NON-NULL value, column not found in result.")
    } else {
      val _tmp_2: String
      _tmp_2 = statement.getText(_columnIndexOfSyncStatus)
      _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
    }
    val _tmpSyncTimestamp: Long?
    if (_columnIndexOfSyncTimestamp == -1) {
      _tmpSyncTimestamp = null
    } else {
      if (statement.isNull(_columnIndexOfSyncTimestamp)) {
        _tmpSyncTimestamp = null
      } else {
        _tmpSyncTimestamp = statement.getLong(_columnIndexOfSyncTimestamp)
      }
    }
    // Argument order is the same as in the fixed readers' constructor calls, so any change in the
    // entity's parameter order affects this line as well.
    return InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSN,_tmpDroneSN,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata,_tmpSyncStatus,_tmpSyncTimestamp)
  }

  /**
   * Lists no converter classes to be supplied from outside; the only converter used here is the
   * DhTypeConverters instance this class creates itself.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
