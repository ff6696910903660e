/*
 * Serializable area reference; selectionIndex defaults to null, so input may omit it.
 */
package com.garderix.shared.entities

import kotlinx.serialization.Serializable

@Serializable
data class SelectedArea(
    val id: String,
    val type: AreaType,
    val selectionIndex: Int? = null
)
