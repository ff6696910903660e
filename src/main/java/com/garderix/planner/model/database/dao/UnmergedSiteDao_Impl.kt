/*
 * Persists and reads rows of the unmerged_site table as UnmergedSiteDto objects, wrapping each SQL
 * operation in an RxJava 3 Completable, Maybe, Single or Flowable built by Room's Rx helpers on
 * the shared RoomDatabase. Writes come in through the insert adapter (whole rows) or the UPDATE
 * and DELETE statements. Reads map each result row back into a DTO using column indexes looked up
 * by name. The deleted_entity_ids column holds a list encoded as text by one shared
 * DhTypeConverters instance, used for encoding on every write and decoding on every read.
 * observeAll is the only live query: it re-emits the list whenever the table changes.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.createCompletable
import androidx.room.rxjava3.createFlowable
import androidx.room.rxjava3.createMaybe
import androidx.room.rxjava3.createSingle
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.database.UnmergedSiteDto
import com.garderix.planner.model.database.DhTypeConverters

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

/**
 * Silences warnings raised by the underscore-prefixed local names and unchecked casts used
 * throughout the class body.
 */
@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "LocalVariableName",
    "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName",
)
public class UnmergedSiteDao_Impl(
    __db: RoomDatabase,
) : UnmergedSiteDao {
    private val __db: RoomDatabase

    /**
     * One converter instance serves the insert adapter, the UPDATE and all three row-mapping
     * reads, so a list encoded on write is always decoded by the same logic on read.
     */
    private val __dhTypeConverters: DhTypeConverters = DhTypeConverters()

    /**
     * Built once in init and reused by every saveLastUnmergedSite call, so its SQL text and bind
     * mapping are shared across inserts.
     */
    private val __insertAdapterOfUnmergedSiteDto: EntityInsertAdapter<UnmergedSiteDto>

    init {
        this.__db = __db
        this.__insertAdapterOfUnmergedSiteDto =
            object : EntityInsertAdapter<UnmergedSiteDto>() {
                // With OR REPLACE, a new row that collides with an existing one on a unique or
                // primary key makes SQLite delete the old row and insert the new one. Saving the
                // same site again therefore overwrites it instead of failing with a constraint
                // error.
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `unmerged_site` (`site_id`,`site_name`,`state_holder_guid`,`user_id`,`org_id`,`site_revision_id`,`deleted_entity_ids`,`changed_entities_state`,`full_state`) VALUES (?,?,?,?,?,?,?,?,?)"

                // Bind positions are 1-based and must follow the column order in the INSERT text
                // exactly; userId is widened from Int to Long for the integer bind, and the
                // deletedEntityIds list is encoded to a single text value.
                protected override fun bind(statement: SQLiteStatement, entity: UnmergedSiteDto) {
                    statement.bindText(1, entity.siteId)
                    statement.bindText(2, entity.siteName)
                    statement.bindText(3, entity.stateHolderGuid)
                    statement.bindLong(4, entity.userId.toLong())
                    statement.bindLong(5, entity.orgId)
                    statement.bindText(6, entity.siteRevisionId)
                    statement.bindText(7, __dhTypeConverters.stringListToString(entity.deletedEntityIds))
                    statement.bindText(8, entity.changedEntitiesStateJson)
                    statement.bindText(9, entity.fullStateJson)
                }
            }
    }

    /**
     * Arguments false and true mean a writable connection inside a transaction; the Completable
     * completes once the row is written and errors if the insert throws.
     */
    public override fun saveLastUnmergedSite(site: UnmergedSiteDto): Completable = createCompletable(__db, false, true) { _connection ->
        __insertAdapterOfUnmergedSiteDto.insert(_connection, site)
    }

    /**
     * Looks up one row by the full site_id, user_id and org_id triple on a read-only connection
     * without a transaction; a missing row yields an empty Maybe rather than an error.
     */
    public override fun getUnmergedSite(
        siteId: String,
        userId: Int,
        orgId: Long,
    ): Maybe<UnmergedSiteDto> = createMaybe(__db, true, false) { _connection ->
        val _stmtSql: String = "SELECT * FROM unmerged_site WHERE site_id = ? AND user_id = ? AND org_id = ?"
        // The statement is closed in the finally block so it is released even when a column
        // lookup, the converter or error() throws midway.
        val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
        try {
            // Placeholder indexes are 1-based and follow the order of the ? marks in the SQL:
            // site_id is 1, user_id is 2, org_id is 3.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, siteId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, userId.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, orgId)
            // Column positions are resolved by name once, before stepping; getColumnIndexOrThrow
            // fails immediately if the table lacks a column, so a schema mismatch surfaces before
            // any row is read.
            val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
            val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
            val _columnIndexOfStateHolderGuid: Int = getColumnIndexOrThrow(_stmt, "state_holder_guid")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
            val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
            val _columnIndexOfSiteRevisionId: Int = getColumnIndexOrThrow(_stmt, "site_revision_id")
            val _columnIndexOfDeletedEntityIds: Int = getColumnIndexOrThrow(_stmt, "deleted_entity_ids")
            val _columnIndexOfChangedEntitiesStateJson: Int = getColumnIndexOrThrow(_stmt, "changed_entities_state")
            val _columnIndexOfFullState: Int = getColumnIndexOrThrow(_stmt, "full_state")
            val _result: UnmergedSiteDto?
            if (_stmt.step()) {
                val _tmpSiteId: String
                _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
                val _tmpSiteName: String
                _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
                val _tmpStateHolderGuid: String
                _tmpStateHolderGuid = _stmt.getText(_columnIndexOfStateHolderGuid)
                val _tmpUserId: Int
                // user_id is read as a 64-bit integer and narrowed to Int, mirroring the widening
                // done when it was bound.
                _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                val _tmpOrgId: Long
                _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
                val _tmpSiteRevisionId: String
                _tmpSiteRevisionId = _stmt.getText(_columnIndexOfSiteRevisionId)
                val _tmpDeletedEntityIds: List<String>
                val _tmp: String?
                _tmp = _stmt.getText(_columnIndexOfDeletedEntityIds)
                // A null from the converter is turned into an IllegalStateException by error(),
                // which fails the Maybe instead of building a DTO with a missing list.
                val _tmp_1: List<String>? = __dhTypeConverters.stringToStringList(_tmp)
                if (_tmp_1 == null) {
                    error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                } else {
                    _tmpDeletedEntityIds = _tmp_1
                }
                val _tmpChangedEntitiesStateJson: String
                _tmpChangedEntitiesStateJson = _stmt.getText(_columnIndexOfChangedEntitiesStateJson)
                val _tmpFullState: String
                _tmpFullState = _stmt.getText(_columnIndexOfFullState)
                _result = UnmergedSiteDto(_tmpSiteId, _tmpSiteName, _tmpStateHolderGuid, _tmpUserId, _tmpOrgId,
                        _tmpSiteRevisionId, _tmpDeletedEntityIds, _tmpChangedEntitiesStateJson, _tmpFullState)
            } else {
                // A null result here is what makes the Maybe complete empty.
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns every row for the user and org pair; with no matches the Single emits an empty list,
     * not an error.
     */
    public override fun getUnmergedSites(userId: Int, orgId: Long): Single<List<UnmergedSiteDto>> =
            createSingle(__db, true, false) { _connection ->
        val _stmtSql: String = "SELECT * FROM unmerged_site WHERE user_id = ? AND org_id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, userId.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, orgId)
            val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
            val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
            val _columnIndexOfStateHolderGuid: Int = getColumnIndexOrThrow(_stmt, "state_holder_guid")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
            val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
            val _columnIndexOfSiteRevisionId: Int = getColumnIndexOrThrow(_stmt, "site_revision_id")
            val _columnIndexOfDeletedEntityIds: Int = getColumnIndexOrThrow(_stmt, "deleted_entity_ids")
            val _columnIndexOfChangedEntitiesStateJson: Int = getColumnIndexOrThrow(_stmt, "changed_entities_state")
            val _columnIndexOfFullState: Int = getColumnIndexOrThrow(_stmt, "full_state")
            val _result: MutableList<UnmergedSiteDto> = mutableListOf<UnmergedSiteDto>()
            // Each step() advances one row and returns false after the last one, so the loop maps
            // rows in the order SQLite returns them.
            while (_stmt.step()) {
                val _item: UnmergedSiteDto
                val _tmpSiteId: String
                _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
                val _tmpSiteName: String
                _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
                val _tmpStateHolderGuid: String
                _tmpStateHolderGuid = _stmt.getText(_columnIndexOfStateHolderGuid)
                val _tmpUserId: Int
                _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                val _tmpOrgId: Long
                _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
                val _tmpSiteRevisionId: String
                _tmpSiteRevisionId = _stmt.getText(_columnIndexOfSiteRevisionId)
                val _tmpDeletedEntityIds: List<String>
                val _tmp: String?
                _tmp = _stmt.getText(_columnIndexOfDeletedEntityIds)
                val _tmp_1: List<String>? = __dhTypeConverters.stringToStringList(_tmp)
                if (_tmp_1 == null) {
                    error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                } else {
                    _tmpDeletedEntityIds = _tmp_1
                }
                val _tmpChangedEntitiesStateJson: String
                _tmpChangedEntitiesStateJson = _stmt.getText(_columnIndexOfChangedEntitiesStateJson)
                val _tmpFullState: String
                _tmpFullState = _stmt.getText(_columnIndexOfFullState)
                _item = UnmergedSiteDto(_tmpSiteId, _tmpSiteName, _tmpStateHolderGuid, _tmpUserId, _tmpOrgId,
                        _tmpSiteRevisionId, _tmpDeletedEntityIds, _tmpChangedEntitiesStateJson, _tmpFullState)
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * EXISTS always produces exactly one row holding 0 or 1, so this answers with a Boolean
     * without reading any site columns.
     */
    public override fun isUnmergedSiteIdExist(
        siteId: String,
        userId: Int,
        orgId: Long,
    ): Single<Boolean> = createSingle(__db, true, false) { _connection ->
        val _stmtSql: String = "SELECT EXISTS(SELECT 1 FROM unmerged_site WHERE site_id = ? AND user_id = ? AND org_id = ?)"
        val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, siteId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, userId.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, orgId)
            val _result: Boolean?
            if (_stmt.step()) {
                val _tmp: Int?
                if (_stmt.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(0).toInt()
                }
                // Any nonzero integer maps to true: 1 gives true and 0 gives false.
                _result = if (_tmp == null) null else _tmp != 0
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * The SQL text is built once per call and reused each time the query re-runs, since the same
     * statement text is prepared on every re-run.
     */
    public override fun observeAll(userId: Int, orgId: Long): Flowable<List<UnmergedSiteDto>> {
        val _sql: String = "SELECT * FROM unmerged_site WHERE user_id = ? AND org_id = ?"
        // The array names the tables whose changes trigger a re-run. After each write to
        // unmerged_site, the lambda runs again and a fresh list is emitted, and the first list is
        // emitted on subscription. A query that read another table would need that table listed
        // here too.
        return createFlowable(__db, false, arrayOf("unmerged_site")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, userId.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, orgId)
                val _columnIndexOfSiteId: Int = getColumnIndexOrThrow(_stmt, "site_id")
                val _columnIndexOfSiteName: Int = getColumnIndexOrThrow(_stmt, "site_name")
                val _columnIndexOfStateHolderGuid: Int = getColumnIndexOrThrow(_stmt, "state_holder_guid")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
                val _columnIndexOfSiteRevisionId: Int = getColumnIndexOrThrow(_stmt, "site_revision_id")
                val _columnIndexOfDeletedEntityIds: Int = getColumnIndexOrThrow(_stmt, "deleted_entity_ids")
                val _columnIndexOfChangedEntitiesStateJson: Int = getColumnIndexOrThrow(_stmt, "changed_entities_state")
                val _columnIndexOfFullState: Int = getColumnIndexOrThrow(_stmt, "full_state")
                val _result: MutableList<UnmergedSiteDto> = mutableListOf<UnmergedSiteDto>()
                // Mapping mirrors getUnmergedSites exactly, including the failure on an
                // undecodable deleted_entity_ids value, which terminates the Flowable with an
                // error.
                while (_stmt.step()) {
                    val _item: UnmergedSiteDto
                    val _tmpSiteId: String
                    _tmpSiteId = _stmt.getText(_columnIndexOfSiteId)
                    val _tmpSiteName: String
                    _tmpSiteName = _stmt.getText(_columnIndexOfSiteName)
                    val _tmpStateHolderGuid: String
                    _tmpStateHolderGuid = _stmt.getText(_columnIndexOfStateHolderGuid)
                    val _tmpUserId: Int
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                    val _tmpOrgId: Long
                    _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
                    val _tmpSiteRevisionId: String
                    _tmpSiteRevisionId = _stmt.getText(_columnIndexOfSiteRevisionId)
                    val _tmpDeletedEntityIds: List<String>
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfDeletedEntityIds)
                    val _tmp_1: List<String>? = __dhTypeConverters.stringToStringList(_tmp)
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    } else {
                        _tmpDeletedEntityIds = _tmp_1
                    }
                    val _tmpChangedEntitiesStateJson: String
                    _tmpChangedEntitiesStateJson = _stmt.getText(_columnIndexOfChangedEntitiesStateJson)
                    val _tmpFullState: String
                    _tmpFullState = _stmt.getText(_columnIndexOfFullState)
                    _item = UnmergedSiteDto(_tmpSiteId, _tmpSiteName, _tmpStateHolderGuid, _tmpUserId, _tmpOrgId,
                            _tmpSiteRevisionId, _tmpDeletedEntityIds, _tmpChangedEntitiesStateJson, _tmpFullState)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Filters on site_id alone, so it removes matching rows for every user and org. Deleting a
     * site that has no row changes nothing, and the Completable still completes normally.
     */
    public override fun deleteLastUnmergedSite(siteId: String): Completable = createCompletable(__db, false, true) { _connection ->
        val _stmtSql: String = "DELETE FROM unmerged_site WHERE site_id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, siteId)
            // A single step() executes the DELETE; no rows come back to read.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Rewrites only the four state columns of the row matching the full triple, leaving site_name,
     * site_revision_id and the key columns unchanged. If no row matches, zero rows change and the
     * Completable still completes, so this call never creates a row; saveLastUnmergedSite does
     * that.
     */
    public override fun updateLastUnmergedState(
        siteId: String,
        userId: Int,
        orgId: Long,
        deletedEntities: List<String>,
        changedEntitiesStateJson: String,
        stateHolderGuid: String,
        fullState: String,
    ): Completable = createCompletable(__db, false, true) { _connection ->
        val _stmtSql: String = "UPDATE unmerged_site SET deleted_entity_ids = ?, changed_entities_state = ?, state_holder_guid = ?, full_state = ? WHERE site_id = ? AND user_id = ? AND org_id = ? "
        val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
        try {
            var _argIndex: Int = 1
            // The list is encoded with the same converter the insert adapter uses, so later reads
            // decode it the same way.
            _stmt.bindText(_argIndex, __dhTypeConverters.stringListToString(deletedEntities))
            _argIndex = 2
            _stmt.bindText(_argIndex, changedEntitiesStateJson)
            _argIndex = 3
            _stmt.bindText(_argIndex, stateHolderGuid)
            _argIndex = 4
            _stmt.bindText(_argIndex, fullState)
            // SET placeholders take indexes 1 to 4 and WHERE placeholders 5 to 7, following their
            // position in the SQL text. Swapping the order would write key values into state
            // columns.
            _argIndex = 5
            _stmt.bindText(_argIndex, siteId)
            _argIndex = 6
            _stmt.bindLong(_argIndex, userId.toLong())
            _argIndex = 7
            _stmt.bindLong(_argIndex, orgId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Reports no converter classes to supply from outside; the only converter this class needs is
     * built directly by its own field initializer.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
