/*
 * Runs the launch safety screen, which has a return-to-home altitude field and a multi-selection
 * settings dialog, both fed by the view model. onCreateView binds the layout to the view model.
 * onViewCreated then wires up the dialog observer, the title and the back button, and waits for
 * the first non-null altitude range. That range arrives in meters and is converted to the chosen
 * measurement system and rounded. The result is used both for the helper text and for the bounds
 * of the field's text watcher, and each accepted edit is handed back to the view model as raw
 * text.
 */
package com.garderix.planner.screens.missionsetup.launchparams.safety

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentSafetyParamsBinding
import com.garderix.planner.entities.SettingsDialogData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModel
import com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel.LaunchSafetyViewModelImpl
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.addColorTextWatcherForLong
import com.garderix.planner.utils.getTextIdByMeasurementSystem
import com.garderix.planner.utils.setValueInChosenUnits
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToLong

@AndroidEntryPoint(RootFragment::class)
class SafetyParamsFragment : Hilt_SafetyParamsFragment() {

    /**
     * Assigned in onCreateView, so any access before that throws because the property is lateinit.
     */
    lateinit var binding: FragmentSafetyParamsBinding

    private val viewModel: LaunchSafetyViewModel by viewModelsWithParams<LaunchSafetyViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSafetyParamsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Using the view's lifecycle rather than the fragment's stops layout-bound LiveData from
        // updating a destroyed view.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpSettingsDialog()

        binding.titleView.setTitleText(getString(R.string.safety))
        binding.titleView.initBackButton {
            viewModel.onBackClick()
        }

        // The edit text is set up once, from the first range that arrives
        viewModel.rthRangeDescription.observe(viewLifecycleOwner, object : Observer<Pair<Int, Int>?> {
            // An anonymous object is used instead of a lambda so that this refers to the observer
            // itself and can be passed to removeObserver below.
            override fun onChanged(range: Pair<Int, Int>?) {
                if (range != null) {
                    // Both bounds are converted and then rounded, so converted values of 98.4 and
                    // 393.7 would read as 98 and 394 in the message.
                    val rangeDescription = AndroidUtils.formatString(
                        R.string.range_distance,
                        MeasurementSystemUtils.getValueInChosenUnits(
                            UnitData(range.first.toDouble(), MeasurementSystemCategory.LENGTH, 0), GlobalSettings.measurementSystem
                        ).roundToLong(),
                        MeasurementSystemUtils.getValueInChosenUnits(
                            UnitData(range.second.toDouble(), MeasurementSystemCategory.LENGTH, 0), GlobalSettings.measurementSystem
                        ).roundToLong(),
                        AndroidUtils.formatString(getTextIdByMeasurementSystem(R.string.meters_short_lower_wo_space, R.string.feet_short_lower_wo_space))
                    )

                    binding.rthAltitudeLayout.helperText = rangeDescription
                    // setupRTHAltitudeEditText converts and rounds the same bounds again, so the
                    // validation limits match the numbers shown in this message.
                    setupRTHAltitudeEditText(viewModel.rthAltitudeMeters, range, rangeDescription)
                    // Detaching after the first non-null range means a later emission cannot add a
                    // second watcher to the same field. Null emissions are skipped and keep the
                    // observer attached.
                    viewModel.rthRangeDescription.removeObserver(this)
                }
            }
        })
    }

    private fun setupRTHAltitudeEditText(rthAltitudeMeters: Int?, range: Pair<Int, Int>, rangeDescription: String) {
        // With a null altitude the field keeps whatever text it already has.
        if (rthAltitudeMeters != null){
            // The stored value is in meters and is shown in the user's chosen units.
            binding.rthAltitude.setValueInChosenUnits(UnitData(rthAltitudeMeters.toDouble(), MeasurementSystemCategory.LENGTH, 0))
        }
        addColorTextWatcherForLong(
            binding.rthAltitudeLayout,
            binding.rthAltitude,
            MeasurementSystemUtils.getValueInChosenUnits(
                UnitData(range.first.toDouble(), MeasurementSystemCategory.LENGTH, 0), GlobalSettings.measurementSystem
            ).roundToLong(),
            MeasurementSystemUtils.getValueInChosenUnits(
                UnitData(range.second.toDouble(), MeasurementSystemCategory.LENGTH, 0), GlobalSettings.measurementSystem
            ).roundToLong(),
            "${resources.getString(R.string.incorrect_value)}. $rangeDescription",
            {
                // Hands over the raw text in displayed units; this fragment does no parsing
                // itself.
                viewModel.onNewRthAltitude(binding.rthAltitude.text.toString())
            }
        )
    }

    private fun setUpSettingsDialog() {
        viewModel.settingsDialogData.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                // An open dialog is hidden first and the new one is shown only once hiding
                // finishes, so two dialogs never overlap.
                if (binding.multiSelectionView.isDialogVisible()) {
                    hideDialog { showDialog(data) }
                } else {
                    showDialog(data)
                }
            } else {
                // A null value closes any open dialog.
                hideDialog()
            }
        }
    }

    private fun showDialog(data: SettingsDialogData) {
        binding.multiSelectionView.show(
            title = data.title,
            items = data.items,
            onApply = { data.onApplyClick.invoke() },
            onCancel = { data.onCancelClick.invoke() }
        )
    }

    /**
     * onFinished defaults to null for callers that need nothing to run after the hide.
     */
    private fun hideDialog(onFinished: (() -> Unit)? = null) {
        binding.multiSelectionView.hide(onFinished)
    }
}
