/*
 * Builds the main menu screen. It lays out the missions, history and more buttons, or a
 * quick-access panel in their place, a horizontal list of past flights, and a more-menu overlay.
 * The MenuHandler comes from the parent fragment in onCreateView, along with injected managers.
 * onViewCreated then wires each handler or manager state to a UI reaction. Most states drive one
 * shared confirmation dialog; the file-upload state uses the dialog handler's confirmation dialog.
 * User choices in a dialog go back through callbacks to the handler or manager that asked for it.
 * binding and handler must be assigned in onCreateView before any observer or callback runs.
 */
package com.garderix.planner.screens.main.nested.menu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.AgnosticQuickAccessPanel
import com.garderix.planner.customui.compose.moremenu.MoreMenuOverlay
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.databinding.FragmentMenuBinding
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.entities.appupdate.ReleaseNotesDialogDisplayState
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.moremenu.MoreMenuState
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.MenuWidthSizeChangeConsumer
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandler
import com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandlerProvider
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.Point2d
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Menu fragment that binds MenuHandler state to views and dialogs and exposes the handler's
 * inspection-options handler to child code through InspectionOptionsHandlerProvider.
 */
@AndroidEntryPoint(RootFragment::class)
class MenuFragment : Hilt_MenuFragment(),
    InspectionOptionsHandlerProvider {
    /**
     * Supplies the last-drone-position and manufacturer sign-in dialog states and receives the
     * user's choices from those dialogs.
     */
    @Inject
    lateinit var droneMenuManager: DroneMenuManager

    /**
     * Supplies the sync-state dialog visibility and receives its confirm and dismiss results.
     */
    @Inject
    lateinit var siteStorageManager: SiteStorageManager

    /**
     * Used only to post alert messages raised by the more-menu overlay.
     */
    @Inject
    lateinit var eventBus: DhEventBus

    @Inject
    lateinit var userDataRepository: UserDataRepository

    @Inject
    lateinit var appSetupManager: AppSetupManager

    /**
     * Built during construction, before handler exists; the click lambda reads handler only when a
     * flight is tapped, which happens after onCreateView has assigned it.
     */
    private val flightsAdapter = createFlightsAdapter()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMenuBinding
    /**
     * Taken from the parent fragment rather than injected, so it lives as long as the parent
     * provides it; every observer below reads its sub-handlers through this field.
     */
    private lateinit var handler: MenuHandler


    /**
     * Inflates the layout without attaching it, then hands the handler, adapter and layout manager
     * to the binding so layout expressions can use them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMenuBinding.inflate(inflater, container, false)
        // The parent fragment must implement MenuHandlerProvider; a missing parent or another type
        // makes this cast throw and the view is never created.
        handler = (parentFragment as MenuHandlerProvider).provideMenuHandler()
        binding.handler = handler
        // Lets data-binding expressions observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.flightsLayoutManager = createLinearLayoutManager()
        binding.flightsMenuAdapter = flightsAdapter

        return binding.root
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so all are removed when the view is destroyed
     * and added again if it is recreated. Several of them share one confirmation dialog: a hidden
     * state from any of them dismisses whatever that dialog is showing, and the latest show
     * replaces the earlier one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startObservingDeleteFlightsDialogVisibility()
        startObservingRestartAppDialogVisibility()
        observeAccountExitRequest()
        startObservingFlightsToShow()
        // Button visibility depends on whether drones are supported, so this has to run after
        // handler is assigned in onCreateView.
        setupMenuButtons()
        startObservingButtonsLayoutResize()
        startObservingAreaFenceMissionBlockDialogVisibility()
        startObservingFileUploadInProgressDialogVisibility()
        startObservingReleaseNotesDialogState()
        startObservingLastDronePositionDialogs()
        startObservingManufacturerSignInDialogVisibility()
        startObservingSyncStateDialogVisibility()
        setupMoreMenu()
    }

    /**
     * Renders the overlay from the more handler's state flow, collected only while the lifecycle
     * is active. Each overlay callback forwards to the lambda carried by the current Visible
     * state, so a new state swaps the actions without rebuilding any listeners here.
     */
    private fun setupMoreMenu() {
        binding.moreMenuCompose.setContent {
            val moreMenuState = handler.getMoreHandler().moreMenuStateFlow.collectAsStateWithLifecycle().value
            when (moreMenuState) {
                is MoreMenuState.Visible -> {
                    MoreMenuOverlay(
                        onCloseMenu = { moreMenuState.onCloseMenu() },
                        onAboutClick = { moreMenuState.onAboutClick() },
                        onAboutLongClick = { moreMenuState.onAboutLongClick() },
                        onRestartClick = { moreMenuState.onRestartClick() },
                        onAccountExitClick = { moreMenuState.onAccountExitClick() },
                        onTeamSwitchClick = { moreMenuState.onTeamSwitchClick() },
                        onAccountDetailsClick = { moreMenuState.onAccountDetailsClick() },
                        onPostAppAlert = { resId ->
                            context?.getString(resId)?.let { message ->
                                eventBus.postEvent(MessageEvent(text = message))
                            }
                        },
                        items = moreMenuState.items,
                        userName = moreMenuState.userName,
                        userEmail = moreMenuState.userEmail,
                        teamName = moreMenuState.teamName,
                        userPicture = moreMenuState.userPicture
                    )
                }

                // Composing nothing removes the overlay from the screen.
                MoreMenuState.Hidden -> Unit
            }
        }
    }

    private fun showInstructions() {
        Handler(Looper.getMainLooper()).postDelayed({
            val missions = IntroInstruction(view = binding.bMissions, title = getString(R.string.missions), body = getString(R.string.missions_instructions))
            val history = IntroInstruction(view = binding.bHistory, title = getString(R.string.history), body = getString(R.string.history_instructions))
            showInstructions(listOf(missions, history))
        }, 100)
    }

    /**
     * Supported drones show the three icon buttons. Otherwise the buttons are removed from the
     * layout with GONE and the Compose quick-access panel is shown in their place. The panel is
     * only made visible in that branch.
     */
    private fun setupMenuButtons() {
        binding.bMissions.setSrc(R.drawable.ic_missions)
        binding.bHistory.setSrc(R.drawable.ic_history)
        binding.bMore.setSrc(R.drawable.ic_menu)

        if (handler.getMoreHandler().getAreDronesSupported()) {
            binding.bMore.visibility = View.VISIBLE
            binding.bHistory.visibility = View.VISIBLE
            binding.bMissions.visibility = View.VISIBLE
        } else {
            setupQuickAccessMenu()

            binding.quickAccessPanel.visibility = View.VISIBLE
            binding.bMore.visibility = View.GONE
            binding.bHistory.visibility = View.GONE
            binding.bMissions.visibility = View.GONE
        }
    }

    /**
     * The flow's value can be null, and then the theme wraps no panel, so the area stays empty
     * until data arrives.
     */
    private fun setupQuickAccessMenu() {
        binding.quickAccessPanel.setContent {
            DHTheme {
                val agnosticData = handler.getAgnosticQuickAccessDataFlow().collectAsStateWithLifecycle().value

                agnosticData?.let {
                    AgnosticQuickAccessPanel(
                        data = agnosticData,
                    )
                }
            }
        }
    }

    /**
     * Reports only real width changes to the parent. For example, left 0 and right 320 after 0 and
     * 280 gives a new width of 320, which is sent. A height-only relayout is ignored. A parent
     * that does not implement MenuWidthSizeChangeConsumer gets nothing.
     */
    private fun startObservingButtonsLayoutResize() {
        binding.llButtons.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            val newWidth = right - left
            val oldWidth = oldRight - oldLeft

            if (oldWidth != newWidth) {
                val menuWidthConsumer = parentFragment as? MenuWidthSizeChangeConsumer
                menuWidthConsumer?.onNewMenuWidth(newWidth)
            }
        }
    }

    /**
     * Horizontal and not reversed, so flights are laid out from the start edge.
     */
    private fun createLinearLayoutManager() = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

    /**
     * Mirrors the history handler's delete-flights flag onto the dialog. The user's choice is
     * reported back so the handler can reset the flag.
     */
    private fun startObservingDeleteFlightsDialogVisibility() {
        val liveData = handler.getHistoryHandler().isDeleteFlightsDialogVisible()

        liveData.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                // Unlike several other dialogs here, this one has no body text and is tagged with
                // a content id from the companion.
                provideConfirmationDialog().show(
                    titleResId = R.string.delete_flights_title,
                    textResId = null,
                    proceedResId = R.string.delete,
                    cancelResId = R.string.cancel,
                    onProceed = { handler.getHistoryHandler().onDeleteFlightsConfirmed() },
                    onDismiss = { handler.getHistoryHandler().onDeleteFlightsDismissed() },
                    contentId = DELETE_SELECTED_FLIGHTS_DIALOG_CONTENT_ID
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    /**
     * Asks whether to go on with a mission that an area fence blocks; both outcomes go back to the
     * missions handler.
     */
    private fun startObservingAreaFenceMissionBlockDialogVisibility() {
        val liveData = handler.getMissionsHandler().isAreaFenceMissionBlockDialogVisible()

        liveData.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                provideConfirmationDialog().show(
                    titleResId = R.string.area_fence_block_mission_title,
                    textResId = R.string.area_fence_block_mission_text,
                    proceedResId = R.string.proceed,
                    cancelResId = R.string.cancel,
                    onProceed = { handler.getMissionsHandler().onProceedMissionClick() },
                    onDismiss = { handler.getMissionsHandler().onProceedMissionDismissedClick() }
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    /**
     * Restart confirmation, tagged with its own content id so this dialog can be told apart from
     * the others.
     */
    private fun startObservingRestartAppDialogVisibility() {
        val liveData = handler.getMoreHandler().isRestartAppDialogVisible

        liveData.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                provideConfirmationDialog().show(
                    titleResId = R.string.restart,
                    textResId = R.string.restart_app_title,
                    proceedResId = R.string.restart,
                    cancelResId = R.string.cancel,
                    contentId = RESTART_APP_DIALOG_CONTENT_ID,
                    onProceed = { handler.getMoreHandler().onRestartAppConfirmed() },
                    onDismiss = { handler.getMoreHandler().onRestartAppDismissed() },
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    /**
     * Confirmation before leaving the account; both outcomes go to the more handler.
     */
    private fun observeAccountExitRequest() {
        val liveData = handler.getMoreHandler().isAccountExitRequestVisible

        liveData.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                provideConfirmationDialog().show(
                    titleResId = R.string.account_exit,
                    textResId = R.string.exit_account_message_body,
                    proceedResId = R.string.exit,
                    cancelResId = R.string.cancel,
                    onProceed = { handler.getMoreHandler().onAccountExitConfirmed() },
                    onDismiss = { handler.getMoreHandler().onAccountExitDismissed() }
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    /**
     * The last drone position is offered to open in maps with Play Services, and to copy without
     * them.
     */
    private fun startObservingLastDronePositionDialogs() {
        // A null position dismisses the dialog. The proceed lambda drops the coordinates string,
        // because opening maps is left to the manager.
        droneMenuManager.getDialogLastPositionVisibleWithCoordsMLD().observe(viewLifecycleOwner) { position ->
            showLastDronePositionDialog(position, R.string.droneLastPositionOpenOnGoogleMaps,
                { droneMenuManager.onOpenLastPositionInGoogleMapsClick() }, droneMenuManager::onDialogLastDronePositionDismissed)
        }
        // The pair is split into visibility and position. The position is passed only while
        // visible, so a false flag turns into null and dismisses the dialog. Copying gets the
        // formatted coordinates string.
        droneMenuManager.isCopyLastDronePositionDialogVisible().observe(viewLifecycleOwner) { (isVisible, position) ->
            showLastDronePositionDialog(position?.takeIf { isVisible }, R.string.copy,
                droneMenuManager::onProceedCopyLastDronePositionDialog, droneMenuManager::onDismissCopyLastDronePositionDialog)
        }
    }

    /**
     * The dialog shows the coordinates it copies. A null position hides it.
     */
    private fun showLastDronePositionDialog(position: Point2d?, proceedResId: Int, onProceed: (String) -> Unit, onDismiss: () -> Unit) {
        // Returns the Unit result of dismiss, so nothing after this line runs for a null position.
        if (position == null) return provideConfirmationDialog().dismiss()
        // Latitude 48.1 and longitude 11.5 give the string 48.1, 11.5, which is both shown in the
        // text and passed to onProceed.
        val coordinates = "${position.latitude}, ${position.longitude}"
        provideConfirmationDialog().show(
            titleText = getString(R.string.droneLastPositionTitle),
            text = "${getString(R.string.droneLastPositionText)} $coordinates",
            proceedText = getString(proceedResId),
            cancelText = getString(R.string.cancel),
            onProceed = { onProceed(coordinates) },
            onDismiss = onDismiss
        )
    }

    private fun startObservingManufacturerSignInDialogVisibility() {
        // A non-null system name means the dialog should show; the name is put into the message
        // text. Null hides the dialog.
        droneMenuManager.isManufacturerSignInDialogVisible().observe(viewLifecycleOwner) { systemName ->
            if (systemName != null) {
                provideConfirmationDialog().show(
                    titleText = getString(R.string.unlock_cetrificate),
                    text = getString(R.string.manufacturer_sign_in_dialog_text, systemName),
                    proceedText = getString(R.string.login),
                    cancelText = getString(R.string.cancel),
                    onProceed = { droneMenuManager.onProceedManufacturerSignInDialog() },
                    onDismiss = { droneMenuManager.onDismissManufacturerSignInDialog() }
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    /**
     * Sync-state prompt driven by the site storage manager rather than the menu handler.
     */
    private fun startObservingSyncStateDialogVisibility() {
        siteStorageManager.isSyncStateDialogVisible.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                provideConfirmationDialog().show(
                    titleResId = R.string.sync_state_dialog_title,
                    textResId = R.string.sync_state_dialog_text,
                    proceedResId = R.string.sync_state_proceed,
                    cancelResId = R.string.dismiss,
                    onProceed = { siteStorageManager.onSyncStateConfirmed() },
                    onDismiss = { siteStorageManager.onSyncStateDismissed() }
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    private fun startObservingFlightsToShow() {
        val liveData = handler.getHistoryHandler().getFlightsToShow()

        // Each emitted list replaces the adapter's current list.
        liveData.observe(viewLifecycleOwner) { flights ->
            flightsAdapter.submitList(flights)
        }
    }

    /**
     * The state source may be null, and then no observer is attached and this dialog never shows.
     */
    private fun startObservingFileUploadInProgressDialogVisibility() {
        val fileUploadInProgressConfirmation = handler.getMissionsHandler().getFileUploadInProgressConfirmationState()

        // A null state is treated the same as NotShowing. This dialog goes through the dialog
        // handler rather than provideConfirmationDialog.
        fileUploadInProgressConfirmation?.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FileUploadInProgressConfirmationState.Showing -> showFileUploadInProgressDialog(state)
                is FileUploadInProgressConfirmationState.NotShowing, null -> getDialogHandler().hideConfirmationDialog()
            }
        }
    }

    /**
     * The message states the upload progress. With 3 of 10 files uploaded, the counts 3 and 10 go
     * into the format arguments in that order. Proceeding cancels the uploads; keep-uploading
     * reports that the move to the mission was cancelled.
     */
    private fun showFileUploadInProgressDialog(state: FileUploadInProgressConfirmationState.Showing) {
        val title =
            getString(R.string.file_upload_in_progress_title)
        val message =
            getString(R.string.proceed_to_mission_and_upload_stops, state.successfullyUploadedFileCount, state.totalFileCount)
        val positiveMessage = getString(R.string.proceed_to_mission)
        val negativeMessage = getString(R.string.keep_uploading)

        getDialogHandler().showConfirmationDialog(
            titleText = title,
            text = message,
            proceedText = positiveMessage,
            cancelText = negativeMessage,
            onProceed = {
                handler.getMissionsHandler().onCancelUploadsClick()
            },
            onDismiss = {
                handler.getMissionsHandler().onProceedToMissionCancelled()
            }
        )
    }

    /**
     * Each tapped flight item goes to the history handler.
     */
    private fun createFlightsAdapter(): FlightsAdapter {
        return FlightsAdapter(onClickListener = { flightItem ->
            handler.getHistoryHandler().onFlightClick(flightItem)
        })
    }

    /**
     * Delegates to the handler, so it can be called only after onCreateView has assigned it.
     */
    override fun provideInspectionOptionsHandler(): InspectionOptionsHandler {
        return handler.provideInspectionOptionsHandler()
    }

    /**
     * A Displayed state carries its own title, body and proceed, skip and close callbacks, so this
     * fragment only maps them onto the dialog. Hidden or null dismisses it.
     */
    private fun startObservingReleaseNotesDialogState() {
        val releaseNotesDialogDisplayState = handler.getMoreHandler().releaseNotesDialogDisplayState

        releaseNotesDialogDisplayState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ReleaseNotesDialogDisplayState.Displayed -> {
                    provideConfirmationDialog().show(
                        titleText = state.title,
                        text = state.body,
                        proceedText = getString(R.string.open_version_manager),
                        cancelText = getString(R.string.skip_this_version),
                        onProceed = state.onProceedToVersionManagerClick,
                        onDismiss = state.onSkipThisVersionClick,
                        onClose = state.onCloseClick
                    )
                }

                is ReleaseNotesDialogDisplayState.Hidden, null -> provideConfirmationDialog().dismiss()
            }
        }

    }

    /**
     * Content ids that tag the delete-flights and restart dialogs when they are shown.
     */
    companion object {
        private const val DELETE_SELECTED_FLIGHTS_DIALOG_CONTENT_ID =
            "DELETE_SELECTED_FLIGHTS_DIALOG_CONTENT_ID"
        private const val RESTART_APP_DIALOG_CONTENT_ID =
            "RESTART_APP_DIALOG_CONTENT_ID"
    }
}
