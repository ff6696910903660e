package com.garderix.planner.entities

/**
 * Describes a button.
 *
 * @property textResId String resource ID for button label, or null.
 * @property iconResId Drawable resource ID for button icon, or null.
 * @property color Color mode of the button.
 * @property buttonWeight Weight of the button relative to other buttons.
 */
data class ButtonState(
    val textResId: Int?,
    val iconResId: Int?,
    val buttonWeight: Float,
    val color: ButtonColor,
    val onClickListener: () -> Unit
)
