/*
 * Runs one sync pass for a single repository. It can first delete local entities outdated since a
 * timestamp, then sends the local syncable entities to the server, which answers with ids to
 * upload, download and delete, and works through those three sets at once. Uploads go one entity
 * per request and downloads go in batches of fifty, each batch after the one before. The returned
 * Completable subscribes on the io scheduler and logs the start, the duration and any failure.
 */
package com.garderix.planner.model.sync

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.response.sync.SyncResultResponseBody
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class SyncProcessor(
    private val userId: Int,
    private val orgId: Long,
    private val repository: SyncableRepository,
    private val networkManager: NetworkManager
) {

    private val gson = Gson()

    /**
     * A null fromTimestamp skips the outdated-entity deletion and is forwarded as null;
     * filterByOrganization picks which local list is sent and is also passed to the server call.
     */
    fun process(filterByOrganization: Boolean, fromTimestamp: Long? = null): Completable {
        var start = 0L
        // delete outdated entities
        var completable = if (fromTimestamp != null) {
            repository.deleteOutdatedEntities(orgId, fromTimestamp)
        } else {
            Completable.complete()
        }
        // get syncable entities
        completable = completable
            .andThen(
                if (filterByOrganization) {
                    repository.getAllSyncableEntitiesForOrganization(orgId)
                } else {
                    repository.getAllSyncableEntities(userId, orgId)
                }
            )
            // get sets of entity ids to upload, download and delete
            .flatMap { e ->
                networkManager.sync(
                    repository.urlPathComponent,
                    e,
                    filterByOrganization,
                    fromTimestamp
                )
            }
            // process the entities
            .flatMapCompletable { processSyncResult(it) }
            .doOnSubscribe {
                Logger.logInfo("Starting sync: ${repository.urlPathComponent}")
                start = System.currentTimeMillis()
            }
            // debug sync logging
            .doOnComplete {
                // Integer division truncates, so 2500 ms is logged as 2.
                Logger.logInfo("Sync completed in ${(System.currentTimeMillis() - start) / 1000}: ${repository.urlPathComponent} sec")
            }
            // debug sync logging
            .doOnError { e ->
                Logger.logError("Sync failed (${repository.urlPathComponent}) - ${e.localizedMessage}")
            }
            .subscribeOn(Schedulers.io())

        return completable
    }

    /**
     * Merge subscribes to all three sets at once; an error from uploads or deletes fails the whole
     * pass, while downloads swallow their own errors.
     */
    private fun processSyncResult(result: SyncResultResponseBody): Completable {
        return Completable.merge(
            listOf(
                uploadEntities(result.data.idsToUpload),
                downloadEntities(result.data.idsToDownload),
                deleteEntities(result.data.idsToDelete)
            )
        ).subscribeOn(Schedulers.io())
    }

    private fun uploadEntities(entities: List<String>): Completable {
        if (entities.isEmpty()) return Completable.complete()
        // The isEmpty guard above matters because reduce throws on an empty list; chunks chained
        // with andThen run in order, and a failed chunk stops the remaining ones.
        return entities.chunked(UPLOAD_CHUNK_SIZE)
            .map { uploadChunk(it) }
            .reduce { a: Completable, b: Completable -> a.andThen(b) }
    }

    private fun uploadChunk(entities: List<String>): Completable {
        if (entities.isEmpty()) return Completable.complete()
        // Entities are turned into Gson JSON trees and uploaded, and the data in the server
        // response is then saved locally under orgId.
        return repository.getEntitiesById(entities)
            .map { e: List<Any> -> e.map { i: Any -> gson.toJsonTree(i) } }
            .flatMap { networkManager.uploadSerializedSyncObjects(repository.urlPathComponent, it) }
            .flatMapCompletable { repository.saveSerializedEntities(it.data, orgId) }
    }

    private fun downloadEntities(entities: List<String>): Completable {
        if (entities.isEmpty()) return Completable.complete()
        // For example, 120 ids become requests of 50, 50 and 20, run one after another.
        return entities.chunked(DOWNLOAD_CHUNK_SIZE)
            .map { downloadChunk(it) }
            .reduce { a: Completable, b: Completable -> a.andThen(b) }

    }

    private fun downloadChunk(entities: List<String>): Completable {
        if (entities.isEmpty()) return Completable.complete()
        // onErrorComplete treats a failed batch as done, so later batches still run and the pass
        // does not fail, but that batch's entities are not saved.
        return networkManager.getSerializedSyncObjectsByIds(
            repository.urlPathComponent,
            entities
        ).flatMapCompletable { repository.saveSerializedEntities(it.data.rows, orgId) }
            .onErrorComplete()
    }

    private fun deleteEntities(ids: List<String>): Completable {
        if (ids.isEmpty()) return Completable.complete()
        // Local rows are deleted only after the server call succeeds, using the original id list.
        return networkManager.deleteObjectsByIds(repository.urlPathComponent, ids)
            .flatMapCompletable { repository.deleteEntities(ids) }
    }

    companion object {
        const val UPLOAD_CHUNK_SIZE = 1
        const val DOWNLOAD_CHUNK_SIZE = 50
    }
}
