/*
 * Implements the profile DAO for three tables that share one shape: an id, a name and a JSON text
 * column. One insert adapter per table is built at construction and reused by the matching save
 * method, and each save blocks inside a write transaction. Each getAll method returns a Single
 * that prepares a SELECT on subscription and maps rows into entities, and each delete runs a
 * single statement. saveAll opens one transaction and then hands over to the abstract class's
 * version, whose calls dispatch to the overrides here.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.EntityCameraProfile
import com.garderix.planner.entities.EntityDroneProfile
import com.garderix.planner.entities.EntityLensProfile

import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DroneProfileDao_Impl(
  __db: RoomDatabase,
) : DroneProfileDao() {
  /**
   * Shared by every method; all work goes through connections obtained from it.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfEntityDroneProfile: EntityInsertAdapter<EntityDroneProfile>

  private val __insertAdapterOfEntityCameraProfile: EntityInsertAdapter<EntityCameraProfile>

  private val __insertAdapterOfEntityLensProfile: EntityInsertAdapter<EntityLensProfile>
  init {
    this.__db = __db
    // The three adapters differ only in table and entity type. Each binds id, name and json to
    // placeholders 1 to 3, in that order.
    this.__insertAdapterOfEntityDroneProfile = object : EntityInsertAdapter<EntityDroneProfile>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `drone_profile` (`id`,`name`,`json`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntityDroneProfile) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.json)
      }
    }
    this.__insertAdapterOfEntityCameraProfile = object : EntityInsertAdapter<EntityCameraProfile>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `camera_profile` (`id`,`name`,`json`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntityCameraProfile) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.json)
      }
    }
    this.__insertAdapterOfEntityLensProfile = object : EntityInsertAdapter<EntityLensProfile>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `lens_profile` (`id`,`name`,`json`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntityLensProfile) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.json)
      }
    }
  }

  /**
   * Inserts the whole list through the shared adapter; an empty list writes nothing. Blocks until
   * the transaction commits.
   */
  public override fun saveDroneProfiles(elements: List<EntityDroneProfile>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfEntityDroneProfile.insert(_connection, elements)
  }

  public override fun saveCameraProfiles(profile: List<EntityCameraProfile>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfEntityCameraProfile.insert(_connection, profile)
  }

  public override fun saveLensProfiles(profile: List<EntityLensProfile>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfEntityLensProfile.insert(_connection, profile)
  }

  /**
   * The transaction opened here spans the parent's deletes and inserts. The connection argument
   * goes unused because those calls reach the database through the overrides below, each of which
   * also calls performBlocking.
   */
  public override fun saveAll(
    drones: List<EntityDroneProfile>,
    cameras: List<EntityCameraProfile>,
    lenses: List<EntityLensProfile>,
  ): Unit = performBlocking(__db, false, true) { _ ->
    super@DroneProfileDao_Impl.saveAll(drones, cameras, lenses)
  }

  public override fun getAllDroneProfiles(): Single<List<EntityDroneProfile>> {
    val _sql: String = "SELECT * FROM drone_profile"
    // Deferred until subscription and read-only. getAllCameraProfiles and getAllLensProfiles
    // repeat this pattern for their own tables.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looking up columns by name means a missing column throws before any row is read. An
        // empty table gives an empty list.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
        val _result: MutableList<EntityDroneProfile> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntityDroneProfile
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpJson: String
          _tmpJson = _stmt.getText(_columnIndexOfJson)
          _item = EntityDroneProfile(_tmpId,_tmpName,_tmpJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllCameraProfiles(): Single<List<EntityCameraProfile>> {
    val _sql: String = "SELECT * FROM camera_profile"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
        val _result: MutableList<EntityCameraProfile> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntityCameraProfile
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpJson: String
          _tmpJson = _stmt.getText(_columnIndexOfJson)
          _item = EntityCameraProfile(_tmpId,_tmpName,_tmpJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllLensProfiles(): Single<List<EntityLensProfile>> {
    val _sql: String = "SELECT * FROM lens_profile"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
        val _result: MutableList<EntityLensProfile> = mutableListOf()
        while (_stmt.step()) {
          val _item: EntityLensProfile
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpJson: String
          _tmpJson = _stmt.getText(_columnIndexOfJson)
          _item = EntityLensProfile(_tmpId,_tmpName,_tmpJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * use closes the prepared statement after the single step that executes the DELETE; there are no
   * rows to read.
   */
  public override fun deleteDrones(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM drone_profile"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun deleteCameras(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM camera_profile"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun deleteLenses(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM lens_profile"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty because all three tables hold only text columns, so no type converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
