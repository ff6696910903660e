package com.garderix.core.planner.parametric.planning.mission

import kotlinx.serialization.Serializable

/**
 * One option of a choice parameter; name is what is shown and what the parameter's value holds.
 */
@Serializable
data class ChoiceOptionDescriptor(
    val id: String,
    val name: String,
) : java.io.Serializable
