/*
 * Serializable note record with an id, text and optional color.
 */
package com.garderix.planner.entities.assetnotes

import kotlinx.serialization.Serializable

@Serializable
data class PredefinedNote(
    val id: String,
    val text: String,
    val color: String?
)
