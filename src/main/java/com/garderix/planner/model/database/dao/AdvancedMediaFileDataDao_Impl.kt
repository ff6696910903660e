/*
 * Stores and reads rows of the advanced_media_file_data table as EntityAdvancedMediaFileData
 * objects, implementing AdvancedMediaFileDataDao over a RoomDatabase. Writes go through one insert
 * adapter that binds 24 columns by position, and through one bulk UPDATE statement. Reads prepare
 * a statement on a connection, bind arguments, resolve column indexes by name, map each row into
 * an entity, and close the statement in a finally block. The shared state is the database handle,
 * the insert adapter and one DhTypeConverters instance, which turns the waypoint name list into
 * text on write and back into a list on read. The saves block the calling thread, while each query
 * and the update are wrapped in RxJava Maybe, Single or Completable sources built by RxRoom that
 * run their block when subscribed.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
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

import com.garderix.planner.entities.database.EntityAdvancedMediaFileData
import com.garderix.planner.model.database.DhTypeConverters
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataCandidateRow

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

/**
 * Class holding every statement for the advanced_media_file_data table. The suppressed warnings
 * cover the unchecked casts and the underscore-prefixed local and field names used throughout the
 * class.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class AdvancedMediaFileDataDao_Impl(
  __db: RoomDatabase,
) : AdvancedMediaFileDataDao {
  /**
   * This is the database handle passed to every performBlocking and RxRoom call, and it supplies
   * the connection that each block prepares its statements on. It is assigned once in init from
   * the constructor argument of the same name and is never reassigned.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance is shared by the insert adapter and every read path. stringListToString
   * encodes waypointsPositionNames for column 24 on insert. stringToStringList decodes the
   * waypointPositionNames column on each read, so the two must stay inverse to each other for
   * saved lists to come back unchanged.
   */
  private val __dhTypeConverters: DhTypeConverters = DhTypeConverters()

  /**
   * Both save overloads reuse this adapter, so its SQL text and its binding order are fixed once
   * in init rather than rebuilt on each call.
   */
  private val __insertAdapterOfEntityAdvancedMediaFileData:
      EntityInsertAdapter<EntityAdvancedMediaFileData>
  init {
    // The constructor parameter has the same name as the field and shadows it, so the this
    // qualifier is what makes the assignment reach the field.
    this.__db = __db
    // The anonymous adapter pairs the INSERT text from createQuery with bind, which fills that
    // statement's placeholders from one entity. The adapter's insert calls run this for each
    // element they are given.
    this.__insertAdapterOfEntityAdvancedMediaFileData = object :
        EntityInsertAdapter<EntityAdvancedMediaFileData>() {
      // INSERT OR REPLACE makes a row that collides with an existing one on a uniqueness
      // constraint replace that row instead of failing, so saving an entity with the same key
      // twice leaves a single row holding the newest values. The 24 column names are listed in the
      // same order that bind fills the 24 placeholders, so adding or removing a column means
      // changing the list, the placeholders and bind together.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `advanced_media_file_data` (`id`,`fileName`,`size`,`timestamp`,`directory`,`cameraType`,`siteId`,`siteName`,`assetId`,`assetName`,`assetMetadata`,`closestAssetId`,`closestAssetName`,`closestAssetMetadata`,`guidanceStep`,`inspectionType`,`missionGuid`,`missionName`,`pilotId`,`orgId`,`pilotName`,`inspectionReportId`,`orbitMediaName`,`waypointPositionNames`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills placeholders 1 to 24 in the column order of createQuery. Positions 1 to 6 come from
      // non-null properties and are bound directly. Every position from 7 onward checks for null
      // and binds SQL NULL, so an absent value is stored as NULL and never as empty text or zero.
      override fun bind(statement: SQLiteStatement, entity: EntityAdvancedMediaFileData) {
        // id, fileName and cameraType at positions 1, 2 and 6 are bound as text without a null
        // check, because the entity declares them non-null here.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.fileName)
        statement.bindLong(3, entity.size)
        statement.bindLong(4, entity.timestamp)
        // directory is an Int widened to Long for the integer bind. Every read path narrows it
        // back with toInt, so values outside the Int range would not survive a round trip.
        statement.bindLong(5, entity.directory.toLong())
        statement.bindText(6, entity.cameraType)
        // This nullable-text pattern repeats for positions 7 to 18 and 21 to 23. The property is
        // read once into a local, then either NULL or the text is bound at that position.
        val _tmpSiteId: String? = entity.siteId
        if (_tmpSiteId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSiteId)
        }
        val _tmpSiteName: String? = entity.siteName
        if (_tmpSiteName == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSiteName)
        }
        val _tmpAssetId: String? = entity.assetId
        if (_tmpAssetId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpAssetId)
        }
        val _tmpAssetName: String? = entity.assetName
        if (_tmpAssetName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpAssetName)
        }
        val _tmpAssetMetadata: String? = entity.assetMetadata
        if (_tmpAssetMetadata == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpAssetMetadata)
        }
        val _tmpClosestAssetId: String? = entity.closestAssetId
        if (_tmpClosestAssetId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpClosestAssetId)
        }
        val _tmpClosestAssetName: String? = entity.closestAssetName
        if (_tmpClosestAssetName == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpClosestAssetName)
        }
        val _tmpClosestAssetMetadata: String? = entity.closestAssetMetadata
        if (_tmpClosestAssetMetadata == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpClosestAssetMetadata)
        }
        val _tmpGuidanceStep: String? = entity.guidanceStep
        if (_tmpGuidanceStep == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpGuidanceStep)
        }
        val _tmpInspectionType: String? = entity.inspectionType
        if (_tmpInspectionType == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpInspectionType)
        }
        val _tmpMissionGuid: String? = entity.missionGuid
        if (_tmpMissionGuid == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpMissionGuid)
        }
        val _tmpMissionName: String? = entity.missionName
        if (_tmpMissionName == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpMissionName)
        }
        // pilotId is an Int? widened to Long at position 19. The filtered queries bind their
        // pilotId argument the same way, so a pilotId = ? comparison matches rows written here.
        val _tmpPilotId: Int? = entity.pilotId
        if (_tmpPilotId == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpPilotId.toLong())
        }
        // orgId is already a Long?, so position 20 binds it without conversion, or binds NULL when
        // it is absent.
        val _tmpOrgId: Long? = entity.orgId
        if (_tmpOrgId == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpOrgId)
        }
        val _tmpPilotName: String? = entity.pilotName
        if (_tmpPilotName == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpPilotName)
        }
        val _tmpInspectionReportId: String? = entity.inspectionReportId
        if (_tmpInspectionReportId == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpInspectionReportId)
        }
        val _tmpOrbitMediaName: String? = entity.orbitMediaName
        if (_tmpOrbitMediaName == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpOrbitMediaName)
        }
        // The entity property is named waypointsPositionNames while the column is named
        // waypointPositionNames. The list is first turned into one string by the shared converter,
        // because a column holds a single value.
        val _tmpWaypointsPositionNames: List<String>? = entity.waypointsPositionNames
        val _tmp: String? = __dhTypeConverters.stringListToString(_tmpWaypointsPositionNames)
        // Whenever the converter returns null, column 24 is stored as SQL NULL. The read paths
        // then skip stringToStringList for that row and give back a null list.
        if (_tmp == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmp)
        }
      }
    }
  }

  /**
   * Inserts or replaces one row synchronously. performBlocking is called with isReadOnly false and
   * inTransaction true, so the caller waits until the write has finished inside its own
   * transaction.
   */
  public override fun save(element: EntityAdvancedMediaFileData): Unit = performBlocking(__db,
      false, true) { _connection ->
    __insertAdapterOfEntityAdvancedMediaFileData.insert(_connection, element)
  }

  /**
   * Inserts or replaces all elements in one transaction, so an exception part way through leaves
   * none of them committed. An empty list performs no insert. Duplicate keys inside the list end
   * with the last of them stored, because each later insert replaces the row written by the
   * earlier one.
   */
  public override fun save(elements: List<EntityAdvancedMediaFileData>): Unit = performBlocking(__db,
      false, true) { _connection ->
    __insertAdapterOfEntityAdvancedMediaFileData.insert(_connection, elements)
  }

  /**
   * Finds one entity by id, limited to the given pilot, organization and timestamp window. BETWEEN
   * is inclusive at both ends, so with startTime 1000 and endTime 2000, rows stamped 1000 and 2000
   * both match. If more than one row matches, only the first row the statement returns is mapped.
   * With no match, the Maybe completes without a value.
   */
  public override fun get(
    id: String,
    pilotId: Int,
    orgId: Long,
    startTime: Long,
    endTime: Long,
  ): Maybe<EntityAdvancedMediaFileData> {
    // trimMargin removes everything up to and including the bar on each line. What remains is the
    // SQL with a leading blank line and some trailing spaces, and SQLite ignores both.
    val _sql: String = """
        |
        |            SELECT * FROM advanced_media_file_data 
        |            WHERE id = ? 
        |            AND pilotId = ?
        |            AND orgId = ?
        |            AND timestamp
        |            BETWEEN ? AND ? 
        |        
        """.trimMargin()
    // isReadOnly true and inTransaction false make this a plain read. It runs on each subscription
    // rather than when get is called, so each subscriber sees the table as it is at that moment.
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try covers binding, index lookup and mapping, so close in the finally block releases
      // the statement even when a column lookup or a read throws.
      try {
        // Positions follow the placeholders in _sql, in this order: id at 1, pilotId at 2, orgId
        // at 3, startTime at 4 and endTime at 5.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindLong(_argIndex, pilotId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 4
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 5
        _stmt.bindLong(_argIndex, endTime)
        // Indexes are resolved by name once, before any step. getColumnIndexOrThrow throws when
        // the SELECT * result lacks a column, and that exception fails the Maybe instead of
        // producing an entity with a missing field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfDirectory: Int = getColumnIndexOrThrow(_stmt, "directory")
        val _columnIndexOfCameraType: Int = getColumnIndexOrThrow(_stmt, "cameraType")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "siteId")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "siteName")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "assetId")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "assetName")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "assetMetadata")
        val _columnIndexOfClosestAssetId: Int = getColumnIndexOrThrow(_stmt, "closestAssetId")
        val _columnIndexOfClosestAssetName: Int = getColumnIndexOrThrow(_stmt, "closestAssetName")
        val _columnIndexOfClosestAssetMetadata: Int = getColumnIndexOrThrow(_stmt,
            "closestAssetMetadata")
        val _columnIndexOfGuidanceStep: Int = getColumnIndexOrThrow(_stmt, "guidanceStep")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspectionType")
        val _columnIndexOfMissionGuid: Int = getColumnIndexOrThrow(_stmt, "missionGuid")
        val _columnIndexOfMissionName: Int = getColumnIndexOrThrow(_stmt, "missionName")
        val _columnIndexOfPilotId: Int = getColumnIndexOrThrow(_stmt, "pilotId")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "orgId")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilotName")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt, "inspectionReportId")
        val _columnIndexOfOrbitMediaName: Int = getColumnIndexOrThrow(_stmt, "orbitMediaName")
        // The column name is waypointPositionNames, while the local and entity names use
        // waypointsPositionNames. Both spellings have to stay as they are for the lookup and the
        // constructor to line up.
        val _columnIndexOfWaypointsPositionNames: Int = getColumnIndexOrThrow(_stmt,
            "waypointPositionNames")
        // The result is nullable because step may find no row. step is called only once, so at
        // most one row is ever read here.
        val _result: EntityAdvancedMediaFileData?
        if (_stmt.step()) {
          val _tmpId: String
          // id, fileName and cameraType are read as non-null text without an isNull check. This
          // matches bind, which always writes them as text.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpDirectory: Int
          // directory comes back as a Long and is narrowed to the Int that the entity expects,
          // mirroring the widening done in bind.
          _tmpDirectory = _stmt.getLong(_columnIndexOfDirectory).toInt()
          val _tmpCameraType: String
          _tmpCameraType = _stmt.getText(_columnIndexOfCameraType)
          // Each nullable column checks isNull before reading, so a stored NULL becomes Kotlin
          // null instead of a type default such as empty text or 0.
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
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpClosestAssetId: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetId)) {
            _tmpClosestAssetId = null
          } else {
            _tmpClosestAssetId = _stmt.getText(_columnIndexOfClosestAssetId)
          }
          val _tmpClosestAssetName: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetName)) {
            _tmpClosestAssetName = null
          } else {
            _tmpClosestAssetName = _stmt.getText(_columnIndexOfClosestAssetName)
          }
          val _tmpClosestAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetMetadata)) {
            _tmpClosestAssetMetadata = null
          } else {
            _tmpClosestAssetMetadata = _stmt.getText(_columnIndexOfClosestAssetMetadata)
          }
          val _tmpGuidanceStep: String?
          if (_stmt.isNull(_columnIndexOfGuidanceStep)) {
            _tmpGuidanceStep = null
          } else {
            _tmpGuidanceStep = _stmt.getText(_columnIndexOfGuidanceStep)
          }
          val _tmpInspectionType: String?
          if (_stmt.isNull(_columnIndexOfInspectionType)) {
            _tmpInspectionType = null
          } else {
            _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          }
          val _tmpMissionGuid: String?
          if (_stmt.isNull(_columnIndexOfMissionGuid)) {
            _tmpMissionGuid = null
          } else {
            _tmpMissionGuid = _stmt.getText(_columnIndexOfMissionGuid)
          }
          val _tmpMissionName: String?
          if (_stmt.isNull(_columnIndexOfMissionName)) {
            _tmpMissionName = null
          } else {
            _tmpMissionName = _stmt.getText(_columnIndexOfMissionName)
          }
          val _tmpPilotId: Int?
          if (_stmt.isNull(_columnIndexOfPilotId)) {
            _tmpPilotId = null
          } else {
            // pilotId is stored as an integer and narrowed to Int here. This is the reverse of the
            // toLong at position 19 in bind.
            _tmpPilotId = _stmt.getLong(_columnIndexOfPilotId).toInt()
          }
          val _tmpOrgId: Long?
          if (_stmt.isNull(_columnIndexOfOrgId)) {
            _tmpOrgId = null
          } else {
            _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          }
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpInspectionReportId: String?
          if (_stmt.isNull(_columnIndexOfInspectionReportId)) {
            _tmpInspectionReportId = null
          } else {
            _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          }
          val _tmpOrbitMediaName: String?
          if (_stmt.isNull(_columnIndexOfOrbitMediaName)) {
            _tmpOrbitMediaName = null
          } else {
            _tmpOrbitMediaName = _stmt.getText(_columnIndexOfOrbitMediaName)
          }
          // Decoding happens in two steps. A NULL column gives null text and a null list without
          // calling the converter. Any stored text is handed to stringToStringList to rebuild the
          // list that stringListToString wrote.
          val _tmpWaypointsPositionNames: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWaypointsPositionNames)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWaypointsPositionNames)
          }
          if (_tmp == null) {
            _tmpWaypointsPositionNames = null
          } else {
            _tmpWaypointsPositionNames = __dhTypeConverters.stringToStringList(_tmp)
          }
          // The constructor arguments are positional, in the same order as the insert column list.
          // Reordering the entity's parameters would silently swap fields of the same type.
          _result =
              EntityAdvancedMediaFileData(_tmpId,_tmpFileName,_tmpSize,_tmpTimestamp,_tmpDirectory,_tmpCameraType,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetMetadata,_tmpClosestAssetId,_tmpClosestAssetName,_tmpClosestAssetMetadata,_tmpGuidanceStep,_tmpInspectionType,_tmpMissionGuid,_tmpMissionName,_tmpPilotId,_tmpOrgId,_tmpPilotName,_tmpInspectionReportId,_tmpOrbitMediaName,_tmpWaypointsPositionNames)
        } else {
          // With no matching row the block returns null, which makes the Maybe complete empty
          // instead of emitting or failing.
          _result = null
        }
        return@createMaybe _result
      } finally {
        // Closing here releases the prepared statement on every path, including after an
        // exception.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the single row for the pilot and organization that has exactly the given size, a
   * timestamp inside the inclusive window, and the timestamp nearest the window's midpoint. For
   * example, startTime 1000 and endTime 2000 give a midpoint of 1500.0; rows stamped 1400 and 1700
   * lie 100 and 200 away, so the 1400 row is returned. When two rows are equally distant, no
   * further ORDER BY term decides between them.
   */
  public override fun getByTimestampAndSize(
    pilotId: Int,
    orgId: Long,
    startTime: Long,
    endTime: Long,
    size: Long,
  ): Maybe<EntityAdvancedMediaFileData> {
    // The midpoint is computed in REAL arithmetic. startTime 1000 and endTime 1001 give 1000.5, so
    // rows stamped 1000 and 1001 are both 0.5 away and count as equally near.
    val _sql: String = """
        |
        |            SELECT * FROM advanced_media_file_data
        |            WHERE pilotId = ?
        |              AND orgId = ?
        |              AND timestamp BETWEEN ? AND ?
        |              AND size = ?
        |            ORDER BY
        |              ABS(
        |                timestamp - ((CAST(? AS REAL) + CAST(? AS REAL)) / 2.0)
        |              ) ASC
        |            LIMIT 1
        |        
        """.trimMargin()
    // This is the same read-only, non-transactional Maybe as in get. The block runs when
    // subscribed, and a null result completes it empty.
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // There are seven placeholders and seven bindings. startTime and endTime are each bound
        // twice, at 3 and 4 for BETWEEN and again at 6 and 7 for the midpoint, because every
        // question mark is numbered separately.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, pilotId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 4
        _stmt.bindLong(_argIndex, endTime)
        _argIndex = 5
        // size at position 5 is an exact equality test, so a row one byte off does not match
        // however close its timestamp is.
        _stmt.bindLong(_argIndex, size)
        _argIndex = 6
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 7
        _stmt.bindLong(_argIndex, endTime)
        // The lookup is the same strict one as in get: any missing column fails the Maybe before a
        // row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfDirectory: Int = getColumnIndexOrThrow(_stmt, "directory")
        val _columnIndexOfCameraType: Int = getColumnIndexOrThrow(_stmt, "cameraType")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "siteId")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "siteName")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "assetId")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "assetName")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "assetMetadata")
        val _columnIndexOfClosestAssetId: Int = getColumnIndexOrThrow(_stmt, "closestAssetId")
        val _columnIndexOfClosestAssetName: Int = getColumnIndexOrThrow(_stmt, "closestAssetName")
        val _columnIndexOfClosestAssetMetadata: Int = getColumnIndexOrThrow(_stmt,
            "closestAssetMetadata")
        val _columnIndexOfGuidanceStep: Int = getColumnIndexOrThrow(_stmt, "guidanceStep")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspectionType")
        val _columnIndexOfMissionGuid: Int = getColumnIndexOrThrow(_stmt, "missionGuid")
        val _columnIndexOfMissionName: Int = getColumnIndexOrThrow(_stmt, "missionName")
        val _columnIndexOfPilotId: Int = getColumnIndexOrThrow(_stmt, "pilotId")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "orgId")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilotName")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt, "inspectionReportId")
        val _columnIndexOfOrbitMediaName: Int = getColumnIndexOrThrow(_stmt, "orbitMediaName")
        val _columnIndexOfWaypointsPositionNames: Int = getColumnIndexOrThrow(_stmt,
            "waypointPositionNames")
        // Because of LIMIT 1, the single step yields at most the one closest row, or nothing when
        // no row satisfies every filter.
        val _result: EntityAdvancedMediaFileData?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpDirectory: Int
          // directory is narrowed from Long to Int, as in every read path in this class.
          _tmpDirectory = _stmt.getLong(_columnIndexOfDirectory).toInt()
          val _tmpCameraType: String
          _tmpCameraType = _stmt.getText(_columnIndexOfCameraType)
          // Nullable columns are handled as in get: isNull first, then the text or integer is
          // read.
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
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpClosestAssetId: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetId)) {
            _tmpClosestAssetId = null
          } else {
            _tmpClosestAssetId = _stmt.getText(_columnIndexOfClosestAssetId)
          }
          val _tmpClosestAssetName: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetName)) {
            _tmpClosestAssetName = null
          } else {
            _tmpClosestAssetName = _stmt.getText(_columnIndexOfClosestAssetName)
          }
          val _tmpClosestAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetMetadata)) {
            _tmpClosestAssetMetadata = null
          } else {
            _tmpClosestAssetMetadata = _stmt.getText(_columnIndexOfClosestAssetMetadata)
          }
          val _tmpGuidanceStep: String?
          if (_stmt.isNull(_columnIndexOfGuidanceStep)) {
            _tmpGuidanceStep = null
          } else {
            _tmpGuidanceStep = _stmt.getText(_columnIndexOfGuidanceStep)
          }
          val _tmpInspectionType: String?
          if (_stmt.isNull(_columnIndexOfInspectionType)) {
            _tmpInspectionType = null
          } else {
            _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          }
          val _tmpMissionGuid: String?
          if (_stmt.isNull(_columnIndexOfMissionGuid)) {
            _tmpMissionGuid = null
          } else {
            _tmpMissionGuid = _stmt.getText(_columnIndexOfMissionGuid)
          }
          val _tmpMissionName: String?
          if (_stmt.isNull(_columnIndexOfMissionName)) {
            _tmpMissionName = null
          } else {
            _tmpMissionName = _stmt.getText(_columnIndexOfMissionName)
          }
          val _tmpPilotId: Int?
          if (_stmt.isNull(_columnIndexOfPilotId)) {
            _tmpPilotId = null
          } else {
            _tmpPilotId = _stmt.getLong(_columnIndexOfPilotId).toInt()
          }
          val _tmpOrgId: Long?
          if (_stmt.isNull(_columnIndexOfOrgId)) {
            _tmpOrgId = null
          } else {
            _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          }
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpInspectionReportId: String?
          if (_stmt.isNull(_columnIndexOfInspectionReportId)) {
            _tmpInspectionReportId = null
          } else {
            _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          }
          val _tmpOrbitMediaName: String?
          if (_stmt.isNull(_columnIndexOfOrbitMediaName)) {
            _tmpOrbitMediaName = null
          } else {
            _tmpOrbitMediaName = _stmt.getText(_columnIndexOfOrbitMediaName)
          }
          // Waypoint names go through the same two-step decoding: NULL skips the converter, and
          // text is turned back into a list.
          val _tmpWaypointsPositionNames: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWaypointsPositionNames)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWaypointsPositionNames)
          }
          if (_tmp == null) {
            _tmpWaypointsPositionNames = null
          } else {
            _tmpWaypointsPositionNames = __dhTypeConverters.stringToStringList(_tmp)
          }
          // The entity is built from the closest row, with arguments in the insert column order.
          _result =
              EntityAdvancedMediaFileData(_tmpId,_tmpFileName,_tmpSize,_tmpTimestamp,_tmpDirectory,_tmpCameraType,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetMetadata,_tmpClosestAssetId,_tmpClosestAssetName,_tmpClosestAssetMetadata,_tmpGuidanceStep,_tmpInspectionType,_tmpMissionGuid,_tmpMissionName,_tmpPilotId,_tmpOrgId,_tmpPilotName,_tmpInspectionReportId,_tmpOrbitMediaName,_tmpWaypointsPositionNames)
        } else {
          // No row in the window with that size leaves the Maybe empty.
          _result = null
        }
        return@createMaybe _result
      } finally {
        // The statement is released whether mapping succeeded or threw.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row of the pilot and organization whose fileName appears in fileNames, oldest
   * timestamp first. Names with no row are simply absent from the result. Repeating a name in the
   * input does not repeat its rows, because IN is a membership test. The SQL depends on the list
   * length, so it is built for each call instead of being held as a constant.
   */
  public override fun getByFileNames(
    pilotId: Int,
    orgId: Long,
    fileNames: List<String>,
  ): Single<List<EntityAdvancedMediaFileData>> {
    // Each fragment is followed by a newline, giving the same layout as the other queries. Only
    // the placeholder run in the middle changes from call to call.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            SELECT * FROM advanced_media_file_data")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE pilotId = ?")
    _stringBuilder.append("\n")
    _stringBuilder.append("            AND orgId = ?")
    _stringBuilder.append("\n")
    _stringBuilder.append("            AND fileName IN (")
    // _inputSize decides how many placeholders appendPlaceholders writes. Three names give ?,?,?
    // and are bound at positions 3, 4 and 5. fileNames is read again at subscription time when
    // binding, so its size then must still equal _inputSize.
    val _inputSize: Int = fileNames.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    // The oldest timestamp comes first. Rows with equal timestamps have no further ordering term,
    // so their relative order is not fixed.
    _stringBuilder.append("            ORDER BY timestamp")
    _stringBuilder.append("\n")
    _stringBuilder.append("            ASC")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    // The finished SQL is captured by the block below, so each subscription prepares the same text
    // that was built during this call.
    val _sql: String = _stringBuilder.toString()
    // createSingle always emits the list, which is empty when nothing matches. This differs from
    // the Maybe methods, which can complete without a value.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // pilotId and orgId occupy positions 1 and 2, ahead of the IN list, matching their order
        // in the SQL.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, pilotId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 3
        // The names are bound in list order from position 3. After the loop, _argIndex has moved
        // one past the last placeholder.
        for (_item: String in fileNames) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Indexes are looked up once, before the loop, and reused for every row. A missing column
        // fails the Single before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfDirectory: Int = getColumnIndexOrThrow(_stmt, "directory")
        val _columnIndexOfCameraType: Int = getColumnIndexOrThrow(_stmt, "cameraType")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "siteId")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "siteName")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "assetId")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "assetName")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "assetMetadata")
        val _columnIndexOfClosestAssetId: Int = getColumnIndexOrThrow(_stmt, "closestAssetId")
        val _columnIndexOfClosestAssetName: Int = getColumnIndexOrThrow(_stmt, "closestAssetName")
        val _columnIndexOfClosestAssetMetadata: Int = getColumnIndexOrThrow(_stmt,
            "closestAssetMetadata")
        val _columnIndexOfGuidanceStep: Int = getColumnIndexOrThrow(_stmt, "guidanceStep")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspectionType")
        val _columnIndexOfMissionGuid: Int = getColumnIndexOrThrow(_stmt, "missionGuid")
        val _columnIndexOfMissionName: Int = getColumnIndexOrThrow(_stmt, "missionName")
        val _columnIndexOfPilotId: Int = getColumnIndexOrThrow(_stmt, "pilotId")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "orgId")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilotName")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt, "inspectionReportId")
        val _columnIndexOfOrbitMediaName: Int = getColumnIndexOrThrow(_stmt, "orbitMediaName")
        val _columnIndexOfWaypointsPositionNames: Int = getColumnIndexOrThrow(_stmt,
            "waypointPositionNames")
        // The list collects rows in the order step returns them, which is the timestamp order set
        // by ORDER BY.
        val _result: MutableList<EntityAdvancedMediaFileData> = mutableListOf()
        // Each step advances to the next row, and the loop ends when step returns false. All
        // mapping for a row must happen before the next step, because the statement then moves
        // past that row.
        while (_stmt.step()) {
          // The name _item_1 avoids a clash with the _item loop variable used while binding the
          // file names above.
          val _item_1: EntityAdvancedMediaFileData
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpDirectory: Int
          _tmpDirectory = _stmt.getLong(_columnIndexOfDirectory).toInt()
          val _tmpCameraType: String
          _tmpCameraType = _stmt.getText(_columnIndexOfCameraType)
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
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpClosestAssetId: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetId)) {
            _tmpClosestAssetId = null
          } else {
            _tmpClosestAssetId = _stmt.getText(_columnIndexOfClosestAssetId)
          }
          val _tmpClosestAssetName: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetName)) {
            _tmpClosestAssetName = null
          } else {
            _tmpClosestAssetName = _stmt.getText(_columnIndexOfClosestAssetName)
          }
          val _tmpClosestAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetMetadata)) {
            _tmpClosestAssetMetadata = null
          } else {
            _tmpClosestAssetMetadata = _stmt.getText(_columnIndexOfClosestAssetMetadata)
          }
          val _tmpGuidanceStep: String?
          if (_stmt.isNull(_columnIndexOfGuidanceStep)) {
            _tmpGuidanceStep = null
          } else {
            _tmpGuidanceStep = _stmt.getText(_columnIndexOfGuidanceStep)
          }
          val _tmpInspectionType: String?
          if (_stmt.isNull(_columnIndexOfInspectionType)) {
            _tmpInspectionType = null
          } else {
            _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          }
          val _tmpMissionGuid: String?
          if (_stmt.isNull(_columnIndexOfMissionGuid)) {
            _tmpMissionGuid = null
          } else {
            _tmpMissionGuid = _stmt.getText(_columnIndexOfMissionGuid)
          }
          val _tmpMissionName: String?
          if (_stmt.isNull(_columnIndexOfMissionName)) {
            _tmpMissionName = null
          } else {
            _tmpMissionName = _stmt.getText(_columnIndexOfMissionName)
          }
          val _tmpPilotId: Int?
          if (_stmt.isNull(_columnIndexOfPilotId)) {
            _tmpPilotId = null
          } else {
            _tmpPilotId = _stmt.getLong(_columnIndexOfPilotId).toInt()
          }
          val _tmpOrgId: Long?
          if (_stmt.isNull(_columnIndexOfOrgId)) {
            _tmpOrgId = null
          } else {
            _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          }
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpInspectionReportId: String?
          if (_stmt.isNull(_columnIndexOfInspectionReportId)) {
            _tmpInspectionReportId = null
          } else {
            _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          }
          val _tmpOrbitMediaName: String?
          if (_stmt.isNull(_columnIndexOfOrbitMediaName)) {
            _tmpOrbitMediaName = null
          } else {
            _tmpOrbitMediaName = _stmt.getText(_columnIndexOfOrbitMediaName)
          }
          // Waypoint names are decoded as in get: NULL stays null, and text goes through
          // stringToStringList.
          val _tmpWaypointsPositionNames: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWaypointsPositionNames)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWaypointsPositionNames)
          }
          if (_tmp == null) {
            _tmpWaypointsPositionNames = null
          } else {
            _tmpWaypointsPositionNames = __dhTypeConverters.stringToStringList(_tmp)
          }
          // The entity for this row is built with positional arguments in the insert column order,
          // then appended to the result.
          _item_1 =
              EntityAdvancedMediaFileData(_tmpId,_tmpFileName,_tmpSize,_tmpTimestamp,_tmpDirectory,_tmpCameraType,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetMetadata,_tmpClosestAssetId,_tmpClosestAssetName,_tmpClosestAssetMetadata,_tmpGuidanceStep,_tmpInspectionType,_tmpMissionGuid,_tmpMissionName,_tmpPilotId,_tmpOrgId,_tmpPilotName,_tmpInspectionReportId,_tmpOrbitMediaName,_tmpWaypointsPositionNames)
          _result.add(_item_1)
        }
        // The list is returned as a whole after the last row, so subscribers receive all matches
        // at once.
        return@createSingle _result
      } finally {
        // The statement is released after the loop or after any exception in it.
        _stmt.close()
      }
    }
  }

  /**
   * Reads every row of the table, with no filter and no ORDER BY, so the row order is whatever
   * SQLite returns. The block never returns null, so the Maybe always emits a list, possibly
   * empty, rather than completing without a value.
   */
  public override fun getAllMetadata(): Maybe<List<EntityAdvancedMediaFileData>> {
    // A fixed string with no arguments, so nothing is bound before stepping.
    val _sql: String = "SELECT * FROM advanced_media_file_data"
    // This is a read-only Maybe without a transaction, and the table is read on each subscription.
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The strict lookups apply here too: a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfDirectory: Int = getColumnIndexOrThrow(_stmt, "directory")
        val _columnIndexOfCameraType: Int = getColumnIndexOrThrow(_stmt, "cameraType")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "siteId")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "siteName")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "assetId")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "assetName")
        val _columnIndexOfAssetMetadata: Int = getColumnIndexOrThrow(_stmt, "assetMetadata")
        val _columnIndexOfClosestAssetId: Int = getColumnIndexOrThrow(_stmt, "closestAssetId")
        val _columnIndexOfClosestAssetName: Int = getColumnIndexOrThrow(_stmt, "closestAssetName")
        val _columnIndexOfClosestAssetMetadata: Int = getColumnIndexOrThrow(_stmt,
            "closestAssetMetadata")
        val _columnIndexOfGuidanceStep: Int = getColumnIndexOrThrow(_stmt, "guidanceStep")
        val _columnIndexOfInspectionType: Int = getColumnIndexOrThrow(_stmt, "inspectionType")
        val _columnIndexOfMissionGuid: Int = getColumnIndexOrThrow(_stmt, "missionGuid")
        val _columnIndexOfMissionName: Int = getColumnIndexOrThrow(_stmt, "missionName")
        val _columnIndexOfPilotId: Int = getColumnIndexOrThrow(_stmt, "pilotId")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "orgId")
        val _columnIndexOfPilotName: Int = getColumnIndexOrThrow(_stmt, "pilotName")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt, "inspectionReportId")
        val _columnIndexOfOrbitMediaName: Int = getColumnIndexOrThrow(_stmt, "orbitMediaName")
        val _columnIndexOfWaypointsPositionNames: Int = getColumnIndexOrThrow(_stmt,
            "waypointPositionNames")
        // Every row is loaded into memory at once, so the list grows with the size of the table.
        val _result: MutableList<EntityAdvancedMediaFileData> = mutableListOf()
        // One entity is built for each row, using the same column mapping as the filtered queries.
        while (_stmt.step()) {
          val _item: EntityAdvancedMediaFileData
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpDirectory: Int
          _tmpDirectory = _stmt.getLong(_columnIndexOfDirectory).toInt()
          val _tmpCameraType: String
          _tmpCameraType = _stmt.getText(_columnIndexOfCameraType)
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
          val _tmpAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfAssetMetadata)) {
            _tmpAssetMetadata = null
          } else {
            _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
          }
          val _tmpClosestAssetId: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetId)) {
            _tmpClosestAssetId = null
          } else {
            _tmpClosestAssetId = _stmt.getText(_columnIndexOfClosestAssetId)
          }
          val _tmpClosestAssetName: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetName)) {
            _tmpClosestAssetName = null
          } else {
            _tmpClosestAssetName = _stmt.getText(_columnIndexOfClosestAssetName)
          }
          val _tmpClosestAssetMetadata: String?
          if (_stmt.isNull(_columnIndexOfClosestAssetMetadata)) {
            _tmpClosestAssetMetadata = null
          } else {
            _tmpClosestAssetMetadata = _stmt.getText(_columnIndexOfClosestAssetMetadata)
          }
          val _tmpGuidanceStep: String?
          if (_stmt.isNull(_columnIndexOfGuidanceStep)) {
            _tmpGuidanceStep = null
          } else {
            _tmpGuidanceStep = _stmt.getText(_columnIndexOfGuidanceStep)
          }
          val _tmpInspectionType: String?
          if (_stmt.isNull(_columnIndexOfInspectionType)) {
            _tmpInspectionType = null
          } else {
            _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
          }
          val _tmpMissionGuid: String?
          if (_stmt.isNull(_columnIndexOfMissionGuid)) {
            _tmpMissionGuid = null
          } else {
            _tmpMissionGuid = _stmt.getText(_columnIndexOfMissionGuid)
          }
          val _tmpMissionName: String?
          if (_stmt.isNull(_columnIndexOfMissionName)) {
            _tmpMissionName = null
          } else {
            _tmpMissionName = _stmt.getText(_columnIndexOfMissionName)
          }
          val _tmpPilotId: Int?
          if (_stmt.isNull(_columnIndexOfPilotId)) {
            _tmpPilotId = null
          } else {
            _tmpPilotId = _stmt.getLong(_columnIndexOfPilotId).toInt()
          }
          val _tmpOrgId: Long?
          if (_stmt.isNull(_columnIndexOfOrgId)) {
            _tmpOrgId = null
          } else {
            _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          }
          val _tmpPilotName: String?
          if (_stmt.isNull(_columnIndexOfPilotName)) {
            _tmpPilotName = null
          } else {
            _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
          }
          val _tmpInspectionReportId: String?
          if (_stmt.isNull(_columnIndexOfInspectionReportId)) {
            _tmpInspectionReportId = null
          } else {
            _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          }
          val _tmpOrbitMediaName: String?
          if (_stmt.isNull(_columnIndexOfOrbitMediaName)) {
            _tmpOrbitMediaName = null
          } else {
            _tmpOrbitMediaName = _stmt.getText(_columnIndexOfOrbitMediaName)
          }
          val _tmpWaypointsPositionNames: List<String>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWaypointsPositionNames)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWaypointsPositionNames)
          }
          if (_tmp == null) {
            _tmpWaypointsPositionNames = null
          } else {
            _tmpWaypointsPositionNames = __dhTypeConverters.stringToStringList(_tmp)
          }
          // The entity is assembled in the insert column order, then added to the result at the
          // next line.
          _item =
              EntityAdvancedMediaFileData(_tmpId,_tmpFileName,_tmpSize,_tmpTimestamp,_tmpDirectory,_tmpCameraType,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetMetadata,_tmpClosestAssetId,_tmpClosestAssetName,_tmpClosestAssetMetadata,_tmpGuidanceStep,_tmpInspectionType,_tmpMissionGuid,_tmpMissionName,_tmpPilotId,_tmpOrgId,_tmpPilotName,_tmpInspectionReportId,_tmpOrbitMediaName,_tmpWaypointsPositionNames)
          _result.add(_item)
        }
        // The list returned here is never null, which is why this Maybe never completes empty.
        return@createMaybe _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Answers whether the pilot and organization have any row stamped strictly after fromTime. With
   * fromTime 1000, a row at 1000 does not count and a row at 1001 does. EXISTS stops at the first
   * matching row, so the query does not read every match.
   */
  public override fun existsRecentMetadataCallbacks(
    pilotId: Int,
    orgId: Long,
    fromTime: Long,
  ): Single<Boolean> {
    // The outer SELECT returns a single unnamed integer column holding the EXISTS result.
    val _sql: String = """
        |
        |            SELECT EXISTS (
        |                SELECT 1 
        |                FROM advanced_media_file_data
        |                WHERE pilotId = ?
        |                  AND orgId = ?
        |                  AND timestamp > ?
        |            )
        |        
        """.trimMargin()
    // This is a read-only Single without a transaction, and it runs on each subscription.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The three bindings follow the placeholders: pilotId at 1, orgId at 2 and fromTime at 3.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, pilotId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, fromTime)
        // The result column has no name to look up, so it is read by position 0 on the single row
        // that step returns.
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // The EXISTS value is read as a Long and narrowed to Int before the comparison with
            // zero.
            _tmp = _stmt.getLong(0).toInt()
          }
          if (_tmp == null) {
            _result = null
          } else {
            // Any non-zero value maps to true, and 0 maps to false.
            _result = _tmp != 0
          }
        } else {
          // This branch is reached only when step returns no row.
          _result = null
        }
        return@createSingle _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the report id, the asset fields and the encoded waypoint names on every row whose id is
   * in ids, using a single UPDATE. Null arguments are written as NULL, so passing null clears that
   * column rather than leaving it unchanged. Ids with no row are ignored. Columns outside the SET
   * list, such as closestAssetId, keep their values.
   */
  public override fun updateAssetData(
    ids: List<String>,
    reportId: String,
    assetId: String?,
    assetName: String?,
    assetMetadata: String?,
    waypointsPositionNames: String?,
  ): Completable {
    // The statement is built for each call because the number of id placeholders depends on
    // ids.size.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("            UPDATE advanced_media_file_data")
    _stringBuilder.append("\n")
    // reportId is bound first, so it fills inspectionReportId at position 1.
    _stringBuilder.append("            SET inspectionReportId = ?,")
    _stringBuilder.append("\n")
    _stringBuilder.append("                assetId = ?,")
    _stringBuilder.append("\n")
    _stringBuilder.append("                assetName = ?,")
    _stringBuilder.append("\n")
    _stringBuilder.append("                assetMetadata = ?,")
    _stringBuilder.append("\n")
    // waypointsPositionNames arrives as a String and is bound as given, without passing through
    // __dhTypeConverters. The read paths later decode this column with stringToStringList, so the
    // text must already be in the form that stringListToString produces.
    _stringBuilder.append("                waypointPositionNames = ?")
    _stringBuilder.append("\n")
    _stringBuilder.append("            WHERE id IN (")
    // The id placeholders follow the five SET placeholders. Two ids give ?,? and are bound at
    // positions 6 and 7.
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    // isReadOnly false and inTransaction true run the UPDATE as a write inside its own transaction
    // when the Completable is subscribed.
    return RxRoom.createCompletable(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions 1 to 5 follow the SET list order: reportId, assetId, assetName, assetMetadata,
        // then waypointsPositionNames.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, reportId)
        _argIndex = 2
        // Each nullable argument binds NULL when absent, which overwrites the stored value with
        // NULL.
        if (assetId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, assetId)
        }
        _argIndex = 3
        if (assetName == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, assetName)
        }
        _argIndex = 4
        if (assetMetadata == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, assetMetadata)
        }
        _argIndex = 5
        if (waypointsPositionNames == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, waypointsPositionNames)
        }
        // Ids are bound from position 6 in list order, one for each placeholder written by
        // appendPlaceholders.
        _argIndex = 6
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step executes the UPDATE. Its Boolean result is not used because an UPDATE
        // returns no rows, and the Completable completes once the block returns.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a SupportSQLiteQuery built by the caller and maps each result row into an
   * AdvancedMediaFileDataCandidateRow made of an idx and an optional entity. Column presence is
   * not enforced: each column is found with getColumnIndex, which returns -1 when the name is
   * absent, so the supplied query decides which columns exist. This method and
   * getByTimestampAndSizeMultipleCandidates share the same mapping and differ only in name.
   */
  public override fun getByTimestampAndIdMultipleCandidates(query: SupportSQLiteQuery):
      Single<List<AdvancedMediaFileDataCandidateRow>> {
    // copyFrom copies the caller's SQL and argument bindings into a RoomRawQuery. The bindings are
    // replayed later, on the statement prepared inside the block.
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    // Only the SQL text is taken out here. The arguments stay inside _internalQuery until the
    // binding function is invoked.
    val _sql: String = _internalQuery.sql
    // This is a read-only Single without a transaction, and it emits the candidate list, empty
    // when the query returns no rows.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's argument bindings to this statement before any step. Without it,
        // every parameter in the SQL would be unbound and treated as NULL.
        _internalQuery.getBindingFunction().invoke(_stmt)
        // idx is not a column of the entity table, so it has to come from the supplied query, for
        // example as a computed or aliased column.
        val _columnIndexOfIdx: Int = getColumnIndex(_stmt, "idx")
        // The entity columns are looked up with the lenient getColumnIndex, so a query may return
        // only some of them.
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfFileName: Int = getColumnIndex(_stmt, "fileName")
        val _columnIndexOfSize: Int = getColumnIndex(_stmt, "size")
        val _columnIndexOfTimestamp: Int = getColumnIndex(_stmt, "timestamp")
        val _columnIndexOfDirectory: Int = getColumnIndex(_stmt, "directory")
        val _columnIndexOfCameraType: Int = getColumnIndex(_stmt, "cameraType")
        val _columnIndexOfSiteId: Int = getColumnIndex(_stmt, "siteId")
        val _columnIndexOfSiteName: Int = getColumnIndex(_stmt, "siteName")
        val _columnIndexOfAssetId: Int = getColumnIndex(_stmt, "assetId")
        val _columnIndexOfAssetName: Int = getColumnIndex(_stmt, "assetName")
        val _columnIndexOfAssetMetadata: Int = getColumnIndex(_stmt, "assetMetadata")
        val _columnIndexOfClosestAssetId: Int = getColumnIndex(_stmt, "closestAssetId")
        val _columnIndexOfClosestAssetName: Int = getColumnIndex(_stmt, "closestAssetName")
        val _columnIndexOfClosestAssetMetadata: Int = getColumnIndex(_stmt,
            "closestAssetMetadata")
        val _columnIndexOfGuidanceStep: Int = getColumnIndex(_stmt, "guidanceStep")
        val _columnIndexOfInspectionType: Int = getColumnIndex(_stmt, "inspectionType")
        val _columnIndexOfMissionGuid: Int = getColumnIndex(_stmt, "missionGuid")
        val _columnIndexOfMissionName: Int = getColumnIndex(_stmt, "missionName")
        val _columnIndexOfPilotId: Int = getColumnIndex(_stmt, "pilotId")
        val _columnIndexOfOrgId: Int = getColumnIndex(_stmt, "orgId")
        val _columnIndexOfPilotName: Int = getColumnIndex(_stmt, "pilotName")
        val _columnIndexOfInspectionReportId: Int = getColumnIndex(_stmt, "inspectionReportId")
        val _columnIndexOfOrbitMediaName: Int = getColumnIndex(_stmt, "orbitMediaName")
        val _columnIndexOfWaypointsPositionNames: Int = getColumnIndex(_stmt,
            "waypointPositionNames")
        // One candidate is added for each result row, including rows that carry no entity.
        val _result: MutableList<AdvancedMediaFileDataCandidateRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: AdvancedMediaFileDataCandidateRow
          // idx is read for every row before deciding whether an entity exists, so even rows
          // without an entity keep their idx.
          val _tmpIdx: Int
          // When the query has no idx column, every row gets idx 0, so callers cannot tell
          // candidates apart by idx.
          if (_columnIndexOfIdx == -1) {
            _tmpIdx = 0
          } else {
            _tmpIdx = _stmt.getLong(_columnIndexOfIdx).toInt()
          }
          // The entity is nullable so that a candidate can report its idx even when no entity data
          // came back for that row.
          val _tmpEntity: EntityAdvancedMediaFileData?
          // No entity column present with a value: the row carries no matched entity
          if ((_columnIndexOfId == -1 || _stmt.isNull(_columnIndexOfId)) &&
              (_columnIndexOfFileName == -1 || _stmt.isNull(_columnIndexOfFileName)) &&
              (_columnIndexOfSize == -1 || _stmt.isNull(_columnIndexOfSize)) &&
              (_columnIndexOfTimestamp == -1 || _stmt.isNull(_columnIndexOfTimestamp)) &&
              (_columnIndexOfDirectory == -1 || _stmt.isNull(_columnIndexOfDirectory)) &&
              (_columnIndexOfCameraType == -1 || _stmt.isNull(_columnIndexOfCameraType)) &&
              (_columnIndexOfSiteId == -1 || _stmt.isNull(_columnIndexOfSiteId)) &&
              (_columnIndexOfSiteName == -1 || _stmt.isNull(_columnIndexOfSiteName)) &&
              (_columnIndexOfAssetId == -1 || _stmt.isNull(_columnIndexOfAssetId)) &&
              (_columnIndexOfAssetName == -1 || _stmt.isNull(_columnIndexOfAssetName)) &&
              (_columnIndexOfAssetMetadata == -1 || _stmt.isNull(_columnIndexOfAssetMetadata)) &&
              (_columnIndexOfClosestAssetId == -1 || _stmt.isNull(_columnIndexOfClosestAssetId)) &&
              (_columnIndexOfClosestAssetName == -1 || _stmt.isNull(_columnIndexOfClosestAssetName)) &&
              (_columnIndexOfClosestAssetMetadata == -1 ||
              _stmt.isNull(_columnIndexOfClosestAssetMetadata)) &&
              (_columnIndexOfGuidanceStep == -1 || _stmt.isNull(_columnIndexOfGuidanceStep)) &&
              (_columnIndexOfInspectionType == -1 || _stmt.isNull(_columnIndexOfInspectionType)) &&
              (_columnIndexOfMissionGuid == -1 || _stmt.isNull(_columnIndexOfMissionGuid)) &&
              (_columnIndexOfMissionName == -1 || _stmt.isNull(_columnIndexOfMissionName)) &&
              (_columnIndexOfPilotId == -1 || _stmt.isNull(_columnIndexOfPilotId)) &&
              (_columnIndexOfOrgId == -1 || _stmt.isNull(_columnIndexOfOrgId)) &&
              (_columnIndexOfPilotName == -1 || _stmt.isNull(_columnIndexOfPilotName)) &&
              (_columnIndexOfInspectionReportId == -1 ||
              _stmt.isNull(_columnIndexOfInspectionReportId)) &&
              (_columnIndexOfOrbitMediaName == -1 || _stmt.isNull(_columnIndexOfOrbitMediaName)) &&
              (_columnIndexOfWaypointsPositionNames == -1 ||
              _stmt.isNull(_columnIndexOfWaypointsPositionNames))) {
            // All 24 entity columns are either missing from the result or NULL, so the candidate
            // carries idx only.
            _tmpEntity = null
          } else {
            // At least one entity column has a value, so an entity is built. Non-null fields that
            // are absent are then filled with defaults or raise an error.
            val _tmpId: String
            if (_columnIndexOfId == -1) {
              // id, fileName and cameraType have no default. If the query omits one of these
              // columns, error throws IllegalStateException and the whole Single fails.
              error("Missing column 'id' for a NON-NULL value, column not found in result.")
            } else {
              _tmpId = _stmt.getText(_columnIndexOfId)
            }
            val _tmpFileName: String
            if (_columnIndexOfFileName == -1) {
              error("Missing column 'fileName' for a NON-NULL value, column not found in result.")
            } else {
              _tmpFileName = _stmt.getText(_columnIndexOfFileName)
            }
            val _tmpSize: Long
            if (_columnIndexOfSize == -1) {
              // Missing numeric columns fall back to 0 instead of failing. A query that omits size
              // therefore yields entities with size 0, and one that omits timestamp yields
              // timestamp 0.
              _tmpSize = 0
            } else {
              _tmpSize = _stmt.getLong(_columnIndexOfSize)
            }
            val _tmpTimestamp: Long
            if (_columnIndexOfTimestamp == -1) {
              _tmpTimestamp = 0
            } else {
              _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            }
            // A missing directory column gives 0. Otherwise the stored Long is narrowed to Int.
            val _tmpDirectory: Int
            if (_columnIndexOfDirectory == -1) {
              _tmpDirectory = 0
            } else {
              _tmpDirectory = _stmt.getLong(_columnIndexOfDirectory).toInt()
            }
            val _tmpCameraType: String
            if (_columnIndexOfCameraType == -1) {
              error("Missing column 'cameraType' for a NON-NULL value, column not found in result.")
            } else {
              _tmpCameraType = _stmt.getText(_columnIndexOfCameraType)
            }
            // For nullable fields, a missing column and a NULL value are treated alike, and both
            // give null.
            val _tmpSiteId: String?
            if (_columnIndexOfSiteId == -1 || _stmt.isNull(_columnIndexOfSiteId)) {
              _tmpSiteId = null
            } else {
              _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
            }
            val _tmpSiteName: String?
            if (_columnIndexOfSiteName == -1 || _stmt.isNull(_columnIndexOfSiteName)) {
              _tmpSiteName = null
            } else {
              _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
            }
            val _tmpAssetId: String?
            if (_columnIndexOfAssetId == -1 || _stmt.isNull(_columnIndexOfAssetId)) {
              _tmpAssetId = null
            } else {
              _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
            }
            val _tmpAssetName: String?
            if (_columnIndexOfAssetName == -1 || _stmt.isNull(_columnIndexOfAssetName)) {
              _tmpAssetName = null
            } else {
              _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
            }
            val _tmpAssetMetadata: String?
            if (_columnIndexOfAssetMetadata == -1 || _stmt.isNull(_columnIndexOfAssetMetadata)) {
              _tmpAssetMetadata = null
            } else {
              _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
            }
            val _tmpClosestAssetId: String?
            if (_columnIndexOfClosestAssetId == -1 || _stmt.isNull(_columnIndexOfClosestAssetId)) {
              _tmpClosestAssetId = null
            } else {
              _tmpClosestAssetId = _stmt.getText(_columnIndexOfClosestAssetId)
            }
            val _tmpClosestAssetName: String?
            if (_columnIndexOfClosestAssetName == -1 || _stmt.isNull(_columnIndexOfClosestAssetName)) {
              _tmpClosestAssetName = null
            } else {
              _tmpClosestAssetName = _stmt.getText(_columnIndexOfClosestAssetName)
            }
            val _tmpClosestAssetMetadata: String?
            if (_columnIndexOfClosestAssetMetadata == -1 ||
                _stmt.isNull(_columnIndexOfClosestAssetMetadata)) {
              _tmpClosestAssetMetadata = null
            } else {
              _tmpClosestAssetMetadata = _stmt.getText(_columnIndexOfClosestAssetMetadata)
            }
            val _tmpGuidanceStep: String?
            if (_columnIndexOfGuidanceStep == -1 || _stmt.isNull(_columnIndexOfGuidanceStep)) {
              _tmpGuidanceStep = null
            } else {
              _tmpGuidanceStep = _stmt.getText(_columnIndexOfGuidanceStep)
            }
            val _tmpInspectionType: String?
            if (_columnIndexOfInspectionType == -1 || _stmt.isNull(_columnIndexOfInspectionType)) {
              _tmpInspectionType = null
            } else {
              _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
            }
            val _tmpMissionGuid: String?
            if (_columnIndexOfMissionGuid == -1 || _stmt.isNull(_columnIndexOfMissionGuid)) {
              _tmpMissionGuid = null
            } else {
              _tmpMissionGuid = _stmt.getText(_columnIndexOfMissionGuid)
            }
            val _tmpMissionName: String?
            if (_columnIndexOfMissionName == -1 || _stmt.isNull(_columnIndexOfMissionName)) {
              _tmpMissionName = null
            } else {
              _tmpMissionName = _stmt.getText(_columnIndexOfMissionName)
            }
            // pilotId is null when the column is missing or NULL. Otherwise the stored integer is
            // narrowed to Int.
            val _tmpPilotId: Int?
            if (_columnIndexOfPilotId == -1 || _stmt.isNull(_columnIndexOfPilotId)) {
              _tmpPilotId = null
            } else {
              _tmpPilotId = _stmt.getLong(_columnIndexOfPilotId).toInt()
            }
            val _tmpOrgId: Long?
            if (_columnIndexOfOrgId == -1 || _stmt.isNull(_columnIndexOfOrgId)) {
              _tmpOrgId = null
            } else {
              _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
            }
            val _tmpPilotName: String?
            if (_columnIndexOfPilotName == -1 || _stmt.isNull(_columnIndexOfPilotName)) {
              _tmpPilotName = null
            } else {
              _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
            }
            val _tmpInspectionReportId: String?
            if (_columnIndexOfInspectionReportId == -1 ||
                _stmt.isNull(_columnIndexOfInspectionReportId)) {
              _tmpInspectionReportId = null
            } else {
              _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
            }
            val _tmpOrbitMediaName: String?
            if (_columnIndexOfOrbitMediaName == -1 || _stmt.isNull(_columnIndexOfOrbitMediaName)) {
              _tmpOrbitMediaName = null
            } else {
              _tmpOrbitMediaName = _stmt.getText(_columnIndexOfOrbitMediaName)
            }
            // The converter runs only when the column exists and holds text. A missing or NULL
            // column yields a null list.
            val _tmpWaypointsPositionNames: List<String>?
            if (_columnIndexOfWaypointsPositionNames != -1) {
              val _tmp: String?
              if (_stmt.isNull(_columnIndexOfWaypointsPositionNames)) {
                _tmp = null
              } else {
                _tmp = _stmt.getText(_columnIndexOfWaypointsPositionNames)
              }
              if (_tmp == null) {
                _tmpWaypointsPositionNames = null
              } else {
                _tmpWaypointsPositionNames = __dhTypeConverters.stringToStringList(_tmp)
              }
            } else {
              _tmpWaypointsPositionNames = null
            }
            // The entity is built with positional arguments in the insert column order, from
            // whatever columns the query supplied.
            _tmpEntity =
                EntityAdvancedMediaFileData(_tmpId,_tmpFileName,_tmpSize,_tmpTimestamp,_tmpDirectory,_tmpCameraType,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetMetadata,_tmpClosestAssetId,_tmpClosestAssetName,_tmpClosestAssetMetadata,_tmpGuidanceStep,_tmpInspectionType,_tmpMissionGuid,_tmpMissionName,_tmpPilotId,_tmpOrgId,_tmpPilotName,_tmpInspectionReportId,_tmpOrbitMediaName,_tmpWaypointsPositionNames)
          }
          // The idx and the optional entity are paired, so each result row maps to exactly one
          // candidate.
          _item = AdvancedMediaFileDataCandidateRow(_tmpIdx,_tmpEntity)
          _result.add(_item)
        }
        // The full list is emitted after the last row, in the order the supplied query returned
        // its rows.
        return@createSingle _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Mirrors getByTimestampAndIdMultipleCandidates line for line. The SQL and arguments come
   * entirely from the caller's query, so matching by timestamp and size depends on what that query
   * selects and filters.
   */
  public override fun getByTimestampAndSizeMultipleCandidates(query: SupportSQLiteQuery):
      Single<List<AdvancedMediaFileDataCandidateRow>> {
    // The caller's query is copied into a RoomRawQuery so its SQL and bindings can be used on a
    // fresh connection statement.
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The caller's bindings are applied before the first step, as in the other candidate
        // method.
        _internalQuery.getBindingFunction().invoke(_stmt)
        // idx is looked up leniently. Its absence gives every candidate idx 0 rather than an
        // error.
        val _columnIndexOfIdx: Int = getColumnIndex(_stmt, "idx")
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfFileName: Int = getColumnIndex(_stmt, "fileName")
        val _columnIndexOfSize: Int = getColumnIndex(_stmt, "size")
        val _columnIndexOfTimestamp: Int = getColumnIndex(_stmt, "timestamp")
        val _columnIndexOfDirectory: Int = getColumnIndex(_stmt, "directory")
        val _columnIndexOfCameraType: Int = getColumnIndex(_stmt, "cameraType")
        val _columnIndexOfSiteId: Int = getColumnIndex(_stmt, "siteId")
        val _columnIndexOfSiteName: Int = getColumnIndex(_stmt, "siteName")
        val _columnIndexOfAssetId: Int = getColumnIndex(_stmt, "assetId")
        val _columnIndexOfAssetName: Int = getColumnIndex(_stmt, "assetName")
        val _columnIndexOfAssetMetadata: Int = getColumnIndex(_stmt, "assetMetadata")
        val _columnIndexOfClosestAssetId: Int = getColumnIndex(_stmt, "closestAssetId")
        val _columnIndexOfClosestAssetName: Int = getColumnIndex(_stmt, "closestAssetName")
        val _columnIndexOfClosestAssetMetadata: Int = getColumnIndex(_stmt,
            "closestAssetMetadata")
        val _columnIndexOfGuidanceStep: Int = getColumnIndex(_stmt, "guidanceStep")
        val _columnIndexOfInspectionType: Int = getColumnIndex(_stmt, "inspectionType")
        val _columnIndexOfMissionGuid: Int = getColumnIndex(_stmt, "missionGuid")
        val _columnIndexOfMissionName: Int = getColumnIndex(_stmt, "missionName")
        val _columnIndexOfPilotId: Int = getColumnIndex(_stmt, "pilotId")
        val _columnIndexOfOrgId: Int = getColumnIndex(_stmt, "orgId")
        val _columnIndexOfPilotName: Int = getColumnIndex(_stmt, "pilotName")
        val _columnIndexOfInspectionReportId: Int = getColumnIndex(_stmt, "inspectionReportId")
        val _columnIndexOfOrbitMediaName: Int = getColumnIndex(_stmt, "orbitMediaName")
        val _columnIndexOfWaypointsPositionNames: Int = getColumnIndex(_stmt,
            "waypointPositionNames")
        // A candidate is collected for each result row, whether or not that row carries an entity.
        val _result: MutableList<AdvancedMediaFileDataCandidateRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: AdvancedMediaFileDataCandidateRow
          val _tmpIdx: Int
          // A missing idx column yields 0 for every row.
          if (_columnIndexOfIdx == -1) {
            _tmpIdx = 0
          } else {
            _tmpIdx = _stmt.getLong(_columnIndexOfIdx).toInt()
          }
          // The entity stays null for rows with no entity data, while the candidate still records
          // its idx.
          val _tmpEntity: EntityAdvancedMediaFileData?
          // No entity column present with a value: the row carries no matched entity
          if ((_columnIndexOfId == -1 || _stmt.isNull(_columnIndexOfId)) &&
              (_columnIndexOfFileName == -1 || _stmt.isNull(_columnIndexOfFileName)) &&
              (_columnIndexOfSize == -1 || _stmt.isNull(_columnIndexOfSize)) &&
              (_columnIndexOfTimestamp == -1 || _stmt.isNull(_columnIndexOfTimestamp)) &&
              (_columnIndexOfDirectory == -1 || _stmt.isNull(_columnIndexOfDirectory)) &&
              (_columnIndexOfCameraType == -1 || _stmt.isNull(_columnIndexOfCameraType)) &&
              (_columnIndexOfSiteId == -1 || _stmt.isNull(_columnIndexOfSiteId)) &&
              (_columnIndexOfSiteName == -1 || _stmt.isNull(_columnIndexOfSiteName)) &&
              (_columnIndexOfAssetId == -1 || _stmt.isNull(_columnIndexOfAssetId)) &&
              (_columnIndexOfAssetName == -1 || _stmt.isNull(_columnIndexOfAssetName)) &&
              (_columnIndexOfAssetMetadata == -1 || _stmt.isNull(_columnIndexOfAssetMetadata)) &&
              (_columnIndexOfClosestAssetId == -1 || _stmt.isNull(_columnIndexOfClosestAssetId)) &&
              (_columnIndexOfClosestAssetName == -1 || _stmt.isNull(_columnIndexOfClosestAssetName)) &&
              (_columnIndexOfClosestAssetMetadata == -1 ||
              _stmt.isNull(_columnIndexOfClosestAssetMetadata)) &&
              (_columnIndexOfGuidanceStep == -1 || _stmt.isNull(_columnIndexOfGuidanceStep)) &&
              (_columnIndexOfInspectionType == -1 || _stmt.isNull(_columnIndexOfInspectionType)) &&
              (_columnIndexOfMissionGuid == -1 || _stmt.isNull(_columnIndexOfMissionGuid)) &&
              (_columnIndexOfMissionName == -1 || _stmt.isNull(_columnIndexOfMissionName)) &&
              (_columnIndexOfPilotId == -1 || _stmt.isNull(_columnIndexOfPilotId)) &&
              (_columnIndexOfOrgId == -1 || _stmt.isNull(_columnIndexOfOrgId)) &&
              (_columnIndexOfPilotName == -1 || _stmt.isNull(_columnIndexOfPilotName)) &&
              (_columnIndexOfInspectionReportId == -1 ||
              _stmt.isNull(_columnIndexOfInspectionReportId)) &&
              (_columnIndexOfOrbitMediaName == -1 || _stmt.isNull(_columnIndexOfOrbitMediaName)) &&
              (_columnIndexOfWaypointsPositionNames == -1 ||
              _stmt.isNull(_columnIndexOfWaypointsPositionNames))) {
            // Every entity column is absent or NULL, so no entity is built for this row.
            _tmpEntity = null
          } else {
            val _tmpId: String
            if (_columnIndexOfId == -1) {
              // A missing id column stops mapping with IllegalStateException, which fails the
              // Single.
              error("Missing column 'id' for a NON-NULL value, column not found in result.")
            } else {
              _tmpId = _stmt.getText(_columnIndexOfId)
            }
            val _tmpFileName: String
            if (_columnIndexOfFileName == -1) {
              error("Missing column 'fileName' for a NON-NULL value, column not found in result.")
            } else {
              _tmpFileName = _stmt.getText(_columnIndexOfFileName)
            }
            // size falls back to 0 when the column is not in the result.
            val _tmpSize: Long
            if (_columnIndexOfSize == -1) {
              _tmpSize = 0
            } else {
              _tmpSize = _stmt.getLong(_columnIndexOfSize)
            }
            val _tmpTimestamp: Long
            if (_columnIndexOfTimestamp == -1) {
              _tmpTimestamp = 0
            } else {
              _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            }
            val _tmpDirectory: Int
            if (_columnIndexOfDirectory == -1) {
              _tmpDirectory = 0
            } else {
              _tmpDirectory = _stmt.getLong(_columnIndexOfDirectory).toInt()
            }
            // cameraType is the third field with no fallback: its absence raises an error just as
            // a missing id or fileName does.
            val _tmpCameraType: String
            if (_columnIndexOfCameraType == -1) {
              error("Missing column 'cameraType' for a NON-NULL value, column not found in result.")
            } else {
              _tmpCameraType = _stmt.getText(_columnIndexOfCameraType)
            }
            // Absent and NULL columns both give null for the nullable fields that follow.
            val _tmpSiteId: String?
            if (_columnIndexOfSiteId == -1 || _stmt.isNull(_columnIndexOfSiteId)) {
              _tmpSiteId = null
            } else {
              _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
            }
            val _tmpSiteName: String?
            if (_columnIndexOfSiteName == -1 || _stmt.isNull(_columnIndexOfSiteName)) {
              _tmpSiteName = null
            } else {
              _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
            }
            val _tmpAssetId: String?
            if (_columnIndexOfAssetId == -1 || _stmt.isNull(_columnIndexOfAssetId)) {
              _tmpAssetId = null
            } else {
              _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
            }
            val _tmpAssetName: String?
            if (_columnIndexOfAssetName == -1 || _stmt.isNull(_columnIndexOfAssetName)) {
              _tmpAssetName = null
            } else {
              _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
            }
            val _tmpAssetMetadata: String?
            if (_columnIndexOfAssetMetadata == -1 || _stmt.isNull(_columnIndexOfAssetMetadata)) {
              _tmpAssetMetadata = null
            } else {
              _tmpAssetMetadata = _stmt.getText(_columnIndexOfAssetMetadata)
            }
            val _tmpClosestAssetId: String?
            if (_columnIndexOfClosestAssetId == -1 || _stmt.isNull(_columnIndexOfClosestAssetId)) {
              _tmpClosestAssetId = null
            } else {
              _tmpClosestAssetId = _stmt.getText(_columnIndexOfClosestAssetId)
            }
            val _tmpClosestAssetName: String?
            if (_columnIndexOfClosestAssetName == -1 || _stmt.isNull(_columnIndexOfClosestAssetName)) {
              _tmpClosestAssetName = null
            } else {
              _tmpClosestAssetName = _stmt.getText(_columnIndexOfClosestAssetName)
            }
            val _tmpClosestAssetMetadata: String?
            if (_columnIndexOfClosestAssetMetadata == -1 ||
                _stmt.isNull(_columnIndexOfClosestAssetMetadata)) {
              _tmpClosestAssetMetadata = null
            } else {
              _tmpClosestAssetMetadata = _stmt.getText(_columnIndexOfClosestAssetMetadata)
            }
            val _tmpGuidanceStep: String?
            if (_columnIndexOfGuidanceStep == -1 || _stmt.isNull(_columnIndexOfGuidanceStep)) {
              _tmpGuidanceStep = null
            } else {
              _tmpGuidanceStep = _stmt.getText(_columnIndexOfGuidanceStep)
            }
            val _tmpInspectionType: String?
            if (_columnIndexOfInspectionType == -1 || _stmt.isNull(_columnIndexOfInspectionType)) {
              _tmpInspectionType = null
            } else {
              _tmpInspectionType = _stmt.getText(_columnIndexOfInspectionType)
            }
            val _tmpMissionGuid: String?
            if (_columnIndexOfMissionGuid == -1 || _stmt.isNull(_columnIndexOfMissionGuid)) {
              _tmpMissionGuid = null
            } else {
              _tmpMissionGuid = _stmt.getText(_columnIndexOfMissionGuid)
            }
            val _tmpMissionName: String?
            if (_columnIndexOfMissionName == -1 || _stmt.isNull(_columnIndexOfMissionName)) {
              _tmpMissionName = null
            } else {
              _tmpMissionName = _stmt.getText(_columnIndexOfMissionName)
            }
            val _tmpPilotId: Int?
            if (_columnIndexOfPilotId == -1 || _stmt.isNull(_columnIndexOfPilotId)) {
              _tmpPilotId = null
            } else {
              _tmpPilotId = _stmt.getLong(_columnIndexOfPilotId).toInt()
            }
            val _tmpOrgId: Long?
            if (_columnIndexOfOrgId == -1 || _stmt.isNull(_columnIndexOfOrgId)) {
              _tmpOrgId = null
            } else {
              _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
            }
            val _tmpPilotName: String?
            if (_columnIndexOfPilotName == -1 || _stmt.isNull(_columnIndexOfPilotName)) {
              _tmpPilotName = null
            } else {
              _tmpPilotName = _stmt.getText(_columnIndexOfPilotName)
            }
            val _tmpInspectionReportId: String?
            if (_columnIndexOfInspectionReportId == -1 ||
                _stmt.isNull(_columnIndexOfInspectionReportId)) {
              _tmpInspectionReportId = null
            } else {
              _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
            }
            val _tmpOrbitMediaName: String?
            if (_columnIndexOfOrbitMediaName == -1 || _stmt.isNull(_columnIndexOfOrbitMediaName)) {
              _tmpOrbitMediaName = null
            } else {
              _tmpOrbitMediaName = _stmt.getText(_columnIndexOfOrbitMediaName)
            }
            // Waypoint names are decoded only when the column is present and non-NULL.
            val _tmpWaypointsPositionNames: List<String>?
            if (_columnIndexOfWaypointsPositionNames != -1) {
              val _tmp: String?
              if (_stmt.isNull(_columnIndexOfWaypointsPositionNames)) {
                _tmp = null
              } else {
                _tmp = _stmt.getText(_columnIndexOfWaypointsPositionNames)
              }
              if (_tmp == null) {
                _tmpWaypointsPositionNames = null
              } else {
                _tmpWaypointsPositionNames = __dhTypeConverters.stringToStringList(_tmp)
              }
            } else {
              // The column is not in the result, so the list stays null.
              _tmpWaypointsPositionNames = null
            }
            // The entity is built in the insert column order, using defaults and nulls for any
            // columns the query did not return.
            _tmpEntity =
                EntityAdvancedMediaFileData(_tmpId,_tmpFileName,_tmpSize,_tmpTimestamp,_tmpDirectory,_tmpCameraType,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpAssetMetadata,_tmpClosestAssetId,_tmpClosestAssetName,_tmpClosestAssetMetadata,_tmpGuidanceStep,_tmpInspectionType,_tmpMissionGuid,_tmpMissionName,_tmpPilotId,_tmpOrgId,_tmpPilotName,_tmpInspectionReportId,_tmpOrbitMediaName,_tmpWaypointsPositionNames)
          }
          // Each row becomes a candidate pairing its idx with the entity, or with null.
          _item = AdvancedMediaFileDataCandidateRow(_tmpIdx,_tmpEntity)
          _result.add(_item)
        }
        // The full list is emitted once the statement has no more rows.
        return@createSingle _result
      } finally {
        // The statement is released after mapping, or after an error in the bindings or the
        // mapping.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because the class creates its only converter, __dhTypeConverters, itself
     * instead of receiving it from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
