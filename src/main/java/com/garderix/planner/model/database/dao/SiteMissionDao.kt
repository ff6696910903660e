/*
 * Declares Room access to site_mission rows that link a site id to mission ids: a replacing
 * insert, a Single lookup of one site's mission ids, and a delete of all links for a site.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.SiteMission
import io.reactivex.rxjava3.core.Single

@Dao
interface SiteMissionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveEntry(siteMission: SiteMission)

    @Query("SELECT mission_id FROM site_mission WHERE site_id = :siteId")
    fun getMissionsForSite(siteId: String): Single<List<String>>

    @Query("DELETE FROM site_mission WHERE site_id = :siteId")
    fun deleteMissionsForSite(siteId: String)
}
