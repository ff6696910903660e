/*
 * Builds the RTK menu screen by inflating a data-bound layout tied to its view model, then wiring
 * the title, two navigation items and two switches so each user action goes to the view model. It
 * also observes the RTK API connection state and puts both navigation items in error mode while
 * disconnected. Setup runs in onViewCreated, after onCreateView has assigned the binding that
 * every helper reads.
 */
package com.garderix.planner.screens.menu.rtkmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentRtkMenuBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager.MenuItemRequirements
import com.garderix.planner.screens.menu.rtkmenu.viewmodel.RtkMenuViewModel
import com.garderix.planner.screens.menu.rtkmenu.viewmodel.RtkMenuViewModelImpl
import com.garderix.planner.utils.MenuItemTag
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_RtkMenuFragment with RootFragment as its superclass, so this class inherits
 * RootFragment through it.
 */
@AndroidEntryPoint(RootFragment::class)
class RtkMenuFragment : Hilt_RtkMenuFragment() {
    private val viewModel: RtkMenuViewModel by viewModels<RtkMenuViewModelImpl>()
    private lateinit var binding: FragmentRtkMenuBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRtkMenuBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
        setupRtkOptions()
        setupEnableRtkSwitch()
        setupEnableMaintainRtkAccuracySwitch()
        observeRtkConnectivityChanges()
    }

    private fun setupTitle() {
        binding.title.setTitleText(R.string.rtk_menu)
        binding.title.initCloseButton {
            viewModel.onCloseClick()
        }
    }

    private fun setupRtkOptions() {
        binding.networkRtk.setUp(
            R.drawable.ic_rtk,
            R.string.network_rtk,
            MenuItemTag(
                MenuItemRequirements.RTKConnected,
                MenuItemRequirements.RTKConnected.errorMessageId
            )
        ) { viewModel.onNetworkRTKClick() }

        binding.rtkStations.setUp(
            R.drawable.ic_antenna,
            R.string.rtk_stations,
            MenuItemTag(
                MenuItemRequirements.RTKConnected,
                MenuItemRequirements.RTKConnected.errorMessageId
            )
        ) { viewModel.onRtkStationsClick() }
    }

    private fun setupEnableRtkSwitch() {
        // This listener also fires when the checked state is changed from code, not only on a tap.
        binding.switchEnableRtk.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onRtkCheckChange(isChecked)
        }
    }

    private fun setupEnableMaintainRtkAccuracySwitch() {
        binding.switchEnableRtkMaintainAccuracy.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onMaintainRtkAccuracyCheckChange(isChecked)
        }
    }

    private fun observeRtkConnectivityChanges() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched afterwards, and null values are skipped. For example, false gives
        // setErrorMode(true) on both items.
        viewModel.rtkApiConnectionState.observe(viewLifecycleOwner) { isRtkConnected ->
            isRtkConnected?.let { isConnected ->
                binding.networkRtk.setErrorMode(!isConnected)
                binding.rtkStations.setErrorMode(!isConnected)
            }
        }
    }

}
