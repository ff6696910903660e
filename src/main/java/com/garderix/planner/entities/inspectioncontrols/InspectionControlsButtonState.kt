/*
 * Two button variants holding identical fields; only the subtype tells them apart, so callers
 * branch on the class.
 */
package com.garderix.planner.entities.inspectioncontrols

sealed class InspectionControlsButtonState {
    abstract val iconResId: Int
    abstract val bindButtonId: String?
    abstract val isBindedForward: Boolean?
    abstract val onButtonClick: () -> Unit

    /**
     * Data class equality checks the type, so a Simple never equals a Confirmation with the same
     * fields.
     */
    data class Simple(
        override val iconResId: Int,
        override val bindButtonId: String?,
        override val isBindedForward: Boolean?,
        override val onButtonClick: () -> Unit,
    ) : InspectionControlsButtonState()

    data class Confirmation(
        override val iconResId: Int,
        override val bindButtonId: String?,
        override val isBindedForward: Boolean?,
        override val onButtonClick: () -> Unit,
    ) : InspectionControlsButtonState()
}
