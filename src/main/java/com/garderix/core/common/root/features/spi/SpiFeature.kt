/*
 * Memberless marker type for provider-side features that SupportsSpiFeatures looks up by class.
 */
package com.garderix.core.common.root.features.spi

interface SpiFeature
