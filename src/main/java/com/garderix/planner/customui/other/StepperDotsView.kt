/*
 * Draws a row of step-indicator dots in a container. setDotsState rebuilds the row from a
 * DotsState list, while setCount builds plain dots that setSelected then marks. Both rebuilds
 * clear the container first, so setSelected must follow setCount to act on the new dots. The
 * companion exposes size and selected as binding adapters that skip null values.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewStepperDotBinding
import com.garderix.planner.databinding.ViewStepperDotsBinding
import com.garderix.planner.entities.DotsState

class StepperDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewStepperDotsBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDotsState(dotsState: DotsState) {
        // Cleared before the size check, so a one-dot state leaves the container empty rather than
        // showing stale dots.
        binding.dotsContainer.removeAllViews()
        // hide if there is only a single dot
        if(dotsState.dots.size == 1) return

        dotsState.dots.forEach { dotState ->

            val dotView = StepperDotViewDark(context)
            // Dark dots draw INACTIVE and ACTIVE in the same light gray, so only SELECTED stands
            // out.
            when (dotState) {
                DotsState.DotState.INACTIVE -> dotView.setInactivated()
                DotsState.DotState.ACTIVE -> dotView.setActive()
                DotsState.DotState.SELECTED -> dotView.setSelected()
            }

            binding.dotsContainer.addView(dotView)
        }
    }

    fun setCount(count: Int) {
        binding.dotsContainer.removeAllViews()
        // Each dot keeps its layout's default background; a zero or negative count leaves the row
        // empty.
        repeat(count) {
            val dotView = StepperDotViewDark(context)
            binding.dotsContainer.addView(dotView)
        }
    }

    fun setSelected(index: Int) {
        // An index past the end (for example, 5 with 3 dots) sets the View selected state on the
        // last dot instead of changing backgrounds. With no dots, 0 > -1 picks this branch and
        // nothing happens.
        if (index > binding.dotsContainer.childCount - 1) {
            binding.dotsContainer.children.forEach { it.isSelected = false }
            binding.dotsContainer.children.lastOrNull()?.isSelected = true
        } else {
            // Casts every child, so the container must hold only StepperDotViewDark views, which
            // are the only views these methods add. A negative index matches no dot and leaves all
            // of them unselected.
            binding.dotsContainer.children.map { it as StepperDotViewDark }.forEachIndexed { i, dot ->
                if (i == index) {
                    dot.setSelected()
                } else {
                    dot.setUnselected()
                }
            }
        }
    }

    /**
     * Maps its three states to three distinct drawables.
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

    /**
     * Inactive, active and unselected dots share the light-gray drawable.
     */
    private class StepperDotViewDark @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {

        private val binding = ViewStepperDotBinding.inflate(LayoutInflater.from(context), this, true)

        fun setInactivated() {
            binding.viewDot.setBackgroundResource(R.drawable.circle_stepper_dot_light_gray)
        }

        fun setActive() {
            binding.viewDot.setBackgroundResource(R.drawable.circle_stepper_dot_light_gray)
        }

        fun setUnselected() {
            binding.viewDot.setBackgroundResource(R.drawable.circle_stepper_dot_light_gray)
        }

        fun setSelected() {
            binding.viewDot.setBackgroundResource(R.drawable.circle_stepper_dot_dark_gray)
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("size")
        fun StepperDotsView.setCount(size: Int?) {
            size?.let { setCount(it) }
        }

        @JvmStatic
        @BindingAdapter("selected")
        fun StepperDotsView.setSelected(index: Int?) {
            index?.let { setSelected(it) }
        }
    }
}
