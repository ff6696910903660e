/*
 * Stores and queries records of external storage volumes in the external_storage_data table
 * through Room, mapping each row to and from EntityExternalStorageData. Writes insert or update
 * rows, and each runs as a blocking call inside a write transaction on the caller's thread. Reads
 * return a Single that runs the query once, or a Flowable that runs it again whenever the table
 * changes. Every read prepares its statement, resolves column positions by name, builds one entity
 * per row and closes the statement in a finally block. All methods share the one RoomDatabase
 * passed to the constructor, and the insert adapter is built once in init and reused.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom.Companion.createFlowable
import androidx.room.rxjava3.RxRoom.Companion.createSingle
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.database.EntityExternalStorageData

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class ExternalStorageDataDao_Impl(
  __db: RoomDatabase,
) : ExternalStorageDataDao {
  /**
   * Database every query and transaction in this class goes through; it is assigned in init from
   * the constructor parameter of the same name.
   */
  private val __db: RoomDatabase

  /**
   * Reusable insert helper for the single and list save methods; it holds the SQL text and the
   * rule for binding an entity's seven fields.
   */
  private val __insertAdapterOfEntityExternalStorageData: EntityInsertAdapter<EntityExternalStorageData>
  init {
    this.__db = __db
    this.__insertAdapterOfEntityExternalStorageData = object : EntityInsertAdapter<EntityExternalStorageData>() {
      // OR REPLACE means saving an entity whose key already exists overwrites the old row instead
      // of failing, so save acts as an upsert.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `external_storage_data` (`uuid`,`name`,`path`,`is_mounted`,`is_access_provided`,`access_type`,`access_folder`) VALUES (?,?,?,?,?,?,?)"

      // Binds fields to placeholders 1 to 7 in the same order as the column list in the query;
      // changing either side alone would write values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: EntityExternalStorageData) {
        // The uuid is bound without a null check, since the entity field is used as a non-null
        // String.
        statement.bindText(1, entity.uuid)
        val _tmpName: String? = entity.name
        // Nullable text fields are bound as SQL NULL when absent, so the column holds NULL rather
        // than an empty string.
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpPath: String? = entity.path
        if (_tmpPath == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPath)
        }
        // Booleans are stored as integers, true as 1 and false as 0, which is what the WHERE
        // is_mounted = 1 and is_access_provided = 0 filters below rely on.
        val _tmp: Int = if (entity.isMounted) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isAccessProvided) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmpAccessType: String? = entity.accessType
        if (_tmpAccessType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAccessType)
        }
        val _tmpAccessFolder: String? = entity.accessFolder
        if (_tmpAccessFolder == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAccessFolder)
        }
      }
    }
  }

  /**
   * Inserts or replaces one storage row, blocking the calling thread until the write transaction
   * completes.
   */
  public override fun saveExternalStorage(storage: EntityExternalStorageData) {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfEntityExternalStorageData.insert(_connection, storage)
      Unit
    }
  }

  /**
   * Inserts or replaces every entity in the list within one transaction, so either all rows are
   * written or, on failure, none are; an empty list writes nothing.
   */
  public override fun saveExternalStorages(storages: List<EntityExternalStorageData>) {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfEntityExternalStorageData.insert(_connection, storages)
      Unit
    }
  }

  /**
   * Emits every stored row once as a list, read-only and outside a transaction; an empty table
   * gives an empty list rather than an error.
   */
  public override fun getExternalStorages(): Single<List<EntityExternalStorageData>> = createSingle(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM external_storage_data"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Column positions are looked up by name once before the loop; if the table lacks one of
      // these columns the call throws and the Single fails.
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfIsMounted: Int = getColumnIndexOrThrow(_stmt, "is_mounted")
      val _columnIndexOfIsAccessProvided: Int = getColumnIndexOrThrow(_stmt, "is_access_provided")
      val _columnIndexOfAccessType: Int = getColumnIndexOrThrow(_stmt, "access_type")
      val _columnIndexOfAccessFolder: Int = getColumnIndexOrThrow(_stmt, "access_folder")
      val _result: MutableList<EntityExternalStorageData> = mutableListOf()
      // step advances to the next row and returns false after the last, so the loop body runs once
      // per row.
      while (_stmt.step()) {
        val _tmpUuid: String
        // uuid is read without a null check, as every saved row binds it as text.
        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpPath: String?
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath)
        }
        val _tmpIsMounted: Boolean
        val _tmp: Int
        // Any nonzero integer reads back as true, so a stored 2 would also give isMounted = true;
        // only 0 gives false.
        _tmp = _stmt.getLong(_columnIndexOfIsMounted).toInt()
        _tmpIsMounted = _tmp != 0
        val _tmpIsAccessProvided: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsAccessProvided).toInt()
        _tmpIsAccessProvided = _tmp_1 != 0
        val _tmpAccessType: String?
        if (_stmt.isNull(_columnIndexOfAccessType)) {
          _tmpAccessType = null
        } else {
          _tmpAccessType = _stmt.getText(_columnIndexOfAccessType)
        }
        val _tmpAccessFolder: String?
        if (_stmt.isNull(_columnIndexOfAccessFolder)) {
          _tmpAccessFolder = null
        } else {
          _tmpAccessFolder = _stmt.getText(_columnIndexOfAccessFolder)
        }
        // Arguments are positional and must stay in the entity constructor's order: uuid, name,
        // path, isMounted, isAccessProvided, accessType, accessFolder.
        _result.add(EntityExternalStorageData(_tmpUuid,_tmpName,_tmpPath,_tmpIsMounted,_tmpIsAccessProvided,_tmpAccessType,_tmpAccessFolder))
      }
      _result
    } finally {
      // Closing in finally releases the statement even when a column lookup or row read throws.
      _stmt.close()
    }
  }

  /**
   * Returns once the rows that are mounted but have no access granted, that is is_mounted = 1 and
   * is_access_provided = 0, mapped the same way as the full read.
   */
  public override fun getMountedStoragesWithoutPermission(): Single<List<EntityExternalStorageData>> = createSingle(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM external_storage_data WHERE is_mounted = 1 AND is_access_provided = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfIsMounted: Int = getColumnIndexOrThrow(_stmt, "is_mounted")
      val _columnIndexOfIsAccessProvided: Int = getColumnIndexOrThrow(_stmt, "is_access_provided")
      val _columnIndexOfAccessType: Int = getColumnIndexOrThrow(_stmt, "access_type")
      val _columnIndexOfAccessFolder: Int = getColumnIndexOrThrow(_stmt, "access_folder")
      val _result: MutableList<EntityExternalStorageData> = mutableListOf()
      while (_stmt.step()) {
        val _tmpUuid: String
        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpPath: String?
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath)
        }
        val _tmpIsMounted: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsMounted).toInt()
        _tmpIsMounted = _tmp != 0
        val _tmpIsAccessProvided: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsAccessProvided).toInt()
        _tmpIsAccessProvided = _tmp_1 != 0
        val _tmpAccessType: String?
        if (_stmt.isNull(_columnIndexOfAccessType)) {
          _tmpAccessType = null
        } else {
          _tmpAccessType = _stmt.getText(_columnIndexOfAccessType)
        }
        val _tmpAccessFolder: String?
        if (_stmt.isNull(_columnIndexOfAccessFolder)) {
          _tmpAccessFolder = null
        } else {
          _tmpAccessFolder = _stmt.getText(_columnIndexOfAccessFolder)
        }
        _result.add(EntityExternalStorageData(_tmpUuid,_tmpName,_tmpPath,_tmpIsMounted,_tmpIsAccessProvided,_tmpAccessType,_tmpAccessFolder))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns once every row with is_mounted = 1, regardless of access state.
   */
  public override fun getMountedStorages(): Single<List<EntityExternalStorageData>> = createSingle(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM external_storage_data WHERE is_mounted = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfIsMounted: Int = getColumnIndexOrThrow(_stmt, "is_mounted")
      val _columnIndexOfIsAccessProvided: Int = getColumnIndexOrThrow(_stmt, "is_access_provided")
      val _columnIndexOfAccessType: Int = getColumnIndexOrThrow(_stmt, "access_type")
      val _columnIndexOfAccessFolder: Int = getColumnIndexOrThrow(_stmt, "access_folder")
      val _result: MutableList<EntityExternalStorageData> = mutableListOf()
      while (_stmt.step()) {
        val _tmpUuid: String
        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpPath: String?
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath)
        }
        val _tmpIsMounted: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsMounted).toInt()
        _tmpIsMounted = _tmp != 0
        val _tmpIsAccessProvided: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsAccessProvided).toInt()
        _tmpIsAccessProvided = _tmp_1 != 0
        val _tmpAccessType: String?
        if (_stmt.isNull(_columnIndexOfAccessType)) {
          _tmpAccessType = null
        } else {
          _tmpAccessType = _stmt.getText(_columnIndexOfAccessType)
        }
        val _tmpAccessFolder: String?
        if (_stmt.isNull(_columnIndexOfAccessFolder)) {
          _tmpAccessFolder = null
        } else {
          _tmpAccessFolder = _stmt.getText(_columnIndexOfAccessFolder)
        }
        _result.add(EntityExternalStorageData(_tmpUuid,_tmpName,_tmpPath,_tmpIsMounted,_tmpIsAccessProvided,_tmpAccessType,_tmpAccessFolder))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Unlike the Single reads, this Flowable watches external_storage_data and runs the query again
   * after any write to that table, emitting a fresh list of mounted rows each time.
   */
  public override fun getMountedExternalStoragesFlow(): Flowable<List<EntityExternalStorageData>> =
      createFlowable(__db, false, arrayOf("external_storage_data")) { _connection ->
    val _sql: String = "SELECT * FROM external_storage_data WHERE is_mounted = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfIsMounted: Int = getColumnIndexOrThrow(_stmt, "is_mounted")
      val _columnIndexOfIsAccessProvided: Int = getColumnIndexOrThrow(_stmt, "is_access_provided")
      val _columnIndexOfAccessType: Int = getColumnIndexOrThrow(_stmt, "access_type")
      val _columnIndexOfAccessFolder: Int = getColumnIndexOrThrow(_stmt, "access_folder")
      val _result: MutableList<EntityExternalStorageData> = mutableListOf()
      while (_stmt.step()) {
        val _tmpUuid: String
        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpPath: String?
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath)
        }
        val _tmpIsMounted: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsMounted).toInt()
        _tmpIsMounted = _tmp != 0
        val _tmpIsAccessProvided: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsAccessProvided).toInt()
        _tmpIsAccessProvided = _tmp_1 != 0
        val _tmpAccessType: String?
        if (_stmt.isNull(_columnIndexOfAccessType)) {
          _tmpAccessType = null
        } else {
          _tmpAccessType = _stmt.getText(_columnIndexOfAccessType)
        }
        val _tmpAccessFolder: String?
        if (_stmt.isNull(_columnIndexOfAccessFolder)) {
          _tmpAccessFolder = null
        } else {
          _tmpAccessFolder = _stmt.getText(_columnIndexOfAccessFolder)
        }
        _result.add(EntityExternalStorageData(_tmpUuid,_tmpName,_tmpPath,_tmpIsMounted,_tmpIsAccessProvided,_tmpAccessType,_tmpAccessFolder))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Observable form of the mounted-without-access query; it emits a new list whenever the table
   * changes, for example after markStoragePermissionGranted sets a row's is_access_provided to 1,
   * which drops that row from the next emission.
   */
  public override fun getMountedExternalStoragesWithoutPermissionFlow(): Flowable<List<EntityExternalStorageData>> =
      createFlowable(__db, false, arrayOf("external_storage_data")) { _connection ->
    val _sql: String = "SELECT * FROM external_storage_data WHERE is_mounted = 1 AND is_access_provided  = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
      val _columnIndexOfIsMounted: Int = getColumnIndexOrThrow(_stmt, "is_mounted")
      val _columnIndexOfIsAccessProvided: Int = getColumnIndexOrThrow(_stmt, "is_access_provided")
      val _columnIndexOfAccessType: Int = getColumnIndexOrThrow(_stmt, "access_type")
      val _columnIndexOfAccessFolder: Int = getColumnIndexOrThrow(_stmt, "access_folder")
      val _result: MutableList<EntityExternalStorageData> = mutableListOf()
      while (_stmt.step()) {
        val _tmpUuid: String
        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpPath: String?
        if (_stmt.isNull(_columnIndexOfPath)) {
          _tmpPath = null
        } else {
          _tmpPath = _stmt.getText(_columnIndexOfPath)
        }
        val _tmpIsMounted: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsMounted).toInt()
        _tmpIsMounted = _tmp != 0
        val _tmpIsAccessProvided: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsAccessProvided).toInt()
        _tmpIsAccessProvided = _tmp_1 != 0
        val _tmpAccessType: String?
        if (_stmt.isNull(_columnIndexOfAccessType)) {
          _tmpAccessType = null
        } else {
          _tmpAccessType = _stmt.getText(_columnIndexOfAccessType)
        }
        val _tmpAccessFolder: String?
        if (_stmt.isNull(_columnIndexOfAccessFolder)) {
          _tmpAccessFolder = null
        } else {
          _tmpAccessFolder = _stmt.getText(_columnIndexOfAccessFolder)
        }
        _result.add(EntityExternalStorageData(_tmpUuid,_tmpName,_tmpPath,_tmpIsMounted,_tmpIsAccessProvided,_tmpAccessType,_tmpAccessFolder))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets is_access_provided to 1 and records the access type and folder for the row whose uuid
   * equals storageId; an unknown id updates nothing.
   */
  public override fun markStoragePermissionGranted(
    storageId: String,
    accessType: String,
    accessFolder: String?,
  ) {
    return performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE external_storage_data SET is_access_provided = 1, access_type = ?, access_folder = ? WHERE uuid IN (?)"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholder indexes follow the order of the ? marks in the SQL: 1 is access_type, 2 is
        // access_folder and 3 is the uuid.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, accessType)
        _argIndex = 2
        // A null accessFolder clears the stored folder to NULL rather than keeping the previous
        // value.
        if (accessFolder == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, accessFolder)
        }
        _argIndex = 3
        _stmt.bindText(_argIndex, storageId)
        // One step runs the UPDATE; there is no result set to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets is_mounted = 1 on each row whose uuid is in the list and leaves other rows untouched.
   */
  public override fun markMounted(uuids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE external_storage_data SET is_mounted = 1 WHERE uuid IN (")
    val _inputSize: Int = uuids.size
    // The SQL is built before the transaction with one placeholder per uuid, so three uuids give
    // IN (?,?,?); the binding loop below must supply exactly that many values.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding starts at index 1 and advances once per uuid, matching the placeholders in list
        // order.
        for (_item: String in uuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets is_mounted = 0 on every row whose uuid is not in the list, so the list names the storages
   * that remain mounted rather than the ones to unmount.
   */
  public override fun markUnmounted(uuids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE external_storage_data SET is_mounted = 0 WHERE uuid NOT IN (")
    val _inputSize: Int = uuids.size
    // With an empty list no placeholders are appended, giving NOT IN (), which SQLite treats as
    // true for every row, so all storages become unmounted.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in uuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets is_mounted = 0 on every row without deleting any.
   */
  public override fun markAllStoragesUnmount() {
    return performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE external_storage_data SET is_mounted = 0"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row from the table; Flowable observers then receive an empty list.
   */
  public override fun deleteAllExternalStorages() {
    return performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM external_storage_data"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports the type converters this DAO needs to Room; the list is empty because every column
   * maps to plain text or integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
