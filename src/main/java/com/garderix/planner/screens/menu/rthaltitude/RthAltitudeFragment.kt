/*
 * Shows a screen for editing the return-to-home altitude, with a close button in the title that
 * triggers the view model's back action. Once the view exists, the fragment takes the initial
 * altitude and the allowed range from the view model a single time each. Values move between the
 * view model's default units and the measurement system chosen in GlobalSettings. Typed values are
 * checked against the converted range; valid ones are converted back and sent to the view model,
 * and the view model is told whether the current input is correct.
 */
package com.garderix.planner.screens.menu.rthaltitude

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentRthAltitudeBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.rthaltitude.viewmodel.RthAltitudeViewModel
import com.garderix.planner.screens.menu.rthaltitude.viewmodel.RthAltitudeViewModelImpl
import com.garderix.planner.utils.AndroidUtils.formatString
import com.garderix.planner.utils.addColorTextWatcherForLong
import com.garderix.planner.utils.getTextIdByMeasurementSystem
import com.garderix.planner.utils.setValueInChosenUnits

import dagger.hilt.android.AndroidEntryPoint

import kotlin.math.roundToInt
import kotlin.math.roundToLong

@AndroidEntryPoint(RootFragment::class)
class RthAltitudeFragment: Hilt_RthAltitudeFragment() {

    private lateinit var binding: FragmentRthAltitudeBinding
    private val viewModel: RthAltitudeViewModel by viewModels<RthAltitudeViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentRthAltitudeBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Binding to the view lifecycle rather than the fragment's stops data-bound LiveData
        // updates once the view is destroyed, even if the fragment instance lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setTitleText(formatString(R.string.rth_altitude))
        binding.title.initCloseButton{ viewModel.onBackClick() }

        setupRth()
    }

    private fun setupRth() {
        // Both observers only handle the initial value and then detach
        viewModel.getInitRth().observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(rthAltitude: Int?) {
                // A null initial altitude leaves the field as it is, but the observer still
                // detaches on the next line.
                rthAltitude?.let { binding.rthAltitude.setValueInChosenUnits(UnitData(it.toDouble(), MeasurementSystemCategory.LENGTH, 0)) }
                viewModel.getInitRth().removeObserver(this)
            }
        })

        viewModel.getInitRthRange().observe(viewLifecycleOwner, object : Observer<Pair<Int, Int>> {
            override fun onChanged(range: Pair<Int, Int>) {
                val unitStr = formatString(getTextIdByMeasurementSystem(R.string.meters_short_lower_wo_space, R.string.feet_short_lower_wo_space))
                // Both limits are converted into the displayed units and rounded to whole numbers,
                // so the helper text and the validation use the same integer bounds.
                val minValue = MeasurementSystemUtils.getValueInChosenUnits(UnitData(range.first.toDouble(), MeasurementSystemCategory.LENGTH, 0), GlobalSettings.measurementSystem).roundToLong()
                val maxValue = MeasurementSystemUtils.getValueInChosenUnits(UnitData(range.second.toDouble(), MeasurementSystemCategory.LENGTH, 0), GlobalSettings.measurementSystem).roundToLong()
                val rangeText = formatString(R.string.range_distance, *arrayOf(minValue, maxValue, unitStr))
                binding.rthAltitudeLayout.helperText = rangeText
                // The watcher calls the first lambda for values within minValue..maxValue and the
                // second for any other input; the error text is the incorrect-value message
                // followed by the same range text shown as helper text.
                addColorTextWatcherForLong(binding.rthAltitudeLayout, binding.rthAltitude, minValue, maxValue, "${resources.getString(R.string.incorrect_value)}. $rangeText", { altitude ->
                    val rthAltitude = MeasurementSystemUtils.getValueInDefaultUnits(altitude.toDouble(), MeasurementSystemCategory.LENGTH, GlobalSettings.measurementSystem).roundToInt()
                    viewModel.onNewRthAltitude(rthAltitude)
                    viewModel.setCurrentRthCorrect(true)
                }, { viewModel.setCurrentRthCorrect(false) })
                // Each call to onChanged adds another text watcher, so detaching here keeps the
                // field from collecting duplicate watchers if the range is emitted again.
                viewModel.getInitRthRange().removeObserver(this)
            }
        })
    }
}
