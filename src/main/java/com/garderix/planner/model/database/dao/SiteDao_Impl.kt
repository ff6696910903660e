/*
 * Implements SiteDao on top of Room, storing Site rows in the `site` table and reading them back
 * as RxJava streams. Writes go through performBlocking on the caller's thread as a non-read-only
 * transaction, while reads are wrapped by RxRoom into a Maybe or Single that runs read-only,
 * outside a transaction, when subscribed. Every read prepares a statement, finds each column by
 * name, steps through the rows building Site objects field by field, and closes the statement in a
 * finally block. Deletion is two-step: setSiteDeleted only sets the is_deleted flag, the query
 * methods filter on that flag, and clearDeletedSites later removes the flagged rows for good. The
 * only shared state is the RoomDatabase and one insert adapter, both set in init.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.Site
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * Built with the RoomDatabase whose connections every method borrows; the instance keeps no cached
 * rows, so each call sees the current table contents.
 */
@Suppress("UNCHECKED_CAST")
public class SiteDao_Impl(
  __db: RoomDatabase,
) : SiteDao {
  /**
   * Set from the constructor parameter of the same name in init and passed to every
   * performBlocking and RxRoom call.
   */
  private val __db: RoomDatabase

  /**
   * Created once in init and reused by every saveSite call, so the INSERT text and the bind order
   * are defined in one place.
   */
  private val __insertAdapterOfSite: EntityInsertAdapter<Site>
  init {
    this.__db = __db
    this.__insertAdapterOfSite = object : EntityInsertAdapter<Site>() {
      // OR REPLACE means a Site whose key conflicts with an existing row replaces that row instead
      // of failing, so saveSite works as an upsert. The twelve placeholders line up with bind
      // indexes 1 to 12 in the same order as the column list.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `site` (`site_id`,`revision_id`,`skin_id`,`name`,`modification_date`,`added_locally_date`,`bounding_north_latitude`,`bounding_south_latitude`,`bounding_east_longitude`,`bounding_west_longitude`,`data_id`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each bind index must match the column's position in createQuery. Swapping two indexes
      // would not raise an error and would silently store, say, the south latitude in the north
      // column.
      public override fun bind(statement: SQLiteStatement, `value`: Site) {
        statement.bindText(1, `value`.id)
        statement.bindText(2, `value`.revisionId)
        // skinId is an Int widened to Long for SQLite, and the readers narrow it back with toInt.
        statement.bindLong(3, `value`.skinId.toLong())
        statement.bindText(4, `value`.name)
        statement.bindLong(5, `value`.modificationDate)
        statement.bindLong(6, `value`.addedLocallyDate)
        statement.bindDouble(7, `value`.boundingNorthLatitude)
        statement.bindDouble(8, `value`.boundingSouthLatitude)
        statement.bindDouble(9, `value`.boundingEastLongitude)
        statement.bindDouble(10, `value`.boundingWestLongitude)
        statement.bindLong(11, `value`.dataId)
        // The Boolean is stored as the integer 1 or 0, which is the form the `is_deleted = 0` and
        // `is_deleted = 1` filters below compare against.
        val _tmp: Int = if (`value`.isDeleted) 1 else 0
        statement.bindLong(12, _tmp.toLong())
      }
    }
  }

  /**
   * Blocks the calling thread until the upsert commits; performBlocking is called with read-only
   * false and in-transaction true, so a failure rolls the insert back.
   */
  public override fun saveSite(site: Site) {
    performBlocking(this.__db, false, true) { _connection ->
      __insertAdapterOfSite.insert(_connection, site)
    }
  }

  /**
   * Returns a Maybe that does no work until subscribed; it emits the Site when a row has this
   * site_id and completes with no value when none does.
   */
  public override fun getSite(id: String): Maybe<Site> {
    val _sql: String = "SELECT * FROM site WHERE site_id = ?"
    return RxRoom.createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Indexes are looked up by column name instead of assumed positions, so a change in column
        // order in the table does not break mapping, while a missing or renamed column makes
        // getColumnIndexOrThrow throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfRevisionId: Int = getColumnIndexOrThrow(_stmt, "revision_id")
        val _columnIndexOfSkinId: Int = getColumnIndexOrThrow(_stmt, "skin_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfModificationDate: Int = getColumnIndexOrThrow(_stmt, "modification_date")
        val _columnIndexOfAddedLocallyDate: Int = getColumnIndexOrThrow(_stmt, "added_locally_date")
        val _columnIndexOfBoundingNorthLatitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_north_latitude")
        val _columnIndexOfBoundingSouthLatitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_south_latitude")
        val _columnIndexOfBoundingEastLongitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_east_longitude")
        val _columnIndexOfBoundingWestLongitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_west_longitude")
        val _columnIndexOfDataId: Int = getColumnIndexOrThrow(_stmt, "data_id")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: Site?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRevisionId: String
          _tmpRevisionId = _stmt.getText(_columnIndexOfRevisionId)
          val _tmpSkinId: Int
          // The stored Long is narrowed with toInt, which keeps only the low 32 bits of a value
          // outside the Int range.
          _tmpSkinId = _stmt.getLong(_columnIndexOfSkinId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpModificationDate: Long
          _tmpModificationDate = _stmt.getLong(_columnIndexOfModificationDate)
          val _tmpAddedLocallyDate: Long
          _tmpAddedLocallyDate = _stmt.getLong(_columnIndexOfAddedLocallyDate)
          val _tmpBoundingNorthLatitude: Double
          _tmpBoundingNorthLatitude = _stmt.getDouble(_columnIndexOfBoundingNorthLatitude)
          val _tmpBoundingSouthLatitude: Double
          _tmpBoundingSouthLatitude = _stmt.getDouble(_columnIndexOfBoundingSouthLatitude)
          val _tmpBoundingEastLongitude: Double
          _tmpBoundingEastLongitude = _stmt.getDouble(_columnIndexOfBoundingEastLongitude)
          val _tmpBoundingWestLongitude: Double
          _tmpBoundingWestLongitude = _stmt.getDouble(_columnIndexOfBoundingWestLongitude)
          val _tmpDataId: Long
          _tmpDataId = _stmt.getLong(_columnIndexOfDataId)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          // Any nonzero value reads as deleted, so a stored 2 gives true just as 1 does.
          _tmpIsDeleted = _tmp != 0
          _result = Site(
            id = _tmpId,
            revisionId = _tmpRevisionId,
            skinId = _tmpSkinId,
            name = _tmpName,
            modificationDate = _tmpModificationDate,
            addedLocallyDate = _tmpAddedLocallyDate,
            boundingNorthLatitude = _tmpBoundingNorthLatitude,
            boundingSouthLatitude = _tmpBoundingSouthLatitude,
            boundingEastLongitude = _tmpBoundingEastLongitude,
            boundingWestLongitude = _tmpBoundingWestLongitude,
            dataId = _tmpDataId,
            isDeleted = _tmpIsDeleted,
          )
        } else {
          // Returning null from the block is what makes the Maybe complete empty instead of
          // emitting.
          _result = null
        }
        // The block's last expression is its result, which RxRoom delivers to the subscriber once
        // the statement has been closed by the finally.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row, flagged as deleted or not; an empty table yields an empty list rather than
   * an error.
   */
  public override fun getAllSites(): Single<List<Site>> {
    val _sql: String = "SELECT * FROM site"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfRevisionId: Int = getColumnIndexOrThrow(_stmt, "revision_id")
        val _columnIndexOfSkinId: Int = getColumnIndexOrThrow(_stmt, "skin_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfModificationDate: Int = getColumnIndexOrThrow(_stmt, "modification_date")
        val _columnIndexOfAddedLocallyDate: Int = getColumnIndexOrThrow(_stmt, "added_locally_date")
        val _columnIndexOfBoundingNorthLatitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_north_latitude")
        val _columnIndexOfBoundingSouthLatitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_south_latitude")
        val _columnIndexOfBoundingEastLongitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_east_longitude")
        val _columnIndexOfBoundingWestLongitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_west_longitude")
        val _columnIndexOfDataId: Int = getColumnIndexOrThrow(_stmt, "data_id")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        // Rows are collected in the order SQLite returns them; the query has no ORDER BY, so that
        // order is not fixed.
        val _result: MutableList<Site> = mutableListOf()
        // step returns false after the last row, which ends the loop; with zero rows the body
        // never runs.
        while (_stmt.step()) {
          val _item: Site
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRevisionId: String
          _tmpRevisionId = _stmt.getText(_columnIndexOfRevisionId)
          val _tmpSkinId: Int
          _tmpSkinId = _stmt.getLong(_columnIndexOfSkinId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpModificationDate: Long
          _tmpModificationDate = _stmt.getLong(_columnIndexOfModificationDate)
          val _tmpAddedLocallyDate: Long
          _tmpAddedLocallyDate = _stmt.getLong(_columnIndexOfAddedLocallyDate)
          val _tmpBoundingNorthLatitude: Double
          _tmpBoundingNorthLatitude = _stmt.getDouble(_columnIndexOfBoundingNorthLatitude)
          val _tmpBoundingSouthLatitude: Double
          _tmpBoundingSouthLatitude = _stmt.getDouble(_columnIndexOfBoundingSouthLatitude)
          val _tmpBoundingEastLongitude: Double
          _tmpBoundingEastLongitude = _stmt.getDouble(_columnIndexOfBoundingEastLongitude)
          val _tmpBoundingWestLongitude: Double
          _tmpBoundingWestLongitude = _stmt.getDouble(_columnIndexOfBoundingWestLongitude)
          val _tmpDataId: Long
          _tmpDataId = _stmt.getLong(_columnIndexOfDataId)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          _item = Site(
            id = _tmpId,
            revisionId = _tmpRevisionId,
            skinId = _tmpSkinId,
            name = _tmpName,
            modificationDate = _tmpModificationDate,
            addedLocallyDate = _tmpAddedLocallyDate,
            boundingNorthLatitude = _tmpBoundingNorthLatitude,
            boundingSouthLatitude = _tmpBoundingSouthLatitude,
            boundingEastLongitude = _tmpBoundingEastLongitude,
            boundingWestLongitude = _tmpBoundingWestLongitude,
            dataId = _tmpDataId,
            isDeleted = _tmpIsDeleted,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping as getAllSites, limited to rows whose is_deleted is 0, meaning sites never passed
   * to setSiteDeleted or restored by a later saveSite with isDeleted false.
   */
  public override fun getActualSites(): Single<List<Site>> {
    val _sql: String = "SELECT * FROM site WHERE is_deleted = 0"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfRevisionId: Int = getColumnIndexOrThrow(_stmt, "revision_id")
        val _columnIndexOfSkinId: Int = getColumnIndexOrThrow(_stmt, "skin_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfModificationDate: Int = getColumnIndexOrThrow(_stmt, "modification_date")
        val _columnIndexOfAddedLocallyDate: Int = getColumnIndexOrThrow(_stmt, "added_locally_date")
        val _columnIndexOfBoundingNorthLatitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_north_latitude")
        val _columnIndexOfBoundingSouthLatitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_south_latitude")
        val _columnIndexOfBoundingEastLongitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_east_longitude")
        val _columnIndexOfBoundingWestLongitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_west_longitude")
        val _columnIndexOfDataId: Int = getColumnIndexOrThrow(_stmt, "data_id")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<Site> = mutableListOf()
        while (_stmt.step()) {
          val _item: Site
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRevisionId: String
          _tmpRevisionId = _stmt.getText(_columnIndexOfRevisionId)
          val _tmpSkinId: Int
          _tmpSkinId = _stmt.getLong(_columnIndexOfSkinId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpModificationDate: Long
          _tmpModificationDate = _stmt.getLong(_columnIndexOfModificationDate)
          val _tmpAddedLocallyDate: Long
          _tmpAddedLocallyDate = _stmt.getLong(_columnIndexOfAddedLocallyDate)
          val _tmpBoundingNorthLatitude: Double
          _tmpBoundingNorthLatitude = _stmt.getDouble(_columnIndexOfBoundingNorthLatitude)
          val _tmpBoundingSouthLatitude: Double
          _tmpBoundingSouthLatitude = _stmt.getDouble(_columnIndexOfBoundingSouthLatitude)
          val _tmpBoundingEastLongitude: Double
          _tmpBoundingEastLongitude = _stmt.getDouble(_columnIndexOfBoundingEastLongitude)
          val _tmpBoundingWestLongitude: Double
          _tmpBoundingWestLongitude = _stmt.getDouble(_columnIndexOfBoundingWestLongitude)
          val _tmpDataId: Long
          _tmpDataId = _stmt.getLong(_columnIndexOfDataId)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          _item = Site(
            id = _tmpId,
            revisionId = _tmpRevisionId,
            skinId = _tmpSkinId,
            name = _tmpName,
            modificationDate = _tmpModificationDate,
            addedLocallyDate = _tmpAddedLocallyDate,
            boundingNorthLatitude = _tmpBoundingNorthLatitude,
            boundingSouthLatitude = _tmpBoundingSouthLatitude,
            boundingEastLongitude = _tmpBoundingEastLongitude,
            boundingWestLongitude = _tmpBoundingWestLongitude,
            dataId = _tmpDataId,
            isDeleted = _tmpIsDeleted,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the rows flagged by setSiteDeleted that clearDeletedSites has not yet removed; a flag
   * stored as a nonzero value other than 1 is not matched here.
   */
  public override fun getDeletedSites(): Single<List<Site>> {
    val _sql: String = "SELECT * FROM site WHERE is_deleted = 1"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfRevisionId: Int = getColumnIndexOrThrow(_stmt, "revision_id")
        val _columnIndexOfSkinId: Int = getColumnIndexOrThrow(_stmt, "skin_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfModificationDate: Int = getColumnIndexOrThrow(_stmt, "modification_date")
        val _columnIndexOfAddedLocallyDate: Int = getColumnIndexOrThrow(_stmt, "added_locally_date")
        val _columnIndexOfBoundingNorthLatitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_north_latitude")
        val _columnIndexOfBoundingSouthLatitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_south_latitude")
        val _columnIndexOfBoundingEastLongitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_east_longitude")
        val _columnIndexOfBoundingWestLongitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_west_longitude")
        val _columnIndexOfDataId: Int = getColumnIndexOrThrow(_stmt, "data_id")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<Site> = mutableListOf()
        while (_stmt.step()) {
          val _item: Site
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRevisionId: String
          _tmpRevisionId = _stmt.getText(_columnIndexOfRevisionId)
          val _tmpSkinId: Int
          _tmpSkinId = _stmt.getLong(_columnIndexOfSkinId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpModificationDate: Long
          _tmpModificationDate = _stmt.getLong(_columnIndexOfModificationDate)
          val _tmpAddedLocallyDate: Long
          _tmpAddedLocallyDate = _stmt.getLong(_columnIndexOfAddedLocallyDate)
          val _tmpBoundingNorthLatitude: Double
          _tmpBoundingNorthLatitude = _stmt.getDouble(_columnIndexOfBoundingNorthLatitude)
          val _tmpBoundingSouthLatitude: Double
          _tmpBoundingSouthLatitude = _stmt.getDouble(_columnIndexOfBoundingSouthLatitude)
          val _tmpBoundingEastLongitude: Double
          _tmpBoundingEastLongitude = _stmt.getDouble(_columnIndexOfBoundingEastLongitude)
          val _tmpBoundingWestLongitude: Double
          _tmpBoundingWestLongitude = _stmt.getDouble(_columnIndexOfBoundingWestLongitude)
          val _tmpDataId: Long
          _tmpDataId = _stmt.getLong(_columnIndexOfDataId)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          _item = Site(
            id = _tmpId,
            revisionId = _tmpRevisionId,
            skinId = _tmpSkinId,
            name = _tmpName,
            modificationDate = _tmpModificationDate,
            addedLocallyDate = _tmpAddedLocallyDate,
            boundingNorthLatitude = _tmpBoundingNorthLatitude,
            boundingSouthLatitude = _tmpBoundingSouthLatitude,
            boundingEastLongitude = _tmpBoundingEastLongitude,
            boundingWestLongitude = _tmpBoundingWestLongitude,
            dataId = _tmpDataId,
            isDeleted = _tmpIsDeleted,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Joins each site to its site_tag rows and keeps live sites having a tag equal to the argument,
   * where NOCASE makes "Roses" match "roses". A site with two tag rows that both match, such as
   * "Herb" and "herb" for the argument "HERB", appears twice in the list.
   */
  public override fun getActualSitesByTag(tag: String): Single<List<Site>> {
    val _sql: String =
        "SELECT * FROM site INNER JOIN site_tag ON site_tag.site_id = site.site_id WHERE site_tag.tag = ? COLLATE NOCASE AND site.is_deleted = 0"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tag)
        // SELECT * over the join returns both site.site_id and site_tag.site_id; the ON clause
        // makes them equal, so whichever one the lookup finds gives the same value.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "site_id")
        val _columnIndexOfRevisionId: Int = getColumnIndexOrThrow(_stmt, "revision_id")
        val _columnIndexOfSkinId: Int = getColumnIndexOrThrow(_stmt, "skin_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfModificationDate: Int = getColumnIndexOrThrow(_stmt, "modification_date")
        val _columnIndexOfAddedLocallyDate: Int = getColumnIndexOrThrow(_stmt, "added_locally_date")
        val _columnIndexOfBoundingNorthLatitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_north_latitude")
        val _columnIndexOfBoundingSouthLatitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_south_latitude")
        val _columnIndexOfBoundingEastLongitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_east_longitude")
        val _columnIndexOfBoundingWestLongitude: Int = getColumnIndexOrThrow(_stmt,
            "bounding_west_longitude")
        val _columnIndexOfDataId: Int = getColumnIndexOrThrow(_stmt, "data_id")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: MutableList<Site> = mutableListOf()
        while (_stmt.step()) {
          val _item: Site
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpRevisionId: String
          _tmpRevisionId = _stmt.getText(_columnIndexOfRevisionId)
          val _tmpSkinId: Int
          _tmpSkinId = _stmt.getLong(_columnIndexOfSkinId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpModificationDate: Long
          _tmpModificationDate = _stmt.getLong(_columnIndexOfModificationDate)
          val _tmpAddedLocallyDate: Long
          _tmpAddedLocallyDate = _stmt.getLong(_columnIndexOfAddedLocallyDate)
          val _tmpBoundingNorthLatitude: Double
          _tmpBoundingNorthLatitude = _stmt.getDouble(_columnIndexOfBoundingNorthLatitude)
          val _tmpBoundingSouthLatitude: Double
          _tmpBoundingSouthLatitude = _stmt.getDouble(_columnIndexOfBoundingSouthLatitude)
          val _tmpBoundingEastLongitude: Double
          _tmpBoundingEastLongitude = _stmt.getDouble(_columnIndexOfBoundingEastLongitude)
          val _tmpBoundingWestLongitude: Double
          _tmpBoundingWestLongitude = _stmt.getDouble(_columnIndexOfBoundingWestLongitude)
          val _tmpDataId: Long
          _tmpDataId = _stmt.getLong(_columnIndexOfDataId)
          val _tmpIsDeleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp != 0
          // Only site columns are mapped; the site_tag columns the join also returns are left
          // unread.
          _item = Site(
            id = _tmpId,
            revisionId = _tmpRevisionId,
            skinId = _tmpSkinId,
            name = _tmpName,
            modificationDate = _tmpModificationDate,
            addedLocallyDate = _tmpAddedLocallyDate,
            boundingNorthLatitude = _tmpBoundingNorthLatitude,
            boundingSouthLatitude = _tmpBoundingSouthLatitude,
            boundingEastLongitude = _tmpBoundingEastLongitude,
            boundingWestLongitude = _tmpBoundingWestLongitude,
            dataId = _tmpDataId,
            isDeleted = _tmpIsDeleted,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Soft delete: the row stays in the table with is_deleted set to 1 until clearDeletedSites runs.
   * An id with no row updates nothing and raises no error.
   */
  public override fun setSiteDeleted(id: String) {
    performBlocking(this.__db, false, true) { _connection ->
      val _sql: String = "UPDATE site SET is_deleted = 1 WHERE site_id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // A single step runs the UPDATE, since the statement returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Permanently removes every row flagged by setSiteDeleted; calling it when none are flagged
   * deletes nothing.
   */
  public override fun clearDeletedSites() {
    performBlocking(this.__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM site WHERE is_deleted = 1"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the name column of the matching row; all other fields, including
   * modification_date, stay as they were.
   */
  public override fun updateSiteName(id: String, name: String) {
    performBlocking(this.__db, false, true) { _connection ->
      val _sql: String = "UPDATE site SET name = ? WHERE site_id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Index 1 is the SET value and index 2 the WHERE value, following the order of the
        // placeholders in the SQL; swapping them would match no row or the wrong one.
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Works like updateSiteName but writes revision_id, leaving all other columns untouched; an
   * unknown id changes nothing.
   */
  public override fun updateSiteRevisionId(id: String, revisionId: String) {
    performBlocking(this.__db, false, true) { _connection ->
      val _sql: String = "UPDATE site SET revision_id = ? WHERE site_id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, revisionId)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because each Site field maps directly to a SQLite text, integer or real column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
