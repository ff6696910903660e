/*
 * Shows mission info bound to its view model and drives a flight-speed seek bar from observed
 * data. A SeekBar holds only integer progress starting at zero. Each observed min, max and step
 * set is therefore turned into a step count. User drags are turned back into a float value,
 * progress × step + min, which is sent to the view model. Data equal to the last applied set is
 * skipped, so the listener and progress are not reset needlessly.
 */
package com.garderix.planner.screens.planning.missioninfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.fragment.app.viewModels

import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.databinding.FragmentMissionInfoBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.planning.missioninfo.viewmodel.MissionInfoViewModel
import com.garderix.planner.screens.planning.missioninfo.viewmodel.MissionInfoViewModel.FlightSpeedSeekbarData
import com.garderix.planner.screens.planning.missioninfo.viewmodel.MissionInfoViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

import kotlin.math.floor
import kotlin.math.roundToInt

@AndroidEntryPoint(RootFragment::class)
class MissionInfoFragment : Hilt_MissionInfoFragment() {
    internal val viewModel: MissionInfoViewModel by viewModels<MissionInfoViewModelImpl>()

    lateinit var binding: FragmentMissionInfoBinding
    /**
     * Last applied seek bar data. It is cleared on each view creation, so a new binding is always
     * configured by the first observed value.
     */
    private var currentSeekbarData: FlightSpeedSeekbarData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMissionInfoBinding.inflate(inflater, container, false)
        currentSeekbarData = null
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.flightSpeedSeekbarData.observe(viewLifecycleOwner) {
            setSeekbarData(it) { value ->
                viewModel.onSeekbarValueUpdated(value)
            }
        }
    }

    /**
     * Maps a value to a progress index. For example, value 7.5 with min 2.5 and step 0.5 gives
     * (7.5 − 2.5) / 0.5 = 10.
     */
    private fun calculateValueForSeekBar(value: Float, min: Float, step: Float): Int {
        val onePercent = (value - min) / step
        return onePercent.roundToInt()
    }

    private fun setSeekbarData(seekbarData: FlightSpeedSeekbarData, onValueChanged: (Float) -> Unit) {
        if (seekbarData == currentSeekbarData) {
            return
        }
        currentSeekbarData = seekbarData

        val min = seekbarData.min
        val max = seekbarData.max
        val step = seekbarData.step
        // Number of steps from min to max. For example, min 1, max 10 and step 0.5 give (10 − 1) /
        // 0.5 = 18.
        binding.seekbar.max = ((max - min) / step).roundToInt()
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are reported, so setting progress from code does not echo back
                // to the view model.
                if (fromUser) {
                    val value = seekBar.progress * step + min
                    onValueChanged(value)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        setValue(seekbarData.value, min, step)
    }

    /**
     * Snaps to a multiple of step measured from zero, not from min. For example, 7.3 with step 0.5
     * gives round(14.6) = 15, so the result is 7.5.
     */
    private fun normalizeValue(value: Float, step: Float): Float {
        val onePercent = value / step
        return onePercent.roundToInt() * step
    }

    private fun cleanValue(value: Float): Float {
        return NumberUtils.round(value, 1)
    }

    fun setValue(value: Float, min: Float, step: Float) {
        val newValue = normalizeValue(value, step)
        val cleanValue = cleanValue(newValue)
        binding.seekbar.progress = calculateValueForSeekBar(cleanValue, min, step)
    }

    /**
     * Counts fractional digits from the string form of the fraction. For example, 2.25 leaves
     * "0.25", and 4 − 2 gives 2. A whole number leaves "0.0", which is trimmed to "0" and gives 0.
     */
    private fun calculatePlacesAfterDot(value: Float): Int {
        var result = (value - floor(value)).toString()
        while (result.last() == '0') {
            result = result.substring(0, result.lastIndex)
        }
        if (result.last() == '.') {
            result = result.substring(0, result.lastIndex)
        }
        val hasDot = result.indexOf('.') != -1
        return if (hasDot) {
            result.length - 2
        } else {
            0
        }
    }
}
