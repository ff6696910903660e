/*
 * Adapts the shared UploadMetadataHandler to S3 uploads. It chooses which configured S3 bucket
 * record to use, then forwards metadata saves tagged with that record's alias, its bucket name and
 * the S3 target type. The inner handler is built once from the constructor's dependencies, while
 * userDataRepository is kept only for choosing the bucket. saveLoadedMetadata needs a non-null
 * bucket, so a null from getPreferredBucket has to be handled before calling it.
 */
package com.garderix.planner.model.fileupload.commands.utils.s3upload

import android.content.Context
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.ServerS3BucketRecord
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.fileupload.commands.utils.UploadMetadataHandler
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.entities.UploadTargetType
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import io.reactivex.rxjava3.core.Completable
import java.io.File

class S3UploadMetadataHandler(
    userDataManager: UserDataManager,
    inspectionReportRepository: InspectionReportRepository,
    networkManager: NetworkManager,
    coreApi: CoreApi,
    metadataExifParseResultRepository: MetadataExifParseResultRepository,
    advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    context: Context,
    exiftoolManager: ExiftoolManager,
    private val userDataRepository: UserDataRepository,
) {
    /**
     * Built once per instance and reused by every saveLoadedMetadata call.
     */
    private val uploadMetadataHandler =
        UploadMetadataHandler(
            userDataManager = userDataManager,
            inspectionReportRepository = inspectionReportRepository,
            networkManager = networkManager,
            coreApi = coreApi,
            metadataExifParseResultRepository = metadataExifParseResultRepository,
            advancedMediaFileDataRepository = advancedMediaFileDataRepository,
            context = context,
            exiftoolManager = exiftoolManager,
        )

    /**
     * Returns the record whose alias equals the stored preference id, or else the first stored
     * record. The result is null only when the stored list is null or empty. Example: with aliases
     * A and B, preference B yields B, and preference C yields A. Because find compares with ==, a
     * null preference matches only a record whose alias is null.
     */
    fun getPreferredBucket(): ServerS3BucketRecord? {
        val imageUploadTargetPreferenceId = userDataRepository.getImageUploadTargetPreferenceId()
        val serverS3BucketRecordData = userDataRepository.getServerS3BucketRecordData()

        return serverS3BucketRecordData?.find { record -> record.alias == imageUploadTargetPreferenceId }
            ?: serverS3BucketRecordData?.firstOrNull()
    }

    /**
     * Passes the bucket name as prefixPath and the alias as alias, and fixes the export type to
     * UploadTargetType.S3.
     */
    fun saveLoadedMetadata(
        path: String,
        metadata: MediaFileMetadata,
        bucket: ServerS3BucketRecord,
        uploadTime: Long,
        file: File,
    ): Completable =
        uploadMetadataHandler.saveLoadedMetadata(
            path = path,
            metadata = metadata,
            alias = bucket.alias,
            prefixPath = bucket.bucket,
            uploadTime = uploadTime,
            file = file,
            exportType = UploadTargetType.S3,
        )
}
