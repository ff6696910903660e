/*
 * Bundles a lens id, name and selected flag with a string-taking callback.
 */
package com.garderix.planner.entities

data class LensItem(
    val id: String,
    val name: String,
    val isSelected: Boolean,
    val onLensChosen: (String) -> Unit
)
