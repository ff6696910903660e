/*
 * Closes the color dialog through the fragment's binding directly, without notifying any view
 * model handler.
 */
package com.garderix.planner.screens.main.nested.map

internal class PoiColorDialogDismissAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke(): Unit {
        val binding = fragment.binding
        binding.dialogSetColor.dismiss()
    }
}
