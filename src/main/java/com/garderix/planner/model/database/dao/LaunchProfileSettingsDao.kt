/*
 * Declares Room operations for launch settings profiles in the LaunchParams table, looked up and
 * deleted by name. Inserts replace conflicting rows, and reads return RxJava sources.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.garderix.planner.entities.database.EntityLaunchSettingsProfile

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
abstract class LaunchProfileSettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveLaunchSettingsProfile(profile: EntityLaunchSettingsProfile)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveLaunchSettingsProfiles(profiles: List<EntityLaunchSettingsProfile>)

    /**
     * The Maybe completes empty when no profile has this name.
     */
    @Query("SELECT * FROM LaunchParams where name = :name")
    abstract fun getLaunchParams(name: String): Maybe<EntityLaunchSettingsProfile>

    @Query("SELECT * FROM LaunchParams")
    abstract fun getAllLaunchSettingsProfiles(): Single<List<EntityLaunchSettingsProfile>>

    /**
     * Runs synchronously on the caller's thread; a name with no row deletes nothing.
     */
    @Query("DELETE FROM LaunchParams WHERE name = :name")
    abstract fun deleteLaunchSettingsProfile(name: String)
}
