/*
 * Stores planning plugin profiles in the planning_plugin_profile table and reads them back,
 * mapping each EntityPlanningPluginProfile to three text columns. Writes run as blocking calls
 * inside a write transaction. The read is wrapped in an RxJava Single that runs its query only
 * when subscribed. One insert adapter, built once in init, binds every saved element into an
 * INSERT OR REPLACE statement, so a later save replaces a row that clashes with it on a key.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.EntityPlanningPluginProfile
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
public class PlanningProfileDao_Impl(
    __db: RoomDatabase,
) : PlanningProfileDao() {
    private val __db: RoomDatabase

    private val __insertAdapterOfEntityPlanningPluginProfile:
            EntityInsertAdapter<EntityPlanningPluginProfile>

    init {
        this.__db = __db
        this.__insertAdapterOfEntityPlanningPluginProfile = object :
                    EntityInsertAdapter<EntityPlanningPluginProfile>() {
            // OR REPLACE deletes any row that clashes on a unique or primary key before inserting,
            // so saving acts as an upsert.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `planning_plugin_profile` (`plugin_id`,`profile_name`,`json`) VALUES (?,?,?)"

            // Binding is by position, so indexes 1 to 3 must follow the column order in the query
            // above.
            protected override fun bind(statement: SQLiteStatement,
                    entity: EntityPlanningPluginProfile) {
                statement.bindText(1, entity.pluginId)
                statement.bindText(2, entity.profileName)
                statement.bindText(3, entity.json)
            }
        }
    }

    public override fun savePlanningProfile(elements: List<EntityPlanningPluginProfile>) {
        // The flags mean not read-only and in a transaction, so the whole list commits or rolls
        // back as one unit.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfEntityPlanningPluginProfile.insert(_connection, elements)
        }
    }

    /**
     * A throw from the base implementation rolls back every write it made inside this transaction.
     */
    public override fun replacePlanningProfiles(elements: List<EntityPlanningPluginProfile>) {
        // Runs the base implementation inside a write transaction
        performBlocking(__db, false, true) { _ ->
            super@PlanningProfileDao_Impl.replacePlanningProfiles(elements)
        }
    }

    public override fun getAllPlanningProfiles(): Single<List<EntityPlanningPluginProfile>> {
        val _sql: String = "SELECT * FROM planning_plugin_profile"
        // The flags mean read-only and no explicit transaction, and the query runs on each
        // subscription rather than when this method is called.
        return RxRoom.createSingle(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are looked up once before the loop, and a missing column throws instead
                // of reading the wrong field.
                val _columnIndexOfPluginId: Int = getColumnIndexOrThrow(_stmt, "plugin_id")
                val _columnIndexOfProfileName: Int = getColumnIndexOrThrow(_stmt, "profile_name")
                val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
                val _result: MutableList<EntityPlanningPluginProfile> = mutableListOf()
                // Each step() moves to the next row, so an empty table gives an empty list rather
                // than an error.
                while (_stmt.step()) {
                    val _item: EntityPlanningPluginProfile
                    val _tmpPluginId: String
                    _tmpPluginId = _stmt.getText(_columnIndexOfPluginId)
                    val _tmpProfileName: String
                    _tmpProfileName = _stmt.getText(_columnIndexOfProfileName)
                    val _tmpJson: String
                    _tmpJson = _stmt.getText(_columnIndexOfJson)
                    _item = EntityPlanningPluginProfile(_tmpPluginId,_tmpProfileName,_tmpJson)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally frees the statement even if reading a row throws.
                _stmt.close()
            }
        }
    }

    public override fun deletePlanningProfiles() {
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM planning_plugin_profile")
            try {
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
