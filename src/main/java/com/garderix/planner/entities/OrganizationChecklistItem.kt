/*
 * One checklist line with its index, checked flag and text, compared by value.
 */
package com.garderix.planner.entities

data class OrganizationChecklistItem(
    val index: Int,
    val isChecked: Boolean,
    val text: String,
)
