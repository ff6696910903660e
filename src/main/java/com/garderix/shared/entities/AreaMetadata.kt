/*
 * Serializable pair of a numeric type tag and string value; type 1 marks electric pole metadata.
 */
package com.garderix.shared.entities

import kotlinx.serialization.Serializable

@Serializable
class AreaMetadata(val type: Int = 0, val value: String = "") {
    companion object {
        const val TYPE_ID_ELECTRIC_POLE_METADATA = 1
    }
}
