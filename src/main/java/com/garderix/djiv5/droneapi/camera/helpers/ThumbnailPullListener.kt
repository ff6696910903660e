package com.garderix.djiv5.droneapi.camera.helpers

import android.graphics.Bitmap
import com.garderix.core.common.entities.SingleValue
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.datacenter.media.MediaFile
import io.reactivex.rxjava3.core.SingleEmitter
import java.io.File
import java.io.FileOutputStream

/**
 * Completion callback responsible for resolving [SingleEmitter] when DJI SDK thumbnail download
 * finishes. [SingleEmitter] resolves with an absolute path to the downloaded thumbnail if the
 * operation was successful, or with an error if not.
 */
class ThumbnailPullListener(
    private val mediaFile: MediaFile,
    private val thumbnailDirectoryPath: String?,
    private val index: String,
    private val emitter: SingleEmitter<SingleValue<String>>
) : CommonCallbacks.CompletionCallbackWithParam<Bitmap> {
    companion object {
        /**
         * The extension must match this format because it is appended to the media file name.
         */
        val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
        const val COMPRESS_QUALITY = 100
        const val COMPRESS_EXTENSION = "jpg"
    }

    /**
     * Every path ends in exactly one emitter call: an error for a null bitmap, a missing
     * directory or a failed write, otherwise success with the path.
     */
    override fun onSuccess(bitmap: Bitmap?) {
        if (bitmap == null) {
            emitter.onError(RuntimeException("Downloaded bitmap for file $index is null"))
            return
        }

        val thumbnailFile = getThumbnailFile()
        if (thumbnailFile == null) {
            emitter.onError(RuntimeException("Thumbnail directory is null"))
            return
        }

        // use closes the stream even if compress throws. An existing file with the same name is
        // overwritten.
        try {
            FileOutputStream(thumbnailFile).use { stream ->
                bitmap.compress(COMPRESS_FORMAT, COMPRESS_QUALITY, stream)
            }
        } catch (e: Exception) {
            emitter.onError(e)
            return
        }

        emitter.onSuccess(SingleValue(thumbnailFile.absolutePath))
    }

    override fun onFailure(error: IDJIError) {
        emitter.onError(
            RuntimeException("Thumbnail pull error: ${error.description()}; " +
                "${error.errorCode()}; ${error.innerCode()}")
        )
    }

    private fun getThumbnailFile(): File? {
        val directoryPath = thumbnailDirectoryPath ?: return null
        // The original name is kept, so "DJI_0001.JPG" becomes "DJI_0001.JPG.jpg".
        val thumbnailFileName = "${mediaFile.fileName}.$COMPRESS_EXTENSION"
        return File(directoryPath, thumbnailFileName)
    }
}
