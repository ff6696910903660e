/*
 * Holds a float value, its bounds and step, plus an optional operation id and title.
 */
package com.garderix.planner.entities

data class RangeDialogData(
    val value: Float,
    val min: Float,
    val max: Float,
    val step: Float,
    val operationId: String? = null,
    val title: String? = null
)
