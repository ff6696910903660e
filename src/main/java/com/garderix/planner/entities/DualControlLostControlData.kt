/*
 * Bundles the text and callbacks for a lost-control prompt; the second action is optional and its
 * callback defaults to null.
 */
package com.garderix.planner.entities

data class DualControlLostControlData(
    val title: String,
    val description: String,
    val firstActionName: String,
    val secondActionName: String?,
    val onFirstActionChosen: () -> Unit,
    val onSecondActionChosen: (() -> Unit)? = null,
    val onDismiss: () -> Unit
)
