/*
 * Closes the height dialog through the fragment binding directly, bypassing the view model
 * entirely.
 */
package com.garderix.planner.screens.main.nested.map

internal class PoiHeightDialogDismissAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke(): Unit {
        val binding = fragment.binding
        binding.dialogSetHeight.dismiss()
    }
}
