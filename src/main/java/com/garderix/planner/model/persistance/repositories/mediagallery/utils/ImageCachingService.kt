/*
 * Wraps an ImageSaver and a FileIndexer. Previews are written to disk through the saver and then
 * registered with the indexer, while lookups, deletion and cache clearing go straight to the
 * indexer. Constructing an instance loads the index from disk at once.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.utils

import android.graphics.Bitmap

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.ResourceType

class ImageCachingService(
    private val imageSaver: ImageSaver,
    private val fileIndexer: FileIndexer
) {
    init {
        reloadMetadata()
    }

    fun reloadMetadata() {
        fileIndexer.loadFileMetadataFromDiskToMemory()
    }

    fun cachePreviewPictureForMediaFile(metadata: MediaFileMetadata, previewPicture: Bitmap) {
        // A null path, from no cache directory or failed compression, leaves the index unchanged.
        // Saved previews are always indexed as photos.
        val path = imageSaver.storePreviewImageOnDiscAndGetPath(previewPicture, metadata) ?: return
        fileIndexer.indexMetadataAndAddToFileOnDisk(metadata, path, ResourceType.Photo)
    }

    fun indexMetadataAndAddToFileOnDisk(metadata: MediaFileMetadata, fileLocation: String, resourceType: ResourceType) {
        fileIndexer.indexMetadataAndAddToFileOnDisk(metadata, fileLocation, resourceType)
    }

    fun clearImageCache(exceptedIds: Set<String> = emptySet()) {
        fileIndexer.clearImageCache(exceptedIds)
    }

    fun deleteFilesByIds(ids: List<String>) {
        fileIndexer.deleteFilesWithIds(ids)
    }

    fun getPathByFileId(id: String): String? {
        return fileIndexer.getLocationForFileWithId(id)
    }

    fun isPreviewCachedForFileWithId(id: String): Boolean {
        return fileIndexer.getLocationForFileWithId(id) != null
    }

    fun isCacheValidForMetadata(metadata: MediaFileMetadata): Boolean {
        // The cache is valid only if the metadata read from the preview file equals the given
        // metadata. With no cache directory the result is false.
        val file = imageSaver.getPreviewFileForMetadata(metadata) ?: return false
        val fileMetadata = getMetadataFromFile(file)
        return fileMetadata == metadata
    }

}
