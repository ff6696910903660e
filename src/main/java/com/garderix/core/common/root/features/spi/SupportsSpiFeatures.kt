/*
 * Contract to test for an SPI feature class and fetch it as a nullable result.
 */
package com.garderix.core.common.root.features.spi

interface SupportsSpiFeatures {
    fun supportsFeature(spiFeature: Class<out SpiFeature>): Boolean
    fun <T:SpiFeature> getSupportedFeatureImpl(supportedFeature: Class<T>): T?
}
