/*
 * Exposes an area's identifiers, name and color id; only zNormalization and importedMetadata are
 * nullable, so callers must handle their absence.
 */
package com.garderix.core.common.entities.area

import com.garderix.shared.entities.AreaZNormalization

import java.io.Serializable

/**
 * Serializable, so implementing classes need serializable fields.
 */
interface Area : Serializable {
    val id: Int
    val guid: String
    val name: String
    val colorId: Int
    val zNormalization: AreaZNormalization?
    val importedMetadata: Map<String, String>?
}
