/*
 * Defines a closed, serializable set of orbit inspection kinds: two automatic variants grouped
 * under a nested sealed class and one manual variant, each a singleton object returning a fixed
 * display name.
 */
package com.garderix.shared.entities.orbits

import kotlinx.serialization.Serializable

@Serializable
sealed class OrbitInspectionType {

    @Serializable
    sealed class AutomaticOrbit : OrbitInspectionType() {
        @Serializable
        data object FullyAutomaticOrbit : AutomaticOrbit() {
            override val name
                get() = "Exact image count orbit"
        }

        @Serializable
        data object SemiAutomaticOrbit : AutomaticOrbit() {
            override val name
                get() = "Interval shooting orbit"

        }

    }

    @Serializable
    data object ManualOrbit : OrbitInspectionType() {
        override val name
            get() = "Manual orbit"
    }

    abstract val name: String

    /**
     * Checks against the nested sealed parent, so it is true for both FullyAutomaticOrbit and
     * SemiAutomaticOrbit.
     */
    fun isAutomatic(): Boolean = this is AutomaticOrbit
    fun isFullyAutomaticOrbit(): Boolean = this is AutomaticOrbit.FullyAutomaticOrbit
    fun isSemiAutomaticOrbit(): Boolean = this is AutomaticOrbit.SemiAutomaticOrbit
    fun isManual(): Boolean = this is ManualOrbit
}
