/*
 * Declares the upload collaborators that one implementation exposes together: upload state
 * observation, progress notifications, S3 client creation and job scheduling.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager

import com.garderix.planner.model.fileupload.fileuploadmanager.utils.MediaFilesUploadStateObserver
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.MediaUploadJobScheduler
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.S3CloudClientFactory
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.progressnotification.UploadProgressNotificationManager

/**
 * Holds only properties, so each implementation decides how these instances are created and
 * shared.
 */
interface FileUploadManager {
    val mediaFilesUploadStateObserver: MediaFilesUploadStateObserver
    val uploadNotificationManager: UploadProgressNotificationManager
    val s3ClientFactory: S3CloudClientFactory
    val mediaUploadJobScheduler: MediaUploadJobScheduler
}
