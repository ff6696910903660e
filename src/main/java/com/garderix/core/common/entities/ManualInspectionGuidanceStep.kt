/*
 * Describes one manual inspection step, with instruction text and an optional image reference.
 */
package com.garderix.core.common.entities

import kotlinx.serialization.Serializable

/**
 * The instruction shows unless showInstructionByDefault is passed as false.
 */
@Serializable
data class ManualInspectionGuidanceStep(
    val name: String,
    val instruction: String,
    val imageHash: String?,
    val imagePostfix: String?,
    val showInstructionByDefault: Boolean = true,
)
