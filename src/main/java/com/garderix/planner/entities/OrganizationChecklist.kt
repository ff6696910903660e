/*
 * Wraps the list of checklist items; an empty list is allowed.
 */
package com.garderix.planner.entities

data class OrganizationChecklist(
    val items: List<OrganizationChecklistItem>,
)
