/*
 * Shows a mission's percent done and time left, and either a pause button or a resume/stop group,
 * all fed through two data-binding adapters. Each adapter assigns a private property whose setter
 * redraws the matching views before storing the value, so setting the same value again still
 * refreshes the views. Click handling is separate: the three listener setters wrap plain lambdas
 * on the pause, stop and resume views, and can be called in any order.
 */
package com.garderix.planner.customui.missioncontrols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import com.garderix.core.common.entities.missionprogress.MissionProgress
import com.garderix.planner.R
import com.garderix.planner.databinding.MissionControlsBinding
import com.garderix.planner.entities.MissionButtonsState
import com.garderix.planner.utils.FormatUtils

class MissionControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = MissionControlsBinding.inflate(LayoutInflater.from(context), this, true)

    private var missionProgress: MissionProgress? = null
        set(value) {
            updateMissionProgress(value)
            field = value
        }

    /**
     * The NONE initializer does not run the custom setter, so the views keep their layout-declared
     * visibility until the adapter first assigns a state.
     */
    private var missionButtonsState: MissionButtonsState = MissionButtonsState.NONE
        set(value) {
            updateMissionButtonsState(value)
            field = value
        }

    fun setOnPauseClickListener(action: () -> Unit) {
        binding.pause.setOnClickListener{ action() }
    }

    fun setOnStopClickListener(action: () -> Unit) {
        binding.stop.setOnClickListener{ action() }
    }

    fun setOnResumeClickListener(action: () -> Unit) {
        binding.resume.setOnClickListener{ action() }
    }

    /**
     * Null hides the progress block with GONE so it takes no space; the old texts stay in place
     * but are not seen until a non-null value overwrites them.
     */
    private fun updateMissionProgress(missionProgress: MissionProgress?) {        binding.missionProgress.setVisibility(if (missionProgress != null) VISIBLE else GONE)

        missionProgress?.let{
            binding.missionProgressPercents.text =
                resources.getString(R.string.mission_progress_percents, it.percentsComplete)
            binding.missionProgressTimeEstimation.text = FormatUtils
                .getMissionProgressTimeEstimationAsString(it.timeLeft)
        }
    }

    private fun updateMissionButtonsState(state: MissionButtonsState) {
        when(state) {
            MissionButtonsState.NONE -> {
                // isShown is also false when an ancestor is hidden, so if the root is already GONE
                // these children are left as they are; that is harmless because the other two
                // states set both groups explicitly.
                if (binding.pause.isShown) binding.pause.setVisibility(GONE)
                if (binding.resumeStop.isShown) binding.resumeStop.setVisibility(GONE)
                binding.root.setVisibility(GONE)
            }

            MissionButtonsState.PAUSE -> {
                binding.resumeStop.setVisibility(GONE)
                binding.pause.setVisibility(VISIBLE)
                binding.root.setVisibility(VISIBLE)
            }

            // Like PAUSE, this sets both groups and the root every time, so the result does not
            // depend on the previous state.
            MissionButtonsState.RESUME_STOP -> {
                binding.pause.setVisibility(GONE)
                binding.resumeStop.setVisibility(VISIBLE)
                binding.root.setVisibility(VISIBLE)
            }
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("missionProgress")
        fun setMissionProgress(missionControls: MissionControls, missionProgress: MissionProgress?) {
            missionControls.missionProgress = missionProgress
        }

        @JvmStatic
        @BindingAdapter("missionButtonsState")
        fun setMissionButtonsState(missionControls: MissionControls, state: MissionButtonsState?) {
            // A null state from the binding expression is treated as NONE, which hides the whole
            // control.
            missionControls.missionButtonsState = state ?: MissionButtonsState.NONE
        }
    }
}
