/*
 * A serializable step of an inspection guidance, with its name, instruction text, optional image
 * hash and postfix, and the id of its guidance.
 */
package com.garderix.planner.entities

import kotlinx.serialization.Serializable

@Serializable
data class ManualInspectionGuidanceStepDTO(
    val id: Long = 0,
    val name: String,
    val instruction: String,
    val imageHash: String?,
    val imagePostfix: String?,
    val showInstructionByDefault: Boolean,
    val guidanceId: String,
)
