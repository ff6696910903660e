/*
 * Exposes bindPutBucketLoggingEndpointContext as a stateless singleton of the builder-and-request
 * function type, usable wherever that lambda type is expected.
 */
package aws.sdk.kotlin.services.s3.endpoints.internal

import aws.sdk.kotlin.services.s3.endpoints.S3EndpointParameters
import aws.smithy.kotlin.runtime.http.operation.ResolveEndpointRequest

/**
 * Binds the PutBucketLogging operation context into the endpoint parameters.
 */
internal object PutBucketLoggingEndpointContextBinding : (S3EndpointParameters.Builder, ResolveEndpointRequest) -> Unit {
    /**
     * Passes builder and request straight through in the same order and returns nothing of its
     * own.
     */
    override operator fun invoke(
        builder: S3EndpointParameters.Builder,
        request: ResolveEndpointRequest,
    ) = bindPutBucketLoggingEndpointContext(builder, request)
}
