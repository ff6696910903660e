/*
 * Closes the set-color dialog directly through the fragment binding, without going through the
 * view model.
 */
package com.garderix.planner.screens.main.nested.map

class LineColorDialogDismissHandler(
    private val mapFragment: MapFragment,
) : () -> Unit {

    override fun invoke() {
        mapFragment.binding.dialogSetColor.dismiss()
    }

}
