/*
 * Draws a row of step indicator dots from a DotsState. Each setDotsState call clears the container
 * and builds one StepperDotView per entry in dotsState.dots, in list order, mapping ACTIVE,
 * INACTIVE and SELECTED to their own circle drawable. The view keeps no state of its own beyond
 * the dot views currently added.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewStepperDotBinding
import com.garderix.planner.databinding.ViewStepperDotsBinding
import com.garderix.planner.entities.DotsState

class StepperDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewStepperDotsBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDotsState(dotsState: DotsState) {
        // Clearing first makes each call a full rebuild; without it, dots from earlier states
        // would pile up. An empty dots list leaves the container empty.
        binding.dotsContainer.removeAllViews()
        dotsState.dots.forEach { state ->
            val dotView = StepperDotView(context)
            // Covers all three DotState values, so a new state would need a new branch and
            // drawable here.
            when (state) {
                DotsState.DotState.ACTIVE -> dotView.setActive()
                DotsState.DotState.INACTIVE -> dotView.setInactivated()
                DotsState.DotState.SELECTED -> dotView.setSelected()
            }
            binding.dotsContainer.addView(dotView)
        }
    }


    /**
     * A single dot whose whole look is its background drawable; each setter replaces the drawable,
     * so the last call wins.
     */
    private class StepperDotView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {
        private val binding = ViewStepperDotBinding.inflate(LayoutInflater.from(context), this, true)

        fun setInactivated() {
            binding.viewDot.setBackgroundResource(R.drawable.circle_stepper_dot_inactive)
        }

        fun setActive() {
            binding.viewDot.setBackgroundResource(R.drawable.circle_stepper_dot_active)
        }

        fun setSelected() {
            binding.viewDot.setBackgroundResource(R.drawable.circle_stepper_dot_selected)
        }
    }
}
