/*
 * Holds an alert's title, message, button string resource ids, optional click callbacks and
 * numeric id.
 */
package com.garderix.planner.entities.eventbus

data class Alert(
    val title: String,
    val msg: String,
    val cancelable: Boolean,
    val okButStringResId: Int,
    val cancelButStringResId: Int?,
    val onClick: (() -> Unit)?,
    val onCancelClick: (() -> Unit)?,
    val id: Long
)
