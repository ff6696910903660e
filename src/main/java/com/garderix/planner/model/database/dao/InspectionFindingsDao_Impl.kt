/*
 * Stores and reads inspection-finding rows in the `inspection_findings` table through Room on
 * SQLite. Writes run through `performBlocking`, which blocks the caller and wraps the work in a
 * transaction. Reads come back as RxJava streams: a `Single` that runs its query once per
 * subscription, or a `Flowable` that runs it again when a watched table changes. Every
 * row-returning query does `SELECT *`, looks up the ten columns by name, and decodes each row the
 * same way. One shared `DhTypeConverters` instance turns the `finding` and `sync_status` text into
 * `Standard` and `SyncStatus`, so whatever the insert writes must parse back on read.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.entities.database.InspectionFindingDto
import com.garderix.planner.entities.database.Standard
import com.garderix.planner.model.database.DhTypeConverters
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * Implements `InspectionFindingsDao` on top of the given `RoomDatabase`. Each method prepares its
 * statement on the connection that Room passes to the block and closes it before the block
 * returns, so no statement is kept between calls.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class InspectionFindingsDao_Impl(
  __db: RoomDatabase,
) : InspectionFindingsDao {
  /**
   * Assigned once in `init` and never replaced; every query and write takes its connection from
   * this database.
   */
  private val db: RoomDatabase

  /**
   * Built once in `init` and reused by both save methods, so the insert SQL and the binding order
   * are defined in a single place.
   */
  private val insertAdapterOfInspectionFindingDto: EntityInsertAdapter<InspectionFindingDto>

  /**
   * One instance serves the insert binding, every row decoder and `setSyncStatus`, so text is
   * written and read through the same mapping.
   */
  private val dhTypeConverters: DhTypeConverters = DhTypeConverters()
  init {
    this.db = __db
    this.insertAdapterOfInspectionFindingDto = object : EntityInsertAdapter<InspectionFindingDto>() {
      // `INSERT OR REPLACE` deletes any existing row with a conflicting key and writes the new
      // one, so saving acts as an upsert by `id`. The column order here fixes the bind positions 1
      // to 10 used in `bind`.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `inspection_findings` (`id`,`inspection_report_id`,`asset_id`,`finding`,`criticality_level`,`organization_id`,`reporter_user_id`,`create_time`,`sync_status`,`sync_timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Bind positions follow the column list in `createQuery`; reordering one without the other
      // would put values into the wrong columns.
      public override fun bind(statement: SQLiteStatement, entity: InspectionFindingDto) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.inspectionReportId)
        statement.bindText(3, entity.assetId)
        // The `finding` column holds `entity.standard` as text; the read paths turn it back with
        // `stringToFinding`.
        val _tmpFinding: String = dhTypeConverters.findingToString(entity.standard)
        statement.bindText(4, _tmpFinding)
        // The `Int` fields are widened to `Long` because SQLite binds integers as 64-bit values;
        // the reads narrow them back with `toInt()`.
        statement.bindLong(5, entity.criticalityLevel.toLong())
        statement.bindLong(6, entity.organizationId.toLong())
        statement.bindLong(7, entity.reporterUserId.toLong())
        statement.bindText(8, entity.createTime)
        val _tmpSyncStatus: String = dhTypeConverters.syncStatusToString(entity.syncStatus)
        statement.bindText(9, _tmpSyncStatus)
        // Copied to a local so the null check and the bind see the same value. A null becomes SQL
        // NULL, which the `<=` test in `removeOutdatedEntities` never matches.
        val _tmpSyncTimestamp: Long? = entity.syncTimestamp
        if (_tmpSyncTimestamp == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpSyncTimestamp)
        }
      }
    }
  }

  /**
   * The two flags ask for a writable connection inside a transaction. The call returns only after
   * the row is written.
   */
  public override fun saveInspectionFinding(inspectionFinding: InspectionFindingDto): Unit = performBlocking(db, false, true) { _connection ->
    insertAdapterOfInspectionFindingDto.insert(_connection, inspectionFinding)
  }

  /**
   * The whole list is written in one transaction. Items that share an id overwrite each other in
   * list order: saving two items with id "a" leaves one row holding the second item's values. An
   * empty list writes nothing.
   */
  public override fun saveAllInspectionFindings(inspectionFindings: List<InspectionFindingDto>):
      Unit = performBlocking(db, false, true) { _connection ->
    insertAdapterOfInspectionFindingDto.insert(_connection, inspectionFindings)
  }

  /**
   * The SQL is built on every call because the number of `?` placeholders depends on `ids.size`.
   */
  public override fun getInspectionFindingsByIds(ids: List<String>): Single<List<InspectionFindingDto>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        SELECT * FROM inspection_findings 
        WHERE id IN (""")
    val _inputSize: Int = ids.size
    // For three ids this appends `?,?,?`, giving `IN (?,?,?)`. An empty list gives `IN ()`, which
    // SQLite accepts and which matches no row, so the `Single` emits an empty list.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("""
        """)
    val _sql: String = _stringBuilder.toString()
    // The flags mean a read-only connection and no transaction. The block runs when the `Single`
    // is subscribed, so each subscription prepares and runs the query afresh.
    return RxRoom.createSingle(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound from position 1 in list order. A duplicate id still returns its row once,
        // and ids with no row are simply absent. Without `ORDER BY`, the result order need not
        // follow `ids`.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Column positions are resolved by name once, before the row loop. The lookup throws if
        // the table lacks a column, since `SELECT *` makes the positions depend on the table's
        // schema.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_report_id")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfStandard: Int = getColumnIndexOrThrow(_stmt, "finding")
        val _columnIndexOfCriticalityLevel: Int = getColumnIndexOrThrow(_stmt, "criticality_level")
        val _columnIndexOfOrganizationId: Int = getColumnIndexOrThrow(_stmt, "organization_id")
        val _columnIndexOfReporterUserId: Int = getColumnIndexOrThrow(_stmt, "reporter_user_id")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _result: MutableList<InspectionFindingDto> = mutableListOf()
        // `step()` returns false once the rows are used up; no matching rows gives an empty list,
        // not an error.
        while (_stmt.step()) {
          val _item_1: InspectionFindingDto
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpInspectionReportId: String
          _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          val _tmpAssetId: String
          _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          val _tmpStandard: Standard
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfStandard)
          // The converter's result type allows null, but `Standard` is non-null in the DTO. A null
          // therefore throws `IllegalStateException` and fails the whole query rather than
          // skipping the row.
          val _tmp_1: Standard? = dhTypeConverters.stringToFinding(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.garderix.planner.entities.database.Standard', but it was NULL.")
          } else {
            _tmpStandard = _tmp_1
          }
          val _tmpCriticalityLevel: Int
          // `toInt()` keeps only the low 32 bits, so a stored value outside the `Int` range comes
          // back changed.
          _tmpCriticalityLevel = _stmt.getLong(_columnIndexOfCriticalityLevel).toInt()
          val _tmpOrganizationId: Int
          _tmpOrganizationId = _stmt.getLong(_columnIndexOfOrganizationId).toInt()
          val _tmpReporterUserId: Int
          _tmpReporterUserId = _stmt.getLong(_columnIndexOfReporterUserId).toInt()
          val _tmpCreateTime: String
          _tmpCreateTime = _stmt.getText(_columnIndexOfCreateTime)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          // `stringToSyncStatus` declares a non-null result, so unlike the `finding` column there
          // is no null check here.
          _tmpSyncStatus = dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          // Arguments are positional, so their order must match the `InspectionFindingDto`
          // constructor's parameter order.
          _item_1 = InspectionFindingDto(_tmpId,_tmpInspectionReportId,_tmpAssetId,_tmpStandard,_tmpCriticalityLevel,_tmpOrganizationId,_tmpReporterUserId,_tmpCreateTime,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Runs on success and on any throw from binding or decoding, so the statement is always
        // released.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows for this reporter in this organization whatever their `sync_status`,
   * including 'DELETED'. `userId` is widened from `Int` for binding.
   */
  public override fun getAllInspectionFindingsForUserInOrg(userId: Int, orgId: Long):
      Single<List<InspectionFindingDto>> {
    val _sql: String = """
        SELECT * FROM inspection_findings
        WHERE organization_id = ?
        AND reporter_user_id = ?
        """
    return RxRoom.createSingle(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholder 1 is `organization_id` and 2 is `reporter_user_id`, following the SQL rather
        // than the parameter order.
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_report_id")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfStandard: Int = getColumnIndexOrThrow(_stmt, "finding")
        val _columnIndexOfCriticalityLevel: Int = getColumnIndexOrThrow(_stmt, "criticality_level")
        val _columnIndexOfOrganizationId: Int = getColumnIndexOrThrow(_stmt, "organization_id")
        val _columnIndexOfReporterUserId: Int = getColumnIndexOrThrow(_stmt, "reporter_user_id")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _result: MutableList<InspectionFindingDto> = mutableListOf()
        // Each row is decoded exactly as in `getInspectionFindingsByIds`, so a change to column
        // handling must be made in every read method.
        while (_stmt.step()) {
          val _item: InspectionFindingDto
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpInspectionReportId: String
          _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          val _tmpAssetId: String
          _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          val _tmpStandard: Standard
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfStandard)
          val _tmp_1: Standard? = dhTypeConverters.stringToFinding(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.garderix.planner.entities.database.Standard', but it was NULL.")
          } else {
            _tmpStandard = _tmp_1
          }
          val _tmpCriticalityLevel: Int
          _tmpCriticalityLevel = _stmt.getLong(_columnIndexOfCriticalityLevel).toInt()
          val _tmpOrganizationId: Int
          _tmpOrganizationId = _stmt.getLong(_columnIndexOfOrganizationId).toInt()
          val _tmpReporterUserId: Int
          _tmpReporterUserId = _stmt.getLong(_columnIndexOfReporterUserId).toInt()
          val _tmpCreateTime: String
          _tmpCreateTime = _stmt.getText(_columnIndexOfCreateTime)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item = InspectionFindingDto(_tmpId,_tmpInspectionReportId,_tmpAssetId,_tmpStandard,_tmpCriticalityLevel,_tmpOrganizationId,_tmpReporterUserId,_tmpCreateTime,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike `getFindingsFlow`, this one-shot read keeps rows whose `sync_status` is 'DELETED'.
   */
  public override fun getAllInspectionFindingsForOrg(orgId: Long):
      Single<List<InspectionFindingDto>> {
    val _sql: String = """
        SELECT * FROM inspection_findings
        WHERE organization_id = ?
        """
    return RxRoom.createSingle(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // `orgId` is bound as given, as a `Long`, while the decoder narrows `organization_id` to
        // `Int`.
        _stmt.bindLong(_argIndex, orgId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_report_id")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfStandard: Int = getColumnIndexOrThrow(_stmt, "finding")
        val _columnIndexOfCriticalityLevel: Int = getColumnIndexOrThrow(_stmt, "criticality_level")
        val _columnIndexOfOrganizationId: Int = getColumnIndexOrThrow(_stmt, "organization_id")
        val _columnIndexOfReporterUserId: Int = getColumnIndexOrThrow(_stmt, "reporter_user_id")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _result: MutableList<InspectionFindingDto> = mutableListOf()
        while (_stmt.step()) {
          val _item: InspectionFindingDto
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpInspectionReportId: String
          _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          val _tmpAssetId: String
          _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          val _tmpStandard: Standard
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfStandard)
          val _tmp_1: Standard? = dhTypeConverters.stringToFinding(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.garderix.planner.entities.database.Standard', but it was NULL.")
          } else {
            _tmpStandard = _tmp_1
          }
          val _tmpCriticalityLevel: Int
          _tmpCriticalityLevel = _stmt.getLong(_columnIndexOfCriticalityLevel).toInt()
          val _tmpOrganizationId: Int
          _tmpOrganizationId = _stmt.getLong(_columnIndexOfOrganizationId).toInt()
          val _tmpReporterUserId: Int
          _tmpReporterUserId = _stmt.getLong(_columnIndexOfReporterUserId).toInt()
          val _tmpCreateTime: String
          _tmpCreateTime = _stmt.getText(_columnIndexOfCreateTime)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item = InspectionFindingDto(_tmpId,_tmpInspectionReportId,_tmpAssetId,_tmpStandard,_tmpCriticalityLevel,_tmpOrganizationId,_tmpReporterUserId,_tmpCreateTime,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The inner join keeps only findings whose `inspection_report_id` matches a report at `siteId`;
   * a finding whose report row is missing is left out. Rows marked 'DELETED' are excluded.
   */
  public override fun getFindingsForAsset(
    orgId: Long,
    siteId: String,
    assetId: String,
  ): Single<List<InspectionFindingDto>> {
    val _sql: String = """
        SELECT f.*
        FROM inspection_findings f
        INNER JOIN inspection_report r
            ON f.inspection_report_id = 
                r.id
        WHERE f.organization_id = ?
            AND f.asset_id = ?
            AND r.site_id = ?
            AND f.sync_status != 'DELETED'
        """
    return RxRoom.createSingle(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The bind order is org, asset, site, matching the placeholder order in the SQL, not the
        // parameter order (`orgId`, `siteId`, `assetId`).
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, assetId)
        _argIndex = 3
        _stmt.bindText(_argIndex, siteId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_report_id")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfStandard: Int = getColumnIndexOrThrow(_stmt, "finding")
        val _columnIndexOfCriticalityLevel: Int = getColumnIndexOrThrow(_stmt, "criticality_level")
        val _columnIndexOfOrganizationId: Int = getColumnIndexOrThrow(_stmt, "organization_id")
        val _columnIndexOfReporterUserId: Int = getColumnIndexOrThrow(_stmt, "reporter_user_id")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _result: MutableList<InspectionFindingDto> = mutableListOf()
        while (_stmt.step()) {
          val _item: InspectionFindingDto
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpInspectionReportId: String
          _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          val _tmpAssetId: String
          _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          val _tmpStandard: Standard
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfStandard)
          // A `finding` text that the converter can't map fails the whole query here, as in the
          // other read methods.
          val _tmp_1: Standard? = dhTypeConverters.stringToFinding(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.garderix.planner.entities.database.Standard', but it was NULL.")
          } else {
            _tmpStandard = _tmp_1
          }
          val _tmpCriticalityLevel: Int
          _tmpCriticalityLevel = _stmt.getLong(_columnIndexOfCriticalityLevel).toInt()
          val _tmpOrganizationId: Int
          _tmpOrganizationId = _stmt.getLong(_columnIndexOfOrganizationId).toInt()
          val _tmpReporterUserId: Int
          _tmpReporterUserId = _stmt.getLong(_columnIndexOfReporterUserId).toInt()
          val _tmpCreateTime: String
          _tmpCreateTime = _stmt.getText(_columnIndexOfCreateTime)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          // The filter above compares against the literal 'DELETED', so it depends on the text
          // `syncStatusToString` writes for that status.
          _tmpSyncStatus = dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item = InspectionFindingDto(_tmpId,_tmpInspectionReportId,_tmpAssetId,_tmpStandard,_tmpCriticalityLevel,_tmpOrganizationId,_tmpReporterUserId,_tmpCreateTime,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the organization's findings that are not marked 'DELETED'. The list is emitted again
   * after any change to `inspection_findings`.
   */
  public override fun getFindingsFlow(orgId: Long): Flowable<List<InspectionFindingDto>> {
    val _sql: String = """
            SELECT * FROM inspection_findings
            WHERE organization_id = ?
                AND sync_status != 'DELETED'
        """
    // Only `inspection_findings` is watched; changes to other tables don't make this stream query
    // again.
    return RxRoom.createFlowable(db, false, arrayOf("inspection_findings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfInspectionReportId: Int = getColumnIndexOrThrow(_stmt,
            "inspection_report_id")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "asset_id")
        val _columnIndexOfStandard: Int = getColumnIndexOrThrow(_stmt, "finding")
        val _columnIndexOfCriticalityLevel: Int = getColumnIndexOrThrow(_stmt, "criticality_level")
        val _columnIndexOfOrganizationId: Int = getColumnIndexOrThrow(_stmt, "organization_id")
        val _columnIndexOfReporterUserId: Int = getColumnIndexOrThrow(_stmt, "reporter_user_id")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfSyncTimestamp: Int = getColumnIndexOrThrow(_stmt, "sync_timestamp")
        val _result: MutableList<InspectionFindingDto> = mutableListOf()
        // Each time the stream runs the query it builds a new list from all matching rows.
        while (_stmt.step()) {
          val _item: InspectionFindingDto
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpInspectionReportId: String
          _tmpInspectionReportId = _stmt.getText(_columnIndexOfInspectionReportId)
          val _tmpAssetId: String
          _tmpAssetId = _stmt.getText(_columnIndexOfAssetId)
          val _tmpStandard: Standard
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfStandard)
          val _tmp_1: Standard? = dhTypeConverters.stringToFinding(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.garderix.planner.entities.database.Standard', but it was NULL.")
          } else {
            _tmpStandard = _tmp_1
          }
          val _tmpCriticalityLevel: Int
          _tmpCriticalityLevel = _stmt.getLong(_columnIndexOfCriticalityLevel).toInt()
          val _tmpOrganizationId: Int
          _tmpOrganizationId = _stmt.getLong(_columnIndexOfOrganizationId).toInt()
          val _tmpReporterUserId: Int
          _tmpReporterUserId = _stmt.getLong(_columnIndexOfReporterUserId).toInt()
          val _tmpCreateTime: String
          _tmpCreateTime = _stmt.getText(_columnIndexOfCreateTime)
          val _tmpSyncStatus: SyncStatus
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSyncStatus)
          _tmpSyncStatus = dhTypeConverters.stringToSyncStatus(_tmp_2)
          val _tmpSyncTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfSyncTimestamp)) {
            _tmpSyncTimestamp = null
          } else {
            _tmpSyncTimestamp = _stmt.getLong(_columnIndexOfSyncTimestamp)
          }
          _item = InspectionFindingDto(_tmpId,_tmpInspectionReportId,_tmpAssetId,_tmpStandard,_tmpCriticalityLevel,_tmpOrganizationId,_tmpReporterUserId,_tmpCreateTime,_tmpSyncStatus,_tmpSyncTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the same rows that `getFindingsForAsset` returns, as a stream.
   */
  public override fun getFindingsCountForAssetFlow(
    orgId: Long,
    siteId: String,
    assetId: String,
  ): Flowable<Int> {
    val _sql: String = """
        SELECT COUNT(*) 
        FROM inspection_findings f
        INNER JOIN inspection_report r
            ON f.inspection_report_id = 
                r.id
        WHERE f.organization_id = ?
            AND f.asset_id = ?
            AND r.site_id = ?
            AND f.sync_status != 'DELETED'
        """
    // Both tables are watched because the count depends on `inspection_report.site_id` through the
    // join. Moving a report to another site therefore causes a fresh count.
    return RxRoom.createFlowable(db, false, arrayOf("inspection_findings", "inspection_report")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Same bind order as `getFindingsForAsset`: org, then asset, then site.
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, assetId)
        _argIndex = 3
        _stmt.bindText(_argIndex, siteId)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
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
   * Changes only the `sync_status` of the row with this id. An id with no row updates nothing and
   * raises no error.
   */
  public override fun setSyncStatus(id: String, syncStatus: SyncStatus): Unit = performBlocking(db, false, true) { _connection ->
    val _sql: String = """
        UPDATE inspection_findings
        SET sync_status = ?
        WHERE id = ?
        """
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Uses the same converter as the insert, so the stored text matches what the reads and the
      // 'DELETED' filters compare against.
      val _tmpSyncStatus: String = dhTypeConverters.syncStatusToString(syncStatus)
      _stmt.bindText(_argIndex, _tmpSyncStatus)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      // A single `step()` runs the UPDATE; the statement returns no rows to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the rows outright rather than marking them. The SQL is built per call to fit the
   * number of ids; an empty list gives `IN ()`, which deletes nothing.
   */
  public override fun removeWithIds(ids: List<String>): Unit = performBlocking(db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        DELETE FROM inspection_findings 
        WHERE id IN (""")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("""
        """)
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in ids) {
        // Ids are bound from position 1; duplicates or unknown ids have no extra effect.
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // A single `step()` runs the DELETE inside the transaction opened by `performBlocking`.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the organization's rows whose `sync_timestamp` is at or before `timestamp`. With
   * `timestamp` 1000, rows at 999 and 1000 go, while rows at 1001 or with a NULL timestamp stay,
   * since NULL never satisfies `<=`.
   */
  public override fun removeOutdatedEntities(orgId: Long, timestamp: Long): Unit = performBlocking(db, false, true) { _connection ->
    val _sql: String = """
            DELETE FROM inspection_findings
            WHERE organization_id = ? 
                AND sync_timestamp <= ?
        """
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Bound as `organization_id`, then the cutoff for `sync_timestamp`, in SQL order.
      _stmt.bindLong(_argIndex, orgId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, timestamp)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Reports no converter classes. The only converter used here is created directly in the
     * `dhTypeConverters` field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
