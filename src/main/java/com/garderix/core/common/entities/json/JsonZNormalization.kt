/*
 * Holds an above-sea-level height in meters, taken from an AreaZNormalization or from a raw value,
 * and converts it back.
 */
package com.garderix.core.common.entities.json

import com.garderix.shared.entities.AreaZNormalization

class JsonZNormalization : JsonSerializable {

    var aslMeters: Double

    constructor(value: AreaZNormalization) : super() {
        aslMeters = value.aslMeters
    }

    constructor(
        value: Double,
    ) {
        aslMeters = value
    }

    /**
     * Any exception thrown while building the AreaZNormalization gives null instead.
     */
    fun fromJson(): AreaZNormalization? = try {
        AreaZNormalization(aslMeters)
    } catch (ex: Exception) {
        null
    }

}
