/*
 * Declares Room access to the site table. It covers upserts, lookups by id, renaming, revision
 * updates, soft deletion that stamps deleted_at with local time, and a purge of soft-deleted rows.
 * Site listings keep only rows whose site_type is NULL or equals SITE ignoring case.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.Site
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface SiteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSite(site: Site)

    @Query("SELECT * FROM site WHERE site_type IS NULL OR site_type COLLATE NOCASE = 'SITE'")
    fun getAllSites(): Single<List<Site>>

    /**
     * Live rows need deleted_at to equal the empty string, and setSiteDeleted fills it with a
     * timestamp, which moves the row over to getDeletedSites.
     */
    @Query("SELECT * FROM site WHERE (site_type IS NULL OR site_type COLLATE NOCASE = 'SITE') AND deleted_at = ''")
    fun getActualSites(): Single<List<Site>>

    @Query("SELECT * FROM site WHERE id = :id")
    fun getSite(id: String): Maybe<Site>

    @Query("SELECT * FROM site WHERE deleted_at IS NOT NULL AND deleted_at <> ''")
    fun getDeletedSites(): Single<List<Site>>

    @Query("UPDATE site SET name = :name WHERE id = :id")
    fun updateSiteName(id: String, name: String)

    /**
     * datetime('now', 'localtime') writes local time as non-empty YYYY-MM-DD HH:MM:SS text, so the
     * row drops out of getActualSites.
     */
    @Query("UPDATE site SET deleted_at = datetime('now', 'localtime') WHERE id = :id")
    fun setSiteDeleted(id: String)

    @Query("UPDATE site SET missions_revision_id = :revisionId WHERE id = :id")
    fun updateSiteRevisionId(id: String, revisionId: String)

    /**
     * Removes only rows that setSiteDeleted or a save has marked with a non-empty deleted_at.
     */
    @Query("DELETE FROM site WHERE deleted_at IS NOT NULL AND deleted_at <> ''")
    fun clearDeletedSites()

    /**
     * EXISTS returns each site once, even when several organization_site rows link it to the same
     * tag.
     */
    @Query("""SELECT * FROM site 
        WHERE deleted_at = '' AND 
        (site_type IS NULL OR site_type COLLATE NOCASE = 'SITE') AND 
        EXISTS (
            SELECT os.organization_id FROM organization_site os
            WHERE os.site_id = site.id AND os.organization_id = :tag
        )""")
    fun getActualSitesByTag(tag: String): Single<List<Site>>
}
