/*
 * Shows the flight log list and a delete confirmation dialog, both driven by the view model's
 * LiveData. onCreateView inflates the binding and hands it the view model, adapter and view
 * lifecycle owner so layout expressions can observe data. onViewCreated then observes
 * flightsToShow to refill the adapter, and isDeleteFlightsDialogVisible to show or dismiss the
 * dialog. The dialog's results go back through onDeleteConfirmed or onDeleteLogsDialogDismissed.
 */
package com.garderix.planner.screens.menu.flightlogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.garderix.planner.R
import com.garderix.planner.customui.compose.alers.confirmationdialog.ConfirmationDialogController
import com.garderix.planner.databinding.FragmentFlightLogsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel
import com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class FlightLogsFragment : Hilt_FlightLogsFragment() {

    private lateinit var binding: FragmentFlightLogsBinding
    private val viewModel: FlightLogsViewModel by viewModels<FlightLogsViewModelImpl>()
    /**
     * The adapter is created once per fragment instance and attached again to each new binding in
     * onCreateView.
     */
    private val flightLogAdapter: FlightLogAdapter = FlightLogAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFlightLogsBinding.inflate(inflater, container, false)
        binding.viewModel = this@FlightLogsFragment.viewModel
        binding.adapter = flightLogAdapter
        // The view lifecycle owner ties the binding's LiveData updates to the view, so they stop
        // when the view is destroyed even if the fragment remains.
        binding.lifecycleOwner = this.viewLifecycleOwner

        binding.titleView.setTitleText("Flight logs")
        binding.titleView.initCloseButton {
            this@FlightLogsFragment.viewModel.onBackClick()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.flightsToShow.observe(viewLifecycleOwner) { flightsToShow ->
            flightLogAdapter.submitList(flightsToShow)
            flightLogAdapter.notifyDataSetChanged()
        }

        viewModel.isDeleteFlightsDialogVisible.observe(viewLifecycleOwner) { show ->
            if (show) {
                // When the flag is true, the dialog shows a title with no body text. Proceeding
                // confirms deletion, and dismissing reports back to the view model.
                provideConfirmationDialog().show(
                    titleResId = R.string.delete_logs_title,
                    textResId = null,
                    proceedResId = R.string.delete,
                    cancelResId = R.string.cancel,
                    onProceed = {
                        viewModel.onDeleteConfirmed()
                    },
                    onDismiss = {
                        viewModel.onDeleteLogsDialogDismissed()
                    }
                )
            } else {
                // When the flag is false, the dialog closes. Because LiveData redelivers its
                // latest value to a new observer, the dialog follows that state again after the
                // view is recreated.
                provideConfirmationDialog().dismiss()
            }
        }
    }
}
