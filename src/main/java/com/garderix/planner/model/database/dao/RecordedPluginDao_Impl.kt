/*
 * Implements RecordedPluginDao over the recorded_plugin table, storing each RecordedPattern as six
 * plain columns plus a waypoint list. DhTypeConverters turns that list into a string on write and
 * parses it back on read. The insert adapter, built once in init, binds all seven columns into an
 * INSERT OR REPLACE statement, and saves and deletes run as blocking write transactions. Reads go
 * into RxJava Single and Maybe sources that prepare, map and close a statement on each
 * subscription. Both reads fail with an error if a stored waypoint string converts to null.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.RecordedPattern
import com.garderix.planner.model.database.DhTypeConverters
import com.garderix.shared.entities.WaypointList
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "LocalVariableName",
    "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER"
)
public class RecordedPluginDao_Impl(
    __db: RoomDatabase,
) : RecordedPluginDao {
    private val __db: RoomDatabase

    /**
     * One converter instance serves the insert adapter and both read paths, so writes and reads
     * share the same waypoint string format.
     */
    private val __dhTypeConverters: DhTypeConverters = DhTypeConverters()

    private val __insertAdapterOfRecordedPattern: EntityInsertAdapter<RecordedPattern>

    init {
        this.__db = __db
        this.__insertAdapterOfRecordedPattern = object : EntityInsertAdapter<RecordedPattern>() {
            // The column order here sets bind indexes 1 to 7 below, so a column added in one place
            // must go in at the same position in the other.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `recorded_plugin` (`id`,`name`,`time_recorded`,`drone_profile`,`camera_profile`,`lens_profile`,`waypoints_in_cartesian_coordinates`) VALUES (?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: RecordedPattern) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.name)
                // time_recorded is the only column bound as an integer, and both read paths fetch
                // it with getLong to match.
                statement.bindLong(3, entity.timeRecorded)
                statement.bindText(4, entity.droneProfile)
                statement.bindText(5, entity.cameraProfile)
                statement.bindText(6, entity.lensProfile)
                // The waypoint list is turned into text before binding because the column receives
                // it through bindText.
                val _tmp: String =
                        __dhTypeConverters.waypointListToString(entity.waypointsInCartCoordinates)
                statement.bindText(7, _tmp)
            }
        }
    }

    /**
     * Blocks the caller until this single-row upsert commits inside a write transaction.
     */
    public override fun saveRecordedPlugin(recordedPlugin: RecordedPattern) {
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfRecordedPattern.insert(_connection, recordedPlugin)
        }
    }

    public override fun getRecordedPlugins(): Single<List<RecordedPattern>> {
        val _sql: String = "SELECT * FROM recorded_plugin"
        // Read-only and outside a transaction, and an empty table emits an empty list.
        return RxRoom.createSingle(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfTimeRecorded: Int = getColumnIndexOrThrow(_stmt, "time_recorded")
                val _columnIndexOfDroneProfile: Int = getColumnIndexOrThrow(_stmt, "drone_profile")
                val _columnIndexOfCameraProfile: Int = getColumnIndexOrThrow(_stmt, "camera_profile")
                val _columnIndexOfLensProfile: Int = getColumnIndexOrThrow(_stmt, "lens_profile")
                // All seven indexes are resolved once before the loop, and a missing column throws
                // rather than reading the wrong field.
                val _columnIndexOfWaypointsInCartCoordinates: Int = getColumnIndexOrThrow(_stmt, "waypoints_in_cartesian_coordinates")
                val _result: MutableList<RecordedPattern> = mutableListOf()
                while (_stmt.step()) {
                    val _item: RecordedPattern
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpTimeRecorded: Long
                    _tmpTimeRecorded = _stmt.getLong(_columnIndexOfTimeRecorded)
                    val _tmpDroneProfile: String
                    _tmpDroneProfile = _stmt.getText(_columnIndexOfDroneProfile)
                    val _tmpCameraProfile: String
                    _tmpCameraProfile = _stmt.getText(_columnIndexOfCameraProfile)
                    val _tmpLensProfile: String
                    _tmpLensProfile = _stmt.getText(_columnIndexOfLensProfile)
                    val _tmpWaypointsInCartCoordinates: WaypointList?
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfWaypointsInCartCoordinates)
                    // The stored string is parsed back into a WaypointList, and because the result
                    // is nullable, the check below guards the non-null constructor argument.
                    _tmpWaypointsInCartCoordinates = __dhTypeConverters.stringToWaypointList(_tmp)
                    // error() throws IllegalStateException, so one row that converts to null fails
                    // the whole Single instead of being skipped.
                    if (_tmpWaypointsInCartCoordinates == null) {
                        error("Expected NON-NULL 'com.garderix.shared.entities.WaypointList', but it was NULL.")
                    }
                    _item = RecordedPattern(_tmpId,_tmpName,_tmpTimeRecorded,_tmpDroneProfile,_tmpCameraProfile,_tmpLensProfile,_tmpWaypointsInCartCoordinates)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally frees the statement even when the conversion check throws.
                _stmt.close()
            }
        }
    }

    public override fun getPluginById(id: String): Maybe<RecordedPattern> {
        val _sql: String = "SELECT * FROM recorded_plugin WHERE id = ?"
        // A null result from the block makes the Maybe complete empty, while the conversion error
        // below makes it fail instead.
        return RxRoom.createMaybe(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The id fills the query's only placeholder, at index 1.
                _stmt.bindText(_argIndex, id)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfTimeRecorded: Int = getColumnIndexOrThrow(_stmt, "time_recorded")
                val _columnIndexOfDroneProfile: Int = getColumnIndexOrThrow(_stmt, "drone_profile")
                val _columnIndexOfCameraProfile: Int = getColumnIndexOrThrow(_stmt, "camera_profile")
                val _columnIndexOfLensProfile: Int = getColumnIndexOrThrow(_stmt, "lens_profile")
                val _columnIndexOfWaypointsInCartCoordinates: Int = getColumnIndexOrThrow(_stmt, "waypoints_in_cartesian_coordinates")
                val _result: RecordedPattern?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpTimeRecorded: Long
                    _tmpTimeRecorded = _stmt.getLong(_columnIndexOfTimeRecorded)
                    val _tmpDroneProfile: String
                    _tmpDroneProfile = _stmt.getText(_columnIndexOfDroneProfile)
                    val _tmpCameraProfile: String
                    _tmpCameraProfile = _stmt.getText(_columnIndexOfCameraProfile)
                    val _tmpLensProfile: String
                    _tmpLensProfile = _stmt.getText(_columnIndexOfLensProfile)
                    val _tmpWaypointsInCartCoordinates: WaypointList?
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfWaypointsInCartCoordinates)
                    _tmpWaypointsInCartCoordinates = __dhTypeConverters.stringToWaypointList(_tmp)
                    if (_tmpWaypointsInCartCoordinates == null) {
                        error("Expected NON-NULL 'com.garderix.shared.entities.WaypointList', but it was NULL.")
                    }
                    _result = RecordedPattern(_tmpId,_tmpName,_tmpTimeRecorded,_tmpDroneProfile,_tmpCameraProfile,_tmpLensProfile,_tmpWaypointsInCartCoordinates)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun deleteRecordedPlugin(id: String) {
        // Runs inside a write transaction, and an id that matches no row deletes nothing and
        // raises no error.
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM recorded_plugin WHERE id = ?")
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                // One step runs the DELETE, which returns no rows to read.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Returns no converter classes because the DhTypeConverters used here is created directly
         * in the field above.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
