package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.createMaybe
import androidx.room.rxjava3.createSingle
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.EntityAssetMetadata

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class AssetMetadataDao_Impl(
  db: RoomDatabase,
) : AssetMetadataDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfEntityAssetMetadata: EntityInsertAdapter<EntityAssetMetadata>
  init {
    this.__db = db
    this.__insertAdapterOfEntityAssetMetadata = object : EntityInsertAdapter<EntityAssetMetadata>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `asset_metadata` (`id`,`site_id`,`site_name`,`asset_id`,`asset_name`,`timestamp_of_addition`,`timestamp_of_sync`,`user_name`,`drone_serial`,`data_type`,`data`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntityAssetMetadata) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.siteId)
        statement.bindText(3, entity.siteName)
        statement.bindText(4, entity.assetId)
        statement.bindText(5, entity.assetName)
        statement.bindLong(6, entity.creationTime)
        val _tmpSyncTime: Long? = entity.syncTime
        if (_tmpSyncTime == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpSyncTime)
        }
        val _tmpUserName: String? = entity.userName
        if (_tmpUserName == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUserName)
        }
        val _tmpDroneSerial: String? = entity.droneSerial
        if (_tmpDroneSerial == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpDroneSerial)
        }
        statement.bindLong(10, entity.dataTypeId.toLong())
        statement.bindText(11, entity.data)
        val _tmp: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(12, _tmp.toLong())
      }
    }
  }

  public override fun saveAssetMetadata(assetMetadata: EntityAssetMetadata): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfEntityAssetMetadata.insert(_connection, assetMetadata)
  }

  public override fun saveAssetMetadatas(assetMetadatas: List<EntityAssetMetadata>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfEntityAssetMetadata.insert(_connection, assetMetadatas)
  }

  public override fun getNonSyncedMetadata(): Single<List<EntityAssetMetadata>> {
    val _sql: String = "SELECT * FROM asset_metadata WHERE timestamp_of_sync IS NULL"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "timestamp_of_addition")
        val _columnIndexOfSyncTime: Int = getColumnIndexOrThrow(_stmt, "timestamp_of_sync")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfDroneSerial: Int = getColumnIndexOrThrow(_stmt, "drone_serial")
        val _columnIndexOfDataTypeId: Int = getColumnIndexOrThrow(_stmt, "data_type")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<EntityAssetMetadata> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntityAssetMetadata
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSiteId: String
          _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          val _tmpSiteName: String
          _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          val _tmpAssetId: String
          _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          val _tmpAssetName: String
          _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpSyncTime: Long?
          if (_stmt.isNull(_columnIndexOfSyncTime)) {
            _tmpSyncTime = null
          } else {
            _tmpSyncTime = _stmt.getLong(_columnIndexOfSyncTime)
          }
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpDroneSerial: String?
          if (_stmt.isNull(_columnIndexOfDroneSerial)) {
            _tmpDroneSerial = null
          } else {
            _tmpDroneSerial = _stmt.getText(_columnIndexOfDroneSerial)
          }
          val _tmpDataTypeId: Int
          _tmpDataTypeId = _stmt.getLong(_columnIndexOfDataTypeId).toInt()
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          _item = EntityAssetMetadata(_tmpId,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpCreationTime,_tmpSyncTime,_tmpUserName,_tmpDroneSerial,_tmpDataTypeId,_tmpData,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getMetadataForSiteWithId(siteId: String): Single<List<EntityAssetMetadata>> {
    val _sql: String = "SELECT * FROM asset_metadata WHERE site_id = ?"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, siteId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "timestamp_of_addition")
        val _columnIndexOfSyncTime: Int = getColumnIndexOrThrow(_stmt, "timestamp_of_sync")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfDroneSerial: Int = getColumnIndexOrThrow(_stmt, "drone_serial")
        val _columnIndexOfDataTypeId: Int = getColumnIndexOrThrow(_stmt, "data_type")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<EntityAssetMetadata> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntityAssetMetadata
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSiteId: String
          _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          val _tmpSiteName: String
          _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          val _tmpAssetId: String
          _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          val _tmpAssetName: String
          _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpSyncTime: Long?
          if (_stmt.isNull(_columnIndexOfSyncTime)) {
            _tmpSyncTime = null
          } else {
            _tmpSyncTime = _stmt.getLong(_columnIndexOfSyncTime)
          }
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpDroneSerial: String?
          if (_stmt.isNull(_columnIndexOfDroneSerial)) {
            _tmpDroneSerial = null
          } else {
            _tmpDroneSerial = _stmt.getText(_columnIndexOfDroneSerial)
          }
          val _tmpDataTypeId: Int
          _tmpDataTypeId = _stmt.getLong(_columnIndexOfDataTypeId).toInt()
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          _item = EntityAssetMetadata(_tmpId,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpCreationTime,_tmpSyncTime,_tmpUserName,_tmpDroneSerial,_tmpDataTypeId,_tmpData,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getMetadataForAssetWithId(assetId: String): Single<List<EntityAssetMetadata>> {
    val _sql: String = "SELECT * FROM asset_metadata WHERE asset_id = ?"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, assetId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "timestamp_of_addition")
        val _columnIndexOfSyncTime: Int = getColumnIndexOrThrow(_stmt, "timestamp_of_sync")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfDroneSerial: Int = getColumnIndexOrThrow(_stmt, "drone_serial")
        val _columnIndexOfDataTypeId: Int = getColumnIndexOrThrow(_stmt, "data_type")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<EntityAssetMetadata> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntityAssetMetadata
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSiteId: String
          _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          val _tmpSiteName: String
          _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          val _tmpAssetId: String
          _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          val _tmpAssetName: String
          _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpSyncTime: Long?
          if (_stmt.isNull(_columnIndexOfSyncTime)) {
            _tmpSyncTime = null
          } else {
            _tmpSyncTime = _stmt.getLong(_columnIndexOfSyncTime)
          }
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpDroneSerial: String?
          if (_stmt.isNull(_columnIndexOfDroneSerial)) {
            _tmpDroneSerial = null
          } else {
            _tmpDroneSerial = _stmt.getText(_columnIndexOfDroneSerial)
          }
          val _tmpDataTypeId: Int
          _tmpDataTypeId = _stmt.getLong(_columnIndexOfDataTypeId).toInt()
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          _item = EntityAssetMetadata(_tmpId,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpCreationTime,_tmpSyncTime,_tmpUserName,_tmpDroneSerial,_tmpDataTypeId,_tmpData,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getUniqueAssetIds(): Single<List<String>> {
    val _sql: String = "SELECT DISTINCT asset_id FROM asset_metadata"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLastSyncedMetadataRecordTimestamp(): Maybe<EntityAssetMetadata> {
    val _sql: String = "SELECT * FROM asset_metadata ORDER BY timestamp_of_sync DESC LIMIT 1"
    return createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfAssetName: Int = getColumnIndexOrThrow(_stmt, "asset_name")
        val _columnIndexOfCreationTime: Int = getColumnIndexOrThrow(_stmt, "timestamp_of_addition")
        val _columnIndexOfSyncTime: Int = getColumnIndexOrThrow(_stmt, "timestamp_of_sync")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfDroneSerial: Int = getColumnIndexOrThrow(_stmt, "drone_serial")
        val _columnIndexOfDataTypeId: Int = getColumnIndexOrThrow(_stmt, "data_type")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: EntityAssetMetadata?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSiteId: String
          _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
          val _tmpSiteName: String
          _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
          val _tmpAssetId: String
          _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          val _tmpAssetName: String
          _tmpAssetName = _stmt.getText(_columnIndexOfAssetName)
          val _tmpCreationTime: Long
          _tmpCreationTime = _stmt.getLong(_columnIndexOfCreationTime)
          val _tmpSyncTime: Long?
          if (_stmt.isNull(_columnIndexOfSyncTime)) {
            _tmpSyncTime = null
          } else {
            _tmpSyncTime = _stmt.getLong(_columnIndexOfSyncTime)
          }
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpDroneSerial: String?
          if (_stmt.isNull(_columnIndexOfDroneSerial)) {
            _tmpDroneSerial = null
          } else {
            _tmpDroneSerial = _stmt.getText(_columnIndexOfDroneSerial)
          }
          val _tmpDataTypeId: Int
          _tmpDataTypeId = _stmt.getLong(_columnIndexOfDataTypeId).toInt()
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          _result = EntityAssetMetadata(_tmpId,_tmpSiteId,_tmpSiteName,_tmpAssetId,_tmpAssetName,_tmpCreationTime,_tmpSyncTime,_tmpUserName,_tmpDroneSerial,_tmpDataTypeId,_tmpData,_tmpIsDeleted)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun removeBySiteId(siteId: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM asset_metadata WHERE site_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, siteId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun removeMetadataOlderThan(deleteTimestamp: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        DELETE FROM asset_metadata
        |        WHERE timestamp_of_addition < ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deleteTimestamp)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun removeAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM asset_metadata"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
