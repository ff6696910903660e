/*
 * Dismisses dialogSetColor on the fragment binding, the same view PoiColorDialogDismissAction
 * closes; no handler is involved.
 */
package com.garderix.planner.screens.main.nested.map

internal class PolygonColorDialogDismissAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke(): Unit {
        val binding = fragment.binding
        binding.dialogSetColor.dismiss()
    }
}
