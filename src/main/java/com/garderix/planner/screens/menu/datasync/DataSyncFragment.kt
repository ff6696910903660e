/*
 * Shows one status row for each of eleven sync categories, plus a sync-all button, and relays row
 * and button clicks to the view model. Each row setup gives the row a title and observes that
 * category's LiveData state. It renders the state through setupDataSyncItemView, opens an error
 * dialog when the state is an Error, and forwards the row's sync click to the matching view-model
 * method. The sync-all button is disabled and dimmed while isAnySyncInProgress emits true.
 * Successful states with a timestamp are shown as relative text built by formatDate. onCreateView
 * must run before onViewCreated because every setup step reads the binding.
 */
package com.garderix.planner.screens.menu.datasync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.customui.compose.alers.confirmationdialog.ConfirmationDialogController
import com.garderix.planner.customui.datasync.DataSyncItemView
import com.garderix.planner.databinding.FragmentDataSyncBinding
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.datasync.viewmodel.DataSyncViewModel
import com.garderix.planner.screens.menu.datasync.viewmodel.DataSyncViewModelImpl
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.utils.getCurrentTimeMillis
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit

/**
 * Hilt injects into the generated Hilt_DataSyncFragment base class, which extends the RootFragment
 * named in the annotation.
 */
@AndroidEntryPoint(RootFragment::class)
class DataSyncFragment : Hilt_DataSyncFragment() {

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDataSyncBinding
    /**
     * The view model is built as DataSyncViewModelImpl but used only through the DataSyncViewModel
     * interface. It is scoped to this fragment, so it outlives view recreation.
     */
    private val viewModel: DataSyncViewModel by viewModels<DataSyncViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentDataSyncBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Binding expressions in the layout that read LiveData need a lifecycle owner to update.
        // The view lifecycle stops those updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding is already set when these setup calls touch it.
        setupTitleView()
        setupSyncViews()
        setupSyncAllButton()
    }

    private fun setupTitleView() {
        // The close button is wired to the view model's back handler rather than being handled
        // here.
        binding.viewStandardTitleView.initCloseButton(viewModel::onBackClick)
        binding.viewStandardTitleView.setTitleText(R.string.data_sync)
    }

    /**
     * Every row observer is tied to viewLifecycleOwner. Observers added here are removed when the
     * view is destroyed and registered again if the view is recreated.
     */
    private fun setupSyncViews() {
        setupSiteSyncView()
        setupMetadataSyncView()
        setupGuidancesSyncView()
        setupDroneProfilesSyncView()
        setupPlanningProfilesSyncView()
        setupLaunchSettingsProfilesSyncView()
        setupSettingsSyncView()
        setupUnanchoredMissionsSyncView()
    	setupInspectionReportSyncView()
        setupInspectionStandardsSyncView()
        setupInspectionFindingsSyncView()
    }

    private fun setupSiteSyncView() {
        binding.siteSyncView.setTitle(R.string.data_sync_sites_title)
        // LiveData sends its current value to a new observer. If the stored state is still an
        // Error when the view is recreated, the row shows failed and the dialog opens again.
        viewModel.getSyncSitesState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.siteSyncView, state)
            // The row is updated before the dialog opens, so the failed look is already in place
            // behind the dialog.
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.data_sync_sites_title, state)
            }
        }
        // Uses a method reference, so the click goes straight to the view model with no extra
        // logic in the fragment.
        binding.siteSyncView.setOnSyncClickListener(viewModel::onSyncSitesClick)
    }

    private fun setupMetadataSyncView() {
        binding.metadataSyncView.setTitle(R.string.data_sync_metadata_title)
        viewModel.getSyncMetadataState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.metadataSyncView, state)
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.data_sync_metadata_title, state)
            }
        }
        binding.metadataSyncView.setOnSyncClickListener(viewModel::onSyncMetadataClick)
    }

    private fun setupGuidancesSyncView() {
        binding.guidancesSyncView.setTitle(R.string.data_sync_guidances_title)
        viewModel.getSyncGuidancesState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.guidancesSyncView, state)
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.data_sync_guidances_title, state)
            }
        }
        binding.guidancesSyncView.setOnSyncClickListener(viewModel::onSyncGuidancesClick)
    }

    private fun setupDroneProfilesSyncView() {
        binding.droneProfilesSyncView.setTitle(R.string.data_sync_drone_profiles_title)
        viewModel.getSyncDroneProfilesState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.droneProfilesSyncView, state)
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.data_sync_drone_profiles_title, state)
            }
        }
        binding.droneProfilesSyncView.setOnSyncClickListener(viewModel::onSyncDroneProfilesClick)
    }

    private fun setupPlanningProfilesSyncView() {
        binding.planningProfilesSyncView.setTitle(R.string.data_sync_planning_profiles_title)
        viewModel.getSyncPlanningProfilesState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.planningProfilesSyncView, state)
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.data_sync_planning_profiles_title, state)
            }
        }
        binding.planningProfilesSyncView.setOnSyncClickListener(viewModel::onSyncPlanningProfilesClick)
    }

    private fun setupLaunchSettingsProfilesSyncView() {
        binding.launchSettingsProfilesSyncView.setTitle(R.string.data_sync_launch_settings_profiles_title)
        viewModel.getSyncLaunchSettingsProfilesState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.launchSettingsProfilesSyncView, state)
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.data_sync_launch_settings_profiles_title, state)
            }
        }
        binding.launchSettingsProfilesSyncView.setOnSyncClickListener(viewModel::onSyncLaunchSettingsProfilesClick)
    }

    private fun setupSettingsSyncView() {
        binding.settingsSyncView.setTitle(R.string.data_sync_sttings_title)
        viewModel.getSyncSettingsState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.settingsSyncView, state)
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.data_sync_sttings_title, state)
            }
        }
        binding.settingsSyncView.setOnSyncClickListener(viewModel::onSyncSettingsClick)
    }

    private fun setupUnanchoredMissionsSyncView() {
        // The row binding is templateMissionsSyncView, while its state and click handler come from
        // the view model's unanchored-missions members.
        binding.templateMissionsSyncView.setTitle(R.string.data_sync_template_missions_title)
        viewModel.getSyncUnanchoredMissionsState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.templateMissionsSyncView, state)
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.data_sync_template_missions_title, state)
            }
        }
        binding.templateMissionsSyncView.setOnSyncClickListener(viewModel::onSyncUnanchoredMissionsClick)
    }

    private fun setupInspectionReportSyncView() {
        // These three inspection rows reuse the general inspection title strings for both the row
        // title and the error dialog.
        binding.inspectionReportsSyncView.setTitle(R.string.inspection_reports)
        viewModel.getSyncInspectionReportsState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.inspectionReportsSyncView, state)
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.inspection_reports, state)
            }
        }
        binding.inspectionReportsSyncView.setOnSyncClickListener(viewModel::onSyncInspectionReports)
    }
	
    private fun setupInspectionStandardsSyncView() {
        binding.inspectionStandardsSyncView.setTitle(R.string.inspection_standards)
        viewModel.getSyncInspectionStandardsState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.inspectionStandardsSyncView, state)
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.inspection_standards, state)
            }
        }
        binding.inspectionStandardsSyncView.setOnSyncClickListener(viewModel::onSyncInspectionStandards)
    }
	
    private fun setupInspectionFindingsSyncView() {
        binding.inspectionFindingsSyncView.setTitle(R.string.inspection_findings)
        viewModel.getSyncInspectionFindingsState().observe(viewLifecycleOwner) { state ->
            setupDataSyncItemView(binding.inspectionFindingsSyncView, state)
            if (state is DataSyncState.Error) {
                showErrorDialog(R.string.inspection_findings, state)
            }
        }
        binding.inspectionFindingsSyncView.setOnSyncClickListener(viewModel::onSyncInspectionFindingsClick)
    }

    /**
     * titleResId is resolved to text and inserted into the error message, so the dialog names the
     * category that failed.
     */
    private fun showErrorDialog(titleResId: Int, error: DataSyncState.Error) {
        val syncName = getString(titleResId)
        // A Network error picks the network-specific message. Every other Error subtype falls back
        // to the generic message.
        val messageResourceId = if (error is DataSyncState.Error.Network) {
            R.string.data_sync_error_message_network
        } else {
            R.string.data_sync_error_message
        }
        // The dialog has a single OK action, and onProceed only dismisses the dialog; nothing
        // retries the sync from here.
        provideConfirmationDialog().show(
            getString(R.string.data_sync_error_title),
            getString((messageResourceId), syncName),
            getString(R.string.ok),
            onProceed = provideConfirmationDialog()::dismiss
        )
    }

    /**
     * The button only triggers onSyncAllClick; which categories run and in what order is left to
     * the view model.
     */
    private fun setupSyncAllButton() {
        binding.tvSyncAllButton.setOnClickListener {
            viewModel.onSyncAllClick()
        }
        // A true value disables the button, sets alpha to 0.5 and shows the in-progress text.
        // False restores alpha 1.0 and the sync-all text.
        viewModel.isAnySyncInProgress().observe(viewLifecycleOwner) { isSyncShownInProgressUI ->
            binding.tvSyncAllButton.isEnabled = !isSyncShownInProgressUI
            binding.tvSyncAllButton.alpha = if (isSyncShownInProgressUI) 0.5f else 1.0f
            binding.tvSyncAllButton.text = if (isSyncShownInProgressUI) {
                getString(R.string.data_sync_sync_in_progress)
            } else {
                getString(R.string.data_sync_sync_all)
            }
        }
    }

    /**
     * Each DataSyncState case maps to exactly one DataSyncItemView update method. Only Successful
     * needs extra work here, to format its timestamp.
     */
    private fun setupDataSyncItemView(itemView: DataSyncItemView, state: DataSyncState) {
        when (state) {
            is DataSyncState.NotStarted ->
                itemView.updateViewToNotStartedState()
            is DataSyncState.Successful ->
                updateViewToSyncFinishedState(itemView, state.lastSyncTime)
            is DataSyncState.InProgress.WithoutPercent ->
                itemView.updateViewToSyncInProgressState()
            is DataSyncState.InProgress.WithPercent ->
                itemView.updateViewToSyncInProgressWithPercentState(state.percent)
            is DataSyncState.Error ->
                itemView.updateViewToSyncFailedState()
        }
    }

    private fun updateViewToSyncFinishedState(
        itemView: DataSyncItemView,
        lastSyncTime: Long?,
    ) {
        // A Successful state with a null lastSyncTime shows a fixed default text instead of a
        // relative time.
        if (lastSyncTime != null) {
            itemView.updateViewToSyncFinishedState(formatDate(lastSyncTime))
        } else {
            itemView.updateViewToSyncFinishedState(
                getString(R.string.data_sync_default_sync_time_text)
            )
        }
    }

    /**
     * The elapsed time is the current time minus the timestamp, both in milliseconds, checked
     * against thresholds from smallest to largest. A timestamp later than now gives a negative
     * difference, which is below ten seconds and so shows "just now".
     */
    private fun formatDate(timestamp: Long): String {
        val difference = getCurrentTimeMillis() - timestamp

        return when {
            // Boundary example: 9,999 ms gives "just now", while exactly 10,000 ms moves on to the
            // less-than-a-minute text.
            difference < TimeUnit.SECONDS.toMillis(10) ->
                AndroidUtils.formatString(R.string.data_sync_just_now)
            difference < TimeUnit.MINUTES.toMillis(1) ->
                AndroidUtils.formatString(R.string.data_sync_less_than_minute_ago)
            // Example: 90,000 ms is at least one minute and under one hour. toMinutes truncates it
            // to 1, so the singular string is used.
            difference < TimeUnit.HOURS.toMillis(1) -> {
                val minutes = TimeUnit.MILLISECONDS.toMinutes(difference)
                // Only exactly 1 takes the singular resource; any larger count takes the plural
                // resource, with the count passed as the format argument.
                if (minutes == 1L) AndroidUtils.formatString(
                    R.string.data_sync_minutes_ago,
                    minutes
                )
                else AndroidUtils.formatString(R.string.data_sync_minutes_ago_plural, minutes)
            }
            // Example: 9,000,000 ms (two and a half hours) truncates to 2 hours, which selects the
            // plural string.
            difference < TimeUnit.DAYS.toMillis(1) -> {
                val hours = TimeUnit.MILLISECONDS.toHours(difference)
                if (hours == 1L) AndroidUtils.formatString(
                    R.string.data_sync_hours_ago,
                    hours
                )
                else AndroidUtils.formatString(R.string.data_sync_hours_ago_plural, hours)
            }
            else -> {
                // This branch covers one day or more, so days is always at least 1. 36 hours
                // truncates to 1 and shows the singular day text.
                val days = TimeUnit.MILLISECONDS.toDays(difference)
                if (days == 1L) AndroidUtils.formatString(
                    R.string.data_sync_days_ago,
                    days
                )
                else AndroidUtils.formatString(R.string.data_sync_days_ago_plural, days)
            }
        }
    }
}
