/*
 * Implements PluginImageDescriptorDao over the plugin_image table, mapping each
 * PluginImageDescriptor to its image_id and path text columns. save passes one entity to an INSERT
 * OR REPLACE adapter, built once in init, and blocks the caller inside a write transaction. get
 * and getAll hand their SELECTs to RxJava Maybe and Single sources, which prepare, step and close
 * a statement on each subscription. get turns a missing row into a null result, and the Maybe
 * turns that into an empty completion.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.PluginImageDescriptor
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
public class PluginImageDescriptorDao_Impl(
    __db: RoomDatabase,
) : PluginImageDescriptorDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfPluginImageDescriptor:
            EntityInsertAdapter<PluginImageDescriptor>

    init {
        this.__db = __db
        this.__insertAdapterOfPluginImageDescriptor = object :
                    EntityInsertAdapter<PluginImageDescriptor>() {
            // A row that clashes on a key is replaced, so save also updates an existing
            // descriptor.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `plugin_image` (`image_id`,`path`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement,
                    entity: PluginImageDescriptor) {
                // Indexes 1 and 2 follow the column order in the query above.
                statement.bindText(1, entity.imageId)
                statement.bindText(2, entity.path)
            }
        }
    }

    public override fun save(pluginImage: PluginImageDescriptor) {
        // Blocks the calling thread until the write transaction commits.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfPluginImageDescriptor.insert(_connection, pluginImage)
        }
    }

    public override fun get(imageId: String): Maybe<PluginImageDescriptor> {
        val _sql: String = "SELECT * FROM plugin_image WHERE image_id = ?"
        // When no row matches, the block returns null, and createMaybe then completes without a
        // value instead of failing.
        return RxRoom.createMaybe(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The image id fills the query's only placeholder, at index 1.
                _stmt.bindText(_argIndex, imageId)
                val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "image_id")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _result: PluginImageDescriptor?
                if (_stmt.step()) {
                    val _tmpImageId: String
                    _tmpImageId = _stmt.getText(_columnIndexOfImageId)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    _result = PluginImageDescriptor(_tmpImageId,_tmpPath)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getAll(): Single<List<PluginImageDescriptor>> {
        val _sql: String = "SELECT * FROM plugin_image"
        // Read-only and outside a transaction, and an empty table emits an empty list.
        return RxRoom.createSingle(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are resolved once before the loop, and a missing column throws rather
                // than reading the wrong field.
                val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "image_id")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _result: MutableList<PluginImageDescriptor> = mutableListOf()
                while (_stmt.step()) {
                    val _item: PluginImageDescriptor
                    val _tmpImageId: String
                    _tmpImageId = _stmt.getText(_columnIndexOfImageId)
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    _item = PluginImageDescriptor(_tmpImageId,_tmpPath)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally frees the statement even if a column read throws.
                _stmt.close()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
