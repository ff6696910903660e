/*
 * Holds the bucket name, region and AWS credentials provider for an S3 client.
 */
package com.garderix.planner.entities.s3

import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider

data class S3ClientConfig(
    val bucketName: String,
    val region: String,
    val credentials: CredentialsProvider
)
