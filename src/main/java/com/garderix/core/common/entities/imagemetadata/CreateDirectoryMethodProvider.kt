/*
 * Supplies a possibly null Completable that creates the named directory.
 */
package com.garderix.core.common.entities.imagemetadata

import io.reactivex.rxjava3.core.Completable

interface CreateDirectoryMethodProvider {
    fun createDirectory(directoryName: String): Completable?
}
