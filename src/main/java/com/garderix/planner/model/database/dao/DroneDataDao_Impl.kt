/*
 * Stores and reads drone records in the drone_data table through Room. The constructor keeps the
 * database and builds one insert adapter, whose SQL and binder fix the column order. saveDroneData
 * runs that adapter synchronously in a write transaction. getAllDroneData waits until its Single
 * is subscribed, then runs the query and maps each row back into a DroneData.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.DroneData

import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DroneDataDao_Impl(
  __db: RoomDatabase,
) : DroneDataDao {
  private val __db: RoomDatabase

  /**
   * Reused for every save. The placeholder positions in its SQL must stay in step with the indices
   * used in bind.
   */
  private val __insertAdapterOfDroneData: EntityInsertAdapter<DroneData>
  init {
    this.__db = __db
    this.__insertAdapterOfDroneData = object : EntityInsertAdapter<DroneData>() {
      // OR REPLACE means that a row clashing on a unique or primary key is deleted and the new one
      // written, so saving an existing record overwrites it instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `drone_data` (`id`,`serial`,`typeId`,`type_description`,`user_nick`,`creation_date`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DroneData) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.serial)
        statement.bindText(3, entity.typeId)
        statement.bindText(4, entity.typeDescription)
        statement.bindText(5, entity.userNick)
        // creationDate is the only numeric column and is bound as a long; the other five columns
        // are bound as text.
        statement.bindLong(6, entity.creationDate)
      }
    }
  }

  /**
   * Blocks the calling thread until the write commits. The flags request a writable connection
   * inside a transaction.
   */
  public override fun saveDroneData(droneData: DroneData): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDroneData.insert(_connection, droneData)
  }

  public override fun getAllDroneData(): Single<List<DroneData>> {
    val _sql: String = "SELECT * FROM drone_data"
    // Nothing runs until subscription. The flags request a read-only connection without a
    // transaction, and an empty table yields an empty list rather than an error.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each index is looked up by name once, before the loop, so a renamed or missing column
        // throws here instead of returning misread data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSerial: Int = getColumnIndexOrThrow(_stmt, "serial")
        val _columnIndexOfTypeId: Int = getColumnIndexOrThrow(_stmt, "typeId")
        val _columnIndexOfTypeDescription: Int = getColumnIndexOrThrow(_stmt, "type_description")
        val _columnIndexOfUserNick: Int = getColumnIndexOrThrow(_stmt, "user_nick")
        val _columnIndexOfCreationDate: Int = getColumnIndexOrThrow(_stmt, "creation_date")
        val _result: MutableList<DroneData> = mutableListOf()
        while (_stmt.step()) {
          val _item: DroneData
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSerial: String
          _tmpSerial = _stmt.getText(_columnIndexOfSerial)
          val _tmpTypeId: String
          _tmpTypeId = _stmt.getText(_columnIndexOfTypeId)
          val _tmpTypeDescription: String
          _tmpTypeDescription = _stmt.getText(_columnIndexOfTypeDescription)
          val _tmpUserNick: String
          _tmpUserNick = _stmt.getText(_columnIndexOfUserNick)
          val _tmpCreationDate: Long
          _tmpCreationDate = _stmt.getLong(_columnIndexOfCreationDate)
          _item = DroneData(_tmpId,_tmpSerial,_tmpTypeId,_tmpTypeDescription,_tmpUserNick,_tmpCreationDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column binds directly as text or a long, so no type converters are
     * needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
