/*
 * Forwards a MaterialButtonToggleGroup's checks to one of two callbacks by button id. It ignores
 * unchecks and a check of the same button that was last recorded.
 */
package com.garderix.planner.customui.planning.toggledoubleinput

import com.garderix.planner.R
import com.google.android.material.button.MaterialButtonToggleGroup

class ToggleButtonClickListener(
    private val onLeftButtonToggled: () -> Unit,
    private val onRightButtonToggled: () -> Unit,
) :
    MaterialButtonToggleGroup.OnButtonCheckedListener {

    private var previousCheckedId: Int? = null

    override fun onButtonChecked(group: MaterialButtonToggleGroup?, checkedId: Int, isChecked: Boolean) {
        if (!isChecked)
            return
        notifyButtonToggled(checkedId)
    }

    private fun notifyButtonToggled(checkedId: Int) {
        // The first check always passes because previousCheckedId starts as null.
        if (isSameButtonChecked(checkedId))
            return
        previousCheckedId = checkedId
        // Ids other than the two option buttons are recorded but fire no callback.
        when (checkedId) {
            R.id.buttonOptionLeft -> {
                onLeftButtonToggled()
            }
            R.id.buttonOptionRight -> {
                onRightButtonToggled()
            }
        }
    }

    private fun isSameButtonChecked(checkedId: Int) =
        previousCheckedId != null && previousCheckedId == checkedId
}
