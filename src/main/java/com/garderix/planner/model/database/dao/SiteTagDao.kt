/*
 * Declares Room access to site_tag rows that pair a site id with tag strings: a replacing insert,
 * a Single lookup of one site's tags, and a delete of every tag for a site.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.SiteTag
import io.reactivex.rxjava3.core.Single

@Dao
interface SiteTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveEntry(instanceTag: SiteTag)

    @Query("SELECT tag FROM site_tag WHERE site_id = :siteId")
    fun getTagsForSite(siteId: String): Single<List<String>>

    @Query("DELETE FROM site_tag WHERE site_id = :siteId")
    fun deleteTagsForSite(siteId: String)
}
