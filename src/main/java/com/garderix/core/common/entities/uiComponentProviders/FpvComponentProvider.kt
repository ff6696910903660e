/*
 * Supplies an FpvComponent built from a map of optional extras.
 */
package com.garderix.core.common.entities.uiComponentProviders

interface FpvComponentProvider {
    fun getFpvComponent(extras: Map<String, Any?>): FpvComponent
}
