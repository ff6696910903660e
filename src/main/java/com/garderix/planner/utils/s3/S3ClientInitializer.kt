package com.garderix.planner.utils.s3

import android.os.Build
import aws.sdk.kotlin.services.s3.S3Client
import com.garderix.planner.entities.s3.S3ClientConfig

fun initS3Client(config: S3ClientConfig): S3Client {
    // Below API 29 this throws instead of building a client, so callers must check the version
    // first.
    if (Build.VERSION.SDK_INT < 29) {
        throw IllegalStateException("S3Client is not supported on this version of Android. Minimal version is 29")
    }

    return S3Client {
        this.region = config.region
        this.credentialsProvider = config.credentials
    }
}
