/*
 * Stores inspection standard rows in the inspection_standards table and reads them back as RxJava
 * sources. Writes run on the calling thread inside a write transaction through performBlocking.
 * Reads are deferred into Single, Maybe or Flowable sources that prepare, bind and step a
 * statement only when subscribed. Every read maps rows the same way: columns are found by name,
 * the two list columns are rebuilt by the shared DhTypeConverters instance, and each row becomes
 * one InspectionStandardDto. The converter's string form links the insert adapter to every read,
 * so both directions must change together.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom.Companion.createFlowable
import androidx.room.rxjava3.RxRoom.Companion.createMaybe
import androidx.room.rxjava3.RxRoom.Companion.createSingle
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.database.InspectionStandardDto
import com.garderix.planner.model.database.DhTypeConverters

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

/**
 * Implements InspectionStandardsDao on the supplied RoomDatabase, from which every method obtains
 * its connection.
 */
@Suppress("ClassName", "RemoveRedundantQualifierName")
class InspectionStandardsDao_Impl(
  __db: RoomDatabase,
) : InspectionStandardsDao {
  private val __db: RoomDatabase


  init
  {
    this.__db = __db
  }

  /**
   * One converter instance, shared by the insert adapter and all reads, turns the components and
   * conditions lists to and from a single text column each.
   */
  private val __dhTypeConverters: DhTypeConverters = DhTypeConverters()

  /**
   * Insert adapter reused by both save methods. With OR REPLACE, a new row that clashes with an
   * existing row on a unique constraint removes that row first, so saving an existing standard
   * overwrites it instead of failing.
   */
  private val __insertAdapterOfInspectionStandardDto: EntityInsertAdapter<InspectionStandardDto> = object :
      EntityInsertAdapter<InspectionStandardDto>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `inspection_standards` (`id`,`org_id`,`asset_type`,`components`,`conditions`,`create_time`) VALUES (?,?,?,?,?,?)"

    // Binds entity fields to the six placeholders in the column order of createQuery, with indexes
    // starting at 1; reordering that column list requires reordering these binds.
    protected override fun bind(statement: SQLiteStatement, entity: InspectionStandardDto) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.orgId)
      // The Int asset type is widened to Long for storage and narrowed back with toInt on every
      // read, so any Int value round-trips unchanged.
      statement.bindLong(3, entity.assetType.toLong())
      statement.bindText(4, __dhTypeConverters.stringListToString(entity.components))
      statement.bindText(5, __dhTypeConverters.stringListToString(entity.conditions))
      statement.bindLong(6, entity.createTime)
    }
  }

  /**
   * Runs synchronously on the caller's thread as a write inside a transaction, so the caller must
   * be on a thread where blocking database work is allowed.
   */
  public override fun saveInspectionStandard(inspectionStandard: InspectionStandardDto): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfInspectionStandardDto.insert(_connection, inspectionStandard)
  }

  /**
   * All rows of the list are inserted within one transaction; an empty list writes nothing.
   */
  public override fun saveAllInspectionStandards(inspectionStandards: List<InspectionStandardDto>):
      Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfInspectionStandardDto.insert(_connection, inspectionStandards)
  }

  public override fun getAllInspectionStandardsForOrgId(orgId: Long): Single<List<InspectionStandardDto>> {
    val _sql: String = "\n" +
        "        SELECT * FROM inspection_standards\n" +
        "        WHERE org_id = ?\n" +
        "    "
    // Read-only and outside a transaction; the query runs on each subscription and emits one list,
    // which is empty when the org has no standards.
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        // Columns are looked up by name because SELECT * fixes no column order; a missing column
        // throws before any row is read, failing the Single.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfComponents: Int = getColumnIndexOrThrow(_stmt, "components")
        val _columnIndexOfConditions: Int = getColumnIndexOrThrow(_stmt, "conditions")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _result: MutableList<InspectionStandardDto> = mutableListOf<InspectionStandardDto>()
        while (_stmt.step()) {
          val _item: InspectionStandardDto
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpAssetType: Int
          _tmpAssetType = _stmt.getLong(_columnIndexOfAssetType).toInt()
          val _tmpComponents: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfComponents)
          // A null from the converter is treated as bad data: error throws IllegalStateException,
          // which fails the whole stream rather than skipping the row.
          val _tmp_2: List<String>? = __dhTypeConverters.stringToStringList(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpComponents = _tmp_2
          }
          val _tmpConditions: List<String>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfConditions)
          val _tmp_4: List<String>? = __dhTypeConverters.stringToStringList(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpConditions = _tmp_4
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          // Arguments are positional, so their order must match the parameter order of
          // InspectionStandardDto.
          _item = InspectionStandardDto(_tmpId,_tmpOrgId,_tmpAssetType,_tmpComponents,_tmpConditions,_tmpCreateTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getInspectionStandardForOrgIdById(orgId: Long, standardId: String):
      Maybe<InspectionStandardDto> {
    val _sql: String = "\n" +
        "        SELECT * FROM inspection_standards\n" +
        "        WHERE org_id = ?\n" +
        "        AND id = ?\n" +
        "    "
    // The Maybe completes empty, rather than emitting null, when no row matches both orgId and
    // standardId.
    return createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, standardId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfComponents: Int = getColumnIndexOrThrow(_stmt, "components")
        val _columnIndexOfConditions: Int = getColumnIndexOrThrow(_stmt, "conditions")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _result: InspectionStandardDto?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpAssetType: Int
          _tmpAssetType = _stmt.getLong(_columnIndexOfAssetType).toInt()
          val _tmpComponents: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfComponents)
          val _tmp_2: List<String>? = __dhTypeConverters.stringToStringList(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpComponents = _tmp_2
          }
          val _tmpConditions: List<String>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfConditions)
          val _tmp_4: List<String>? = __dhTypeConverters.stringToStringList(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpConditions = _tmp_4
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          _result = InspectionStandardDto(_tmpId,_tmpOrgId,_tmpAssetType,_tmpComponents,_tmpConditions,_tmpCreateTime)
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
   * The IN list gets one placeholder per id when this method is called, e.g. three ids give "IN
   * (?,?,?)" bound at indexes 1 to 3 on subscription, so the list must keep its size until then.
   * Results follow table order, not the order of ids; ids with no row are absent, and a repeated
   * id still yields its row once.
   */
  public override fun getInspectionStandardsByIds(ids: List<String>): Single<List<InspectionStandardDto>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT * FROM inspection_standards\n")
    _stringBuilder.append("        WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Each id is bound to the next index, matching the placeholders appended above one for
        // one.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfComponents: Int = getColumnIndexOrThrow(_stmt, "components")
        val _columnIndexOfConditions: Int = getColumnIndexOrThrow(_stmt, "conditions")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _result: MutableList<InspectionStandardDto> = mutableListOf<InspectionStandardDto>()
        while (_stmt.step()) {
          val _item_1: InspectionStandardDto
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpAssetType: Int
          _tmpAssetType = _stmt.getLong(_columnIndexOfAssetType).toInt()
          val _tmpComponents: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfComponents)
          val _tmp_2: List<String>? = __dhTypeConverters.stringToStringList(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpComponents = _tmp_2
          }
          val _tmpConditions: List<String>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfConditions)
          val _tmp_4: List<String>? = __dhTypeConverters.stringToStringList(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpConditions = _tmp_4
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          _item_1 = InspectionStandardDto(_tmpId,_tmpOrgId,_tmpAssetType,_tmpComponents,_tmpConditions,_tmpCreateTime)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllInspectionStandardsFlow(orgId: Long): Flowable<List<InspectionStandardDto>> {
    val _sql: String = "\n" +
        "            SELECT * FROM inspection_standards\n" +
        "            WHERE org_id = ?\n" +
        "        "
    // Registers an observer on inspection_standards, so the query reruns and a new list is emitted
    // whenever that table changes, including changes to rows of other orgs. The stream stays open
    // until disposed.
    return createFlowable(__db, false, arrayOf("inspection_standards")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "asset_type")
        val _columnIndexOfComponents: Int = getColumnIndexOrThrow(_stmt, "components")
        val _columnIndexOfConditions: Int = getColumnIndexOrThrow(_stmt, "conditions")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _result: MutableList<InspectionStandardDto> = mutableListOf<InspectionStandardDto>()
        while (_stmt.step()) {
          val _item: InspectionStandardDto
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpAssetType: Int
          _tmpAssetType = _stmt.getLong(_columnIndexOfAssetType).toInt()
          val _tmpComponents: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfComponents)
          val _tmp_2: List<String>? = __dhTypeConverters.stringToStringList(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpComponents = _tmp_2
          }
          val _tmpConditions: List<String>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfConditions)
          val _tmp_4: List<String>? = __dhTypeConverters.stringToStringList(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpConditions = _tmp_4
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          _item = InspectionStandardDto(_tmpId,_tmpOrgId,_tmpAssetType,_tmpComponents,_tmpConditions,_tmpCreateTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row whose id is in the list, synchronously and in a write transaction; ids
   * without a row are ignored, and the placeholders are built the same way as in
   * getInspectionStandardsByIds.
   */
  public override fun deleteMultiple(ids: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        DELETE FROM inspection_standards \n")
    _stringBuilder.append("        WHERE id IN (")
    val _inputSize: Int = ids.size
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
        // One step executes the DELETE; it yields no rows, so the value step returns is not
        // needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the table for every org, synchronously in a write transaction; active Flowables from
   * getAllInspectionStandardsFlow then re-query and emit an empty list.
   */
  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "\n" +
        "        DELETE FROM inspection_standards \n" +
        "        "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Reports no converters that must be supplied from outside, because DhTypeConverters is
     * constructed directly in this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
