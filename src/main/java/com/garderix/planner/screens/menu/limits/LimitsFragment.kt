/*
 * Shows and edits two length limits, height and distance, converting between the units the view
 * model stores and the user's chosen measurement system. The view model exposes each limit's
 * starting value and allowed range as LiveData, and the fragment reads each of these only once
 * before detaching its observer. The range observer turns the bounds into whole numbers in the
 * chosen units, shows them as helper text and attaches a text watcher. On valid input the watcher
 * converts the number back, stores it in the view model and marks it correct; on invalid input it
 * only marks it incorrect. The distance limit also has a switch that forwards its checked state.
 */
package com.garderix.planner.screens.menu.limits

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
import com.garderix.planner.databinding.FragmentLimitsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModel
import com.garderix.planner.screens.menu.limits.viewmodel.LimitsViewModelImpl
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.addColorTextWatcherForLong
import com.garderix.planner.utils.getTextIdByMeasurementSystem
import com.garderix.planner.utils.setValueInChosenUnits
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Hilt generates Hilt_LimitsFragment as a subclass of RootFragment, so this class gets injection
 * and RootFragment behaviour through it.
 */
@AndroidEntryPoint(RootFragment::class)
class LimitsFragment : Hilt_LimitsFragment() {
    /**
     * Scoped to this fragment; the field uses the interface type while viewModels creates the Impl
     * class.
     */
    private val viewModel: LimitsViewModel by viewModels<LimitsViewModelImpl>()
    /**
     * Set in onCreateView; any access before that throws.
     */
    private lateinit var binding: FragmentLimitsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        binding = FragmentLimitsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets binding expressions observe LiveData, tied to the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setTitleText(AndroidUtils.formatString(R.string.limits))
        binding.title.initCloseButton { viewModel.onBackClick() }
        setupHeightLimit()
        setupDistanceLimit()
    }

    private fun setupDistanceLimit() {
        // Only the initial value is needed, so the observer removes itself after the first emission
        viewModel.initDistanceLimit.observe(
            viewLifecycleOwner,
            object : Observer<Int?> {
                override fun onChanged(distanceLimit: Int?) {
                    // A null value leaves the field empty, but the observer is still removed
                    // below.
                    distanceLimit?.let {
                        // The stored value is passed as a length so the field shows it in the
                        // user's chosen units.
                        binding.distanceLimit.setValueInChosenUnits(
                            UnitData(
                                it.toDouble(),
                                MeasurementSystemCategory.LENGTH,
                                0,
                            ),
                        )
                    }
                    // Removing the observer stops later emissions from rewriting the field while
                    // the user edits it.
                    viewModel.initDistanceLimit.removeObserver(this)
                }
            },
        )
        // Handled only once because each emission would otherwise attach another text watcher to
        // the same field.
        viewModel.initDistanceLimitRange.observe(
            viewLifecycleOwner,
            object : Observer<Pair<Int, Int>> {
                override fun onChanged(range: Pair<Int, Int>) {
                    val chosenSystem =
                        getTextIdByMeasurementSystem(
                            R.string.meters_short_lower_wo_space,
                            R.string.feet_short_lower_wo_space,
                        )
                    // Bounds are rounded to whole units for display and validation; for example, a
                    // converted 3.28 becomes 3 and 3.5 becomes 4.
                    val distanceRangeMin =
                        MeasurementSystemUtils
                            .getValueInChosenUnits(
                                UnitData(range.first.toDouble(), MeasurementSystemCategory.LENGTH, 0),
                                GlobalSettings.measurementSystem,
                            ).roundToLong()
                    val distanceRangeMax =
                        MeasurementSystemUtils
                            .getValueInChosenUnits(
                                UnitData(range.second.toDouble(), MeasurementSystemCategory.LENGTH, 0),
                                GlobalSettings.measurementSystem,
                            ).roundToLong()
                    // The helper text holds the minimum, the maximum and the short unit name for
                    // the current system.
                    val text = AndroidUtils.formatString(R.string.range_distance, distanceRangeMin, distanceRangeMax, AndroidUtils.formatString(chosenSystem))
                    binding.distanceLimitLayout.helperText = text
                    // The watcher checks the typed number against the rounded chosen-unit bounds,
                    // and its error text is the incorrect-value message followed by the range.
                    // Input is converted back and rounded to Int, so a value can shift slightly
                    // over a round trip.
                    addColorTextWatcherForLong(
                        binding.distanceLimitLayout,
                        binding.distanceLimit,
                        distanceRangeMin,
                        distanceRangeMax,
                        resources.getString(R.string.incorrect_value) + ". " + text,
                        { distance ->
                            viewModel.onNewDistanceLimit(
                                MeasurementSystemUtils
                                    .getValueInDefaultUnits(
                                        distance.toDouble(),
                                        MeasurementSystemCategory.LENGTH,
                                        GlobalSettings.measurementSystem,
                                    ).roundToInt(),
                            )
                            // The correct flag is set only after the new value has been handed to
                            // the view model.
                            viewModel.setCurrentDistanceLimitCorrect(true)
                        },
                        {
                            // Invalid input does not change the stored limit; the last valid value
                            // stays and only the flag turns false.
                            viewModel.setCurrentDistanceLimitCorrect(false)
                        },
                    )
                    // Removed after the watcher is attached so that a second range emission cannot
                    // add a duplicate watcher.
                    viewModel.initDistanceLimitRange.removeObserver(this)
                }
            },
        )
        // A click listener reacts only to user taps, not to programmatic setChecked calls. By the
        // time it runs, isChecked already holds the toggled state.
        binding.distanceLimitEnableSwitch.setOnClickListener {
            viewModel.onDistanceLimitEnabledSwitch(binding.distanceLimitEnableSwitch.isChecked)
        }
    }

    /**
     * Same flow as setupDistanceLimit, except that the height limit has no enable switch.
     */
    private fun setupHeightLimit() {
        // Only the initial value is needed, so the observer removes itself after the first emission
        viewModel.initHeightLimit.observe(
            viewLifecycleOwner,
            object : Observer<Int?> {
                override fun onChanged(heightLimit: Int?) {
                    heightLimit?.let {
                        binding.heightLimit.setValueInChosenUnits(
                            UnitData(
                                it.toDouble(),
                                MeasurementSystemCategory.LENGTH,
                                0,
                            ),
                        )
                    }
                    // The height value is read once, like the distance value, so later emissions
                    // do not overwrite what the user types.
                    viewModel.initHeightLimit.removeObserver(this)
                }
            },
        )
        viewModel.initHeightLimitRange.observe(
            viewLifecycleOwner,
            object : Observer<Pair<Int, Int>> {
                // The chosen system is read when the range arrives, so the bounds and unit label
                // match the setting at that moment.
                override fun onChanged(range: Pair<Int, Int>) {
                    val chosenSystem =
                        getTextIdByMeasurementSystem(
                            R.string.meters_short_lower_wo_space,
                            R.string.feet_short_lower_wo_space,
                        )
                    val heightRangeMin =
                        MeasurementSystemUtils
                            .getValueInChosenUnits(
                                UnitData(range.first.toDouble(), MeasurementSystemCategory.LENGTH, 0),
                                GlobalSettings.measurementSystem,
                            ).roundToLong()
                    val heightRangeMax =
                        MeasurementSystemUtils
                            .getValueInChosenUnits(
                                UnitData(range.second.toDouble(), MeasurementSystemCategory.LENGTH, 0),
                                GlobalSettings.measurementSystem,
                            ).roundToLong()
                    val text = AndroidUtils.formatString(R.string.range_distance, heightRangeMin, heightRangeMax, AndroidUtils.formatString(chosenSystem))
                    binding.heightLimitLayout.helperText = text
                    addColorTextWatcherForLong(
                        binding.heightLimitLayout,
                        binding.heightLimit,
                        heightRangeMin,
                        heightRangeMax,
                        resources.getString(R.string.incorrect_value) + ". " + text,
                        { height ->
                            viewModel.onNewHeightLimit(
                                MeasurementSystemUtils
                                    .getValueInDefaultUnits(
                                        height.toDouble(),
                                        MeasurementSystemCategory.LENGTH,
                                        GlobalSettings.measurementSystem,
                                    ).roundToInt(),
                            )
                            // Reports the field as valid only after the converted height has been
                            // stored.
                            viewModel.setCurrentHeightLimitCorrect(true)
                        },
                        {
                            // The previous valid height stays in the view model; only the validity
                            // flag changes.
                            viewModel.setCurrentHeightLimitCorrect(false)
                        },
                    )
                    // Detaching here keeps exactly one watcher on the height field.
                    viewModel.initHeightLimitRange.removeObserver(this)
                }
            },
        )
    }
}
