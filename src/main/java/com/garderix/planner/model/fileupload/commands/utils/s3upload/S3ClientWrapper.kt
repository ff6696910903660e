/*
 * Uploads files to and reads object metadata from S3 through an S3Client that may be absent. The
 * bucket name comes from a ServerS3BucketRecord and the given path is used as the object key. Both
 * methods throw S3Exception when no client was supplied.
 */
package com.garderix.planner.model.fileupload.commands.utils.s3upload

import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.model.HeadObjectRequest
import aws.sdk.kotlin.services.s3.model.HeadObjectResponse
import aws.sdk.kotlin.services.s3.model.PutObjectRequest
import aws.sdk.kotlin.services.s3.model.S3Exception
import aws.smithy.kotlin.runtime.content.asByteStream
import com.garderix.planner.entities.ServerS3BucketRecord
import com.garderix.planner.utils.files.FileUtils
import java.io.File

public class S3ClientWrapper(
    private val s3Client: S3Client?,
) {
    public suspend fun uploadFile(
        filePath: String,
        file: File,
        bucket: ServerS3BucketRecord,
    ) {
        // With a null client no request is sent and the elvis throws, so callers see S3Exception
        // for a missing client as well as for failed requests.
        s3Client?.putObject(
            PutObjectRequest {
                this.bucket = bucket.bucket
                key = filePath
                contentType = FileUtils.mimeTypeOf(file)
                body = File(file.absolutePath).asByteStream()
            },
        ) ?: throw S3Exception("S3Client is unavailable")
    }

    /**
     * Returns the stored object's headers without downloading its body; the bucket and key are set
     * the same way as in uploadFile.
     */
    public suspend fun fetchHeadObject(
        filePath: String,
        bucket: ServerS3BucketRecord,
    ): HeadObjectResponse =
        s3Client?.headObject(
            HeadObjectRequest {
                this.bucket = bucket.bucket
                key = filePath
            },
        ) ?: throw S3Exception("S3Client is unavailable")
}
