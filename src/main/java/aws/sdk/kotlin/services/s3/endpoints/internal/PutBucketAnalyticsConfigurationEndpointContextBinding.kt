/*
 * Wraps bindPutBucketAnalyticsConfigurationEndpointContext in a stateless singleton implementing
 * the builder-and-request function type, so one shared instance can be passed as a value.
 */
package aws.sdk.kotlin.services.s3.endpoints.internal

import aws.sdk.kotlin.services.s3.endpoints.S3EndpointParameters
import aws.smithy.kotlin.runtime.http.operation.ResolveEndpointRequest

/**
 * Binds the PutBucketAnalyticsConfiguration operation context into the endpoint parameters.
 */
internal object PutBucketAnalyticsConfigurationEndpointContextBinding : (
    S3EndpointParameters.Builder,
    ResolveEndpointRequest,
) -> Unit {
    /**
     * Forwards both arguments unchanged and in order; returning Unit, its effect shows only
     * through the builder or other side effects.
     */
    override operator fun invoke(
        builder: S3EndpointParameters.Builder,
        request: ResolveEndpointRequest,
    ) = bindPutBucketAnalyticsConfigurationEndpointContext(builder, request)
}
