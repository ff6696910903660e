/*
 * Keeps an in-memory map of per-asset notes and inspection states, published to subscribers, in
 * step with a local repository and a remote service. A full sync uploads unsynced rows, prunes
 * rows older than a year, downloads newer rows and rebuilds the map for the selected site, then
 * records the sync time. Local edits change the map at once, then persist the row and start a sync
 * in the background. Sign-in events decide whether stored metadata is wiped and whether a
 * repeating sync timer runs. The published map and the timer task are the shared state every
 * method reads or replaces.
 */
package com.garderix.planner.model.assetmetadata

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.AssetMetadata
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.planner.entities.AssetMetadataSelection
import com.garderix.planner.entities.EntityAssetMetadata
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.service.AssetMetadataTransformationService
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandler
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.response.MetadataDownloadResponseBody
import com.garderix.planner.model.persistance.repositories.assetmetadata.AssetMetadataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.eventbus.DhEventBus
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dependencies wrapped in dagger Lazy are resolved with get() only when a sync, upload or setup
 * check first needs them.
 */
@Singleton
class AssetMetadataManagerImpl @Inject constructor(
    private val eventBus: DhEventBus,
    private val coreApi: Lazy<CoreApi>,
    private val stateManager: StateManager,
    private val preferences: SharedPreferences,
    private val networkManager: Lazy<NetworkManager>,
    private val userDataManager: UserDataManager,
    private val appSetupManager: Lazy<AppSetupManager>,
    private val assetMetadataRepository: AssetMetadataRepository,
) : AssetMetadataManager {
    companion object {
        private const val SYNC_ENTITIES_MADE_LAST_MILLIS = 365 * 24 * 60 * 60 * 1000L // 1 year in ms
        private const val SYNC_METADATA_INTERVAL = 60 * 1000L // 1 minute in ms
    }

    /**
     * Only the most recent timer task is kept here, so cancelling it is how the repeating sync is
     * stopped.
     */
    private var syncMetadataTask: TimerTask? = null

    private val transformationService = AssetMetadataTransformationService()

    /**
     * Built during construction from the injected preferences, so the last sync time is read from
     * storage rather than starting empty.
     */
    private val syncTimeHandler = makeCurrentTimeWriter()

    /**
     * Keyed by asset id; each emission is a whole new map, and writers copy the current value
     * before changing it so earlier emissions stay untouched.
     */
    private val loadedMetadataSubject = SharedFlowable<Map<String, AssetMetadataSelection>>()
    override val loadedMetadata: FlowableWrapper<Map<String, AssetMetadataSelection>> get() = loadedMetadataSubject

    override val inspectedAssetIdFlow: Flowable<String>
        get() = inspectedAssetIdPublisher.flowable
    /**
     * Emits an asset id only when a local save records the INSPECTED state; downloaded or cached
     * inspection states never emit here.
     */
    private val inspectedAssetIdPublisher = SharedFlowable<String>()

    override val lastSyncTimeFlow: Flowable<SingleValue<Long?>>
        get() = syncTimeHandler.getLastSyncTimeFlow()
    override val lastSyncTime: Long?
        get() = syncTimeHandler.getLastSyncTime()

    private val disposables = CompositeDisposable()

    /**
     * Property initializers and init blocks run in declaration order, so this must stay below
     * disposables, which the subscription is added to.
     */
    init {
        startObservingSignInStatusChanges()
    }

    /**
     * Uploading comes first so local edits reach the server before pruning and downloading; the
     * site is re-cached last so the map reflects the freshly saved rows. The cutoff is now minus
     * 31,536,000,000 ms, and the sync time is written only when every step completes, so a failed
     * run leaves the previous time unchanged.
     */
    override fun syncMetadata(): Completable {
        val siteId = stateManager.lastState.selectedSiteId ?: ""
        val syncEntitiesMadeAfterTimestamp = System.currentTimeMillis() - SYNC_ENTITIES_MADE_LAST_MILLIS
        return (
            uploadNonSyncedMetadata()
                .andThen(removeMetadataOlderThan(syncEntitiesMadeAfterTimestamp))
                .andThen(downloadAndPersistSyncedMetadata(syncEntitiesMadeAfterTimestamp))
                .andThen(cacheMetadataForSiteWithId(siteId))
                .doOnComplete { syncTimeHandler.updateSyncTime() }
                .doOnError { Logger.logError("Failed to sync Asset Metadata: ${it.localizedMessage}") }
            )
            .subscribeOn(Schedulers.io())
    }
    /**
     * Rows flagged as deleted are dropped here, so a note deleted locally disappears from the map
     * the next time this runs.
     */
    override fun cacheMetadataForSiteWithId(siteId: String): Completable {
        val assetMetadataSelectionFinal= assetMetadataRepository
            .getMetadataForSiteWithId(siteId)
        return assetMetadataSelectionFinal.flatMapCompletable { assetMetadataEntitiesWithDeleted ->
            val assetMetadataEntities= assetMetadataEntitiesWithDeleted.filterNot { it.isDeleted }
            cacheMetadataFromEntities(assetMetadataEntities)
        }
    }

    /**
     * cacheMetadataForAssetIds merges into the current map, so clearing it first stops entries
     * from a previously selected site from lingering.
     */
    override fun resetAndCacheMetadataForSiteWithId(siteId: String): Completable {
        loadedMetadataSubject.onNext(emptyMap())
        return cacheMetadataForSiteWithId(siteId)
    }

    /**
     * The returned entity and the map update are available immediately, while persisting and
     * syncing complete later on the io scheduler.
     */
    override fun saveMetadata(assetId: String, assetName: String, type: Int, data: String): EntityAssetMetadata {
        val newEntity = getAssetMetadataEntity(assetId, assetName, type, data)

        updateLocalMetadata(assetId, type, data, newEntity)

        // Failures of the save or sync are only logged; the caller already holds the entity and
        // the map already shows it.
        disposables += assetMetadataRepository.saveMetadata(newEntity)
            .andThen(syncMetadata())
            .subscribe({}, { Logger.logError(it.message)})

        return newEntity
    }

    override fun isInspected(assetId: String): Boolean {
        // A missing inspection history yields null, which counts as not inspected.
        return getLastInspectionState(assetId) == AssetInspectionState.INSPECTED
    }

    override fun getLastInspectionState(assetId: String): AssetInspectionState? {
        val lastInspection = getLastInspection(assetId) ?: return null

        return lastInspection.state
    }

    override fun getLastInspection(assetId: String): AssetMetadata.InspectionState? {
        // Null when no map has been emitted, the asset has no entry or its list is empty; with
        // equal timeAdded values maxByOrNull keeps the first one.
        return loadedMetadata.value?.get(assetId)?.inspectionStates?.maxByOrNull { it.timeAdded }
    }

    /**
     * The row is kept with isDeleted set rather than removed, and syncTime goes back to null, the
     * same value a newly created entity carries.
     */
    override fun deleteNote(assetId: String, noteId: String) {
        val updateDisposable = assetMetadataRepository
            .getMetadataForAssetWithId(assetId)
            .subscribe({ assetMetadata ->
                val copy = assetMetadata.first { it.id == noteId }.copy(syncTime = null, isDeleted = true)

                // The note is replaced in the map in place; a later re-cache rebuilds the asset's
                // entry without deleted rows.
                updateMetadata(assetId, copy)
            }, {})
        disposables.add(updateDisposable)
    }

    override fun replaceNote(assetId: String, noteId: String, newNote: String) {
        val updateDisposable = assetMetadataRepository
            .getMetadataForAssetWithId(assetId)
            .subscribe({ assetMetadata ->
                val copy = assetMetadata.first { it.id == noteId }.copy(syncTime = null, data = newNote)

                updateMetadata(assetId, copy)
            }, {})
        disposables.add(updateDisposable)
    }

    private fun updateLocalMetadata(assetId: String, type: Int, data: String, newEntity: EntityAssetMetadata) {
        // Starting from an empty map covers the case where nothing has been cached yet.
        val assetMetadata = loadedMetadataSubject.value?.toMutableMap() ?: mutableMapOf()
        var localMetadataSelection = assetMetadata[assetId] ?: AssetMetadataSelection(emptyList(), emptyList())
        // 1 = inspection state, 2 = note
        when (type) {
            1 -> {
                // Any type other than the two handled values leaves the selection as it was,
                // though the asset entry is still stored and the map re-emitted.
                localMetadataSelection = getMetadataInspectionStateType(localMetadataSelection, newEntity, assetId, data)
            }
            2 -> {
                localMetadataSelection = getMetadataNoteType(localMetadataSelection, newEntity)
            }
        }

        assetMetadata[assetId] = localMetadataSelection
        loadedMetadataSubject.onNext(assetMetadata)
    }

    /**
     * Each call creates a new random id and the current creation time, with site, user and drone
     * details taken from current app state.
     */
    private fun getAssetMetadataEntity(assetId: String, assetName: String, type: Int, data: String): EntityAssetMetadata {
        val selectedSiteId = stateManager.lastState.selectedSiteId ?: ""
        val selectedSiteName = stateManager.lastState.selectedSiteName ?: ""
        val userDetails = userDataManager.currentUserDetails
        // The drone serial comes from the connected aircraft's data API when one is available.
        val serialNumber = coreApi.get().connectedAircraftApi?.dataApi?.latestDroneSerial ?: ""
        val entity = EntityAssetMetadata(
            id = UUID.randomUUID().toString(),
            siteId = selectedSiteId,
            siteName = selectedSiteName,
            assetId = assetId,
            assetName = assetName,
            creationTime = System.currentTimeMillis(),
            syncTime = null,
            userName = "${userDetails?.firstName} ${userDetails?.lastName}",
            droneSerial = serialNumber,
            dataTypeId = type,
            data = data,
            isDeleted = false
        )
        return entity
    }

    private fun getMetadataInspectionStateType(metadata: AssetMetadataSelection,
                                               entity: EntityAssetMetadata,
                                               assetId: String,
                                               data: String): AssetMetadataSelection {
        val inspections = metadata.inspectionStates.toMutableList()
        // Inspection states are appended, never replaced, so history is kept and getLastInspection
        // picks the newest by timeAdded.
        inspections.add(transformationService.getInspectionStateMetadataFromEntity(entity))
        // Only data equal to the INSPECTED name publishes the asset id; every other state is
        // stored silently.
        when (data) {
            AssetInspectionState.INSPECTED.name -> {
                inspectedAssetIdPublisher.onNext(assetId)
            }
        }
        return metadata.copy(inspectionStates = inspections)
    }

    private fun getMetadataNoteType(metadata: AssetMetadataSelection, entity: EntityAssetMetadata): AssetMetadataSelection {
        val notes = metadata.notes.toMutableList()
        notes.add(transformationService.getNoteMetadataFromEntity(entity))
        return metadata.copy(notes = notes)
    }

    @VisibleForTesting()
    internal fun updateMetadata(assetId: String, entity: EntityAssetMetadata) {
        val assetMetadata = loadedMetadata.value?.toMutableMap() ?: mutableMapOf()

        var localMetadataSelection = assetMetadata[assetId] ?: AssetMetadataSelection(emptyList(), emptyList())

        val notes = localMetadataSelection.notes.toMutableList()
        val noteIndex = notes.indexOfFirst { it.id == entity.id }
        if (noteIndex != -1) {
            notes[noteIndex] = transformationService.getNoteMetadataFromEntity(entity)
        } else {
            Logger.logError("Note with id ${entity.id} not found")
        }
        localMetadataSelection = localMetadataSelection.copy(notes = notes)

        assetMetadata[assetId] = localMetadataSelection
        loadedMetadataSubject.onNext(assetMetadata)

        val saveDisposable = assetMetadataRepository
            .saveMetadata(entity)
            .andThen(syncMetadata())
            .subscribe({}, { Logger.logError(it.message)})

        disposables += saveDisposable
    }

    private fun uploadNonSyncedMetadata(): Completable {
        return assetMetadataRepository.getNonSyncedMetadata().flatMapCompletable { entities ->
            when {
                // An empty list completes at once, so no upload request is made.
                entities.isEmpty() -> return@flatMapCompletable Completable.complete()
                else -> return@flatMapCompletable uploadAssetMetadata(entities)
            }
        }
    }

    private fun removeMetadataOlderThan(deleteTimestamp: Long): Completable {
        return assetMetadataRepository.removeMetadataOlderThan(deleteTimestamp)
    }

    private fun downloadAndPersistSyncedMetadata(syncFromTimestamp: Long): Completable {
        // The download result is mapped and saved in one repository call before the chain
        // continues.
        return downloadSyncedMetadata(syncFromTimestamp).flatMapCompletable { saveDownloadResponseToDatabase(it) }
    }

    private fun downloadSyncedMetadata(syncFromTimestamp: Long): Single<List<MetadataDownloadResponseBody>> {
        return assetMetadataRepository.getLastSyncedMetadataRecordTimestamp().flatMap { lastSyncedMetadataTimestamp ->
            val syncTimestamp = maxOf(lastSyncedMetadataTimestamp + 1, syncFromTimestamp)
            networkManager.get().downloadAssetMetadata(syncTimestamp)
        }
    }

    private fun uploadAssetMetadata(entities: List<EntityAssetMetadata>): Completable {
        if (entities.isEmpty()) return Completable.complete()
        val metadataUploadRequests = entities.map { transformationService.getMetadataUploadRequestFromEntity(it) }
        return networkManager.get().uploadAssetMetadata(metadataUploadRequests)
    }

    private fun saveDownloadResponseToDatabase(response: List<MetadataDownloadResponseBody>): Completable {
        // Each response item becomes one entity through the transformation service before the
        // batch is saved.
        val entities = response.map { transformationService.getMetadataEntityFromResponse(it) }
        return assetMetadataRepository.saveMetadatas(entities)
    }

    private fun cacheMetadataFromEntities(entities: List<EntityAssetMetadata>): Completable {
        // Asset ids come from the repository while content comes from the given entities, so an id
        // with no surviving rows gets empty notes and inspection states instead of keeping old
        // ones.
        return assetMetadataRepository.getUniqueAssetIds().flatMapCompletable { assetIds ->
            Completable.fromAction {
                val metadataForAssets = transformationService.getMetadataForEachAssetFromEntities(entities)
                cacheMetadataForAssetIds(metadataForAssets, assetIds)
            }
        }
    }

    private fun startObservingSignInStatusChanges() {
        // Captured once here and updated after every event, so each sign-in is compared with the
        // previous one.
        var lastLoggedInUser = userDataManager.currentUserDetails
        val disposable = eventBus
            .getEvents(SignInStatusChange::class)
            .subscribe ({ changeEvent ->
                if (changeEvent.userDetails != null) {
                    // A different user id or organization wipes stored metadata before syncing; a
                    // first sign-in after none compares against null and so also wipes.
                    if (lastLoggedInUser?.dhUserId != changeEvent.userDetails?.dhUserId
                        || lastLoggedInUser?.currentOrganizationId != changeEvent.userDetails?.currentOrganizationId
                    ) {
                            assetMetadataRepository.removeAllMetadata()
                                .andThen(syncMetadata())
                                .subscribe({}, {})
                    } else {
                        syncMetadata().subscribe({}, {})
                    }
                    // Runs on every sign-in event, restarting the timer from its full interval.
                    initSyncMetadataTask()
                } else {
                    // On sign-out the timer stops before stored metadata is removed, so no
                    // scheduled sync runs against the wiped repository.
                    resetSyncMetadataTask()
                    assetMetadataRepository.removeAllMetadata().subscribe({}, {})
                }
                // Recorded after handling so the next event is compared with this one, including a
                // null after sign-out.
                lastLoggedInUser = changeEvent.userDetails
            }, {})
        disposables += disposable
    }

    @VisibleForTesting
    internal fun initSyncMetadataTask() {
        // Resetting first leaves at most one active task across repeated calls, and none when the
        // feature is disabled.
        resetSyncMetadataTask()
        if (appSetupManager.get().isEnabled(AppFunctionality.SYNC_ASSET_METADATA_CONTINUOUSLY)) {
            syncMetadataTask?.cancel()
            // A new Timer is created per call; the first run comes one interval after scheduling
            // and then repeats every interval.
            val timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    try {
                        // subscribe returns right away since the sync runs on the io scheduler;
                        // the try only catches exceptions thrown while building or subscribing the
                        // chain.
                        val syncMetadata = syncMetadata().subscribe({}, {})
                        disposables += syncMetadata
                    } catch (e: Exception) {
                        Logger.logError("Failed during syncing metadata in Timer: ${e.localizedMessage}")
                    }
                }
            }
            timer.schedule(
                task,
                SYNC_METADATA_INTERVAL,
                SYNC_METADATA_INTERVAL
            )
            syncMetadataTask = task
        }
    }

    @VisibleForTesting
    internal fun resetSyncMetadataTask() {
        // Cancelling stops future runs of the task; a sync already subscribed keeps running.
        syncMetadataTask?.cancel()
        syncMetadataTask = null
    }

    private fun cacheMetadataForAssetIds(metadataForAssets: AssetMetadataTransformationService.MetadataForAssets, assetIds: List<String>) {
        // Asset ids not in the given list keep their current entries.
        val assetMetadata = loadedMetadataSubject.value?.toMutableMap() ?: mutableMapOf()
        assetIds.forEach { assetId ->
            assetMetadata[assetId] = AssetMetadataSelection(
                notes = metadataForAssets.notesForAsset[assetId] ?: emptyList(),
                inspectionStates = metadataForAssets.inspectionStatesForAsset[assetId] ?: emptyList()
            )
        }
        loadedMetadataSubject.onNext(assetMetadata)
    }

    private fun makeCurrentTimeWriter(): SyncTimeStorageHandler {
        // The sync time is stored through the injected preferences, together with this class.
        return SyncTimeStorageHandlerImpl(preferences, this::class)
    }

}
