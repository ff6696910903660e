/*
 * Stores and reads named launch-settings profiles, each a profile name with a JSON text, in
 * launch_settings_profile. Writes run through performBlocking as read-write transactions, with
 * inserts delegated to LaunchProfileSettingsInsertAdapter and its INSERT OR REPLACE statement.
 * Reads are built by createSingle and createMaybe, which run the query read-only and outside a
 * transaction, and only once the result is subscribed.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom.Companion.createMaybe
import androidx.room.rxjava3.RxRoom.Companion.createSingle
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.database.EntityLaunchSettingsProfile

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.collections.emptyList
import kotlin.reflect.KClass

/**
 * Each query prepares its statement, binds parameters by 1-based position, resolves column indexes
 * by name and closes the statement in finally or use, so a failure while reading rows never leaves
 * a statement open.
 */
@Suppress("unchecked_cast")
public class LaunchProfileSettingsDao_Impl(
    __db: RoomDatabase,
) : LaunchProfileSettingsDao() {
    private val __db: RoomDatabase

    private val __insertAdapterOfEntityLaunchSettingsProfile: EntityInsertAdapter<EntityLaunchSettingsProfile>
    init {
        this.__db = __db
        this.__insertAdapterOfEntityLaunchSettingsProfile = LaunchProfileSettingsInsertAdapter()
    }

    public override fun saveLaunchSettingsProfile(profile: EntityLaunchSettingsProfile): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfEntityLaunchSettingsProfile.insert(_connection, profile)
    }

    /**
     * All profiles in the list are inserted inside the one transaction opened by performBlocking,
     * so if one insert throws, none of the list is kept; an empty list writes nothing.
     */
    public override fun saveLaunchSettingsProfiles(profiles: List<EntityLaunchSettingsProfile>): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfEntityLaunchSettingsProfile.insert(_connection, profiles)
    }

    public override fun getAllLaunchSettingsProfiles(): Single<List<EntityLaunchSettingsProfile>> {
        val _sql: String = "SELECT * FROM launch_settings_profile"
        return createSingle(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are looked up by name because SELECT * gives no fixed order here; a
                // missing column throws instead of reading the wrong one.
                val _columnIndexOfProfileName: Int = getColumnIndexOrThrow(_stmt, "profile_name")
                val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
                val _result: MutableList<EntityLaunchSettingsProfile> = mutableListOf()
                while (_stmt.step()) {
                    val _item: EntityLaunchSettingsProfile
                    val _tmpProfileName: String
                    _tmpProfileName = _stmt.getText(_columnIndexOfProfileName)
                    val _tmpJson: String
                    _tmpJson = _stmt.getText(_columnIndexOfJson)
                    _item = EntityLaunchSettingsProfile(_tmpProfileName,_tmpJson)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getLaunchParams(name: String): Maybe<EntityLaunchSettingsProfile> {
        val _sql: String = "SELECT * FROM launch_settings_profile WHERE profile_name = ?"
        return createMaybe(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, name)
                val _columnIndexOfProfileName: Int = getColumnIndexOrThrow(_stmt, "profile_name")
                val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
                // Only the first row is read; when no profile has that name the result is null and
                // the Maybe completes without a value instead of failing.
                val _result: EntityLaunchSettingsProfile?
                if (_stmt.step()) {
                    val _tmpProfileName: String
                    _tmpProfileName = _stmt.getText(_columnIndexOfProfileName)
                    val _tmpJson: String
                    _tmpJson = _stmt.getText(_columnIndexOfJson)
                    _result = EntityLaunchSettingsProfile(_tmpProfileName,_tmpJson)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun deleteLaunchSettingsProfile(name: String): Unit = performBlocking(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM launch_settings_profile WHERE profile_name = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, name)
            // Stepping the DELETE once runs it; a name with no row deletes nothing and raises no
            // error.
            _stmt.step()
        }
    }

    public companion object {
        /**
         * No type converters are needed, since both columns are bound and read as plain text.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
