package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.createSingle
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.TowerInspection
import io.reactivex.rxjava3.core.Single
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TowerInspectionDao_Impl(
  __db: RoomDatabase,
) : TowerInspectionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTowerInspection: EntityInsertAdapter<TowerInspection>
  init {
    this.__db = __db
    this.__insertAdapterOfTowerInspection = object : EntityInsertAdapter<TowerInspection>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tower_inspection` (`id`,`tower_id`,`plugin_id`,`finished_timestamp`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TowerInspection) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.towerId)
        statement.bindText(3, entity.pluginId)
        statement.bindLong(4, entity.inspectionFinishedTimestamp)
      }
    }
  }

  public override fun saveTowerInspection(inspectedTower: TowerInspection): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfTowerInspection.insert(_connection, inspectedTower)
  }

  public override fun getTowerInspections(): Single<List<TowerInspection>> {
    val _sql: String = "SELECT * FROM tower_inspection"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTowerId: Int = getColumnIndexOrThrow(_stmt, "tower_id")
        val _columnIndexOfPluginId: Int = getColumnIndexOrThrow(_stmt, "plugin_id")
        val _columnIndexOfInspectionFinishedTimestamp: Int = getColumnIndexOrThrow(_stmt,
            "finished_timestamp")
        val _result: MutableList<TowerInspection> = mutableListOf()
        while (_stmt.step()) {
          val _item: TowerInspection
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTowerId: String
          _tmpTowerId = _stmt.getText(_columnIndexOfTowerId)
          val _tmpPluginId: String
          _tmpPluginId = _stmt.getText(_columnIndexOfPluginId)
          val _tmpInspectionFinishedTimestamp: Long
          _tmpInspectionFinishedTimestamp = _stmt.getLong(_columnIndexOfInspectionFinishedTimestamp)
          _item = TowerInspection(
            id = _tmpId,
            towerId = _tmpTowerId,
            pluginId = _tmpPluginId,
            inspectionFinishedTimestamp = _tmpInspectionFinishedTimestamp,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
