/*
 * Serializable form of a checklist item, holding a string id and its text.
 */
package com.garderix.planner.entities

import kotlinx.serialization.Serializable

@Serializable
data class OrganizationChecklistItemDto(
    val id: String,
    val text: String,
)
