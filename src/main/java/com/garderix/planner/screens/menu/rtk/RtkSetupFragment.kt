/*
 * Shows the RTK setup screen, binding its layout to a view model whose LiveData decides where the
 * buttons sit, how the connect and disconnect buttons look, and whether a restart dialog is shown.
 * onCreateView inflates the data-bound layout and gives it the view model and the view's lifecycle
 * owner. onViewCreated then registers four observers, each of which skips null values and turns
 * one state into view properties. Because every observer is tied to viewLifecycleOwner, it stops
 * when the view is destroyed and gets the latest value again when the view is recreated.
 */
package com.garderix.planner.screens.menu.rtk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentRtkBinding
import com.garderix.planner.entities.BottomBarState
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel
import com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_RtkSetupFragment, and the annotation argument makes RootFragment the
 * superclass of that generated base.
 */
@AndroidEntryPoint(RootFragment::class)
class RtkSetupFragment : Hilt_RtkSetupFragment() {

    /**
     * Creates the implementation scoped to this fragment but exposes it only through the
     * RtkViewModel interface.
     */
    private val viewModel: RtkViewModel by viewModels<RtkViewModelImpl>()
    /**
     * Assigned in onCreateView; the observers read it, so they must be registered only after
     * inflation, which onViewCreated guarantees.
     */
    private lateinit var binding: FragmentRtkBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here because the fragment manager adds the returned root
        // itself.
        binding = FragmentRtkBinding.inflate(inflater, container, false)
            .also {
                it.viewModel = viewModel
                // Without a lifecycle owner, LiveData expressions in the layout would not update.
                it.lifecycleOwner = viewLifecycleOwner
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startObservingBottomBarState()
        setupConnectButton()
        setupDisconnectButton()
        observeRestartAppToFixDialogVisibility()
    }

    private fun startObservingBottomBarState() {
        viewModel.bottomBarState.observe(viewLifecycleOwner) { state ->
            state?.let {
                // Pin the buttons to the screen bottom when no bottom bar is shown, otherwise above it
                val layoutParam = binding.bottomBottons.layoutParams as RelativeLayout.LayoutParams
                if (state is BottomBarState.NoState) {
                    // Removing the other rule first leaves only one vertical anchor on the buttons
                    // each time the state changes.
                    layoutParam.removeRule(RelativeLayout.ABOVE)
                    layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                } else {
                    layoutParam.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layoutParam.addRule(RelativeLayout.ABOVE, R.id.bottom_bar)
                }
                // Assigning the params back makes the view lay out again; changing the rules alone
                // would not.
                binding.bottomBottons.layoutParams = layoutParam
                binding.bottomBar.setup(state)
            }
        }
    }

    private fun setupConnectButton() {
        viewModel.isConnectButtonVisible.observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    // The background is set by hand for each state because setBackgroundColor does
                    // not follow isEnabled, so the disabled state needs its gray colour set
                    // explicitly.
                    RtkViewModel.ButtonVisibility.VISIBLE_ENABLED -> {
                        binding.connect.visibility = View.VISIBLE
                        binding.connect.isEnabled = true
                        binding.connect.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.color_web_secondary
                            )
                        )
                    }

                    RtkViewModel.ButtonVisibility.VISIBLE_DISABLED -> {
                        binding.connect.visibility = View.VISIBLE
                        binding.connect.isEnabled = false
                        binding.connect.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.button_disabled_gray
                            )
                        )
                    }

                    // Only visibility changes here; whichever visible state comes next sets
                    // enabled and colour again.
                    RtkViewModel.ButtonVisibility.INVISIBLE -> {
                        binding.connect.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Maps the same three states as the connect button, with the same colours.
     */
    private fun setupDisconnectButton() {
        viewModel.isDisconnectButtonVisible.observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    RtkViewModel.ButtonVisibility.VISIBLE_ENABLED -> {
                        binding.disconnect.visibility = View.VISIBLE
                        binding.disconnect.isEnabled = true
                        binding.disconnect.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.color_web_secondary
                            )
                        )
                    }

                    RtkViewModel.ButtonVisibility.VISIBLE_DISABLED -> {
                        binding.disconnect.visibility = View.VISIBLE
                        binding.disconnect.isEnabled = false
                        binding.disconnect.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.button_disabled_gray
                            )
                        )
                    }

                    RtkViewModel.ButtonVisibility.INVISIBLE -> {
                        binding.disconnect.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun observeRestartAppToFixDialogVisibility() {
        viewModel.isRestartAppToFixRtkDialogVisible.observe(viewLifecycleOwner) {
            it?.let {
                // The dialog follows the view model: true shows it, and its confirm and cancel
                // actions report back. Because LiveData hands its last value to a new observer,
                // the dialog shows again after the view is recreated if the value is still true.
                if (it) {
                    binding.areYouSureDialog.show(
                        R.string.restart_app,
                        R.string.restart_app_to_fix_rtk,
                        R.string.confirm,
                        R.string.cancel,
                        { viewModel.onConfirmRestartAppToFixRtk() },
                        { viewModel.onDismissRestartAppToFixRtk() },
                    )
                } else {
                    // A false value closes the dialog even if it was opened by an earlier value.
                    binding.areYouSureDialog.dismiss()
                }
            }
        }
    }
}
