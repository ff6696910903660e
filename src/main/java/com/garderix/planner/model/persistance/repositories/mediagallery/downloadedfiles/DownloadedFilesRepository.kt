/*
 * Declares operations for media files saved on the device: storing metadata for a downloaded file,
 * finding, checking and deleting downloaded files by id, clearing the cache except for chosen ids,
 * and reporting the download directory.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface DownloadedFilesRepository {
    fun storeMetadataOnDisk(metadata: MediaFileMetadata, fileLocation: String): Completable
    fun getDownloadedFiles(ids: List<String>): Single<List<String?>>

    fun isFileDownloaded(id: String): Single<Boolean>
    /**
     * Single-id deletion wraps the id in a one-element list and reuses the batch delete, so
     * implementations only need the list form.
     */
    fun deleteDownloadedFileWithId(id: String): Completable {
        return deleteDownloadedFilesWithIds(listOf(id))
    }
    fun deleteDownloadedFilesWithIds(ids: List<String>): Completable
    fun clearDownloadedFilesCache(exceptedIds: Set<String>): Completable
    fun getDownloadDirectoryPath(): String?
}
