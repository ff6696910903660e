/*
 * Declares Room queries on the site_data table, keyed by site_data_id and holding a byte array,
 * which Room turns into generated code.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.garderix.planner.entities.SiteData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Dao
interface SiteDataDao {
    @Transaction
    @Query("Select * FROM site_data WHERE site_data_id = :id")
    fun getSite(id: Long): Single<SiteData>

    /**
     * Returns the SQLite row id of the inserted row.
     */
    @Insert
    fun saveSiteData(instance: SiteData): Long

    @Query("UPDATE site_data SET data = :data  WHERE site_data_id == :dataId")
    fun updateSiteData(dataId: Long, data: ByteArray): Completable

    @Query("DELETE FROM site_data WHERE site_data_id = :id")
    fun deleteSiteData(id: Long)

    @Query("DELETE FROM site_data")
    fun deleteAllSites()
}
