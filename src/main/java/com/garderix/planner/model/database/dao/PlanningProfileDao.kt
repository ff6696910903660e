/*
 * Keeps planning_plugin_profile as a full copy of a given list, replacing all stored profiles at
 * once, and reads them back as a Single.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.garderix.planner.entities.EntityPlanningPluginProfile

import io.reactivex.rxjava3.core.Single

@Dao
abstract class PlanningProfileDao {
    /**
     * The delete and the insert run in one transaction, so if the insert fails the old profiles
     * come back by rollback; an empty list leaves the table empty.
     */
    @Transaction
    open fun replacePlanningProfiles(elements: List<EntityPlanningPluginProfile>) {
        deletePlanningProfiles()
        savePlanningProfile(elements)
    }

    @Query("DELETE FROM planning_plugin_profile")
    abstract fun deletePlanningProfiles()

    @Query("SELECT * FROM planning_plugin_profile")
    abstract fun getAllPlanningProfiles(): Single<List<EntityPlanningPluginProfile>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun savePlanningProfile(elements: List<EntityPlanningPluginProfile>)
}
