/*
 * Implements GlobalMissionDao on Room for the global_mission table, where each row maps to a
 * MissionDTO. Writes run on the calling thread through performBlocking, and reads return RxJava
 * Maybe or Single values that run their query only when subscribed. Each query follows the same
 * path: prepare the SQL, bind arguments in placeholder order, find columns by name, turn each row
 * into a MissionDTO, and close the statement in a finally block. A single DhTypeConverters
 * instance changes SyncStatus to text for binding and back when reading. Both directions must
 * therefore agree on the stored strings.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.MissionDTO
import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.model.database.DhTypeConverters

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class GlobalMissionDao_Impl(
  __db: RoomDatabase,
) : GlobalMissionDao {
  /**
   * Set from the constructor parameter of the same name in init, and used by every write and every
   * query to get a connection.
   */
  private val __db: RoomDatabase

  /**
   * Shared by every bind and every read of sync_status, and by the SyncStatus arguments used in
   * WHERE clauses.
   */
  private val __dhTypeConverters: DhTypeConverters = DhTypeConverters()

  /**
   * Built once in init and reused by save and saveAll, so the insert SQL and its binding code are
   * defined in one place.
   */
  private val __insertAdapterOfMissionDTO: EntityInsertAdapter<MissionDTO>
  init {
    this.__db = __db
    this.__insertAdapterOfMissionDTO = object : EntityInsertAdapter<MissionDTO>() {
      // The six placeholders are bound by position in bind, in the same order as the column list.
      // Because of OR REPLACE, a row that conflicts on a unique constraint is removed and the new
      // row written, so saving an existing mission overwrites all of its columns instead of
      // failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `global_mission` (`id`,`org_id`,`catalog_id`,`mission`,`sync_timestamp`,`sync_status`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MissionDTO) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.orgId)
        statement.bindText(3, entity.catalogId)
        statement.bindText(4, entity.missionString)
        // sync_timestamp is the only nullable column here, so a null is bound as SQL NULL. That
        // stored NULL is what deleteAllWithNullSyncTimeAndStatus matches with IS NULL.
        val _tmpSyncTimestamp: Long? = entity.syncTimestamp
        if (_tmpSyncTimestamp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpSyncTimestamp)
        }
        // Stored as text from the converter; the read side reverses it with stringToSyncStatus, so
        // a status saved here reads back only if the two methods agree.
        val _tmp: String = __dhTypeConverters.syncStatusToString(entity.syncStatus)
        statement.bindText(6, _tmp)
      }
    }
  }

  public override fun save(mission: MissionDTO) {
    // Blocks the caller until the insert is done; the flags ask for a writable connection inside a
    // transaction.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfMissionDTO.insert(_connection, mission)
    }
  }

  /**
   * The whole list is inserted inside one transaction, so a failure partway through rolls back the
   * rows written earlier in the same call. An empty list writes nothing.
   */
  public override fun saveAll(missions: List<MissionDTO>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfMissionDTO.insert(_connection, missions)
    }
  }

  public override fun getMission(id: String): Maybe<MissionDTO> {
    // trimMargin cuts each line up to its bar, leaving a leading blank line and indentation that
    // SQLite ignores.
    val _sql: String = """
        |
        |        SELECT * FROM global_mission 
        |        WHERE id = ? 
        |        
        """.trimMargin()
    // Runs read-only and outside a transaction when subscribed; a null result from the block
    // completes the Maybe empty instead of emitting.
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Columns are found by name on the SELECT * result, so their order in the table does not
        // matter, and a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfCatalogId: Int = getColumnIndexOrThrow(_stmt, "catalog_id")
        val _columnIndexOfMissionString: Int = getColumnIndexOrThrow(_stmt, "mission")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _result: MissionDTO?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpCatalogId: String
          _tmpCatalogId = _stmt.getText(_columnIndexOfCatalogId)
          val _tmpMissionString: String
          _tmpMissionString = _stmt.getText(_columnIndexOfMissionString)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          val _tmpSyncStatus: SyncStatus
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp)
          _result = MissionDTO(_tmpId, _tmpOrgId, _tmpCatalogId, _tmpMissionString, _tmpSyncTimestamp,
              _tmpSyncStatus)
        } else {
          _result = null
        }
        // Returning null here makes the Maybe complete empty when no row has this id.
        return@createMaybe _result
      } finally {
        // The finally block closes the statement whether mapping succeeds or throws.
        _stmt.close()
      }
    }
  }

  public override fun getMissions(ids: List<String>): Single<List<MissionDTO>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT * FROM global_mission")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE id IN (")
    val _inputSize: Int = ids.size
    // The placeholder count comes from ids, as does the bind loop below, so the two always match.
    // For example, ["a","b","c"] gives "WHERE id IN (?,?,?)" bound at indexes 1, 2 and 3. An empty
    // list gives "IN ()", which SQLite treats as matching nothing.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    // Emits exactly one list, empty when nothing matches. The query has no ORDER BY, so the order
    // need not follow ids, and a repeated id does not repeat its row.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfCatalogId: Int = getColumnIndexOrThrow(_stmt, "catalog_id")
        val _columnIndexOfMissionString: Int = getColumnIndexOrThrow(_stmt, "mission")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _result: MutableList<MissionDTO> = mutableListOf()
        // Steps until the statement reports no more rows, adding one MissionDTO per row.
        while (_stmt.step()) {
          val _item_1: MissionDTO
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpCatalogId: String
          _tmpCatalogId = _stmt.getText(_columnIndexOfCatalogId)
          val _tmpMissionString: String
          _tmpMissionString = _stmt.getText(_columnIndexOfMissionString)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          val _tmpSyncStatus: SyncStatus
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp)
          _item_1 = MissionDTO(_tmpId, _tmpOrgId, _tmpCatalogId, _tmpMissionString, _tmpSyncTimestamp,
              _tmpSyncStatus)
          _result.add(_item_1)
        }
        return@createSingle _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllMissionsForOrg(orgId: Long): Single<List<MissionDTO>> {
    val _sql: String = """
        |
        |        SELECT * FROM global_mission
        |        WHERE org_id = ?
        |        
        """.trimMargin()
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single org_id placeholder takes the organisation as an integer.
        _stmt.bindLong(_argIndex, orgId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfCatalogId: Int = getColumnIndexOrThrow(_stmt, "catalog_id")
        val _columnIndexOfMissionString: Int = getColumnIndexOrThrow(_stmt, "mission")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _result: MutableList<MissionDTO> = mutableListOf()
        while (_stmt.step()) {
          val _item: MissionDTO
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpCatalogId: String
          _tmpCatalogId = _stmt.getText(_columnIndexOfCatalogId)
          val _tmpMissionString: String
          _tmpMissionString = _stmt.getText(_columnIndexOfMissionString)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          val _tmpSyncStatus: SyncStatus
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp)
          _item = MissionDTO(_tmpId, _tmpOrgId, _tmpCatalogId, _tmpMissionString, _tmpSyncTimestamp,
              _tmpSyncStatus)
          _result.add(_item)
        }
        return@createSingle _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllMissionsForOrgIdExceptWithStatus(orgId: Long, exceptStatus: SyncStatus):
      Single<List<MissionDTO>> {
    // Returns the organisation's missions whose status is anything other than exceptStatus.
    val _sql: String = """
        |
        |        SELECT * FROM global_mission
        |        WHERE org_id = ?
        |        AND sync_status != ?
        |        
        """.trimMargin()
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        // The excluded status goes through the same converter as stored values, so the comparison
        // is between identical strings.
        val _tmp: String = __dhTypeConverters.syncStatusToString(exceptStatus)
        _stmt.bindText(_argIndex, _tmp)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfCatalogId: Int = getColumnIndexOrThrow(_stmt, "catalog_id")
        val _columnIndexOfMissionString: Int = getColumnIndexOrThrow(_stmt, "mission")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _result: MutableList<MissionDTO> = mutableListOf()
        while (_stmt.step()) {
          val _item: MissionDTO
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpCatalogId: String
          _tmpCatalogId = _stmt.getText(_columnIndexOfCatalogId)
          val _tmpMissionString: String
          _tmpMissionString = _stmt.getText(_columnIndexOfMissionString)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          val _tmpSyncStatus: SyncStatus
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_1)
          _item =
              MissionDTO(_tmpId, _tmpOrgId, _tmpCatalogId, _tmpMissionString, _tmpSyncTimestamp,
              _tmpSyncStatus)
          _result.add(_item)
        }
        return@createSingle _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getMissionsByIdExceptWithStatus(id: String, exceptStatus: SyncStatus):
      Maybe<MissionDTO> {
    val _sql: String = """
        |
        |        SELECT * FROM global_mission
        |        WHERE id = ?
        |        AND sync_status != ?
        |        
        """.trimMargin()
    // Empty both when the id is absent and when the mission has the excluded status; the caller
    // cannot tell these two cases apart.
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        val _tmp: String = __dhTypeConverters.syncStatusToString(exceptStatus)
        _stmt.bindText(_argIndex, _tmp)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfCatalogId: Int = getColumnIndexOrThrow(_stmt, "catalog_id")
        val _columnIndexOfMissionString: Int = getColumnIndexOrThrow(_stmt, "mission")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _result: MissionDTO?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpCatalogId: String
          _tmpCatalogId = _stmt.getText(_columnIndexOfCatalogId)
          val _tmpMissionString: String
          _tmpMissionString = _stmt.getText(_columnIndexOfMissionString)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          val _tmpSyncStatus: SyncStatus
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = __dhTypeConverters.stringToSyncStatus(_tmp_1)
          _result = MissionDTO(_tmpId, _tmpOrgId, _tmpCatalogId, _tmpMissionString, _tmpSyncTimestamp,
              _tmpSyncStatus)
        } else {
          _result = null
        }
        return@createMaybe _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun setSyncStatus(id: String, syncStatus: SyncStatus) {
    val _sql: String = """
        |
        |        UPDATE global_mission
        |        SET sync_status = ?
        |        WHERE id = ?
        |        
        """.trimMargin()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The SET placeholder comes before the WHERE one, so the status is bound at 1 and the id
        // at 2; swapping them would write the id into sync_status.
        val _tmp: String = __dhTypeConverters.syncStatusToString(syncStatus)
        _stmt.bindText(_argIndex, _tmp)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        // One step runs the update; an id with no row changes nothing and raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun delete(id: String) {
    val _sql: String = """
        |
        |        DELETE FROM global_mission 
        |        WHERE id = ?
        |        
        """.trimMargin()
    // Runs in a write transaction; deleting an id that has no row is a no-op.
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteMultiple(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        DELETE FROM global_mission ")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE id IN (")
    val _inputSize: Int = ids.size
    // Uses the same placeholder scheme as getMissions: two ids give "IN (?,?)", bound in list
    // order. An empty list deletes nothing.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAllWithNullSyncTimeAndStatus(status: SyncStatus) {
    // IS NULL is needed because "= NULL" is never true in SQL. For example, with status X, a row
    // with status X and timestamp 123 is kept, while a row with status X and a NULL timestamp is
    // deleted.
    val _sql: String = """
        |
        |        DELETE FROM global_mission
        |        WHERE sync_status = ?
        |        AND sync_timestamp IS NULL
        |        
        """.trimMargin()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: String = __dhTypeConverters.syncStatusToString(status)
        _stmt.bindText(_argIndex, _tmp)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Reports no converters to be supplied from outside; the DhTypeConverters in use is
     * constructed directly in the field above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
