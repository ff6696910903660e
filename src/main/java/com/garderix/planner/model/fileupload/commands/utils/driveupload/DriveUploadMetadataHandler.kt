/*
 * Wraps the shared UploadMetadataHandler for drive uploads: the constructor takes the same
 * dependencies and builds one private handler from them, and the single public method forwards
 * every call to it. Callers get the shared metadata-saving logic with the upload target fixed to
 * DRIVE, without building the handler themselves.
 */
package com.garderix.planner.model.fileupload.commands.utils.driveupload

import android.content.Context
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.fileupload.commands.utils.UploadMetadataHandler
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.entities.UploadTargetType
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder.AdvancedMediaFileDataRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import io.reactivex.rxjava3.core.Completable
import java.io.File

class DriveUploadMetadataHandler(
    userDataManager: UserDataManager,
    inspectionReportRepository: InspectionReportRepository,
    networkManager: NetworkManager,
    coreApi: CoreApi,
    metadataExifParseResultRepository: MetadataExifParseResultRepository,
    advancedMediaFileDataRepository: AdvancedMediaFileDataRepository,
    context: Context,
    exiftoolManager: ExiftoolManager,
) {
    /**
     * Built once per instance, so all saveLoadedMetadata calls on this object go through the same
     * handler.
     */
    private val uploadMetadataHandler = UploadMetadataHandler(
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
     * Arguments keep their order; the parameter between metadata and folderPathPrefix is always
     * null here, and the returned Completable is the handler's own, so its errors and completion
     * reach the caller unchanged.
     */
    fun saveLoadedMetadata(
        path: String,
        metadata: MediaFileMetadata,
        folderPathPrefix: String,
        uploadTime: Long,
        file: File,
    ): Completable = uploadMetadataHandler.saveLoadedMetadata(path, metadata, null, folderPathPrefix, uploadTime, file, UploadTargetType.DRIVE)
}
