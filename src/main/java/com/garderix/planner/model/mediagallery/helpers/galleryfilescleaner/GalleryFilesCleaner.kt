/*
 * Wipes the gallery's locally stored files and refreshes repository indices.
 * clearAllFilesFromLocalStorage chains the downloaded-file, preview and thumbnail cache clears,
 * then deletes the temporary files directory, all as one Completable. reloadRepositoryIndices is a
 * separate synchronous call that rereads preview and thumbnail indices from disk.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryfilescleaner

import android.content.Context
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.mediagallery.getAndMakeTempFilesDirectoryPath
import com.garderix.planner.model.persistance.repositories.mediagallery.downloadedfiles.DownloadedFilesRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.previews.PreviewRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.thumbnails.ThumbnailRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class GalleryFilesCleaner(
    @ApplicationContext private val context: Context,
    private val thumbnailRepository: ThumbnailRepository,
    private val previewRepository: PreviewRepository,
    private val downloadedFilesRepository: DownloadedFilesRepository,
) {

    /**
     * subscribeOn moves subscription of the whole chain onto the io scheduler, so starting the
     * disk work doesn't block the caller.
     */
    fun clearAllFilesFromLocalStorage(): Completable {
        // The steps run strictly in this order, each subscribed only after the previous completes;
        // an error in any step ends the chain and leaves the later caches untouched. Each
        // repository receives an empty set.
        return downloadedFilesRepository.clearDownloadedFilesCache(emptySet())
            .andThen(previewRepository.clearPreviewImageCache(emptySet()))
            .andThen(thumbnailRepository.clearThumbnailCache(emptySet()))
            .andThen(cleanSdCardTempFilesCache())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Runs on the caller's thread and covers only previews and thumbnails; the downloaded files
     * repository isn't reloaded.
     */
    fun reloadRepositoryIndices() {
        previewRepository.reloadIndexFromDisk()
        thumbnailRepository.reloadIndexFromDisk()
    }

    private fun cleanSdCardTempFilesCache(): Completable {
        return Completable.fromAction {
            val tmpFilesPath = getAndMakeTempFilesDirectoryPath(context)
            if (tmpFilesPath != null) {
                // Removes the directory itself with its contents; the Boolean result is ignored,
                // so a partial deletion still completes normally.
                File(tmpFilesPath).deleteRecursively()
            } else {
                // A missing path is only logged and the Completable still completes, so the whole
                // clear chain succeeds.
                Logger.logError("Failed to clean temp files directory. Directory doesn't exist.")
            }
        }
    }
}
