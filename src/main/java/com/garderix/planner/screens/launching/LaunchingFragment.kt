/*
 * Binds three LiveData streams of LaunchingViewModel to one overlay item and two dialogs. The last
 * command state decides whether the overlay shows and what the item displays. A tap on the item
 * only informs the view model, which answers through the stop-dialog visibility; that in turn
 * shows or closes the activity's shared confirmation dialog. Error dialog states are cached and
 * forwarded to whatever action the activity has registered, so they arrive whether the activity
 * registers before or after the first state.
 */
package com.garderix.planner.screens.launching

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLaunchingBinding
import com.garderix.planner.entities.LaunchingErrorDialogState
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launching.viewmodel.LaunchingViewModel
import com.garderix.planner.screens.launching.viewmodel.LaunchingViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launching overlay of the activity: while a mission is being prepared for flight it shows the
 * command in progress (or the one that failed), and a tap on it offers to stop the launch. Launch
 * errors are handed to the activity, which owns the error dialog.
 */
@AndroidEntryPoint(RootFragment::class)
class LaunchingFragment : Hilt_LaunchingFragment(), LaunchingDialogProvider {

    private lateinit var binding: FragmentLaunchingBinding
    private val viewModel: LaunchingViewModel by viewModelsWithParams<LaunchingViewModelImpl>()

    /**
     * Null until the activity registers; states that come before that are only kept in
     * lastErrorDialogState.
     */
    private var showLaunchingDialogAction: ((launchState: LaunchingErrorDialogState) -> Unit)? = null
    /**
     * Only the newest error state is kept; older ones that were not handed over are lost.
     */
    private var lastErrorDialogState: LaunchingErrorDialogState? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLaunchingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root starts transparent, not clickable and hidden; only the item inside it takes
        // taps, and it shows once a command state arrives.
        view.setBackgroundColor(Color.TRANSPARENT)
        view.isClickable = false
        view.visibility = View.GONE

        binding.item.setOnClickListener { viewModel.onStopLaunchingClick() }

        // A null command state hides the whole overlay; any other state is written into the item
        // first and then made visible.
        viewModel.getLastCommandState().observe(viewLifecycleOwner) { commandState ->
            if (commandState == null) {
                view.visibility = View.GONE
            } else {
                binding.item.setData(commandState)
                view.visibility = View.VISIBLE
            }
        }

        viewModel.getLaunchingErrorDialogState().observe(viewLifecycleOwner) { dialogState ->
            lastErrorDialogState = dialogState
            // With no action registered yet, nothing is shown now; the state waits in
            // lastErrorDialogState.
            showLaunchingDialogAction?.invoke(dialogState)
        }

        viewModel.isStopLaunchingDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            if (isVisible == true) {
                provideConfirmationDialog().show(
                    titleResId = R.string.stop,
                    textResId = R.string.launching,
                    proceedResId = R.string.confirm,
                    cancelResId = R.string.cancel,
                    onProceed = { viewModel.onConfirmStopLaunchingDialog() },
                    onDismiss = { viewModel.onDismissStopLaunchingDialog() },
                    contentId = STOP_LAUNCHING_CONTENT_ID,
                )
            } else if (provideConfirmationDialog().contentId == STOP_LAUNCHING_CONTENT_ID) {
                // The confirmation dialog is shared, so a hidden state closes it only when its
                // content id marks it as the stop-launching dialog; a dialog opened by another
                // screen stays open.
                provideConfirmationDialog().dismiss()
            }
        }
    }

    /**
     * The activity registers its dialog here; a state that is already known is handed over at once.
     */
    override fun setShowLaunchingDialogAction(action: (launchState: LaunchingErrorDialogState) -> Unit) {
        showLaunchingDialogAction = action
        // While nothing is cached the action is only stored, and it is first called on the next
        // emitted state.
        lastErrorDialogState?.let(action)
    }

    companion object {
        /**
         * Tags the shared confirmation dialog so this fragment can tell its own dialog apart when
         * closing.
         */
        private const val STOP_LAUNCHING_CONTENT_ID = "STOP_LAUNCHING_CONTENT_ID"
    }
}
