/*
 * Declares how a gallery file, with its metadata, is written to external storage for a chosen
 * upload target, with the outcome reported as one UploadFileResult.
 */
package com.garderix.planner.model.fileupload.commands.utils.driveupload

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.UploadTargetItem
import com.garderix.planner.model.fileupload.commands.utils.UploadFileResult
import io.reactivex.rxjava3.core.Single
import java.io.File

interface GalleryExternalStorageUpload {
    fun writeFileToExternalStorage(
        file: File,
        metadata: MediaFileMetadata,
        uploadTarget: UploadTargetItem,
    ): Single<UploadFileResult>
}
