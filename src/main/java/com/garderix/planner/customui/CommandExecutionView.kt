/*
 * Shows one command's name and its execution state in an inflated layout. The state, passed to
 * setData directly or through the executionState data-binding attribute, decides which of a
 * progress widget, a percentage label or a status icon is visible, with at most one shown at a
 * time. Every call sets the visibility of all three, so the view can be rebound to a new state
 * without stale indicators.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.BindingAdapter
import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.core.common.entities.command.executionstate.Completed
import com.garderix.core.common.entities.command.executionstate.CompletedWithWarning
import com.garderix.core.common.entities.command.executionstate.Executing
import com.garderix.core.common.entities.command.executionstate.ExecutingWithoutProgress
import com.garderix.core.common.entities.command.executionstate.Failed
import com.garderix.core.common.entities.command.executionstate.NotStarted
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewCommandExecutionBinding
import kotlin.math.roundToInt

class CommandExecutionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attach set to true adds the layout as this view's own child, so the
     * RelativeLayout hosts it directly.
     */
    private val binding = ViewCommandExecutionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(state: CommandExecutionState) {
        // The name is written before the branch, so every state shows it.
        binding.commandName.text = state.commandName

        // The `is` checks run top to bottom and the first match wins. Each branch sets the
        // visibility of all three indicators, so nothing from an earlier state stays on screen.
        when (state) {
            is NotStarted -> {
                // A command that has not started shows only its name.
                binding.commandProgress.visibility = View.GONE
                binding.tvProgressPercent.visibility = View.GONE
                binding.ivCommandState.visibility = View.GONE
            }
            is ExecutingWithoutProgress -> {
                // No percentage is known here, so only the progress widget is shown.
                binding.commandProgress.visibility = View.VISIBLE
                binding.tvProgressPercent.visibility = View.GONE
                binding.ivCommandState.visibility = View.GONE
            }
            is Executing -> {
                // Progress is rounded to the nearest whole number, so 42.6 becomes "43%". The
                // label replaces the progress widget rather than joining it.
                binding.tvProgressPercent.text = state.progress.roundToInt().toString() + "%"
                binding.commandProgress.visibility = View.GONE
                binding.tvProgressPercent.visibility = View.VISIBLE
                binding.ivCommandState.visibility = View.GONE
            }
            is CompletedWithWarning -> {
                // The three finished states share one icon view and differ only in the drawable
                // set here.
                binding.ivCommandState.setImageResource(R.drawable.ic_warning)
                binding.commandProgress.visibility = View.GONE
                binding.tvProgressPercent.visibility = View.GONE
                binding.ivCommandState.visibility = View.VISIBLE
            }
            is Completed -> {
                binding.ivCommandState.setImageResource(R.drawable.ic_check_circle)
                binding.commandProgress.visibility = View.GONE
                binding.tvProgressPercent.visibility = View.GONE
                binding.ivCommandState.visibility = View.VISIBLE
            }
            is Failed -> {
                binding.ivCommandState.setImageResource(R.drawable.ic_status_error)
                binding.commandProgress.visibility = View.GONE
                binding.tvProgressPercent.visibility = View.GONE
                binding.ivCommandState.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("executionState")
        fun setCommandExecutionState(view: CommandExecutionView, state: CommandExecutionState?) {
            if (state != null) {
                view.setData(state)
            }
        }
    }
}
