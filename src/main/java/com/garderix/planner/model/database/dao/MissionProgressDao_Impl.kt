/*
 * Implements MissionProgressDao against the mission_progress table, turning each five-column row
 * into a MissionProgress and back. Saves and deletes run through performBlocking as blocking
 * read-write transactions on the caller's thread, with inserts delegated to
 * MissionProgressInsertAdapter and its INSERT OR REPLACE statement. Each read is wrapped by
 * createSingle, so its SQL is prepared, bound and stepped only when the Single is subscribed,
 * read-only and outside a transaction. The four reads share the same row-to-object mapping: list
 * queries collect every row, while the lookup by id and the lookup by mission, part and waypoint
 * take only the first row.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom.Companion.createSingle
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.MissionProgress

import io.reactivex.rxjava3.core.Single

import kotlin.collections.emptyList
import kotlin.reflect.KClass

/**
 * Holds only the database handle and one shared insert adapter; no query results are cached, so
 * every subscription reads the table afresh.
 */
@Suppress("unchecked_cast")
public class MissionProgressDao_Impl(
    __db: RoomDatabase,
) : MissionProgressDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfMissionProgress: EntityInsertAdapter<MissionProgress>
    init {
        this.__db = __db
        // Created once here and reused by every save call.
        this.__insertAdapterOfMissionProgress = MissionProgressInsertAdapter()
    }

    /**
     * Blocks until the row is written and committed; a row conflicting on a unique key is replaced
     * rather than causing an error.
     */
    public override fun saveMissionProgress(missionProgress: MissionProgress): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfMissionProgress.insert(_connection, missionProgress)
    }

    public override fun getMissionProgress(): Single<List<MissionProgress>> {
        val _sql: String = "SELECT * FROM mission_progress"
        // The true and false flags make the query read-only and run it without an explicit
        // transaction; nothing touches the database until subscription.
        return createSingle(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are resolved by column name because SELECT * gives no fixed order here;
                // a renamed or dropped column throws at this point, before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMissionId: Int = getColumnIndexOrThrow(_stmt, "mission_id")
                val _columnIndexOfMissionPartId: Int = getColumnIndexOrThrow(_stmt, "mission_part_id")
                val _columnIndexOfLastReachedWaypointId: Int = getColumnIndexOrThrow(_stmt,
                    "last_reached_wp_id")
                val _columnIndexOfMissionStartedTime: Int = getColumnIndexOrThrow(_stmt,
                    "mission_started_time")
                val _result: MutableList<MissionProgress> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MissionProgress
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpMissionId: String
                    _tmpMissionId = _stmt.getText(_columnIndexOfMissionId)
                    val _tmpMissionPartId: String
                    _tmpMissionPartId = _stmt.getText(_columnIndexOfMissionPartId)
                    val _tmpLastReachedWaypointId: Int
                    // The column is read as a 64-bit value and narrowed to Int, which keeps only
                    // the low 32 bits: a stored 4294967301 would come back as 5.
                    _tmpLastReachedWaypointId = _stmt.getLong(_columnIndexOfLastReachedWaypointId).toInt()
                    val _tmpMissionStartedTime: Long
                    _tmpMissionStartedTime = _stmt.getLong(_columnIndexOfMissionStartedTime)
                    _item = MissionProgress(_tmpId,_tmpMissionId,_tmpMissionPartId,_tmpLastReachedWaypointId,_tmpMissionStartedTime)
                    _result.add(_item)
                }
                // An empty table yields an empty list, which the Single emits as a normal value
                // rather than as an error.
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or row read
                // throws.
                _stmt.close()
            }
        }
    }

    public override fun getMissionProgress(id: String): Single<MissionProgress> {
        val _sql: String = "SELECT * FROM mission_progress WHERE id = ?"
        return createSingle(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite parameters are numbered from 1, while the column indexes read below start
                // at 0.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMissionId: Int = getColumnIndexOrThrow(_stmt, "mission_id")
                val _columnIndexOfMissionPartId: Int = getColumnIndexOrThrow(_stmt, "mission_part_id")
                val _columnIndexOfLastReachedWaypointId: Int = getColumnIndexOrThrow(_stmt,
                    "last_reached_wp_id")
                val _columnIndexOfMissionStartedTime: Int = getColumnIndexOrThrow(_stmt,
                    "mission_started_time")
                // At most the first row is read; if none matches, the block returns null, and
                // since a Single cannot carry null the subscriber receives an error instead of a
                // value.
                val _result: MissionProgress?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpMissionId: String
                    _tmpMissionId = _stmt.getText(_columnIndexOfMissionId)
                    val _tmpMissionPartId: String
                    _tmpMissionPartId = _stmt.getText(_columnIndexOfMissionPartId)
                    val _tmpLastReachedWaypointId: Int
                    _tmpLastReachedWaypointId = _stmt.getLong(_columnIndexOfLastReachedWaypointId).toInt()
                    val _tmpMissionStartedTime: Long
                    _tmpMissionStartedTime = _stmt.getLong(_columnIndexOfMissionStartedTime)
                    _result = MissionProgress(_tmpId,_tmpMissionId,_tmpMissionPartId,_tmpLastReachedWaypointId,_tmpMissionStartedTime)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getMissionProgress(
        id: String,
        missionPartId: String,
        waypointId: Int,
    ): Single<MissionProgress> {
        // The three conditions are joined with AND, so a row is found only when mission id,
        // mission part id and last reached waypoint all match.
        val _sql: String =
                "SELECT * FROM mission_progress WHERE mission_id = ? AND mission_part_id = ? AND last_reached_wp_id = ?"
        return createSingle(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                _argIndex = 2
                _stmt.bindText(_argIndex, missionPartId)
                _argIndex = 3
                // Binding the Int waypoint as a Long keeps its value unchanged, so it compares
                // equal to the same number stored in the row.
                _stmt.bindLong(_argIndex, waypointId.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMissionId: Int = getColumnIndexOrThrow(_stmt, "mission_id")
                val _columnIndexOfMissionPartId: Int = getColumnIndexOrThrow(_stmt, "mission_part_id")
                val _columnIndexOfLastReachedWaypointId: Int = getColumnIndexOrThrow(_stmt,
                    "last_reached_wp_id")
                val _columnIndexOfMissionStartedTime: Int = getColumnIndexOrThrow(_stmt,
                    "mission_started_time")
                // Only the first match is mapped; if several rows share the three values, the rest
                // are ignored, and no match leads to an error from the Single.
                val _result: MissionProgress?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpMissionId: String
                    _tmpMissionId = _stmt.getText(_columnIndexOfMissionId)
                    val _tmpMissionPartId: String
                    _tmpMissionPartId = _stmt.getText(_columnIndexOfMissionPartId)
                    val _tmpLastReachedWaypointId: Int
                    _tmpLastReachedWaypointId = _stmt.getLong(_columnIndexOfLastReachedWaypointId).toInt()
                    val _tmpMissionStartedTime: Long
                    _tmpMissionStartedTime = _stmt.getLong(_columnIndexOfMissionStartedTime)
                    _result = MissionProgress(_tmpId,_tmpMissionId,_tmpMissionPartId,_tmpLastReachedWaypointId,_tmpMissionStartedTime)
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
     * Returns every progress row of one mission, across all its parts, in whatever order SQLite
     * yields them, since the query has no ORDER BY.
     */
    public override fun getMissionProgressByMissionId(id: String): Single<List<MissionProgress>> {
        val _sql: String = "SELECT * FROM mission_progress WHERE mission_id = ?"
        return createSingle(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMissionId: Int = getColumnIndexOrThrow(_stmt, "mission_id")
                val _columnIndexOfMissionPartId: Int = getColumnIndexOrThrow(_stmt, "mission_part_id")
                val _columnIndexOfLastReachedWaypointId: Int = getColumnIndexOrThrow(_stmt,
                    "last_reached_wp_id")
                val _columnIndexOfMissionStartedTime: Int = getColumnIndexOrThrow(_stmt,
                    "mission_started_time")
                val _result: MutableList<MissionProgress> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MissionProgress
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpMissionId: String
                    _tmpMissionId = _stmt.getText(_columnIndexOfMissionId)
                    val _tmpMissionPartId: String
                    _tmpMissionPartId = _stmt.getText(_columnIndexOfMissionPartId)
                    val _tmpLastReachedWaypointId: Int
                    _tmpLastReachedWaypointId = _stmt.getLong(_columnIndexOfLastReachedWaypointId).toInt()
                    val _tmpMissionStartedTime: Long
                    _tmpMissionStartedTime = _stmt.getLong(_columnIndexOfMissionStartedTime)
                    _item = MissionProgress(_tmpId,_tmpMissionId,_tmpMissionPartId,_tmpLastReachedWaypointId,_tmpMissionStartedTime)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs the DELETE inside its own read-write transaction; an id with no row deletes nothing and
     * raises no error.
     */
    public override fun deleteMissionProgress(id: String): Unit = performBlocking(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM mission_progress WHERE id = ?"
        // use closes the statement even if binding or stepping throws.
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            _stmt.step()
        }
    }

    public companion object {
        /**
         * Empty because every column is bound and read directly as text or integer, so no type
         * converter is involved.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
