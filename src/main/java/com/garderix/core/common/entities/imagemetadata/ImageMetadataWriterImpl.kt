/*
 * Runs three optional Rx Completable operations (create a suffixed directory, set the image name
 * suffix for the next file, set payload image metadata) and reports back through a caller's
 * doFinally callback. Each public method asks a nullable provider for a Completable and subscribes
 * to it into one shared CompositeDisposable. It calls doFinally on completion, or on error after
 * logging. The reset methods pass an empty string to the same providers.
 */
package com.garderix.core.common.entities.imagemetadata

import com.garderix.core.common.utils.logger.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Any provider may be null; its operations then start no work.
 */
class ImageMetadataWriterImpl(
    private val createDirectoryMethodProvider: CreateDirectoryMethodProvider?,
    private val updateImageNameSuffixMethodProvider: UpdateImageNameSuffixMethodProvider?,
    private val updateImageMetadataMethodProvider: UpdateImageMetadataMethodProvider?
) : ImageMetadataWriter {

    companion object {
        /**
         * Passed to the providers as the reset value, matching the provider contract that an empty
         * string resets.
         */
        private const val EMPTY_NAME = ""
    }

    /**
     * Keeps each subscription started here while it is pending.
     */
    private val disposables = CompositeDisposable()

    /**
     * subscribe with a container returns a non-null Disposable, so the elvis branch runs only when
     * there is no Completable, which still lets doFinally run once.
     */
    override fun createDirectoryWithSuffix(directoryName: String, doFinally: () -> Unit) {
        getCreateDirectoryMethod(directoryName)?.subscribe(
            doFinally,
            { throwable ->
                Logger.logError("Directory creation failed: " + throwable.localizedMessage)
                // Calling doFinally after a failure lets the caller continue as if the step
                // finished.
                doFinally.invoke()
            },
            disposables
        ) ?: run { doFinally.invoke() }
    }

    override fun updateImageNamePostfixForNextFile(suffix: String, doFinally: () -> Unit) {
        getUpdateImageNameSuffixMethod(suffix)?.subscribe(
            doFinally,
            { throwable ->
                Logger.logError("Image Name Suffix update failed: " + throwable.localizedMessage)
                doFinally.invoke()
            },
            disposables
        ) ?: run { doFinally.invoke() }
    }

    override fun updatePayloadImageMetadataForNextFile(metadata: String, doFinally: () -> Unit) {
        getUpdateImageMetadataMethod(metadata)?.subscribe(
            doFinally,
            { throwable ->
                Logger.logError("Image Metadata update failed: " + throwable.localizedMessage)
                doFinally.invoke()
            },
            disposables
        ) ?: run { doFinally.invoke() }
    }

    /**
     * Unlike the set methods, there is no elvis fallback, so doFinally runs only when a
     * Completable is obtained.
     */
    override fun resetDirectorySuffix(doFinally: () -> Unit) {
        getCreateDirectoryMethod(EMPTY_NAME)?.subscribe(
            doFinally,
            { throwable ->
                doFinally.invoke()
                Logger.logError("Directory Name reset failed: " + throwable.localizedMessage)
            },
            disposables
        )
    }

    override fun resetImageNamePostfix(doFinally: () -> Unit) {
        getUpdateImageNameSuffixMethod(EMPTY_NAME)?.subscribe(
            doFinally,
            { throwable ->
                doFinally.invoke()
                Logger.logError("Image Name Suffix reset failed: " + throwable.localizedMessage)
            },
            disposables
        )
    }

    override fun resetPayloadImageMetadata(doFinally: () -> Unit) {
        getUpdateImageMetadataMethod(EMPTY_NAME)?.subscribe(
            doFinally,
            { throwable ->
                Logger.logError("Image Metadata reset failed: " + throwable.localizedMessage)
                doFinally.invoke()
            },
            disposables
        )
    }

    /**
     * Yields null when no provider was supplied, which the callers treat as nothing to run.
     */
    private fun getCreateDirectoryMethod(directoryNameSuffix: String): Completable? {
        return createDirectoryMethodProvider?.createDirectory(directoryNameSuffix)
    }

    private fun getUpdateImageNameSuffixMethod(imageNamePostfix: String): Completable? {
        return updateImageNameSuffixMethodProvider?.updateImageNameSuffix(
            imageNamePostfix
        )
    }

    private fun getUpdateImageMetadataMethod(imageMetadata: String): Completable? {
        return updateImageMetadataMethodProvider?.updatePayloadImageMetadata(imageMetadata)
    }
}
