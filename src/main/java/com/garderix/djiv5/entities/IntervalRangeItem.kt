/*
 * One selectable interval value, with a flag marking the chosen one.
 */
package com.garderix.djiv5.entities

data class IntervalRangeItem(
    val value: Double,
    val isSelected: Boolean,
)
