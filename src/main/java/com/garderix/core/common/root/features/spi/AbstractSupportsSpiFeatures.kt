/*
 * Registers SpiFeature instances that subclasses add and finds them by class, matching any
 * registered subtype through isAssignableFrom.
 */
package com.garderix.core.common.root.features.spi

abstract class AbstractSupportsSpiFeatures : SupportsSpiFeatures {
    private val spiFeatures: MutableList<SpiFeature> = mutableListOf()

    protected fun addSupportedFeature(feature: SpiFeature) {
        // inheritance is possible: a feature replaces an already added feature of its superclass
        val c: Class<*> = feature.javaClass
        // A copy is iterated so the live list can be edited; only the first entry whose class the
        // new feature extends is removed, and the new one is appended at the end.
        for (feat in ArrayList(spiFeatures)) {
            if (feat.javaClass.isAssignableFrom(c)) {
                spiFeatures.remove(feat)
                break
            }
        }
        spiFeatures.add(feature)
    }

    override fun supportsFeature(spiFeature: Class<out SpiFeature>): Boolean {
        for (feature in spiFeatures) {
            // inheritance is possible
            if (spiFeature.isAssignableFrom(feature.javaClass)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the first match in registration order, or null when none is registered.
     */
    override fun <T:SpiFeature> getSupportedFeatureImpl(supportedFeature: Class<T>): T? {
        for (feature in spiFeatures) {
            // inheritance is possible
            if (supportedFeature.isAssignableFrom(feature.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                return feature as T
            }
        }
        return null
    }
}
