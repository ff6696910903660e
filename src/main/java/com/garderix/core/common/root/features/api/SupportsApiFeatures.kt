/*
 * Contract to test for a feature class and fetch its implementation.
 */
package com.garderix.core.common.root.features.api

interface SupportsApiFeatures {
    fun supportsFeature(apiFeature: Class<out ApiFeature>): Boolean
    fun <T:ApiFeature> getSupportedFeatureImpl(supportedFeature: Class<T>): T
}
