/*
 * Carries a settings dialog's title, its multi-selection items, and the callbacks run on apply and
 * cancel.
 */
package com.garderix.planner.entities

data class SettingsDialogData (
    val title: String,
    val items: List<MultiSelectionText>,
    val onApplyClick: () -> Unit,
    val onCancelClick: () -> Unit
    )
