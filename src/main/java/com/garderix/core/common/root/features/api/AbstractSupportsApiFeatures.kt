/*
 * Registers ApiFeature instances that a subclass adds and looks them up by class; isAssignableFrom
 * makes a query for an interface match any registered implementation.
 */
package com.garderix.core.common.root.features.api

abstract class AbstractSupportsApiFeatures : SupportsApiFeatures {
    private val apiFeatures: MutableList<ApiFeature> = mutableListOf()

    protected fun addSupportedFeature(feature: ApiFeature) {
        // inheritance is possible: a feature replaces an already added feature of its superclass
        val c: Class<*> = feature.javaClass
        // Iterates a copy so the live list can be edited in the loop; registering Sub after Base
        // drops Base, but Base after Sub keeps both.
        for (feat in ArrayList(apiFeatures)) {
            if (feat.javaClass.isAssignableFrom(c)) {
                apiFeatures.remove(feat)
                break
            }
        }
        apiFeatures.add(feature)
    }

    override fun supportsFeature(apiFeature: Class<out ApiFeature>): Boolean {
        for (feature in apiFeatures) {
            // inheritance is possible
            if (apiFeature.isAssignableFrom(feature.javaClass)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the first match in registration order and throws when nothing matches.
     */
    override fun <T : ApiFeature> getSupportedFeatureImpl(supportedFeature: Class<T>): T {
        for (feature in apiFeatures) {
            // inheritance is possible
            if (supportedFeature.isAssignableFrom(feature.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                return feature as T
            }
        }
        throw RuntimeException("No feature implementation found")
    }
}
