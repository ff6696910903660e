/*
 * Keeps an in-memory record of uploads. upload checks that the disk file is a regular file and
 * maps the metadata id to it, and isFileUploaded looks the id up. The record lasts only as long as
 * this singleton and is emptied by init.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.upload

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.shared.entities.Single

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UploadRepositoryImpl @Inject constructor() : UploadRepository {
    /** Ids of the media files uploaded since the last init, with the disk file each came from. */
    private val uploadedFiles = ConcurrentHashMap<String, File>()

    override fun init() {
        uploadedFiles.clear()
    }

    override fun upload(
        metadata: MediaFileMetadata,
        diskLocation: File
    ): Completable {
        // Runs only when subscribed, on the io scheduler. A missing path or a directory ends the
        // Completable with FileNotFoundException and records nothing.
        return Completable.fromAction {
            if (!diskLocation.isFile) throw FileNotFoundException(diskLocation.path)
            uploadedFiles[metadata.id] = diskLocation
        }.subscribeOn(Schedulers.io())
    }

    override fun isFileUploaded(id: String): Single<Boolean> {
        return Single(uploadedFiles.containsKey(id))
    }
}
