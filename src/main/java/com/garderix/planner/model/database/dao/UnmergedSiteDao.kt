/*
 * Keeps unmerged site state rows keyed by site, user and organisation: callers save a row, read it
 * once or observe it, update its stored state fields, and delete it by site.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.database.UnmergedSiteDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface UnmergedSiteDao {
    @Query("""
        SELECT * FROM unmerged_site 
        WHERE user_id = :userId AND org_id = :orgId
    """)
    fun getUnmergedSites(
        userId: Int,
        orgId: Long,
    ): Single<List<UnmergedSiteDto>>

    @Query("""
        SELECT * FROM unmerged_site 
        WHERE user_id = :userId AND org_id = :orgId
    """)
    /**
     * The Flowable emits again whenever the unmerged_site table changes, while the Single above
     * reads only once.
     */
    fun observeAll(
        userId: Int,
        orgId: Long,
    ): Flowable<List<UnmergedSiteDto>>

    @Query("""
        SELECT * FROM unmerged_site 
        WHERE site_id = :siteId AND user_id = :userId AND org_id = :orgId
    """)
    /**
     * Completes empty when no row matches all three keys.
     */
    fun getUnmergedSite(
        siteId: String,
        userId: Int,
        orgId: Long,
    ): Maybe<UnmergedSiteDto>

    @Query("""
        SELECT EXISTS(
            SELECT 1 FROM unmerged_site 
            WHERE site_id = :siteId AND user_id = :userId AND org_id = :orgId
        )
    """)
    /**
     * EXISTS yields 0 or 1, which maps to false or true.
     */
    fun isUnmergedSiteIdExist(siteId: String, userId: Int, orgId: Long): Single<Boolean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveLastUnmergedSite(site: UnmergedSiteDto): Completable

    /**
     * Filters on site_id only, so rows for that site are removed under every user and
     * organisation.
     */
    @Query("DELETE FROM unmerged_site WHERE site_id = :siteId")
    fun deleteLastUnmergedSite(siteId: String): Completable

    @Query("""
        UPDATE unmerged_site
        SET deleted_entities      = :deletedEntities,
            changed_entities_state = :changedEntitiesStateJson,
            state_holder_guid     = :stateHolderGuid,
            full_state            = :fullState
        WHERE org_id = :orgId
          AND user_id = :userId
          AND site_id = :siteId
    """)
    /**
     * Changes only an existing row that matches all three keys; with no match, nothing is inserted
     * and no rows change.
     */
    fun updateLastUnmergedState(
        siteId: String,
        userId: Int,
        orgId: Long,
        deletedEntities: List<String>,
        changedEntitiesStateJson: String,
        stateHolderGuid: String,
        fullState: String,
    ): Completable
}
