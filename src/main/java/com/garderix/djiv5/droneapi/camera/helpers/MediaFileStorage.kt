package com.garderix.djiv5.droneapi.camera.helpers

import com.garderix.djiv5.utils.createCombinedId
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.datacenter.media.MediaFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Class responsible for [MediaFile] storage management: setting or removing them, queing
 * requests to them until they are ready.
 */
@Suppress("SameParameterValue")
class MediaFileStorage {
    private val mediaFilesByIndex = ConcurrentHashMap<String, MediaFile>()
    private val mediaFilesReady = AtomicBoolean(false)
    private val fileRequestQueue = ConcurrentLinkedQueue<(MediaFileAccessor) -> Unit>()

    /**
     * Merges into the stored files, so an entry with the same combined id is replaced and the
     * others stay. The files are then marked ready and the queued requests run.
     */
    fun addNewMediaFiles(mediaFiles: List<MediaFile>) {
        val newEntries = mediaFiles.associateBy { it.createCombinedId() }
        mediaFilesByIndex.putAll(newEntries)
        mediaFilesReady.set(true)
        processQueuedRequests()
    }

    /**
     * Replaces the whole set, so files missing from the list are dropped.
     */
    fun updateMediaFiles(mediaFiles: List<MediaFile>) {
        mediaFilesByIndex.clear()
        val newEntries = mediaFiles.associateBy { it.createCombinedId() }
        mediaFilesByIndex.putAll(newEntries)
        mediaFilesReady.set(true)
        processQueuedRequests()
    }

    /**
     * Stops both the preview and the original pulls, ignoring their results. Because ready becomes
     * false, later requests wait in the queue until the next add or update.
     */
    fun stopDataPullAndCleanupCurrentFiles() {
        for (mediaFile in mediaFilesByIndex.values) {
            val completionCallback = object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {}
                override fun onFailure(error: IDJIError) {}
            }

            mediaFile.stopPullPreviewFromCamera(completionCallback)
            mediaFile.stopPullOriginalMediaFileFromCamera(completionCallback)
        }

        mediaFilesByIndex.clear()
        mediaFilesReady.set(false)
    }

    /**
     * Request to [MediaFile]s stored in this class. If they are ready, the request is executed
     * immediately, otherwise it is queued and will be executed when they are available.
     * @param action describes the actions to be executed.
     */
    fun queueOrExecute(action: (MediaFileAccessor) -> Unit) {
        if (mediaFilesReady.get())
            action(MediaFileAccessorImpl())
        else {
            fileRequestQueue.add(action)
            if (mediaFilesReady.get())
                processQueuedRequests()
        }
    }

    private fun processQueuedRequests() {
        // Requests added while the queue drains also run here. poll can return null if another
        // thread empties the queue first.
        while (fileRequestQueue.isNotEmpty()) {
            fileRequestQueue.poll()?.invoke(MediaFileAccessorImpl())
        }
    }

    /**
     * Reads the live map, so a lookup sees the files stored at the moment it is called.
     */
    private inner class MediaFileAccessorImpl: MediaFileAccessor {
        override fun getMediaFileByIndex(index: String): MediaFile? = mediaFilesByIndex[index]
    }
}
