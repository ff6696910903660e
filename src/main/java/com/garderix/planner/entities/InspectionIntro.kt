/*
 * Holds intro text, image and dismissal callback for an inspection.
 */
package com.garderix.planner.entities

/**
 * Data-class equality compares image by array reference, not content.
 */
data class InspectionIntro(
    val name: String,
    val instruction: String,
    val image: ByteArray?,
    val show: Boolean = true,
    val onDismissListener: () -> Unit
) {
}
