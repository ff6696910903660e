/*
 * Holds one serializable S3 bucket entry with its alias, IAM key pair, region, bucket and a path
 * that may be null.
 */
package com.garderix.planner.entities

import kotlinx.serialization.Serializable

@Serializable
data class ServerS3BucketRecord (
    val alias: String,
    val IAMUserAccessKey: String,
    val IAMUserSecretAccessKey: String,
    val region: String,
    val bucket: String,
    val path: String?
    )
