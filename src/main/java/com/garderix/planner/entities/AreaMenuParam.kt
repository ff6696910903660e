/*
 * A titled menu value; title highlighting defaults off, and the click handler is optional.
 */
package com.garderix.planner.entities

class AreaMenuParam(
    val title: String,
    val value: String,
    val highlightTitle: Boolean = false,
    val onClick: (() -> Unit)? = null
)
