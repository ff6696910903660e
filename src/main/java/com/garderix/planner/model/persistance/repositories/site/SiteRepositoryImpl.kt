/*
 * Persists sites, their tags, site data blobs and deletion marks through the app database DAOs.
 * Each operation is exposed as a lazy RxJava type subscribed on the IO scheduler. Tags are
 * separate rows keyed by site id: reads attach them per site, and writes store the site before its
 * tags. Deletion has two steps. deleteSites only marks sites, and clearDeletedSites later removes
 * the site data of marked sites.
 */
package com.garderix.planner.model.persistance.repositories.site

import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import com.garderix.planner.entities.SiteTag
import com.garderix.planner.model.database.AppDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SiteRepositoryImpl @Inject constructor(
    val db: AppDatabase
) : SiteRepository {
    override fun getMissionIdsForSite(siteId: String): Single<List<String>> {
        return db.siteMissionsDao().getMissionsForSite(siteId).subscribeOn(Schedulers.io())
    }

    override fun updateSiteData(dataId: Long, data: ByteArray): Completable {
        return db.siteDataDao().updateSiteData(dataId, data).subscribeOn(Schedulers.io())
    }

    override fun getSiteWithTags(): Single<List<Pair<Site, List<String>>>> {
        // Runs one tag query for each actual site and collects the pairs. flatMap does not keep
        // source order, so the list order may differ from the DAO's site order.
        return db.siteDao().getActualSites().flattenAsObservable { it -> it }
            .flatMap { site ->
                db.siteTagDao().getTagsForSite(site.id).map { tags ->
                    Pair(site, tags.map { it })
                }.toObservable()
            }.toList().subscribeOn(Schedulers.io())
    }

    override fun getSiteWithTags(id: String): Maybe<Pair<Site, List<String>>> {
        // If no site matches, the Maybe completes empty and no tag query runs.
        return db.siteDao().getSite(id).flatMap { site ->
            db.siteTagDao().getTagsForSite(site.id).map { tags ->
                Pair(site, tags.map { it })
            }.toMaybe()
        }.subscribeOn(Schedulers.io())
    }

    override fun getSite(id: String): Maybe<Site> {
        return db.siteDao().getSite(id).subscribeOn(Schedulers.io())
    }

    override fun saveSite(site: Site, tags: List<String>): Completable {
        // Saves the site row first, then adds one tag entry per tag. Tags already stored for the
        // site are not removed here, unlike in updateSiteMetaData.
        return Completable.fromAction {
            db.siteDao().saveSite(site)
            tags.forEach {
                db.siteTagDao().saveEntry(SiteTag(site.id, it))
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun getSites(): Single<List<Site>> {
        return db.siteDao().getAllSites().subscribeOn(Schedulers.io())
    }

    override fun getTagsForSite(siteId: String): Single<List<String>> {
        return db.siteTagDao().getTagsForSite(siteId)
            .subscribeOn(Schedulers.io())
    }

    override fun getDeletedSite(): Single<List<Site>> {
        return db.siteDao().getDeletedSites().subscribeOn(Schedulers.io())
    }

    override fun saveSiteData(siteData: SiteData): Single<Long> {
        // Emits the id returned by the DAO insert. Callers pass that id back as dataId to
        // getSiteData or updateSiteData.
        return Single.create<Long> {
            val id = db.siteDataDao().saveSiteData(siteData)
            it.onSuccess(id)
        }.subscribeOn(Schedulers.io())
    }

    override fun getSiteData(id: Long): Single<SiteData> {
        return db.siteDataDao().getSite(id).subscribeOn(Schedulers.io())
    }

    override fun deleteSites(toDelete: List<String>): Completable {
        // Marks sites one at a time. An empty list completes without touching the database.
        return Completable.fromAction {
            toDelete.forEach { id ->
                db.siteDao().setSiteDeleted(id)
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun updateSiteMetaData(siteId: String, name: String, tags: Array<String>): Completable {
        // Replaces the tags by deleting all of the site's tags before inserting the new ones. An
        // empty array leaves the site with no tags.
        return Completable.fromAction {
            db.siteDao().updateSiteName(siteId, name)
            db.siteTagDao().deleteTagsForSite(siteId)
            tags.forEach { tag ->
                db.siteTagDao().saveEntry(SiteTag(siteId, tag))
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun updateSiteRevisionId(siteId: String, revisionId: String): Completable {
        return Completable.fromAction {
            db.siteDao().updateSiteRevisionId(siteId, revisionId)
        }.subscribeOn(Schedulers.io())
    }

    override fun clearDeletedSites(): Completable {
        // Loads the marked sites, then deletes each one's site data by its dataId as merged
        // Completables. With no marked sites, the merge of an empty list completes at once. The
        // site rows themselves are left in place.
        return getDeletedSite().flatMapCompletable { deletedSites ->
            Completable.merge(deletedSites.map { site ->
                Completable.fromAction {
                    db.siteDataDao().deleteSiteData(site.dataId)
                }
            })
        }.subscribeOn(Schedulers.io())
    }

    override fun deleteAllSites(): Completable {
        return Completable.fromAction {
            db.siteDataDao().deleteAllSites()
        }.subscribeOn(Schedulers.io())
    }
}
