/*
 * Builds an AWS S3 client from the bucket records stored in user data. It picks the record whose
 * alias matches the user's upload target preference, or otherwise the first record. The client is
 * built once at construction and rebuilt on each updateS3Client call. getCurrentS3Client returns
 * whatever the last build produced, which is null when no record exists or the build threw.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils

import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.services.s3.S3Client
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.ServerS3BucketRecord
import com.garderix.planner.entities.s3.S3ClientConfig
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.utils.s3.initS3Client
import javax.inject.Inject

class S3CloudClientFactory @Inject constructor(
    private val userDataRepository: UserDataRepository,
) {
    /**
     * Null until a build succeeds. Each update overwrites it, including with null.
     */
    private var s3Client: S3Client? = null

    init {
        updateS3Client()
    }

    fun updateS3Client() {
        // A failed rebuild stores null and drops the previous client, so callers then get no
        // client at all.
        s3Client = createS3Client()
    }

    fun getCurrentS3Client(): S3Client? = s3Client

    private fun createS3Client(): S3Client? {
        val preferredBucketAlias = userDataRepository.getImageUploadTargetPreferenceId()
        val s3ConnectionData = userDataRepository.getServerS3BucketRecordData()
        // Prefer the bucket selected by the user, otherwise fall back to the first known one
        val s3Record: ServerS3BucketRecord? =
            s3ConnectionData?.find { it.alias == preferredBucketAlias } ?: s3ConnectionData?.firstOrNull()
        // Reached when no records are stored or the stored list is empty.
        if (s3Record == null) {
            val errorMsg = "Failed to create an s3 client: data is null or empty."
            Logger.logError(errorMsg)
            return null
        } else {
            return try {
                initS3Client(
                    S3ClientConfig(
                        bucketName = s3Record.bucket,
                        region = s3Record.region,
                        credentials = StaticCredentialsProvider {
                            accessKeyId = s3Record.IAMUserAccessKey
                            secretAccessKey = s3Record.IAMUserSecretAccessKey
                        }
                    )
                )
            } catch (e: Exception) {
                val errorMsg = "Failed to create an s3 client: ${e.localizedMessage}"
                Logger.logError(errorMsg)
                null
            }
        }
    }
}
