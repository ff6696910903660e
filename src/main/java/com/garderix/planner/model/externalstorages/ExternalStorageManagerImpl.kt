/*
 * Tracks non-primary storage volumes mounted on the device, saves them through the repository and
 * exposes the mounted ones as a main slot and an additional slot. On construction it records
 * whether any volume is detected, wipes saved storages in debug builds, then syncs, subscribes to
 * the repository's mounted list and starts listening to navigation events. A sync detects volumes
 * through StorageManager, merges them with saved rows and saves the result; the repository's
 * mounted-storage streams then feed processStorages, which fills both slots. Syncs run every 3
 * seconds while the last Destination is MediaGallery, and once, 1 second after each connect or
 * disconnect callback.
 */
package com.garderix.planner.model.externalstorages

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume

import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.entities.database.ExternalStorageAccessType
import com.garderix.planner.entities.eventbus.navigation.internal.MediaGallery
import com.garderix.planner.model.externalstorages.utils.ExternalStorageConnectionState
import com.garderix.planner.model.persistance.repositories.externalstoragedata.ExternalStorageRepository
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.Destination
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.files.FileUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExternalStorageManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val eventBus: DhEventBus,
    private val externalStorageRepository: ExternalStorageRepository
) : ExternalStorageManager {

    /**
     * Polling task that exists only while MediaGallery is the current destination; every
     * Destination event cancels it and clears it.
     */
    private var checkingSdCardTask: TimerTask? = null

    /**
     * Slot states are written only by processStorages and read back through
     * getConnectedMainStorage and getConnectedAdditionalStorage.
     */
    private val mainStorageConnectionState = StateFlowable<ExternalStorageConnectionState>()
    private val additionalStorageConnectionState = StateFlowable<ExternalStorageConnectionState>()
    /**
     * Set from live detection at init and on every sync, not from repository rows, so it can
     * differ from the mounted flows for a while.
     */
    private var anyStorageConnected = false

    init {
        // Computed before the optional debug wipe, so it reflects the device even when saved rows
        // are deleted.
        anyStorageConnected = detectExternalStorages().isNotEmpty()
        // The action runs whether the wipe succeeds or fails, so startup continues even if the
        // deletion errors.
        clearExternalStoragesIfNeededAndExecuteAction {
            syncExternalStorages()
            observeExternalStoragesConnectionState()
            startObservingDestinations()
        }
    }

    override fun getMountedExternalStoragesFlow(): Flowable<List<EntityExternalStorageData>> {
        // Rows are data-class instances with structural equality, so re-emitting an equal list
        // does not run processStorages again.
        return externalStorageRepository.getMountedExternalStoragesFlow().distinctUntilChanged()
    }

    override fun getMountedExternalStoragesWithoutPermissionFlow(): Flowable<List<EntityExternalStorageData>> {
        return externalStorageRepository.getMountedExternalStoragesWithoutPermissionFlow()
    }

    override fun getMainStorageConnectionFlow() = mainStorageConnectionState.flowable
    override fun getAdditionalStorageConnectionFlow() = additionalStorageConnectionState.flowable

    override fun getMountedStoragesWithoutPermission(): Single<List<EntityExternalStorageData>> {
        return externalStorageRepository.getMountedStoragesWithoutPermission()
    }

    override fun markStoragePermissionGranted(
        storageId: String,
        accessType: ExternalStorageAccessType,
        accessFolder: String?
    ): Completable {
        return externalStorageRepository.markStoragePermissionGranted(storageId, accessType, accessFolder)
    }

    /**
     * Only as fresh as the latest detection at init or in syncExternalStorages.
     */
    override fun isAnyExternalStoragesConnected() = anyStorageConnected

    override fun getConnectedMainStorage() = mainStorageConnectionState.value

    override fun getConnectedAdditionalStorage() = additionalStorageConnectionState.value

    /**
     * Searches only slots in the Connected state, main before additional, so the main storage wins
     * if both share a name; returns null when neither matches.
     */
    override fun getExternalStorageByName(storageName: String): EntityExternalStorageData? {
        return listOf(
            getConnectedMainStorage().let { it as? ExternalStorageConnectionState.Connected }?.storage,
            getConnectedAdditionalStorage().let { it as? ExternalStorageConnectionState.Connected }?.storage
        ).filterNotNull().find { it.name == storageName }
    }

    /**
     * Returns the connected storages in main-then-additional order, or an empty list when both
     * slots are disconnected.
     */
    override fun getStoragesAvailableAsTargetUpload(currentImageSourceName: String): List<EntityExternalStorageData> {
        val currentMainStorage = getConnectedMainStorage().let { it as? ExternalStorageConnectionState.Connected }?.storage
        val currentAdditionalStorage = getConnectedAdditionalStorage().let { it as? ExternalStorageConnectionState.Connected }?.storage
        val result = listOfNotNull(
            currentMainStorage,
            currentAdditionalStorage
        )
        return result
    }

    private fun clearExternalStoragesIfNeededAndExecuteAction(action: () -> Unit) {
        if (AndroidUtils.isDebugVersion()) {
            externalStorageRepository
                .deleteAllExternalStorages()
                .subscribe({
                    action()
                }, {
                    action()
                })
        } else {
            action()
        }
    }

    private fun observeExternalStoragesConnectionState() {
        // One-shot snapshot so the slots are filled right away; the flow below keeps them updated.
        // Errors from both subscriptions are ignored.
        externalStorageRepository.getMountedStorages().subscribe({
            processStorages(it)
        }, { })
        getMountedExternalStoragesFlow().subscribe({ mountedSdCards ->
            processStorages(mountedSdCards)
        }, { })
    }

    /**
     * Only the first two mounted entries are used; any further ones get no slot.
     */
    private fun processStorages(mountedStorages: List<EntityExternalStorageData>) {
        val mainStorage = mountedStorages.getOrNull(0)
        val additionalStorage = mountedStorages.getOrNull(1)

        var currentlyConnectedMainStorage =
            getConnectedMainStorage().let { it as? ExternalStorageConnectionState.Connected }?.storage

        // swap AB
        val newMainStorage = when (currentlyConnectedMainStorage) {
            null -> mainStorage
            mainStorage -> mainStorage
            additionalStorage -> additionalStorage
            else -> mainStorage
        }
        // newMainStorage is null only when the list is empty, which makes both slots Disconnected.
        val newAdditionalStorage = when (newMainStorage) {
            null -> null
            mainStorage -> additionalStorage
            additionalStorage -> mainStorage
            else -> additionalStorage
        }

        mainStorageConnectionState.onNext(
            newMainStorage?.let { ExternalStorageConnectionState.Connected(newMainStorage) }
                ?: ExternalStorageConnectionState.Disconnected
        )
        additionalStorageConnectionState.onNext(
            newAdditionalStorage?.let { ExternalStorageConnectionState.Connected(it) }
                ?: ExternalStorageConnectionState.Disconnected
        )
    }

    /**
     * Called from init, from polling timers and from connect or disconnect timers; the lock stops
     * these calls from running this method at the same time.
     */
    @Synchronized
    private fun syncExternalStorages() {
        // Each sync re-reads the saved rows, detects live volumes, merges the two lists and saves
        // the merged list; errors are only logged.
        externalStorageRepository.getExternalStorages().flatMapCompletable { savedStoragesData ->
            val currentlyDetectedStorages = detectExternalStorages()
            anyStorageConnected = currentlyDetectedStorages.isNotEmpty()

            val updatedStoragesData = createStoragesListForUpdate(savedStoragesData, currentlyDetectedStorages)
            externalStorageRepository.saveExternalStorages(updatedStoragesData)
        }.subscribe({}, { error ->
            Logger.logError("Failed to sync mounted storages: ${error.localizedMessage}")
        })
    }

    /**
     * Detects mounted non-primary storage volumes, without duplicates by UUID.
     */
    private fun detectExternalStorages(): List<EntityExternalStorageData> {
        val mStorageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

        // From API 30 recently seen volumes are added as well; they can repeat entries from
        // storageVolumes and are filtered by mount state and de-duplicated below.
        val storageVolumes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mStorageManager.storageVolumes + mStorageManager.recentStorageVolumes
        } else {
            mStorageManager.storageVolumes
        }

        // Volumes without a uuid are dropped by createExternalStorageData. For uuids that differ
        // only in letter case, the first occurrence is kept.
        return storageVolumes
            .filter { !it.isPrimary && isStorageVolumeMounted(it) }
            .mapNotNull(::createExternalStorageData)
            .distinctBy { it.uuid.lowercase() }
    }

    private fun createExternalStorageData(volume: StorageVolume): EntityExternalStorageData? {
        // Storage rows are keyed by uuid, so a volume without one cannot be tracked.
        val uuid = volume.uuid ?: return null
        // Before API 30 StorageVolume has no directory accessor, so a helper resolves it; a null
        // directory leaves path null.
        val volumeDir =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                volume.directory
            } else {
                FileUtils.getDirectoryFileLegacy(volume)
            }


        return EntityExternalStorageData(
            uuid = uuid,
            name = volume.getDescription(context),
            path = volumeDir?.absolutePath,
            isMounted = true
        )
    }

    /**
     * Read-only mounts count as mounted too.
     */
    private fun isStorageVolumeMounted(volume: StorageVolume) =
        volume.state == Environment.MEDIA_MOUNTED || volume.state == Environment.MEDIA_MOUNTED_READ_ONLY

    private fun createStoragesListForUpdate(
        savedStoragesData: List<EntityExternalStorageData>,
        currentlyDetectedStorages: List<EntityExternalStorageData>
    ): List<EntityExternalStorageData> {
        // Saved entries replace detected ones with the same uuid, so stored fields survive and
        // only isMounted is recomputed. Example: detected {A, B} and saved {B, C} give A and the
        // saved B as connected, and C as disconnected. Keys are compared exactly here, not
        // lowercased.
        val updatedStoragesMap = currentlyDetectedStorages.associateBy { it.uuid }.toMutableMap()
        savedStoragesData.forEach {
            updatedStoragesMap[it.uuid] = it
        }

        return updatedStoragesMap.values.map {
            // Detected uuids are matched exactly, so a saved row counts as mounted only if its
            // uuid is spelled the same way as the detected one.
            it.copy(isMounted = currentlyDetectedStorages.map { storage -> storage.uuid }.contains(it.uuid))
        }
    }

    /**
     * Any navigation cancels polling, and only MediaGallery starts it again, so going from
     * MediaGallery to MediaGallery restarts the 3-second schedule.
     */
    private fun startObservingDestinations() {
        eventBus
            .getEvents(Destination::class)
            .subscribe({ destination ->
                stopCheckingStorages()
                if (destination is MediaGallery) {
                    startCheckingStorages()
                }
            }, {})
    }

    private fun startCheckingStorages() {
        // Each start uses a new Timer. The first sync runs after 3 s and then every 3 s. The catch
        // stops an exception from ending the timer thread, which would end all later runs.
        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                try {
                    syncExternalStorages()
                } catch (e: Exception) {
                    Logger.logError("Error in Timer during startCheckingStorages: ${e.localizedMessage}")
                }
            }
        }
        timer.scheduleAtFixedRate(task, 3_000L, 3_000L)
        checkingSdCardTask = task
    }

    private fun stopCheckingStorages() {
        // Cancelling stops future runs; a sync that is already running still finishes.
        checkingSdCardTask?.cancel()
        checkingSdCardTask = null
    }

    /**
     * The path is not used; a full re-detection after 1 s on a new Timer decides the new state.
     */
    override fun setExternalStorageConnected(path: String?) {
        Timer().schedule(object : TimerTask() {
            override fun run() {
                syncExternalStorages()
            }

        }, 1_000)
    }

    /**
     * Does the same as the connect callback: one full re-detection after 1 s, so the removed
     * volume drops out because it is no longer detected.
     */
    override fun setExternalStorageDisconnected(path: String?) {
        Timer().schedule(object : TimerTask() {
            override fun run() {
                syncExternalStorages()
            }

        }, 1_000)
    }

}
