/*
 * Binds the mission-info screen to its view model and drives a flight-speed seekbar from the view
 * model's seekbar data. The layout is data-bound, and the fragment then observes that data. Each
 * new value sets the seekbar's integer range from min, max and step. It also installs a listener
 * that turns user-driven progress back into a float speed for the view model. Incoming values are
 * snapped to the step, rounded to one decimal and mapped to a progress index.
 */
package com.garderix.planner.screens.missioncreation.planning.missioninfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.databinding.FragmentMissionInfoBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel.MissionInfoViewModel
import com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel.MissionInfoViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.floor
import kotlin.math.roundToInt

@AndroidEntryPoint(RootFragment::class)
class MissionInfoFragment : Hilt_MissionInfoFragment() {

    private val viewModel: MissionInfoViewModel by viewModels<MissionInfoViewModelImpl>()
    /**
     * Last applied seekbar data; it is cleared in onViewCreated so a recreated view is configured
     * again even when the data has not changed.
     */
    private var currentSeekbarData: MissionInfoViewModel.FlightSpeedSeekbarData? = null

    lateinit var binding: FragmentMissionInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMissionInfoBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Needed so LiveData expressions in the layout update with the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentSeekbarData = null
        viewModel.flightSpeedSeekbarData.observe(viewLifecycleOwner) { seekbarData ->
            setSeekbarData(seekbarData!!) { viewModel.onSeekbarValueUpdated(it) }
        }
    }

    private fun calculateValueForSeekBar(value: Float, min: Float, step: Float): Int =
        ((value - min) / step).roundToInt()

    private fun setSeekbarData(
        seekbarData: MissionInfoViewModel.FlightSpeedSeekbarData,
        onValueChanged: (Float) -> Unit
    ) {
        // Equal data is ignored, so a repeated emission does not reinstall the listener or reset
        // progress.
        if (seekbarData == currentSeekbarData) return
        currentSeekbarData = seekbarData

        val min = seekbarData.min
        val max = seekbarData.max
        val step = seekbarData.step

        // Progress counts steps from min; for example min 2, max 10 and step 0.5 give a seekbar
        // max of 16.
        binding.seekbar.max = ((max - min) / step).roundToInt()

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are reported, so progress set by setValue is not echoed back to
                // the view model.
                if (fromUser) {
                    // Maps a step index back to speed; progress 3 with min 2 and step 0.5 gives
                    // 3.5.
                    onValueChanged(seekBar.progress * step + min)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        setValue(seekbarData.value, min, step)
    }

    private fun calculatePlacesAfterDot(value: Float): Int {
        var s = (value - floor(value)).toString()
        while (s.last() == '0') s = s.substring(0, s.lastIndex)
        if (s.last() == '.') s = s.substring(0, s.lastIndex)
        return if (s.indexOf('.') == -1) 0 else s.length - 2
    }

    private fun normalizeValue(value: Float, step: Float) = (value / step).roundToInt() * step
    private fun cleanValue(value: Float) = NumberUtils.round(value, 1)

    fun setValue(value: Float, min: Float, step: Float) {
        // Snapping is relative to zero, not min; value 3.3 with step 0.5 gives 6.6, which rounds
        // to 7 steps, so 3.5. With min 2 that becomes progress 3.
        val cleanValue = cleanValue(normalizeValue(value, step))

        binding.seekbar.progress = calculateValueForSeekBar(cleanValue, min, step)
    }
}
