/*
 * Declares Room access to site_flight rows that link a site id to flight ids: a replacing insert,
 * a lookup of one site's flight ids delivered as a Single, and a bulk delete for a site.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.SiteFlight
import io.reactivex.rxjava3.core.Single

@Dao
interface SiteFlightDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveEntry(instanceTag: SiteFlight)

    @Query("SELECT flight_id FROM site_flight WHERE site_id = :siteId")
    fun getFlightsForSite(siteId: String): Single<List<String>>

    @Query("DELETE FROM site_flight WHERE site_id = :siteId")
    fun deleteFlightsForSite(siteId: String)
}
