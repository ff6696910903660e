/*
 * Records and looks up launches in the `inspection_launch` table of a Room database, always
 * filtered by org id and area type. A single insert adapter, built once in `init` and kept with
 * the database handle, serves every save; the save runs blocking inside a write transaction. Each
 * read is wrapped in an RxJava `Maybe` or `Single` and does the same things in order: prepare the
 * SQL, bind org id at position 1 and area type at 2, find column indexes, step through rows into
 * `InspectionLaunch` values, and close the statement in `finally`. The entity's `launchTime` is
 * stored in the `timestamp` column, and the "last" queries sort on it.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.InspectionLaunch

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class InspectionHistoryDao_Impl(
  __db: RoomDatabase,
) : InspectionHistoryDao {
  /**
   * Database that the insert and every query run against; it is assigned once, in `init`, from the
   * constructor argument.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused by each save, so its SQL and binding order are fixed for the life of
   * this object.
   */
  private val __insertAdapterOfInspectionLaunch: EntityInsertAdapter<InspectionLaunch>

  public companion object {
    // Returns an empty list, since every column here is bound and read directly as a Long or a
    // String.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }

  init {
    this.__db = __db
    this.__insertAdapterOfInspectionLaunch = object : EntityInsertAdapter<InspectionLaunch>() {
      // An id of 0 is stored as NULL so that SQLite assigns a new row id
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `inspection_launch` (`id`,`org_id`,`area_type`,`guidance_id`,`mission_id`,`orbit_type`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Binding positions 1 to 7 follow the column order in the INSERT, so reordering the columns
      // there means reordering these calls.
      protected override fun bind(statement: SQLiteStatement, entity: InspectionLaunch) {
        // Passes through `nullif`: an id of 0 becomes NULL and gets a new row id, while a nonzero
        // id such as 5 is written as given, and under OR REPLACE any conflicting row is replaced
        // instead of the insert failing.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.orgId)
        statement.bindText(3, entity.areaType)
        // Nullable fields are bound as SQL NULL when absent, so later reads give back null rather
        // than an empty string.
        val _tmpGuidance_id: String? = entity.guidanceId
        if (_tmpGuidance_id == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpGuidance_id)
        }
        val _tmpMission_id: String? = entity.missionId
        if (_tmpMission_id == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpMission_id)
        }
        val _tmpOrbit_type: String? = entity.orbitType
        if (_tmpOrbit_type == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpOrbit_type)
        }
        // Stored as `timestamp`, which decides which rows the queries below treat as newest.
        statement.bindLong(7, entity.launchTime)
      }
    }
  }

  /**
   * Runs synchronously on the caller's thread; `performBlocking` is called with read-only false
   * and in-transaction true.
   */
  public override fun saveInspectionLaunchInHistory(inspectionLaunch: InspectionLaunch): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfInspectionLaunch.insert(_connection, inspectionLaunch)
    }
  }

  /**
   * Emits the newest matching row, or completes empty when `_result` is null because nothing
   * matched. When several rows share the top timestamp, SQLite may return any one of them.
   */
  public override fun getLastInspectionLaunchForOrgIdAndAreaType(orgId: Long, areaType: String):
      Maybe<InspectionLaunch> {
    val _sql: String =
        "SELECT * FROM inspection_launch WHERE org_id = ? AND area_type = ? ORDER BY timestamp DESC LIMIT 1"
    // Read-only and outside a transaction; the lambda runs when the `Maybe` is subscribed, not
    // when this method is called.
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, areaType)
        // `getColumnIndexOrThrow` fails here if a column name is missing from the `SELECT *`
        // result, so renaming a column in the table breaks this mapping at query time.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfAreaType: Int = getColumnIndexOrThrow(_stmt, "area_type")
        val _columnIndexOfGuidanceId: Int = getColumnIndexOrThrow(_stmt, "guidance_id")
        val _columnIndexOfMissionId: Int = getColumnIndexOrThrow(_stmt, "mission_id")
        val _columnIndexOfOrbitType: Int = getColumnIndexOrThrow(_stmt, "orbit_type")
        val _columnIndexOfLaunchTime: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: InspectionLaunch?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpAreaType: String
          // Read without a null check, matching the non-null `bindText` used on insert.
          _tmpAreaType = _stmt.getText(_columnIndexOfAreaType)
          val _tmpGuidanceId: String?
          if (_stmt.isNull(_columnIndexOfGuidanceId)) {
            _tmpGuidanceId = null
          } else {
            _tmpGuidanceId = _stmt.getText(_columnIndexOfGuidanceId)
          }
          val _tmpMissionId: String?
          if (_stmt.isNull(_columnIndexOfMissionId)) {
            _tmpMissionId = null
          } else {
            _tmpMissionId = _stmt.getText(_columnIndexOfMissionId)
          }
          val _tmpOrbitType: String?
          if (_stmt.isNull(_columnIndexOfOrbitType)) {
            _tmpOrbitType = null
          } else {
            _tmpOrbitType = _stmt.getText(_columnIndexOfOrbitType)
          }
          val _tmpLaunchTime: Long
          _tmpLaunchTime = _stmt.getLong(_columnIndexOfLaunchTime)
          _result = InspectionLaunch(_tmpId, _tmpOrgId, _tmpAreaType, _tmpGuidanceId, _tmpMissionId,
              _tmpOrbitType, _tmpLaunchTime)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closes the statement on every path, including when binding or mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to 50 rows, newest first. A `Single` with an empty list, rather than an error,
   * means no matches.
   */
  public override fun getLastInspectionLaunchesForOrgIdAndAreaType(orgId: Long, areaType: String):
      Single<List<InspectionLaunch>> {
    val _sql: String =
        "SELECT * FROM inspection_launch WHERE org_id = ? AND area_type = ? ORDER BY timestamp DESC LIMIT 50"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, areaType)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfAreaType: Int = getColumnIndexOrThrow(_stmt, "area_type")
        val _columnIndexOfGuidanceId: Int = getColumnIndexOrThrow(_stmt, "guidance_id")
        val _columnIndexOfMissionId: Int = getColumnIndexOrThrow(_stmt, "mission_id")
        val _columnIndexOfOrbitType: Int = getColumnIndexOrThrow(_stmt, "orbit_type")
        val _columnIndexOfLaunchTime: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<InspectionLaunch> = mutableListOf()
        // Appends rows in the order SQLite gives them, so the list keeps the descending timestamp
        // order.
        while (_stmt.step()) {
          val _item: InspectionLaunch
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpAreaType: String
          _tmpAreaType = _stmt.getText(_columnIndexOfAreaType)
          val _tmpGuidanceId: String?
          if (_stmt.isNull(_columnIndexOfGuidanceId)) {
            _tmpGuidanceId = null
          } else {
            _tmpGuidanceId = _stmt.getText(_columnIndexOfGuidanceId)
          }
          val _tmpMissionId: String?
          if (_stmt.isNull(_columnIndexOfMissionId)) {
            _tmpMissionId = null
          } else {
            _tmpMissionId = _stmt.getText(_columnIndexOfMissionId)
          }
          val _tmpOrbitType: String?
          if (_stmt.isNull(_columnIndexOfOrbitType)) {
            _tmpOrbitType = null
          } else {
            _tmpOrbitType = _stmt.getText(_columnIndexOfOrbitType)
          }
          val _tmpLaunchTime: Long
          _tmpLaunchTime = _stmt.getLong(_columnIndexOfLaunchTime)
          _item =
              InspectionLaunch(_tmpId, _tmpOrgId, _tmpAreaType, _tmpGuidanceId, _tmpMissionId,
              _tmpOrbitType, _tmpLaunchTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun wasInspectionLaunchedForOrgIdAndAreaType(orgId: Long, areaType: String):
      Single<Boolean> {
    // CASE over EXISTS always gives exactly one row holding 0 or 1, so one matching row is enough
    // to return 1 without a count.
    val _sql: String =
        "\n        SELECT CASE WHEN EXISTS (\n            SELECT *\n            FROM inspection_launch\n            WHERE org_id = ?\n            AND area_type = ?\n        ) THEN 1 ELSE 0 END\n    "
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, areaType)
        // A missing row or a NULL value yields null
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          // Any nonzero integer maps to true and 0 maps to false.
          _result = _tmp?.let { it != 0 }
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
   * Like the single-launch query above, but rows whose `orbit_type` is NULL are skipped. For
   * example, if the newest row has no orbit type and an older one has "x", the older row is
   * emitted.
   */
  public override fun getLastOrbitLaunchForOrgIdAndAreaType(orgId: Long, areaType: String):
      Maybe<InspectionLaunch> {
    val _sql: String =
        "SELECT * FROM inspection_launch WHERE org_id = ? AND area_type = ? AND orbit_type IS NOT NULL ORDER BY timestamp DESC LIMIT 1"
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, areaType)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfAreaType: Int = getColumnIndexOrThrow(_stmt, "area_type")
        val _columnIndexOfGuidanceId: Int = getColumnIndexOrThrow(_stmt, "guidance_id")
        val _columnIndexOfMissionId: Int = getColumnIndexOrThrow(_stmt, "mission_id")
        val _columnIndexOfOrbitType: Int = getColumnIndexOrThrow(_stmt, "orbit_type")
        val _columnIndexOfLaunchTime: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: InspectionLaunch?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpAreaType: String
          _tmpAreaType = _stmt.getText(_columnIndexOfAreaType)
          val _tmpGuidanceId: String?
          if (_stmt.isNull(_columnIndexOfGuidanceId)) {
            _tmpGuidanceId = null
          } else {
            _tmpGuidanceId = _stmt.getText(_columnIndexOfGuidanceId)
          }
          val _tmpMissionId: String?
          if (_stmt.isNull(_columnIndexOfMissionId)) {
            _tmpMissionId = null
          } else {
            _tmpMissionId = _stmt.getText(_columnIndexOfMissionId)
          }
          val _tmpOrbitType: String?
          if (_stmt.isNull(_columnIndexOfOrbitType)) {
            _tmpOrbitType = null
          } else {
            _tmpOrbitType = _stmt.getText(_columnIndexOfOrbitType)
          }
          val _tmpLaunchTime: Long
          _tmpLaunchTime = _stmt.getLong(_columnIndexOfLaunchTime)
          _result = InspectionLaunch(_tmpId, _tmpOrgId, _tmpAreaType, _tmpGuidanceId, _tmpMissionId,
              _tmpOrbitType, _tmpLaunchTime)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
