package com.garderix.core.common.entities.imagemetadata

import io.reactivex.rxjava3.core.Completable

/**
 * The writer passes an empty suffix to reset the postfix.
 */
interface UpdateImageNameSuffixMethodProvider {
    /**
     * Updates the image name postfix value to be set for the next saved image
     *
     * @param suffix value to be set as postfix in the next image name
     */
    fun updateImageNameSuffix(suffix: String): Completable?
}
