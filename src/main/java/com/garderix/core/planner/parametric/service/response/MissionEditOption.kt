/*
 * Describes an option by id, name, description and input kind.
 */
package com.garderix.core.planner.parametric.service.response

data class MissionEditOption(
    val id: String,
    val name: String,
    val description: String,
    val inputType: InputType,
) {
    /**
     * Sealed, so a when over input kinds can be exhaustive without else.
     */
    sealed class InputType {
        data class RangeDoubleInput(
            val min: Double,
            val max: Double,
            val default: Double,
        ): InputType()
    }
}
