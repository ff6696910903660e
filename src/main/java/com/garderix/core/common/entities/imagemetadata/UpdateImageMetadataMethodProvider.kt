package com.garderix.core.common.entities.imagemetadata

import io.reactivex.rxjava3.core.Completable

/**
 * The writer subscribes to the returned Completable and logs its error.
 */
interface UpdateImageMetadataMethodProvider {
    /**
     * Updates the payload image metadata (optional name for specific case, if empty - should be reset)
     *
     * @param metadata string containing the metadata
     */
    fun updatePayloadImageMetadata(metadata: String): Completable?
}
