/*
 * Synchronizes locally stored sites with a server. It reads local sites with their tags and sends
 * them, along with IDs of locally deleted sites, in an exchange request. It then applies the
 * server's answer: deleting and re-tagging local records, uploading and downloading site
 * instances, and finally syncing asset metadata. Concurrent sync calls share one run through a
 * replayed subject until the run terminates and cleanState clears the shared fields. Progress is
 * counted in two atomic counters and published as a percentage, and the last successful sync time
 * is kept by a handler backed by SharedPreferences.
 */
package com.garderix.planner.model.sitesync

import android.content.SharedPreferences
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.GeoJsonPoint
import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import com.garderix.planner.entities.SyncResult
import com.garderix.planner.entities.json.request.JsonRequestSyncDownloadInstance
import com.garderix.planner.entities.json.request.JsonRequestSyncExchangeInfo
import com.garderix.planner.entities.json.request.JsonRequestSyncUploadInstance
import com.garderix.planner.entities.json.response.JsonResponseSyncExchangeInfo
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandler
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.utils.Base64SupportAndroid
import com.garderix.planner.utils.GzipUtil
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt

@Singleton
class SiteSyncManagerImpl @Inject constructor(
    internal val siteRepository: SiteRepository,
    private val networkManager: NetworkManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val appSetupManager: AppSetupManager,
    private val preferences: SharedPreferences,
) : SiteSyncManager {

    companion object {
        /**
         * Sent as the version field of every upload request built in uploadInstance.
         */
        private const val SYNC_VERSION = "1.1"
    }

    private val gson = JsonSerializable.buildGsonObjectForState()
    /**
     * Holds the published percentage; it starts at 0 and cleanState sets it back to 0 after every
     * run.
     */
    private val syncPercentsSubject = StateFlowable(0)
    /**
     * Built during construction from the injected preferences and this class's KClass.
     */
    private val syncTimeHandler = makeCurrentTimeWriter()

    override val syncPercents: FlowableWrapper<Int> = syncPercentsSubject

    /**
     * Non-null only while a run is active; isSyncInProgress and the subscribe callbacks of the
     * running pipeline read it.
     */
    private var currentSyncResult: PublishSubject<SyncResult>? = null
    /**
     * Replaying view of currentSyncResult, handed to every caller of sync during the same run.
     */
    private var currentSyncReplay: Observable<SyncResult>? = null
    private var syncDisposable: Disposable? = null

    /**
     * A value of -1 means no run is being counted, and postSyncPercents then reports 0;
     * processSyncExchange sets both counters once the server answer is known.
     */
    private val syncTasksCompleted = AtomicInteger(-1)
    private val syncTasksTotal = AtomicInteger(-1)

    /**
     * Synchronized so two callers cannot both see a null replay and start two runs. Each call gets
     * its own Disposable. Disposing it detaches only that caller's callbacks, because the shared
     * run is held in syncDisposable.
     */
    @Synchronized
    override fun sync(
        onSuccess: ((SyncResult) -> Unit)?,
        onFailure: ((Throwable) -> Unit)?,
        doFinally: (() -> Unit)?,
    ): Disposable {
        var syncResult = currentSyncReplay
        if (syncResult == null) {
            val subject = PublishSubject.create<SyncResult>()
            currentSyncResult = subject
            // autoConnect(0) connects at once, so a result emitted before any caller subscribes is
            // not lost. replay(1) gives that last result to callers who subscribe later.
            syncResult = subject.replay(1).autoConnect(0)
            currentSyncReplay = syncResult
            syncDisposable =
                siteRepository.getSiteWithTags()
                    .flatMap { sites ->
                        doSync(sites, emptyList())
                    }
                    .flatMap {
                        // Runs after doSync on both of its paths and passes the SyncResult through
                        // unchanged once metadata sync completes.
                        assetMetadataManager.syncMetadata()
                            .toSingleDefault(it)
                    }
                    .doFinally {
                        currentSyncResult?.onComplete()
                        // Clears the shared fields so that the next sync call starts a new run.
                        this.cleanState()
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        currentSyncResult?.onNext(it)
                    }, {
                        currentSyncResult?.onError(it)
                    })
        }
        // Per-caller subscription. Each caller that receives the result records a new sync time,
        // so two callers in one run write it twice.
        return syncResult
            .subscribeOn(Schedulers.io())
            .subscribe({
                syncTimeHandler.updateSyncTime()
                onSuccess?.invoke(it)
            }, {
                onFailure?.invoke(it)
            }, {
                // Invoked only when the replay completes normally. After an error only onFailure
                // runs.
                doFinally?.invoke()
            })
    }

    /**
     * True from the moment sync creates the subject until cleanState runs at the end or on
     * interruption.
     */
    override val isSyncInProgress: Boolean get() = currentSyncResult != null

    /**
     * Not synchronized with sync. It pushes an error to current subscribers, disposes the running
     * pipeline and resets state. The returned Completable then deletes all local sites on the io
     * scheduler, but only once it is subscribed.
     */
    override fun interruptSync(): Completable {
        currentSyncResult?.onError(RuntimeException("Sync interrupted"))
        syncDisposable?.dispose()
        this.cleanState()
        return siteRepository.deleteAllSites().subscribeOn(Schedulers.io())
    }

    override fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>> =
        syncTimeHandler.getLastSyncTimeFlow()

    override fun getLastSyncTime(): Long? =
        syncTimeHandler.getLastSyncTime()

    /**
     * Resets every piece of per-run state, including progress, so the next run starts from 0.
     */
    private fun cleanState() {
        currentSyncResult = null
        currentSyncReplay = null
        syncPercentsSubject.onNext(0)
        syncTasksCompleted.set(-1)
        syncTasksTotal.set(-1)
        syncDisposable = null
    }

    /**
     * Pairs are a site and its tag strings. Only the site half is indexed for later upload
     * lookups.
     */
    private fun doSync(
        sites: List<Pair<Site, List<String>>>,
        flightZipDescriptors: List<Site>,
    ): Single<SyncResult> {
        // associate keeps the last pair when two sites share an id.
        val sitesMap = sites.associate { site -> site.first.id to site.first }
        val flightDescriptorsMap = flightZipDescriptors.associateBy { descriptor -> descriptor.id }

        // Deleted-site records are cleared only after the exchange succeeds. If the request fails,
        // they stay and are reported again on the next run.
        return siteRepository.getDeletedSite()
            .flatMap { deletedSites ->
                syncExchange(
                    sites,
                    flightZipDescriptors.map { descriptor -> descriptor.id },
                    deletedSites.map { deletedSite -> deletedSite.id })
            }
            .flatMap { syncExchangeInfo ->
                siteRepository.clearDeletedSites().andThen(
                    processSyncExchange(sitesMap, flightDescriptorsMap, syncExchangeInfo)
                )
            }
    }

    private fun syncExchange(
        sites: List<Pair<Site, List<String>>>,
        newFlightsIds: List<String>,
        deletedSitesIds: List<String>
    ): Single<JsonResponseSyncExchangeInfo> =
        networkManager.syncExchange(
            JsonRequestSyncExchangeInfo(sites.map { site ->
                JsonRequestSyncExchangeInfo.JsonRequestSyncExchangeInfoRecord(
                    site.first.id,
                    site.first.revisionId,
                    site.first.modificationDate,
                    site.first.name,
                    site.second.toTypedArray()
                )
            }.toTypedArray(),
                newFlightsIds.toTypedArray(),
                deletedSitesIds.toTypedArray()
            )
        )

    private fun processSyncExchange(
        sitesMap: Map<String, Site>,
        flightDescriptorsMap: Map<String, Site>,
        syncExchangeInfo: JsonResponseSyncExchangeInfo
    ): Single<SyncResult> {
        // A null or empty list from the server maps to an already-completed task, so nothing is
        // called on the repository.
        val taskDeleteSite =
            if (syncExchangeInfo.recordsToDelete != null && syncExchangeInfo.recordsToDelete.isNotEmpty()) {
                delete(syncExchangeInfo.recordsToDelete)
            } else {
                Completable.complete()
            }

        val taskMetaUpdate =
            if (syncExchangeInfo.metaUpdates != null && syncExchangeInfo.metaUpdates.isNotEmpty()) {
                metadataUpdates(syncExchangeInfo.metaUpdates)
            } else {
                Completable.complete()
            }

        // Counters are set before any transfer starts. Flights are not counted, so 3 uploads plus
        // 1 download give a total of 4, and each finished transfer adds 1.
        syncTasksCompleted.set(0)
        syncTasksTotal.set((syncExchangeInfo.recordsToUpload?.size ?: 0) + (syncExchangeInfo.recordsToDownload?.size ?: 0))

        // Uploads, downloads and flight uploads run concurrently via merge. Metadata sync and the
        // result follow only after all three complete.
        val taskServerSync = if (isServerSyncNeeded(syncExchangeInfo)) {
            Completable.merge(
                listOf(
                    uploadInstances(sitesMap, syncExchangeInfo.recordsToUpload ?: emptyArray()),
                    downloadInstances(gson, syncExchangeInfo.recordsToDownload ?: emptyArray()),
                    uploadFlights(gson, flightDescriptorsMap, syncExchangeInfo.flightsToUpload ?: emptyArray()),
                )
            ).andThen(syncMetadata()).andThen(
                Single.just(
                    SyncResult(
                        countDownloaded = syncExchangeInfo.recordsToDownload?.size ?: 0,
                        countInstanceUploaded = syncExchangeInfo.recordsToUpload?.size ?: 0,
                        countFlightUploaded = syncExchangeInfo.flightsToUpload?.size ?: 0,
                        countDeleted = syncExchangeInfo.recordsToDelete?.size ?: 0,
                        countMetaData = syncExchangeInfo.metaUpdates?.size ?: 0,
                        countDeletedServer = syncExchangeInfo.countDeletedOnServer
                    )
                )
            )
        } else {
            // With no transfers needed, the result still reports deletion, metadata and
            // server-side deletion counts from the answer.
            Single.just(
                SyncResult(
                    countDownloaded = syncExchangeInfo.recordsToDownload?.size ?: 0,
                    countInstanceUploaded = syncExchangeInfo.recordsToUpload?.size ?: 0,
                    countFlightUploaded = syncExchangeInfo.flightsToUpload?.size ?: 0,
                    countDeleted = syncExchangeInfo.recordsToDelete?.size ?: 0,
                    countMetaData = syncExchangeInfo.metaUpdates?.size ?: 0,
                    countDeletedServer = syncExchangeInfo.countDeletedOnServer
                )
            )
        }

        // Local deletions and metadata updates run concurrently and must both finish before any
        // transfer starts.
        return Completable.merge(listOf(taskDeleteSite, taskMetaUpdate))
            .andThen(taskServerSync)
            .subscribeOn(Schedulers.io())
    }

    /**
     * True when at least one of the download, upload or flight lists is non-empty.
     */
    private fun isServerSyncNeeded(
        syncExchangeInfo: JsonResponseSyncExchangeInfo
    ): Boolean = !(syncExchangeInfo.recordsToDownload.isNullOrEmpty()
            && syncExchangeInfo.recordsToUpload.isNullOrEmpty()
            && syncExchangeInfo.flightsToUpload.isNullOrEmpty())

    private fun syncMetadata(): Completable = assetMetadataManager.syncMetadata()

    private fun uploadFlights(
        gson: Gson,
        flightDescriptorsMap: Map<String, Site>,
        flightsToUpload: Array<String>
    ): Completable {
        if (flightsToUpload.isEmpty()) {
            return Completable.complete()
        }
        // IDs with no matching descriptor are skipped silently.
        val completableList = flightsToUpload.mapNotNull { id ->
            flightDescriptorsMap[id]?.let { descriptor ->
                uploadFlight(
                    gson, descriptor
                )
            }
        }
        return Completable.merge(completableList)
    }

    private fun uploadInstances(
        descriptorsMap: Map<String, Site>,
        recordsToUpload: Array<String>
    ): Completable {
        if (recordsToUpload.isEmpty()) {
            return Completable.complete()
        }
        // IDs the server asks for that are not among the local sites are skipped. They still count
        // in syncTasksTotal but never increment the completed count.
        val completableList = recordsToUpload.mapNotNull { id ->
            descriptorsMap[id]
                ?.let { descriptor ->
                    uploadInstance(descriptor)
                        .doOnComplete {
                            // Incremented from whichever thread completes the upload, hence the
                            // atomic counter.
                            syncTasksCompleted.incrementAndGet()
                            postSyncPercents()
                        }
                }
        }
        return Completable.merge(completableList)
    }

    private fun downloadInstances(
        gson: Gson,
        recordsToDownload: Array<String>
    ): Completable {
        if (recordsToDownload.isEmpty()) {
            return Completable.complete()
        }
        // Every ID from the server becomes a download. They run concurrently, and any single
        // failure fails the merged Completable.
        return Completable.merge(recordsToDownload.map { id ->
            downloadInstance(gson, id)
                .doOnComplete {
                    syncTasksCompleted.incrementAndGet()
                    postSyncPercents()
                }
        })
    }

    private fun metadataUpdates(recordsToUpdate: Array<JsonResponseSyncExchangeInfo.MetaUpdates>): Completable {
        return Completable.merge(recordsToUpdate.map { record ->
            metadataUpdate(
                record
            )
        })
    }

    /**
     * Applies the server's name and tags to one local site identified by instanceId.
     */
    private fun metadataUpdate(record: JsonResponseSyncExchangeInfo.MetaUpdates): Completable {
        return siteRepository.updateSiteMetaData(record.instanceId, record.name, record.tags)
    }

    private fun delete(
        recordsToDelete: Array<String>
    ): Completable =
        siteRepository.deleteSites(recordsToDelete.toList())

    private fun uploadInstance(site: Site): Completable {
        // The three lookups are independent. zip waits for all of them, and an error in any one
        // fails the upload.
        val siteTagsSingle: Single<List<String>> = siteRepository.getTagsForSite(site.id)
        val siteMissionIdsSingle: Single<List<String>> =
            siteRepository.getMissionIdsForSite(site.id)
        val siteDataSingle: Single<SiteData> = siteRepository.getSiteData(site.dataId)

        return Single.zip(
            siteTagsSingle,
            siteMissionIdsSingle,
            siteDataSingle
        ) { tags, missionIds, siteData ->
            val siteBounds = GeoBounds(
                site.boundingNorthLatitude,
                site.boundingEastLongitude,
                site.boundingSouthLatitude,
                site.boundingWestLongitude
            )
            val centerPoint = siteBounds.centerPoint()
            val siteCenter = Point(centerPoint.latitude, centerPoint.longitude)
            JsonRequestSyncUploadInstance(
                site.id,
                site.revisionId,
                site.skinId,
                site.name,
                tags.toTypedArray(),
                SYNC_VERSION,
                GeoJsonPoint(siteCenter.latitude, siteCenter.longitude),
                missionIds.toTypedArray(),
                site.modificationDate,
                siteData.data,
                false
            )
        }.flatMapCompletable { request ->
            networkManager.syncUploadState(request)
        }
    }

    // Flight upload is currently a no-op.
    private fun uploadFlight(gson: Gson, zipFileDescriptor: Site): Completable {
        return Completable.complete()
    }

    /**
     * Fetches one instance, then base64-decodes it, gunzips it and parses it as JsonState only to
     * read its bounds.
     */
    private fun downloadInstance(gson: Gson, instanceId: String): Completable {
        val requestDownloadSiteOrArea =
            JsonRequestSyncDownloadInstance(instanceId, false)

        return networkManager.syncDownloadState(requestDownloadSiteOrArea)
            .flatMapCompletable { instanceJson ->
                val instanceData = instanceJson.zippedInstance?.let { zippedInstanceBase64 ->
                    Base64SupportAndroid().decodeBytesBase64(zippedInstanceBase64)
                }

                // Reached when the response has no zippedInstance or decoding returns null.
                if (instanceData == null) {
                    return@flatMapCompletable Completable.error(RuntimeException("Invalid json"))
                }

                val instanceJsonString = GzipUtil.unGzip(instanceData)

                val state =
                    gson.fromJson(instanceJsonString, JsonState::class.java)
                if (state == null) {
                    // Gson returns null for empty input, which is treated the same as a missing
                    // payload.
                    return@flatMapCompletable Completable.error(RuntimeException("Invalid json"))
                }

                // Stores the decoded bytes, which are still gzipped, not the unzipped JSON string.
                val siteData = SiteData(data = instanceData)
                // The site row is built only after the data row is saved, so it can point at the
                // returned dataId.
                siteRepository.saveSiteData(siteData).flatMapCompletable { dataId ->
                    val bounds = state.fromJson().geoBounds
                    val site = Site(
                        id = instanceJson.instanceId,
                        revisionId = instanceJson.revisionId,
                        skinId = instanceJson.skinId,
                        name = instanceJson.name,
                        addedLocallyDate = instanceJson.ts,
                        modificationDate = System.currentTimeMillis(),
                        boundingNorthLatitude = bounds?.northLatitude ?: 0.0,
                        boundingSouthLatitude = bounds?.southLatitude ?: 0.0,
                        boundingEastLongitude = bounds?.eastLongitude ?: 0.0,
                        boundingWestLongitude = bounds?.westLongitude ?: 0.0,
                        dataId = dataId
                    )

                    siteRepository.saveSite(site, instanceJson.tags.toList())
                }
            }
    }

    /**
     * Example: 1 of 3 tasks gives 33.33, which rounds to 33, and 2 of 3 gives 66.67, which rounds
     * to 67. A negative completed count or a non-positive total gives 0.
     */
    private fun postSyncPercents() {
        val completedTasks = syncTasksCompleted.get()
        val totalTasks = syncTasksTotal.get()
        val newSyncPercentsValue = if (completedTasks < 0 || totalTasks <= 0) {
            0
        } else {
            ((completedTasks.toDouble() / totalTasks.toDouble()) * 100.0).roundToInt()
        }

        val oldValue = syncPercentsSubject.value
        // Emits only when the rounded value changes, so concurrent completions that land on the
        // same percent publish once.
        if (oldValue == null || newSyncPercentsValue != oldValue) {
            syncPercentsSubject.onNext(newSyncPercentsValue)
        }
    }

    /**
     * True when the app setup reports at least one of these six inspection functionalities
     * enabled.
     */
    private fun inspectionAvailable(): Boolean {
        return appSetupManager.anyEnabled(
            AppFunctionality.USE_MISSION_INSPECTION,
            AppFunctionality.USE_EXACT_IMAGE_COUNT_ORBIT_INSPECTION,
            AppFunctionality.USE_INTERVAL_SHOOTING_ORBIT_INSPECTION,
            AppFunctionality.USE_CALIBRATED_INTERVAL_SHOOTING_MANUAL_INSPECTION,
            AppFunctionality.USE_SIMPLE_MANUAL_INSPECTION,
            AppFunctionality.USE_GUIDED_INSPECTION
        )
    }

    private fun makeCurrentTimeWriter(): SyncTimeStorageHandler =
        SyncTimeStorageHandlerImpl(preferences, this::class)
}
