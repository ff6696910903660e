/*
 * Shared hook that lets a caller set the checked state of any launch option row.
 */
package com.garderix.planner.customui.launchoptions

interface SelectableLaunchOption {

    fun setOptionSelected(selected: Boolean)
}
