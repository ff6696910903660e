/*
 * Implements the site-to-flight link table on the given RoomDatabase. saveEntry and
 * deleteFlightsForSite run blocking on the caller's thread inside a write transaction.
 * getFlightsForSite defers its read-only query until the returned Single is subscribed. Each
 * statement is prepared from a connection that Room lends and is closed in a finally block, even
 * when a step throws.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.SiteFlight
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class SiteFlightDao_Impl(
  __db: RoomDatabase,
) : SiteFlightDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSiteFlight: EntityInsertAdapter<SiteFlight>
  init {
    this.__db = __db
    this.__insertAdapterOfSiteFlight = object : EntityInsertAdapter<SiteFlight>() {
      // If the new pair clashes with an existing row on a unique or primary key of site_flight,
      // SQLite deletes that row before inserting. A repeated save therefore replaces the row
      // instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `site_flight` (`site_id`,`flight_id`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SiteFlight) {
        statement.bindText(1, entity.siteId)
        statement.bindText(2, entity.flightId)
      }
    }
  }

  public override fun saveEntry(instanceTag: SiteFlight) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfSiteFlight.insert(_connection, instanceTag)
    }
  }

  public override fun getFlightsForSite(siteId: String): Single<List<String>> {
    val _sql: String = "SELECT flight_id FROM site_flight WHERE site_id = ?"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, siteId)
        val _result: MutableList<String> = mutableListOf<String>()
        // Each step yields one row, and column 0 is flight_id, the only selected column. A site
        // with no links ends with an empty list, which the Single emits as a normal value rather
        // than an error.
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

  public override fun deleteFlightsForSite(siteId: String) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM site_flight WHERE site_id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, siteId)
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
