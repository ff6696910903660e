/*
 * Dismisses dialogSetHeight on the fragment binding directly, the same view
 * PoiHeightDialogDismissAction closes.
 */
package com.garderix.planner.screens.main.nested.map

internal class PolygonHeightDialogDismissAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke(): Unit {
        val binding = fragment.binding
        binding.dialogSetHeight.dismiss()
    }
}
