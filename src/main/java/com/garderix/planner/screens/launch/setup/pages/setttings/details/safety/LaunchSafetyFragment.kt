/*
 * Shows the launch safety settings page, whose layout is data-bound to the view model. It reads
 * the launch data that newInstance put in the arguments, passes it to the view model and fills the
 * RTH altitude field in the user's length units. Edits to that field are range-checked, and only
 * valid text reaches the view model. The view model's settings dialog LiveData drives a
 * multi-selection view: non-null data shows a dialog and null hides it.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.safety

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLaunchSafetyBinding
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.SettingsDialogData
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModel
import com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel.LaunchSafetyViewModelImpl
import com.garderix.planner.utils.addColorTextWatcherForDouble
import com.garderix.planner.utils.setTextByMeasurementSystem
import com.garderix.planner.utils.setValueInChosenUnits
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LaunchSafetyFragment : Hilt_LaunchSafetyFragment() {
    /**
     * Created as the Impl class but used only through the LaunchSafetyViewModel interface, scoped
     * to this fragment.
     */
    private val viewModel: LaunchSafetyViewModel by viewModels<LaunchSafetyViewModelImpl>()

    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    lateinit var binding: FragmentLaunchSafetyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLaunchSafetyBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed with the view and added
        // again on the next onViewCreated.
        setUpSettingsDialog()
        binding.titleView.setTitleText(getString(R.string.safety))
        binding.titleView.initBackButton { viewModel.onBackClick() }
        binding.altitudeInUnits.setTextByMeasurementSystem(
            R.string.rth_altitude_in_m,
            R.string.rth_altitude_in_ft
        )
        // After the first view creation the arguments are cleared, so data is null here. The view
        // model is then not called and the field keeps its current text.
        val data = arguments?.getSerializable(LAUNCH_DATA_KEY) as ConsolidatedLaunchData?
        if (data != null) {
            viewModel.onDataGot(data)
        }
        setupRTHAltitudeEditText(data?.launchParams?.safetyParams?.rthAltitudeMeters)
        // Arguments are consumed once so a recreated view does not re-apply them
        arguments = null
    }

    private fun setupRTHAltitudeEditText(rthAltitudeMeters: Float?) {
        if (rthAltitudeMeters != null) {
            // The stored altitude is in metres, and it is converted to the chosen length system
            // before it is shown.
            binding.rthAltitude.setValueInChosenUnits(
                UnitData(rthAltitudeMeters.toDouble(), MeasurementSystemCategory.LENGTH)
            )
        }

        // The limits are 20 and 500 metres, converted with GlobalSettings.lengthMetric so they
        // match the displayed units. The watcher is added on every view creation, even when there
        // is no initial value.
        binding.rthAltitude.addColorTextWatcherForDouble(
            minValue = MeasurementSystemUtils.getValueInChosenUnits(
                UnitData(20.0, MeasurementSystemCategory.LENGTH),
                GlobalSettings.lengthMetric
            ),
            maxValue = MeasurementSystemUtils.getValueInChosenUnits(
                UnitData(500.0, MeasurementSystemCategory.LENGTH),
                GlobalSettings.lengthMetric
            ),
            precisionSignAfterComma = MeasurementSystemCategory.LENGTH.defaultPrecision,
            onTextChangedValid = {
                viewModel.onNewRthAltitude(binding.rthAltitude.text.toString())
            }
        )
    }

    private fun setUpSettingsDialog() {
        viewModel.settingsDialogData.observe(viewLifecycleOwner) { settingsData ->
            if (settingsData != null) {
                // When a dialog is already open, the new one is shown only from hide's completion
                // callback, so the old content is never replaced while it is still visible.
                if (binding.multiSelectionView.isDialogVisible) {
                    hideDialog {
                        showDialog(settingsData)
                    }
                } else {
                    showDialog(settingsData)
                }
            } else {
                hideDialog()
            }
        }
    }

    private fun showDialog(data: SettingsDialogData) {
        // Apply and cancel do nothing themselves and only call the callbacks carried in the dialog
        // data.
        binding.multiSelectionView.show(
            data.title,
            data.items,
            { data.onApplyClick() },
            { data.onCancelClick() })
    }

    private fun hideDialog(onFinished: (() -> Unit)? = null) {
        binding.multiSelectionView.hide(onFinished)
    }

    companion object {
        /**
         * The key is prefixed with the package name, which keeps it from clashing with other
         * argument keys.
         */
        private const val LAUNCH_DATA_KEY =
            "com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.LAUNCH_DATA_KEY"

        /**
         * Serializes the launch data into the arguments, where onViewCreated reads it once.
         */
        fun newInstance(launchData: ConsolidatedLaunchData): LaunchSafetyFragment {
            return LaunchSafetyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(LAUNCH_DATA_KEY, launchData)
                }
            }
        }
    }
}
