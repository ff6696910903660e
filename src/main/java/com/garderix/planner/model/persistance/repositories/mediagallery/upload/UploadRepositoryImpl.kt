package com.garderix.planner.model.persistance.repositories.mediagallery.upload

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.shared.entities.Single

import io.reactivex.rxjava3.core.Completable

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance per injector scope, since all callers see the same upload state.
 */
@Singleton
class UploadRepositoryImpl @Inject constructor() : UploadRepository {
    override fun init() {
        TODO("Not yet implemented")
    }

    override fun upload(
        metadata: MediaFileMetadata,
        diskLocation: File
    ): Completable {
        TODO("Not yet implemented")
    }

    override fun isFileUploaded(id: String): Single<Boolean> {
        TODO("Not yet implemented")
    }
}
