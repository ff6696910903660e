/*
 * Declares the contract for recording media file uploads by id and asking later whether an id was
 * uploaded.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.upload

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.shared.entities.Single

import io.reactivex.rxjava3.core.Completable

import java.io.File

interface UploadRepository {
    fun init()
    fun isFileUploaded(id: String): Single<Boolean>
    fun upload(metadata: MediaFileMetadata, diskLocation: File): Completable
}
