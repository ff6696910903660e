/*
 * Exposes bindPutBucketEncryptionEndpointContext as a stateless singleton of the
 * builder-and-request function type, usable wherever that lambda type is expected.
 */
package aws.sdk.kotlin.services.s3.endpoints.internal

import aws.sdk.kotlin.services.s3.endpoints.S3EndpointParameters
import aws.smithy.kotlin.runtime.http.operation.ResolveEndpointRequest

/**
 * Binds the PutBucketEncryption operation context into the endpoint parameters.
 */
internal object PutBucketEncryptionEndpointContextBinding : (S3EndpointParameters.Builder, ResolveEndpointRequest) -> Unit {
    /**
     * Passes builder and request straight through in the same order and adds no logic or state.
     */
    override operator fun invoke(
        builder: S3EndpointParameters.Builder,
        request: ResolveEndpointRequest,
    ) = bindPutBucketEncryptionEndpointContext(builder, request)
}
