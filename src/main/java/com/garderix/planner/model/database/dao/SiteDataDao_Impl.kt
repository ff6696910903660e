/*
 * Stores and reads SiteData rows, each an id paired with a byte blob, in the site_data table of
 * the given RoomDatabase. saveSiteData and both deletes run on the calling thread and block it,
 * each inside a write transaction. getSite and updateSiteData instead return Rx types whose SQL
 * runs only when they are subscribed. Every method prepares its statement from a connection that
 * Room lends it and closes that statement in a finally block, so a failing step still releases it.
 * The single insert adapter is built once in init and reused by every save.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.SiteData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class SiteDataDao_Impl(
  __db: RoomDatabase,
) : SiteDataDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSiteData: EntityInsertAdapter<SiteData>
  init {
    this.__db = __db
    this.__insertAdapterOfSiteData = object : EntityInsertAdapter<SiteData>() {
      // An id of 0 is bound as NULL, so the row gets a newly assigned key. Any other id that
      // already exists aborts the insert and keeps the stored row.
      protected override fun createQuery(): String = "INSERT INTO `site_data` (`id`,`data`) VALUES (nullif(?, 0),?)"

      protected override fun bind(statement: SQLiteStatement, entity: SiteData) {
        statement.bindLong(1, entity.id)
        statement.bindBlob(2, entity.data)
      }
    }
  }

  /**
   * Returns the row id that SQLite assigned. Saving an entity with id 0 yields the fresh key,
   * which the caller has to keep. Saving one with id 7 returns 7 when the insert succeeds.
   */
  public override fun saveSiteData(instance: SiteData): Long = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfSiteData.insertAndReturnId(_connection, instance)
  }

  public override fun getSite(id: Long): Single<SiteData> {
    val _sql: String = "SELECT * FROM site_data WHERE id = ?"
    // Opened read-only and outside a transaction. When no row matches, _result stays null and
    // RxRoom turns that into an error on the Single instead of a value.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Looking the columns up by name keeps the reads right whatever order SELECT * returns
        // them in, and it throws if either column is missing.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: SiteData?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: ByteArray
          _tmpData = _stmt.getBlob(_columnIndexOfData)
          _result = SiteData(_tmpId,_tmpData)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteSiteData(id: Long) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM site_data WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every site with one statement, and on an empty table it changes nothing.
   */
  public override fun deleteAllSites() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM site_data"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Nothing reports an id that has no row: the UPDATE then changes no rows and the Completable
   * still completes normally.
   */
  public override fun updateSiteData(dataId: Long, data: ByteArray): Completable {
    val _sql: String = "UPDATE site_data SET data = ? WHERE id = ?"
    return RxRoom.createCompletable(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindBlob(_argIndex, data)
        _argIndex = 2
        _stmt.bindLong(_argIndex, dataId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
