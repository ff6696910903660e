/*
 * Defines the gallery's access contract: paged loading of media metadata published through
 * mediaFilesFlow, plus per-file thumbnail, download and display checks returned as Rx Singles.
 */
package com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface GalleryMediaFileAccessor {
    val mediaFilesFlow: Flowable<MetadataResult>
    val currentMediaFiles: MetadataResult?
    val isFullMediaFilesListLoaded: Boolean

    /**
     * Loads the next batch of media files.
     * Results are emitted through mediaFilesFlow.
     */
    fun loadNewImagesBatch()

    /**
     * The path is wrapped in SingleValue because an RxJava 3 Single cannot emit null.
     */
    fun fetchThumbnail(metadata: MediaFileMetadata): Single<SingleValue<String?>>
    fun getThumbnailFileFromInMemoryCache(metadata: MediaFileMetadata): String?
    fun isFileDownloaded(id: String): Single<Boolean>
    /**
     * The WorkResult pairs a MediaFileSource with a MediaGalleryFailureReason, so callers inspect
     * the emitted value as well as the Single's error path.
     */
    fun fetchHighestResolutionFile(metadata: MediaFileMetadata): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>>
    fun canFileBeDisplayed(metadata: MediaFileMetadata): Single<Boolean>
    fun republishCurrentMetadata()
    fun cleanInMemoryGalleryCache()
}
