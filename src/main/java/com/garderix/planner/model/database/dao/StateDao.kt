/*
 * Declares Room access to current_state: saveState inserts a StateDto or replaces a conflicting
 * row. getStateForOrgId reads one org's row as a Maybe, which completes empty when no row matches.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.StateDto
import io.reactivex.rxjava3.core.Maybe

@Dao
interface StateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveState(stateDto: StateDto)

    @Query("SELECT * FROM current_state WHERE org_id = :orgId")
    fun getStateForOrgId(orgId: Long): Maybe<StateDto>
}
