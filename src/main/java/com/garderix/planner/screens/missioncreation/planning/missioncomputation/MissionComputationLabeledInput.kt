/*
 * Supplies a labeled planning input whose label is a bare TextView created from the owning
 * fragment's context, not the constructor's.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation

import android.content.Context
import android.widget.TextView

import com.garderix.planner.customui.planning.PlanningLabeledInput

class MissionComputationLabeledInput(
    private val fragment: MissionComputationFragment,
    context: Context,
) : PlanningLabeledInput(context) {

    override fun provideLabel(): TextView {
        // requireContext throws IllegalStateException if the fragment is not attached when this
        // runs.
        return TextView(fragment.requireContext())
    }
}
