/*
 * Declares the media download contract: start, stop or cancel downloads, delete files from the
 * drone or from the local download cache, watch per-file progress as a stream, and query the
 * download cache, with results returned as RxJava Single, Completable or Flowable.
 */
package com.garderix.planner.model.filedownload

import com.garderix.core.common.entities.mediagallery.MediaFileDownloadUpdate
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface MediaFileDownloadManager {
    fun cancelAllDownloads()
    fun downloadFileWithId(id: String)
    fun stopFilesDownloading()
    /**
     * In the shown implementation, onComplete runs only after the remote deletion succeeds.
     */
    fun deleteDroneMediaByIds(ids: List<String>, onComplete: (() -> Unit)?)
    fun deleteFileFromDroneWithId(id: String)
    fun deleteFileFromDownloadWithId(id: String): Completable

    fun getFileDownloadUpdates(id: String): Flowable<MediaFileDownloadUpdate>

    fun isFileDownloaded(id: String): Single<Boolean>
    fun getDownloadedFile(id: String): Single<WorkResult<MediaFileSource, MediaGalleryFailureReason>>
}
