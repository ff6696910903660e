/*
 * Stores rows of the metadata_exif_parse_result table through Room, reads them back, and finds the
 * inspection report linked to one of those rows. All writes go through one upsert adapter built in
 * init, which pairs an INSERT with an UPDATE keyed on id, user_id and org_id. save and
 * saveMetadataList run that adapter in a blocking write transaction. The read methods return
 * RxJava Single or Maybe sources from RxRoom. Each read prepares a statement, binds its arguments,
 * looks up column indexes by name, builds objects row by row and closes the statement in finally.
 * getByIds runs a query built by the caller and maps it loosely, so columns may be absent.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.garderix.planner.entities.AndroidReportMetadata
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStatus
import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.entities.database.MetadataExifParseResultDto
import com.garderix.planner.model.database.DhTypeConverters
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRow

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

/**
 * Implements MetadataExifParseResultDao against the one RoomDatabase passed to the constructor.
 * Each read method opens its own statement on a connection that Room hands out, and closes it
 * before the block returns.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class MetadataExifParseResultDao_Impl(
  __db: RoomDatabase,
) : MetadataExifParseResultDao {
  /**
   * The converter instance is created by this class itself. It is used only while decoding an
   * InspectionReport, for the android_metadata and sync_status columns. The metadata table's own
   * columns are plain text, integers and reals, so they need no conversion.
   */
  private val __dhTypeConverters: DhTypeConverters = DhTypeConverters()

  /**
   * The database behind both the blocking writes and the Rx reads. It is assigned in init from the
   * constructor parameter of the same name, which this field shadows.
   */
  private val __db: RoomDatabase

  /**
   * The combined writer for MetadataExifParseResultDto. Its INSERT half adds new rows and its
   * UPDATE half overwrites a row matched on id, user_id and org_id, so callers of save never
   * choose between the two.
   */
  private val __upsertAdapterOfMetadataExifParseResultDto:
      EntityUpsertAdapter<MetadataExifParseResultDto>
  /**
   * Both vals get their only value here. Writing this.__db tells the field apart from the
   * constructor parameter that has the same name.
   */
  init {
    this.__db = __db
    // Room's upsert adapter runs the insert first. If the insert fails on a unique-constraint
    // conflict, it runs the update instead, so a row with the same key is replaced in place rather
    // than duplicated.
    this.__upsertAdapterOfMetadataExifParseResultDto = EntityUpsertAdapter<MetadataExifParseResultDto>(object : EntityInsertAdapter<MetadataExifParseResultDto>() {
      // The order of the column list fixes the placeholder numbers that bind uses below: 1 is id,
      // 9 is relative_altitude and 14 is asset_name. Reordering one side without the other writes
      // values into the wrong columns.
      protected override fun createQuery(): String =
          "INSERT INTO `metadata_exif_parse_result` (`id`,`user_id`,`org_id`,`create_timestamp`,`time_zone`,`lat`,`lng`,`absolute_altitude`,`relative_altitude`,`camera_yaw`,`camera_pitch`,`payload_serial_number`,`inspection_report_id`,`asset_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the entity in the same order as the column list. The three nullable properties,
      // relativeAltitude, cameraPitch and payloadSerialNumber, get an explicit bindNull when
      // empty; every other property is bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: MetadataExifParseResultDto) {
        statement.bindText(1, entity.id)
        // userId is an Int in the DTO but goes through bindLong. Widening loses nothing, and the
        // readers narrow it back with toInt.
        statement.bindLong(2, entity.userId.toLong())
        statement.bindLong(3, entity.orgId)
        statement.bindLong(4, entity.createTimestamp)
        statement.bindText(5, entity.timeZone)
        statement.bindDouble(6, entity.lat)
        statement.bindDouble(7, entity.lng)
        statement.bindDouble(8, entity.absoluteAltitude)
        // Copying the value to a local lets the compiler smart-cast the nullable Double for
        // bindDouble. A null relative altitude is stored as SQL NULL, not as 0.0.
        val _tmpRelativeAltitude: Double? = entity.relativeAltitude
        if (_tmpRelativeAltitude == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpRelativeAltitude)
        }
        statement.bindDouble(10, entity.cameraYaw)
        val _tmpCameraPitch: Double? = entity.cameraPitch
        if (_tmpCameraPitch == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpCameraPitch)
        }
        val _tmpPayloadSerialNumber: String? = entity.payloadSerialNumber
        if (_tmpPayloadSerialNumber == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpPayloadSerialNumber)
        }
        statement.bindText(13, entity.inspectionReportId)
        statement.bindText(14, entity.assetName)
      }
    }, object : EntityDeleteOrUpdateAdapter<MetadataExifParseResultDto>() {
      // SET rewrites all fourteen columns, including the three key columns, with the entity's own
      // values, so the key of the matched row stays the same. The WHERE clause uses placeholders
      // 15 to 17 for the lookup.
      protected override fun createQuery(): String =
          "UPDATE `metadata_exif_parse_result` SET `id` = ?,`user_id` = ?,`org_id` = ?,`create_timestamp` = ?,`time_zone` = ?,`lat` = ?,`lng` = ?,`absolute_altitude` = ?,`relative_altitude` = ?,`camera_yaw` = ?,`camera_pitch` = ?,`payload_serial_number` = ?,`inspection_report_id` = ?,`asset_name` = ? WHERE `id` = ? AND `user_id` = ? AND `org_id` = ?"

      // Makes the same fourteen bindings as the insert, then binds the key a second time for the
      // WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: MetadataExifParseResultDto) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.userId.toLong())
        statement.bindLong(3, entity.orgId)
        statement.bindLong(4, entity.createTimestamp)
        statement.bindText(5, entity.timeZone)
        statement.bindDouble(6, entity.lat)
        statement.bindDouble(7, entity.lng)
        statement.bindDouble(8, entity.absoluteAltitude)
        val _tmpRelativeAltitude: Double? = entity.relativeAltitude
        if (_tmpRelativeAltitude == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpRelativeAltitude)
        }
        statement.bindDouble(10, entity.cameraYaw)
        val _tmpCameraPitch: Double? = entity.cameraPitch
        if (_tmpCameraPitch == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, _tmpCameraPitch)
        }
        val _tmpPayloadSerialNumber: String? = entity.payloadSerialNumber
        if (_tmpPayloadSerialNumber == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpPayloadSerialNumber)
        }
        statement.bindText(13, entity.inspectionReportId)
        statement.bindText(14, entity.assetName)
        // Placeholders 15, 16 and 17 carry id, user_id and org_id again. For an entity with id
        // "a", userId 7 and orgId 3, only the row keyed ("a", 7, 3) is updated.
        statement.bindText(15, entity.id)
        statement.bindLong(16, entity.userId.toLong())
        statement.bindLong(17, entity.orgId)
      }
    })
  }

  /**
   * Writes one DTO synchronously on the calling thread. The flags ask Room for a writable
   * connection inside a transaction, so the insert-or-update pair commits or rolls back as a unit.
   */
  public override fun save(exifMetadata: MetadataExifParseResultDto) {
    performBlocking(__db, false, true, { _connection ->
      __upsertAdapterOfMetadataExifParseResultDto.upsert(_connection, exifMetadata)
    })
  }

  /**
   * Upserts the whole list inside one transaction, applying the insert-then-update rule to each
   * element. If two DTOs in the list share a key, the later one wins: its insert conflicts, and it
   * updates the row the earlier one just wrote.
   */
  public override fun saveMetadataList(list: List<MetadataExifParseResultDto>) {
    performBlocking(__db, false, true, { _connection ->
      __upsertAdapterOfMetadataExifParseResultDto.upsert(_connection, list)
    })
  }

  /**
   * Reads every row of the table, with no filter on user or organisation. The query runs when the
   * Single is subscribed, and it emits an empty list when the table is empty.
   */
  public override fun getAll(): Single<List<MetadataExifParseResultDto>> {
    // trimMargin strips the bar prefixes and the blank first and last lines. The whitespace that
    // is left is harmless to SQLite.
    val _sql: String = """
        |
        |            SELECT * FROM metadata_exif_parse_result
        |        
        """.trimMargin()
    // The flags mark this work as read-only and outside a transaction. Because the statement is
    // closed in finally, it is released even if a column lookup or a read throws.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once, before the loop. SELECT * returns every entity
        // column, and getColumnIndexOrThrow throws if one is absent, which happens only if the
        // table schema and this mapping drift apart.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfCreateTimestamp: Int = getColumnIndexOrThrow(_stmt, "create_timestamp")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
        val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
        val _columnIndexOfAbsoluteAltitude: Int = getColumnIndexOrThrow(_stmt, "absolute_altitude")
        val _columnIndexOfRelativeAltitude: Int = getColumnIndexOrThrow(_stmt, "relative_altitude")
        val _columnIndexOfCameraYaw: Int = getColumnIndexOrThrow(_stmt, "camera_yaw")
        val _columnIndexOfCameraPitch: Int = getColumnIndexOrThrow(_stmt, "camera_pitch")
        val _columnIndexOfPayloadSerialNumber: Int = getColumnIndexOrThrow(_stmt,
            "payload_serial_number")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_report_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _result: MutableList<MetadataExifParseResultDto> = mutableListOf()
        // step() moves to the next row and returns false after the last one, so the loop builds
        // exactly one DTO per table row.
        while (_stmt.step()) {
          val _item: MetadataExifParseResultDto
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: Int
          // user_id comes back as a Long and is narrowed to Int to fit the DTO. Values written
          // through save started as Int, so they round-trip unchanged.
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpCreateTimestamp: Long
          _tmpCreateTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpLat: Double
          _tmpLat = _stmt.getDouble(_columnIndexOfLat)
          val _tmpLng: Double
          _tmpLng = _stmt.getDouble(_columnIndexOfLng)
          val _tmpAbsoluteAltitude: Double
          _tmpAbsoluteAltitude = _stmt.getDouble(_columnIndexOfAbsoluteAltitude)
          // Nullable columns are tested with isNull before they are read. getDouble on a NULL cell
          // returns 0.0, so reading directly would lose the difference between a missing value and
          // zero.
          val _tmpRelativeAltitude: Double?
          if (_stmt.isNull(_columnIndexOfRelativeAltitude)) {
            _tmpRelativeAltitude = null
          } else {
            _tmpRelativeAltitude = _stmt.getDouble(_columnIndexOfRelativeAltitude)
          }
          val _tmpCameraYaw: Double
          _tmpCameraYaw = _stmt.getDouble(_columnIndexOfCameraYaw)
          val _tmpCameraPitch: Double?
          if (_stmt.isNull(_columnIndexOfCameraPitch)) {
            _tmpCameraPitch = null
          } else {
            _tmpCameraPitch = _stmt.getDouble(_columnIndexOfCameraPitch)
          }
          val _tmpPayloadSerialNumber: String?
          if (_stmt.isNull(_columnIndexOfPayloadSerialNumber)) {
            _tmpPayloadSerialNumber = null
          } else {
            _tmpPayloadSerialNumber = _stmt.getText(_columnIndexOfPayloadSerialNumber)
          }
          val _tmpInspectionReportId: String
          _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          val _tmpAssetName: String
          _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          // The arguments are positional and follow the DTO's parameter order. If that order
          // changes and this call does not, values land in the wrong properties without any error
          // wherever the types match, for example lat and lng.
          _item =
              MetadataExifParseResultDto(_tmpId,_tmpUserId,_tmpOrgId,_tmpCreateTimestamp,_tmpTimeZone,_tmpLat,_tmpLng,_tmpAbsoluteAltitude,_tmpRelativeAltitude,_tmpCameraYaw,_tmpCameraPitch,_tmpPayloadSerialNumber,_tmpInspectionReportId,_tmpAssetName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one row by its three-part key. The Maybe emits the DTO when a row matches, and
   * completes without a value when the block returns null.
   */
  public override fun get(
    userId: Int,
    orgId: Long,
    id: String,
  ): Maybe<MetadataExifParseResultDto> {
    // The placeholders appear as id, user_id, org_id, which differs from the parameter order
    // userId, orgId, id. The bindings below follow the SQL, not the signature.
    val _sql: String = """
        |
        |            SELECT * FROM metadata_exif_parse_result
        |            WHERE id = ?
        |            AND user_id = ?
        |            AND org_id = ?
        |        
        """.trimMargin()
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind positions start at 1: id goes to 1, userId (widened to Long) to 2 and orgId to 3. A
        // call get(7, 3, "a") binds "a", 7 and 3.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, orgId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfCreateTimestamp: Int = getColumnIndexOrThrow(_stmt, "create_timestamp")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
        val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
        val _columnIndexOfAbsoluteAltitude: Int = getColumnIndexOrThrow(_stmt, "absolute_altitude")
        val _columnIndexOfRelativeAltitude: Int = getColumnIndexOrThrow(_stmt, "relative_altitude")
        val _columnIndexOfCameraYaw: Int = getColumnIndexOrThrow(_stmt, "camera_yaw")
        val _columnIndexOfCameraPitch: Int = getColumnIndexOrThrow(_stmt, "camera_pitch")
        val _columnIndexOfPayloadSerialNumber: Int = getColumnIndexOrThrow(_stmt,
            "payload_serial_number")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_report_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        // Only the first matching row is read. When step() returns false at once, the result stays
        // null and the Maybe is empty.
        val _result: MetadataExifParseResultDto?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpCreateTimestamp: Long
          _tmpCreateTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpLat: Double
          _tmpLat = _stmt.getDouble(_columnIndexOfLat)
          val _tmpLng: Double
          _tmpLng = _stmt.getDouble(_columnIndexOfLng)
          val _tmpAbsoluteAltitude: Double
          _tmpAbsoluteAltitude = _stmt.getDouble(_columnIndexOfAbsoluteAltitude)
          val _tmpRelativeAltitude: Double?
          if (_stmt.isNull(_columnIndexOfRelativeAltitude)) {
            _tmpRelativeAltitude = null
          } else {
            _tmpRelativeAltitude = _stmt.getDouble(_columnIndexOfRelativeAltitude)
          }
          val _tmpCameraYaw: Double
          _tmpCameraYaw = _stmt.getDouble(_columnIndexOfCameraYaw)
          val _tmpCameraPitch: Double?
          if (_stmt.isNull(_columnIndexOfCameraPitch)) {
            _tmpCameraPitch = null
          } else {
            _tmpCameraPitch = _stmt.getDouble(_columnIndexOfCameraPitch)
          }
          val _tmpPayloadSerialNumber: String?
          if (_stmt.isNull(_columnIndexOfPayloadSerialNumber)) {
            _tmpPayloadSerialNumber = null
          } else {
            _tmpPayloadSerialNumber = _stmt.getText(_columnIndexOfPayloadSerialNumber)
          }
          val _tmpInspectionReportId: String
          _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          val _tmpAssetName: String
          _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          _result =
              MetadataExifParseResultDto(_tmpId,_tmpUserId,_tmpOrgId,_tmpCreateTimestamp,_tmpTimeZone,_tmpLat,_tmpLng,_tmpAbsoluteAltitude,_tmpRelativeAltitude,_tmpCameraYaw,_tmpCameraPitch,_tmpPayloadSerialNumber,_tmpInspectionReportId,_tmpAssetName)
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
   * Finds the inspection report that a metadata row points to through its inspection_report_id.
   * The Maybe is empty when no metadata row has the given key, or when the report it refers to
   * does not exist, because the inner join then yields no row.
   */
  public override fun getInspectionReportByMetadataId(
    userId: Int,
    orgId: Long,
    id: String,
  ): Maybe<InspectionReport> {
    // Only ir.* is selected, so names such as id, time_zone, asset_name and user_id below refer to
    // the report's columns, never the metadata row's. The WHERE clause filters on the metadata
    // row's key.
    val _sql: String = """
        |
        |        SELECT ir.* 
        |        FROM inspection_report AS ir
        |        INNER JOIN metadata_exif_parse_result AS mepr
        |            ON mepr.inspection_report_id = ir.id
        |        WHERE mepr.id = ?
        |        AND mepr.user_id = ?
        |        AND mepr.org_id = ?
        |    
        """.trimMargin()
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Uses the same binding order as get: metadata id first, then user id, then org id.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, orgId)
        // Every report column is required here. If a schema change drops one,
        // getColumnIndexOrThrow throws, and subscribers receive that as an error on the Maybe.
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
        val _columnIndexOfDeviceSn: Int = getColumnIndexOrThrow(_stmt, "device_sn")
        val _columnIndexOfDroneSn: Int = getColumnIndexOrThrow(_stmt, "drone_sn")
        val _columnIndexOfDroneModelId: Int = getColumnIndexOrThrow(_stmt, "drone_model_id")
        val _columnIndexOfCameraModelId: Int = getColumnIndexOrThrow(_stmt, "camera_model_id")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspection_type")
        val _columnIndexOfInspectionTypeId: Int = getColumnIndexOrThrow(_stmt, "inspection_type_id")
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
          // Counts are stored as integers and narrowed with toInt. A stored value outside the Int
          // range would wrap rather than fail.
          _tmpImagesCount = _stmt.getLong(_columnIndexOfImagesCount).toInt()
          val _tmpPhotoTriggersCount: Int
          _tmpPhotoTriggersCount = _stmt.getLong(_columnIndexOfPhotoTriggersCount).toInt()
          val _tmpUploadedImageCount: Int
          _tmpUploadedImageCount = _stmt.getLong(_columnIndexOfUploadedImageCount).toInt()
          val _tmpUserId: Long
          // user_id stays a Long here, unlike the Int in the metadata DTO, because this position
          // of InspectionReport is declared Long.
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpDeviceSn: String?
          if (_stmt.isNull(_columnIndexOfDeviceSn)) {
            _tmpDeviceSn = null
          } else {
            _tmpDeviceSn = _stmt.getText(_columnIndexOfDeviceSn)
          }
          val _tmpDroneSn: String?
          if (_stmt.isNull(_columnIndexOfDroneSn)) {
            _tmpDroneSn = null
          } else {
            _tmpDroneSn = _stmt.getText(_columnIndexOfDroneSn)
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
          val _tmp: String
          // report_status is stored as text. It is turned into the enum by the private mapper at
          // the end of this class, not by the converter instance.
          _tmp = _stmt.getText(_columnIndexOfReportStatus)
          val _tmpReportStatus: InspectionReportStatus
          // The mapping is exact and case-sensitive. "COMPLETED" gives COMPLETED, while
          // "Completed" throws IllegalArgumentException, which reaches subscribers as an error.
          _tmpReportStatus = stringToInspectionReportStatus(_tmp)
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
          // Booleans are stored as integers, and any non-zero value counts as true: 1 and 2 both
          // give true, and only 0 gives false.
          val _tmpIsAgnosticReport: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsAgnosticReport).toInt()
          _tmpIsAgnosticReport = _tmp_1 != 0
          val _tmpAndroidMetadata: String?
          if (_stmt.isNull(_columnIndexOfAndroidMetadata)) {
            _tmpAndroidMetadata = null
          } else {
            _tmpAndroidMetadata = _stmt.getText(_columnIndexOfAndroidMetadata)
          }
          val _tmpAndroidMetadata_1: AndroidReportMetadata?
          // The raw column may be NULL; the converter then gives null.
          _tmpAndroidMetadata_1 = __dhTypeConverters.toAndroidReportMetadata(_tmpAndroidMetadata)
          // sync_status is read as required text and decoded by the converter instance; which
          // strings it accepts is decided inside DhTypeConverters.
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_2)
          // A NULL sync_timestamp gives null rather than 0.
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          // The 34 arguments follow InspectionReport's parameter order. The decoded
          // _tmpAndroidMetadata_1 is passed, not the raw text read before it.
          _result =
              InspectionReport(_tmpId,_tmpAndroidId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetType,_tmpAssetLatitude,_tmpAssetLongitude,_tmpAssetMetadata,_tmpImagesCount,_tmpPhotoTriggersCount,_tmpUploadedImageCount,_tmpUserId,_tmpOrgId,_tmpPilotName,_tmpDeviceSn,_tmpDroneSn,_tmpDroneModelId,_tmpCameraModelId,_tmpInspectionType,_tmpInspectionTypeId,_tmpInspectionTypeName,_tmpFlightLogName,_tmpReportStatus,_tmpAssetTypeId,_tmpAppLogName,_tmpIsAgnosticReport,_tmpAndroidMetadata_1,_tmpSyncStatus,_tmpSyncTimestamp)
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
   * Runs a query built by the caller and pairs each result row with the value of its idx column.
   * The SQL and its arguments come entirely from the SupportSQLiteQuery, so the caller decides
   * which rows match and in what order.
   */
  public override fun getByIds(query: SupportSQLiteQuery): Single<List<MetadataExifParseResultRow>>
      {
    // copyFrom copies the query's SQL and bound arguments into a Room query object. Its binding
    // function later replays those arguments onto the prepared statement.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        // Unlike the OrThrow variant, getColumnIndex returns -1 for a column the query did not
        // select, so every read below checks for -1 first.
        val _columnIndexOfIdx: Int = getColumnIndex(_stmt, "idx")
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndex(_stmt, "user_id")
        val _columnIndexOfOrgId: Int = getColumnIndex(_stmt, "org_id")
        val _columnIndexOfCreateTimestamp: Int = getColumnIndex(_stmt, "create_timestamp")
        val _columnIndexOfTimeZone: Int = getColumnIndex(_stmt, "time_zone")
        val _columnIndexOfLat: Int = getColumnIndex(_stmt, "lat")
        val _columnIndexOfLng: Int = getColumnIndex(_stmt, "lng")
        val _columnIndexOfAbsoluteAltitude: Int = getColumnIndex(_stmt, "absolute_altitude")
        val _columnIndexOfRelativeAltitude: Int = getColumnIndex(_stmt, "relative_altitude")
        val _columnIndexOfCameraYaw: Int = getColumnIndex(_stmt, "camera_yaw")
        val _columnIndexOfCameraPitch: Int = getColumnIndex(_stmt, "camera_pitch")
        val _columnIndexOfPayloadSerialNumber: Int = getColumnIndex(_stmt,
            "payload_serial_number")
        val _columnIndexOfInspectionReportId: Int = getColumnIndex(_stmt, "inspection_report_id")
        val _columnIndexOfAssetName: Int = getColumnIndex(_stmt, "asset_name")
        val _result: MutableList<MetadataExifParseResultRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: MetadataExifParseResultRow
          val _tmpIdx: Int
          // Without an idx column every row gets 0, and results can no longer be told apart by
          // index.
          if (_columnIndexOfIdx == -1) {
            _tmpIdx = 0
          } else {
            _tmpIdx = _stmt.getLong(_columnIndexOfIdx).toInt()
          }
          // For example, a row with idx 4 and NULL in all fourteen entity columns yields
          // MetadataExifParseResultRow(4, null) rather than an exception.
          val _tmpValue: MetadataExifParseResultDto?
          // No DTO for this row when every mapped column is missing or null
          if ((_columnIndexOfId == -1 || _stmt.isNull(_columnIndexOfId)) &&
              (_columnIndexOfUserId == -1 || _stmt.isNull(_columnIndexOfUserId)) && (_columnIndexOfOrgId
              == -1 || _stmt.isNull(_columnIndexOfOrgId)) && (_columnIndexOfCreateTimestamp == -1 ||
              _stmt.isNull(_columnIndexOfCreateTimestamp)) && (_columnIndexOfTimeZone == -1 ||
              _stmt.isNull(_columnIndexOfTimeZone)) && (_columnIndexOfLat == -1 ||
              _stmt.isNull(_columnIndexOfLat)) && (_columnIndexOfLng == -1 ||
              _stmt.isNull(_columnIndexOfLng)) && (_columnIndexOfAbsoluteAltitude == -1 ||
              _stmt.isNull(_columnIndexOfAbsoluteAltitude)) && (_columnIndexOfRelativeAltitude ==
              -1 || _stmt.isNull(_columnIndexOfRelativeAltitude)) && (_columnIndexOfCameraYaw == -1
              || _stmt.isNull(_columnIndexOfCameraYaw)) && (_columnIndexOfCameraPitch == -1 ||
              _stmt.isNull(_columnIndexOfCameraPitch)) && (_columnIndexOfPayloadSerialNumber == -1
              || _stmt.isNull(_columnIndexOfPayloadSerialNumber)) && (_columnIndexOfInspectionReportId
              == -1 || _stmt.isNull(_columnIndexOfInspectionReportId)) &&
              (_columnIndexOfAssetName == -1 || _stmt.isNull(_columnIndexOfAssetName))) {
            _tmpValue = null
          } else {
            // A DTO is built once any mapped column has a value. The four required text columns,
            // id, time_zone, inspection_report_id and asset_name, must then be selected, or
            // error() throws IllegalStateException and the Single ends with that error.
            val _tmpId: String
            if (_columnIndexOfId == -1) {
              error("Missing column 'id' for a NON-NULL value, column not found in result.")
            } else {
              _tmpId = _stmt.getText(_columnIndexOfId)
            }
            val _tmpUserId_1: Int
            if (_columnIndexOfUserId == -1) {
              // A numeric column that was not selected falls back to 0. A query that selects only
              // id, time_zone, inspection_report_id and asset_name still yields a DTO with userId
              // 0, orgId 0, createTimestamp 0, every coordinate, altitude and yaw 0.0, and null in
              // the three nullable fields.
              _tmpUserId_1 = 0
            } else {
              _tmpUserId_1 = _stmt.getLong(_columnIndexOfUserId).toInt()
            }
            val _tmpOrgId_1: Long
            if (_columnIndexOfOrgId == -1) {
              _tmpOrgId_1 = 0
            } else {
              _tmpOrgId_1 = _stmt.getLong(_columnIndexOfOrgId)
            }
            val _tmpCreateTimestamp: Long
            if (_columnIndexOfCreateTimestamp == -1) {
              _tmpCreateTimestamp = 0
            } else {
              _tmpCreateTimestamp = _stmt.getLong(_columnIndexOfCreateTimestamp)
            }
            val _tmpTimeZone: String
            if (_columnIndexOfTimeZone == -1) {
              error("Missing column 'time_zone' for a NON-NULL value, column not found in result.")
            } else {
              _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
            }
            val _tmpLat: Double
            if (_columnIndexOfLat == -1) {
              _tmpLat = 0.0
            } else {
              _tmpLat = _stmt.getDouble(_columnIndexOfLat)
            }
            val _tmpLng: Double
            if (_columnIndexOfLng == -1) {
              _tmpLng = 0.0
            } else {
              _tmpLng = _stmt.getDouble(_columnIndexOfLng)
            }
            val _tmpAbsoluteAltitude: Double
            if (_columnIndexOfAbsoluteAltitude == -1) {
              _tmpAbsoluteAltitude = 0.0
            } else {
              _tmpAbsoluteAltitude = _stmt.getDouble(_columnIndexOfAbsoluteAltitude)
            }
            val _tmpRelativeAltitude: Double?
            if (_columnIndexOfRelativeAltitude == -1 || _stmt.isNull(_columnIndexOfRelativeAltitude)) {
              _tmpRelativeAltitude = null
            } else {
              _tmpRelativeAltitude = _stmt.getDouble(_columnIndexOfRelativeAltitude)
            }
            val _tmpCameraYaw: Double
            if (_columnIndexOfCameraYaw == -1) {
              _tmpCameraYaw = 0.0
            } else {
              _tmpCameraYaw = _stmt.getDouble(_columnIndexOfCameraYaw)
            }
            val _tmpCameraPitch: Double?
            if (_columnIndexOfCameraPitch == -1 || _stmt.isNull(_columnIndexOfCameraPitch)) {
              _tmpCameraPitch = null
            } else {
              _tmpCameraPitch = _stmt.getDouble(_columnIndexOfCameraPitch)
            }
            val _tmpPayloadSerialNumber: String?
            if (_columnIndexOfPayloadSerialNumber == -1 ||
                _stmt.isNull(_columnIndexOfPayloadSerialNumber)) {
              _tmpPayloadSerialNumber = null
            } else {
              _tmpPayloadSerialNumber = _stmt.getText(_columnIndexOfPayloadSerialNumber)
            }
            val _tmpInspectionReportId: String
            if (_columnIndexOfInspectionReportId == -1) {
              error("Missing column 'inspection_report_id' for a NON-NULL value, column not found in result.")
            } else {
              _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
            }
            val _tmpAssetName: String
            if (_columnIndexOfAssetName == -1) {
              error("Missing column 'asset_name' for a NON-NULL value, column not found in result.")
            } else {
              _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
            }
            _tmpValue =
                MetadataExifParseResultDto(_tmpId,_tmpUserId_1,_tmpOrgId_1,_tmpCreateTimestamp,_tmpTimeZone,_tmpLat,_tmpLng,_tmpAbsoluteAltitude,_tmpRelativeAltitude,_tmpCameraYaw,_tmpCameraPitch,_tmpPayloadSerialNumber,_tmpInspectionReportId,_tmpAssetName)
          }
          // Each stepped row adds one item, whether or not it has a DTO, so the list has one entry
          // per result row, in the query's own order.
          _item = MetadataExifParseResultRow(_tmpIdx,_tmpValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps report_status text onto the three enum constants by exact name. Any other text throws
   * IllegalArgumentException, and the message includes the value.
   */
  private fun stringToInspectionReportStatus(`value`: String): InspectionReportStatus = when (value) {
    "ABORTED" -> InspectionReportStatus.ABORTED
    "UNCOMPLETED" -> InspectionReportStatus.UNCOMPLETED
    "COMPLETED" -> InspectionReportStatus.COMPLETED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }

  public companion object {
    /**
     * Returns an empty list because the only converter this class uses is built in its own field
     * rather than handed in by the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
