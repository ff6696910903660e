/*
 * Holds button states; the default instance has no buttons.
 */
package com.garderix.planner.entities

data class MultiButtonState(val buttons: List<ButtonState>) {
    companion object{
        val default: MultiButtonState = MultiButtonState(emptyList())
    }
}
