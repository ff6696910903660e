package com.garderix.planner.utils.s3

import android.os.Build
import aws.sdk.kotlin.services.s3.S3Client
import aws.smithy.kotlin.runtime.net.url.Url
import com.garderix.planner.DHApplication
import com.garderix.planner.entities.s3.S3ClientConfig

private const val S3_URL_OVERRIDE_FILE = "s3_url_override"

fun initS3Client(config: S3ClientConfig): S3Client {
    // Below API 29 this throws instead of building a client, so callers must check the version
    // first.
    if (Build.VERSION.SDK_INT < 29) {
        throw IllegalStateException("S3Client is not supported on this version of Android. Minimal version is 29")
    }

    val hostOverride = tryReadS3UrlOverride()
    return S3Client {
        this.region = config.region
        this.credentialsProvider = config.credentials
        // An S3 host named by the setting (as server_url_override names the backend's) takes the
        // bucket in the path; without it the client goes to Amazon S3.
        if (hostOverride != null) {
            this.endpointUrl = Url.parse("https://$hostOverride")
            this.forcePathStyle = true
        }
    }
}

/** The S3 host ("host:port") from the asset s3_url_override; null when it is absent or blank. */
fun tryReadS3UrlOverride(): String? = try {
    DHApplication.instance.assets.open(S3_URL_OVERRIDE_FILE)
        .bufferedReader()
        .use { it.readText().trim() }
        .takeIf { it.isNotBlank() }
} catch (e: Exception) {
    null
}
