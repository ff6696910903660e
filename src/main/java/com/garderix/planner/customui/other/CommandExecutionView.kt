/*
 * Shows one command's name plus a single status indicator chosen from its execution state. The
 * indicator is an indeterminate progress view, a percent text, or an icon for warning, success or
 * failure. setData writes the name first, then sets the visibility of all three indicators in
 * every branch, so a reused view never keeps a stale indicator. The binding adapter lets layouts
 * supply the state through an executionState attribute.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.BindingAdapter
import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewCommandExecutionBinding
import kotlin.math.roundToInt

class CommandExecutionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr){

    private val binding: ViewCommandExecutionBinding = ViewCommandExecutionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(state: CommandExecutionState){
        binding.commandName.text = state.commandName
        when(state){
            is CommandExecutionState.NotStarted -> {
                // NotStarted shows only the command name, with every indicator hidden.
                binding.commandProgress.visibility = View.GONE
                binding.tvProgressPercent.visibility = View.GONE
                binding.ivCommandState.visibility = View.GONE
            }
            is CommandExecutionState.ExecutingWithoutProgress -> {
                binding.commandProgress.visibility = View.VISIBLE
                binding.tvProgressPercent.visibility = View.GONE
                binding.ivCommandState.visibility = View.GONE
            }
            is CommandExecutionState.Executing -> {
                // Progress is rounded to a whole number, so 42.6 shows as "43%" and 42.4 shows as
                // "42%".
                binding.tvProgressPercent.text = "${state.progress.roundToInt()}%"
                binding.commandProgress.visibility = View.GONE
                binding.tvProgressPercent.visibility = View.VISIBLE
                binding.ivCommandState.visibility = View.GONE
            }
            is CommandExecutionState.CompletedWithWarning -> {
                // The icon is set before it is made visible. The three completion branches differ
                // only in the drawable.
                binding.ivCommandState.setImageResource(R.drawable.ic_warning)
                binding.commandProgress.visibility = View.GONE
                binding.tvProgressPercent.visibility = View.GONE
                binding.ivCommandState.visibility = View.VISIBLE
            }
            is CommandExecutionState.Completed -> {
                binding.ivCommandState.setImageResource(R.drawable.ic_check_circle)
                binding.commandProgress.visibility = View.GONE
                binding.tvProgressPercent.visibility = View.GONE
                binding.ivCommandState.visibility = View.VISIBLE
            }
            is CommandExecutionState.Failed -> {
                binding.ivCommandState.setImageResource(R.drawable.ic_status_error)
                binding.commandProgress.visibility = View.GONE
                binding.tvProgressPercent.visibility = View.GONE
                binding.ivCommandState.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        @BindingAdapter("executionState")
        @JvmStatic
        fun CommandExecutionView.setCommandExecutionState(state: CommandExecutionState?) {
            // A null state is ignored, so the view keeps whatever it last displayed.
            state?.let { setData(it) }
        }
    }
}
