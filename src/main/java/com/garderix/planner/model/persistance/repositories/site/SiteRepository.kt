package com.garderix.planner.model.persistance.repositories.site

import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Interface of site repository. Contains all methods for
 * manipulating with sites in persistent storage.
 */
interface SiteRepository {
    /**
     * Returns site with specific id.
     *
     * @param id id of site
     *
     * @return maybe containing site
     */
    fun getSite(id: String): Maybe<Site>

    /**
     * Returns all sites from storage.
     *
     * @return single with list of all sites
     */
    fun getSites(): Single<List<Site>>

    /**
     * Returns site with tags.
     *
     * @param id id of site
     *
     * @return maybe containing pair of site and its tags
     */
    fun getSiteWithTags(id: String): Maybe<Pair<Site, List<String>>>

    /**
     * Returns all sites with its tags.
     *
     * @return single with list of pairs sites and its tags
     */
    fun getSiteWithTags(): Single<List<Pair<Site, List<String>>>>

    /**
     * Retrieves all tags associated with a specific site.
     *
     * @param siteId The unique identifier of the site whose tags are to be retrieved.
     * @return Single<List<String>> A single observable emitting a list of tags associated with the site.
     */
    fun getTagsForSite(siteId: String): Single<List<String>>

    /**
     * Gets list of mission IDs associated with a given site ID.
     *
     * @param siteId id of site
     *
     * @return single with list of mission IDs
     */
    fun getMissionIdsForSite(siteId: String): Single<List<String>>

    /**
     * Save site to persistent storage.
     *
     * @param site site to be saved
     * @param tags tags associated with site
     *
     * @return completable
     */
    fun saveSite(site: Site, tags: List<String>): Completable

    /**
     * Gets list of site which are marked as deleted.
     *
     * @return list of deleted sites
     */
    fun getDeletedSite(): Single<List<Site>>

    /**
     * Saves site data to persistent storage.
     *
     * @param siteData site data to be saved
     *
     * @return long value of site data ID
     */
    fun saveSiteData(siteData: SiteData): Single<Long>

    /**
     * Retrieves site data with a specific ID.
     *
     * @param id The unique identifier of the site data to be retrieved.
     * @return Single<SiteData> A single observable containing the site data.
     *
     */
    fun getSiteData(id: Long): Single<SiteData>

    /**
     * Marks sites list as deleted.
     *
     * @param toDelete list of IDs for sites to be deleted
     *
     * @return completable
     */
    fun deleteSites(toDelete: List<String>): Completable

    /**
     * Updates site name and replaces its tags.
     *
     * @param siteId ID of site to be updated
     * @param name new site name
     * @param tags new tags of site
     *
     * @return completable
     */
    fun updateSiteMetaData(siteId: String, name: String, tags: Array<String>): Completable

    /**
     * Updates revision ID of site.
     *
     * @param siteId ID of site to be updated
     * @param revisionId new revision ID
     *
     * @return completable
     */
    fun updateSiteRevisionId(siteId: String, revisionId: String): Completable

    /**
     * Updates site data in persistent storage.
     *
     * @param dataId ID of site data to be updated
     * @param data data of site to be updated
     *
     * @return completable
     */
    fun updateSiteData(dataId: Long, data: ByteArray): Completable

    /**
     * Deletes all sites.
     *
     * @return completable
     */
    fun deleteAllSites(): Completable

    /**
     * Deletes site data of sites marked as deleted.
     *
     * @return completable
     */
    fun clearDeletedSites(): Completable
}
