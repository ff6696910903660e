/*
 * Form for entering an antenna: three numeric fields (radius, start altitude and end altitude) and
 * a color picker. Each field pushes its changes to the view model, which also supplies the allowed
 * ranges and any starting values. The title bar's close and save buttons hand off to the view
 * model. The binding is created in onCreateView before onViewCreated uses it, and the end-altitude
 * field also observes a LiveData so that its lower bound can move while the screen is open.
 */
package com.garderix.planner.screens.maptools.celltower.antenna

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType
import com.garderix.planner.databinding.FragmentCTAntennaBinding
import com.garderix.planner.R
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.maptools.celltower.antenna.viewmodel.CTAntennaViewModel
import com.garderix.planner.screens.maptools.celltower.antenna.viewmodel.CTAntennaViewModelImpl
import com.garderix.planner.utils.AndroidUtils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class CTAntennaFragment : Hilt_CTAntennaFragment()  {

    private lateinit var binding: FragmentCTAntennaBinding

    private val viewModel: CTAntennaViewModel by viewModelsWithParams<CTAntennaViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCTAntennaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            title.setTitleText(R.string.add_entry)
            // Calls go through this@CTAntennaFragment because inside binding.apply a bare
            // viewModel could resolve to a member of the binding.
            title.initCloseAndSaveButton({ this@CTAntennaFragment.viewModel.onCloseClick() }, { this@CTAntennaFragment.viewModel.onSaveClick() })
            setupRadiusField()
            setupAltitudeStartField()
            setupAltitudeEndField()
            setupColorPicker()
        }
    }

    private fun setupRadiusField() {
        binding.radius.apply {
            setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT)
            setTitle(AndroidUtils.formatString(R.string.radius_with_capital))
            setRange(viewModel.minRadius.toFloat(),  viewModel.maxRadius.toFloat(), false)
            setOnValueChangedListener (onlyCorrectChange = false){
                viewModel.updateRadius(it)
            }
            // A starting value is applied only when the view model has one. When it is null, the
            // field keeps its default.
            viewModel.antennaRadius?.let {
                setValue(it)
            }
        }
    }

    private fun setupAltitudeStartField() {
        binding.altitudeStart.apply {
            setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT)
            setTitle(AndroidUtils.formatString(R.string.altitude_start))
            setRange(viewModel.startMinAltitude.toFloat(),  viewModel.startMaxAltitude.toFloat(), false)
            setOnValueChangedListener (onlyCorrectChange = false){
                viewModel.updateAltitudeStart(it)
            }
            viewModel.antennaAltitudeStart?.let {
                setValue(it)
            }
        }
    }

    private fun setupAltitudeEndField() {
        binding.altitudeEnd.apply {
            setNumberType(ParametricMissionParamNumberType.DISTANCE_SHORT)
            setTitle(AndroidUtils.formatString(R.string.altitude_end))
            // The first range uses currentEndMinAltitude. After that, each non-null value from
            // endMinAltitude replaces the lower bound, while the upper bound stays endMaxAltitude.
            // A null value leaves the last range in place. Observing with viewLifecycleOwner stops
            // the updates once the view is destroyed.
            setRange(viewModel.currentEndMinAltitude.toFloat(),  viewModel.endMaxAltitude.toFloat(), false)
            viewModel.endMinAltitude.observe(viewLifecycleOwner) {
                if (it != null) {
                    setRange(it.toFloat(),  viewModel.endMaxAltitude.toFloat(), false)
                }
            }
            setOnValueChangedListener (onlyCorrectChange = false){
                viewModel.updateAltitudeEnd(it)
            }
            viewModel.antennaAltitudeEnd?.let {
                setValue(it)
            }
        }
    }

    private fun setupColorPicker() {
        binding.colorPicker.apply {
            setSelectedColor(viewModel.colorId)
            setOnValueChangeListener {
                // A cleared selection is stored as 0. The list adapter draws index 0 with its
                // default standard_0 tint.
                viewModel.updateColorId(it ?: 0)
            }
        }
    }
}
