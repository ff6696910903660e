/*
 * Indexes cached media files by id, holding each file's location and metadata in memory along with
 * a set of the metadata ordered by creation time. loadFileMetadataFromDiskToMemory rebuilds the
 * index from the cache directory, and indexMetadataAndAddToFileOnDisk adds entries as files are
 * written. Lookups, listing and deletion then work from memory. The synchronized helpers update
 * the collections under the instance lock, but the public load and delete methods call several
 * helpers in turn without holding the lock throughout.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.utils

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.ResourceType

import java.io.File
import java.util.TreeSet

class FileIndexer(
    private val cacheDirectoryLocationProvider: () -> String?
) {
    /**
     * Values are usually local paths, but a location may also be an http or https URL, which
     * lookups never check on disk.
     */
    private val fileIdToLocation = mutableMapOf<String, String>()
    private val fileIdToMetadata = mutableMapOf<String, MediaFileMetadata>()
    private val sortedMetadata: TreeSet<MediaFileMetadata> = makeSortedMetadataCollection()

    fun loadFileMetadataFromDiskToMemory() {
        clearInMemoryCache()
        // The index is cleared before this check, so with no cache directory it stays empty.
        val cacheDirLocation = cacheDirectoryLocationProvider() ?: return
        val rootLocation = File(cacheDirLocation)
        if (!rootLocation.isDirectory or !rootLocation.exists()) return // cache directory is missing, nothing to read

        rootLocation.listFiles()?.forEach {
            val metadata = getMetadataFromFile(it)
            if (metadata != null) {
                indexMetadata(metadata)
                indexIdToFileLocation(metadata.id, it.absolutePath)
            } else {
                // Entries whose metadata can't be read are deleted from disk, directories
                // recursively, so after a load the directory holds only indexed files.
                cleanupFileWithoutMetadata(it)
            }
        }
    }

    @Synchronized
    fun getStoredFilesMetadata(): List<MediaFileMetadata> {
        // Returns a copy, oldest first, so callers can't change the set.
        return sortedMetadata.toList()
    }

    fun deleteFilesWithIds(ids: List<String>) {
        // Ids with no indexed location are dropped here. Only entries that point at an existing
        // regular file are deleted and removed from memory, and a thrown exception leaves the
        // entry indexed.
        ids.mapNotNull { id -> getLocationsForIds(listOf(id)).firstOrNull()?.let { it to id } }.forEach {
            val file = File(it.first)
            if (file.exists() and file.isFile) {
                try {
                    file.delete()
                    cleanupFileFromMemory(it.second)
                } catch (err: Exception) {
                    // Can't delete file
                }
            }
        }
    }

    @Synchronized
    fun getLocationForFileWithId(id: String): String? {
        val location = fileIdToLocation[id] ?: return null
        // Example: if /cache/a.jpg was removed from disk, the id loses its location and null is
        // returned, while its metadata stays indexed.
        if (!location.startsWith("http://") && !location.startsWith("https://")) {
            if (!File(location).exists()) {
                fileIdToLocation.remove(id)
            }
        }
        return fileIdToLocation[id]
    }

    fun indexMetadataAndAddToFileOnDisk(
        metadata: MediaFileMetadata,
        fileLocation: String,
        resourceType: ResourceType
    ) {
        indexMetadata(metadata)
        indexIdToFileLocation(metadata.id, fileLocation)
        // Memory is updated before writeMetadataForFile runs.
        writeMetadataForFile(metadata, fileLocation, resourceType)
    }

    fun clearImageCache(exceptedIds: Set<String> = emptySet()) {
        // Returns without doing anything when there is no cache directory. This clears only the
        // directory, not the in-memory index.
        return clearDirectory(cacheDirectoryLocationProvider() ?: return, exceptedIds)
    }

    @Synchronized
    private fun clearInMemoryCache() {
        fileIdToLocation.clear()
        fileIdToMetadata.clear()
        sortedMetadata.clear()
    }

    @Synchronized
    private fun cleanupFileFromMemory(id: String) {
        // The metadata is read before removal because the sorted set finds it by timestamp and id.
        val metadata = getMetadataForFileWithId(id)
        fileIdToLocation.remove(id)
        fileIdToMetadata.remove(id)
        sortedMetadata.remove(metadata)
    }

    @Synchronized
    private fun getLocationsForIds(ids: List<String>): List<String> {
        val locations = mutableListOf<String>()
        ids.forEach { id ->
            val location = fileIdToLocation[id]
            if (location != null) {
                locations.add(location)
            }
        }
        return locations
    }

    @Synchronized
    private fun getMetadataForFileWithId(id: String): MediaFileMetadata? {
        return fileIdToMetadata[id]
    }

    @Synchronized
    private fun indexIdToFileLocation(id: String, fileLocation: String) {
        fileIdToLocation[id] = fileLocation
    }

    @Synchronized
    private fun indexMetadata(metadata: MediaFileMetadata) {
        fileIdToMetadata[metadata.id] = metadata
        sortedMetadata.add(metadata)
    }

    private fun cleanupFileWithoutMetadata(file: File) {
        if (file.exists()) {
            if (file.isDirectory) {
                file.deleteRecursively()
            } else {
                if (file.isFile) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Orders by createTimestamp, oldest first. Entries with equal timestamps are ordered by id, so
     * the set keeps each file and removing one leaves the other.
     */
    private fun makeSortedMetadataCollection(): TreeSet<MediaFileMetadata> {
        return TreeSet<MediaFileMetadata> { m1, m2 ->
            when {
                m1.createTimestamp < m2.createTimestamp -> -1
                m1.createTimestamp > m2.createTimestamp -> 1
                else -> m1.id.compareTo(m2.id)
            }
        }
    }
}
