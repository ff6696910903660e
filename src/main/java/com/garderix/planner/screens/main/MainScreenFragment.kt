/*
 * Wires the home screen's view model to the views, dialogs and events that the data-bound layout
 * does not cover. onViewCreated runs a fixed series of setup methods. Each of them subscribes to
 * view model state with viewLifecycleOwner, and each reports taps back through view model or
 * handler methods. Map and mission dialogs are views in this layout, shown on a Visible state and
 * closed otherwise. Confirmation prompts share the activity's dialog and are told apart by content
 * ids. The area menu and other bottom panels go through one slide-up container. Deep links are
 * read from the activity's intent when the view is created and on each MainScreen event.
 */
package com.garderix.planner.screens.main

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.FlyZonesWarningDialog
import com.garderix.planner.customui.additionalinfo.ActionsOnlyRowView
import com.garderix.planner.customui.additionalinfo.InfoElementsRowWithButtons
import com.garderix.planner.customui.additionalinfo.OneElementRow
import com.garderix.planner.customui.additionalinfo.ThreeElementsRow
import com.garderix.planner.customui.additionalinfo.TwoElementsRow
import com.garderix.planner.customui.compose.alers.findings.InspectionFindingRedo
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.databinding.FragmentMainScreenBinding
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.entities.ReturnHomeCountdownVisibility
import com.garderix.planner.entities.SiteUpdatedMessageVisibility
import com.garderix.planner.entities.eventbus.import_.ChooseImportFileResult
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.model.telemetry.TelemetryManager
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.nested.menu.MenuHandlerProvider
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandler
import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel
import com.garderix.planner.screens.main.viewmodel.MainScreenViewModelImpl
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.ColorDialogState
import com.garderix.planner.screens.windows.WindowHandlerProvider
import com.garderix.planner.screens.windows.handler.WindowsHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.HeightDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AnimUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * The home screen: the map, FPV and 3D windows, the menu strip and the drone connection widget,
 * with the dialogs of the map tools and of the flight on top of them. Everything shown comes from
 * MainScreenViewModel; the layout binds what it can, the rest is wired here.
 */
@AndroidEntryPoint(RootFragment::class)
class MainScreenFragment : Hilt_MainScreenFragment(), MenuHandlerProvider, WindowHandlerProvider,
    BottomSlideComponentConsumer, MenuWidthSizeChangeConsumer {

    /**
     * Used to listen for MainScreen events and to post import results for content links.
     */
    @Inject
    lateinit var eventBus: DhEventBus

    /**
     * Shutter sound production is resumed and paused together with the fragment.
     */
    @Inject
    lateinit var soundManager: SoundManager

    /**
     * Supplies the telemetry bar height that the telemetry level mirrors.
     */
    @Inject
    lateinit var telemetryManager: TelemetryManager

    /**
     * Built as MainScreenViewModelImpl and scoped to this fragment; it is the source of every
     * state and handler used below.
     */
    private val viewModel: MainScreenViewModel by viewModelsWithParams<MainScreenViewModelImpl>()

    /**
     * Set in onCreateView; every observer and listener below reads views through it.
     */
    private lateinit var binding: FragmentMainScreenBinding

    /**
     * The row currently used as the area menu. It is kept so that a state with the same number of
     * params can update it in place, and it is null when no menu is shown.
     */
    private var areaMenu: InfoElementsRowWithButtons? = null

    /**
     * The running slide-down, if any. It is kept so a slide-up can dispose it before it ends.
     */
    private var slideDown: Disposable? = null

    /**
     * The colour-state LiveData whose Visible state last opened the shared colour dialog; only
     * that state may close it.
     */
    private var colorDialogOwner: LiveData<*>? = null

    /**
     * The height-state LiveData that last opened the shared height dialog; only that state may
     * close it.
     */
    private var heightDialogOwner: LiveData<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMainScreenBinding.inflate(inflater, container, false)
        // Gives the layout's binding expressions the view model. With the lifecycle owner on the
        // next line, bound LiveData follow the view's lifecycle.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These run once for each new view. Because every observer uses viewLifecycleOwner, a
        // recreated view gets fresh observers, and the old ones end with the old view.
        setupZLevels()
        startObservingTelemetryHeight()
        startObservingAlerts()
        setupFlightControls()
        setupMapDialogs()
        startObservingAreaMenu()
        setupMissionDialogs()
        setupComposeDialogs()
        startObservingConfirmationDialogs()
        startObservingImport()
        // Reads a link the activity already holds when the view is created.
        handleActivityIntent()
        // A link that arrives while the app runs is put on the activity's intent, which then
        // navigates here again: the screen on show is kept, so it reads the intent then.
        addDisposable(
            eventBus.getEvents(MainScreen::class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleActivityIntent() }, {})
        )
    }

    override fun onResume() {
        super.onResume()
        soundManager.resumeShutterSoundProducing()
        // Asks for the intro instruction on every resume; whether it appears again is decided
        // inside showInstructions.
        showInstructions(listOf(IntroInstruction(layout = R.layout.intro_intro)))
    }

    override fun onPause() {
        super.onPause()
        // Shutter sounds are paused while the fragment is not resumed.
        soundManager.pauseShutterSoundProducing()
    }

    /**
     * The nested menu and windows fragments take their handlers from the view model through these
     * two providers.
     */
    override fun provideMenuHandler(): MenuHandler = viewModel.getMenuHandler()

    override fun provideWindowHandler(): WindowsHandler = viewModel.getWindowHandler()

    /**
     * A view slides up from the bottom over the windows; null slides the shown one away.
     */
    override fun consumeBottomSlideUpView(view: View?) {
        if (view != null) {
            // a slide down still running would take the new view away when it ends
            slideDown?.dispose()
            // The container is emptied and hidden, so the slide-up starts from a hidden state. The
            // view is then detached from any earlier parent, because addView rejects a view that
            // still has one.
            binding.containerSlideUp.visibility = View.GONE
            binding.containerSlideUp.removeAllViews()
            (view.parent as? ViewGroup)?.removeView(view)
            binding.containerSlideUp.addView(view)
            // Tells the view model a new bottom component is on show before the animation starts.
            viewModel.onNewBottomSlideComponentShown()
            addDisposable(AnimUtils.slideUpFromBottom(binding.containerSlideUp).subscribe({}, {}))
        } else if (binding.containerSlideUp.visibility == View.VISIBLE) {
            slideDown = AnimUtils.slideDownToBottom(binding.containerSlideUp)
                .subscribe({ binding.containerSlideUp.removeAllViews() }, {})
            addDisposable(slideDown)
        }
    }

    /**
     * The menu level follows the width of the menu buttons, so views aligned to it stay clear of
     * the menu.
     */
    override fun onNewMenuWidth(newWidth: Int) {
        // Reassigning layoutParams, rather than only changing the width field, makes the view lay
        // out again.
        binding.menuLevel.layoutParams = binding.menuLevel.layoutParams.apply { width = newWidth }
    }

    private fun setupZLevels() {
        // Elevation order: the slide-up container at 2.5 sits below the editing dialogs and the
        // alert box at 2.75, and the progress circle at 5 stands above all of them.
        binding.containerSlideUp.z = 2.5f
        binding.editingDialogs.z = 2.75f
        binding.alertBox.z = 2.75f
        // the catalog item, the loading view, the alerts, the dialogs, Cancel RTH and inspection views laid out before the telemetry level stand over the map window
        binding.rootLayout.children.takeWhile { it !== binding.telemetryLevel }.forEach { it.z = 2.75f }
        // Set after the takeWhile pass, so the progress circle ends at 5 even if it is one of the
        // children laid out before the telemetry level.
        binding.progressCircle.z = 5f
        // the dialogs laid out after the menu, opened from its actions, stand over the menu row
        binding.rootLayout.children.dropWhile { it !== binding.fragmentMenu }.drop(1).forEach { it.z = 2.75f }
    }

    /**
     * The telemetry bar is drawn by the activity over this screen: the telemetry level keeps its
     * height, and the windows move their own tools below it.
     */
    private fun startObservingTelemetryHeight() {
        // Each height change resizes the telemetry level and passes the same value as top offset
        // to the windows fragment, if that fragment implements TopOffsetChangeListener. For
        // example, a height of 48 sets both the level's height and the offset to 48.
        telemetryManager.mainTelemetryHeight.observe(viewLifecycleOwner) { height ->
            binding.telemetryLevel.layoutParams = binding.telemetryLevel.layoutParams.apply { this.height = height }
            (binding.windowsFragment.getFragment<RootFragment?>() as? TopOffsetChangeListener)?.onNewTopOffset(height)
        }
    }

    private fun startObservingAlerts() {
        // Dismissing the alert box reports to the view model.
        binding.alertBox.setup { viewModel.dismissAlert() }
        // Each emission is a pair; only its second part, the alert, is shown, and the first is
        // ignored.
        viewModel.getAlertToShow().observe(viewLifecycleOwner) { (_, newAlert) ->
            binding.alertBox.showAlert(newAlert)
        }
    }

    // region flight controls

    private fun setupFlightControls() {
        binding.stopRth.setOnClickListener { viewModel.onStopRthClick() }
        // A null value counts as hidden here and in the other Boolean observers below.
        viewModel.isStopRthButtonVisible().observe(viewLifecycleOwner) {
            binding.stopRth.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        binding.viewReturnHomeTimer.setOnCancelRthClick(viewModel::onCancelRthClick)
        binding.viewReturnHomeTimer.setOnRthNowClick(viewModel::onRthNowClick)
        // Only a Visible countdown shows the timer, with its time updated on each emission; any
        // other state hides it.
        viewModel.getReturnHomeCountdownVisibility().observe(viewLifecycleOwner) { countdown ->
            if (countdown is ReturnHomeCountdownVisibility.Visible) {
                binding.viewReturnHomeTimer.setCountdownTime(formatCountdown(countdown.timeSeconds))
                binding.viewReturnHomeTimer.visibility = View.VISIBLE
            } else {
                binding.viewReturnHomeTimer.visibility = View.GONE
            }
        }

        binding.viewAutoLandingInProgress.setOnCancelLandingClick(viewModel::onCancelLandingClick)
        binding.viewAutoLandingInProgress.setOnDismissClick(viewModel::onDismissLandingInProgressClick)
        // The landing view shows only while the state is true.
        viewModel.isAutoLandingInProgress().observe(viewLifecycleOwner) {
            binding.viewAutoLandingInProgress.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // The cruise control widget gets the view model's set and stop methods as its two actions.
        binding.orbitInspectionCruiseConrol.setupWidget(viewModel::setCruiseControl, viewModel::stopCruiseControl)
    }

    /** 75 seconds show as "1:15". */
    private fun formatCountdown(timeSeconds: Int): String =
        String.format("%d:%02d", timeSeconds / 60, timeSeconds % 60)

    // endregion

    // region map tool dialogs

    private fun setupMapDialogs() {
        // Six asset handlers share one colour dialog and three share one height dialog. Each call
        // passes the handler's visibility state and its callback, and the owner fields decide
        // which state may close the dialog.
        observeColorDialog(viewModel.getPoiHandler().poiColorDialogVisible(), viewModel.getPoiHandler()::onColorChosen)
        observeColorDialog(viewModel.getPolygonHandler().polygonColorDialogVisible(), viewModel.getPolygonHandler()::onColorChosen)
        observeColorDialog(viewModel.getLineHandler().lineColorDialogVisible(), viewModel.getLineHandler()::onColorChosen)
        observeColorDialog(viewModel.getCircleHandler().circleColorDialogVisible(), viewModel.getCircleHandler()::onColorChosen)
        observeColorDialog(viewModel.getElectricHandler().getPoleColorDialogVisible(), viewModel.getElectricHandler()::onColorChosen)
        observeColorDialog(viewModel.getSimpleAssetHandler().isColorDialogVisible(), viewModel.getSimpleAssetHandler()::onColorChosen)

        observeHeightDialog(viewModel.getPoiHandler().poiHeightDialogVisible(), viewModel.getPoiHandler()::onHeightSelectionFinished)
        observeHeightDialog(viewModel.getPolygonHandler().polygonHeightDialogVisible(), viewModel.getPolygonHandler()::onHeightSelectionFinished)
        observeHeightDialog(viewModel.getCircleHandler().circleHeightDialogVisible(), viewModel.getCircleHandler()::onHeightSelectionFinished)

        // Dismissing the multi-area dialog reports to the view model, while the search-area dialog
        // reports input and dismissal straight to the map handler.
        binding.multiAreaDialogState.setup { viewModel.onDismissMultiAreaDialog() }
        with(viewModel.getWindowHandler().getMapHandler()) { binding.dialogSearchAreas.setup(::updateSearchAreasInput, ::onSearchAreasDismissed) }
        // A Visible state shows its title and items; any other state closes the dialog.
        viewModel.getMultiAreaDialogState().observe(viewLifecycleOwner) { dialogState ->
            if (dialogState is MultiAreaClickHandler.MultiAreaDialogState.Visible) {
                binding.multiAreaDialogState.show(dialogState.titleResId, dialogState.items)
            } else {
                binding.multiAreaDialogState.dismiss()
            }
        }

        // Folder names are limited to FOLDER_NAME_MAX_LENGTH characters.
        binding.createNewFolderDialog.setLengthConstraint(FOLDER_NAME_MAX_LENGTH)
        viewModel.isCreateNewFolderDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            if (isVisible == true) {
                // Opens with an empty name. A null name on confirm becomes an empty string and is
                // passed to the view model as it is.
                binding.createNewFolderDialog.show(
                    "",
                    R.string.create_new_folder,
                    {},
                    viewModel::onCreateNewFolderCancel,
                ) { name -> viewModel.onCreateNewFolderConfirm(name ?: "") }
            } else {
                binding.createNewFolderDialog.dismiss()
            }
        }

        // Null entries are dropped, and a null, empty or all-null list closes the dialog. For
        // example, [null, n] shows only n.
        viewModel.isDHNotificationsDialogVisible().observe(viewLifecycleOwner) { notifications ->
            val toShow = notifications?.filterNotNull()
            if (toShow.isNullOrEmpty()) {
                binding.notificationDialog.dismiss()
            } else {
                binding.notificationDialog.show(toShow, viewModel::saveGotItDHNotification)
            }
        }
    }

    /**
     * The menu of what is selected on the map slides up from the bottom: a row with a slot for each of its params (up
     * to three) and its actions as buttons. A row of the same kind already shown takes the new values in place.
     */
    private fun startObservingAreaMenu() {
        // For any state other than Visible, the menu slides away only if the row is still
        // attached. The row is then forgotten, so the next Visible state builds a new one.
        viewModel.getMenuState().observe(viewLifecycleOwner) { state ->
            if (state !is AreaMenuState.Visible) {
                // Also skipped when no row was kept, because areaMenu?.parent is then null.
                if (areaMenu?.parent != null) consumeBottomSlideUpView(null)
                areaMenu = null
                return@observe
            }
            // A null param list is treated as empty, which gives the actions-only row.
            val params = state.params.orEmpty()
            // The row type follows the param count: 0 gives actions only, 1 and 2 give rows of
            // that size, and 3 or more give three slots, so params beyond the third are not shown.
            // An existing row of the same type is reused. For example, going from two params to
            // two updates the TwoElementsRow in place, while going from two to one builds a
            // OneElementRow.
            val row = when (params.size) {
                0 -> areaMenu as? ActionsOnlyRowView ?: ActionsOnlyRowView(requireContext())
                1 -> (areaMenu as? OneElementRow ?: OneElementRow(requireContext())).apply {
                    setTitle(params[0].title).setTitleHighlighted(params[0].highlightTitle)
                    setValue(params[0].value)
                    showMenuParamsHorizontally(state.showParamsHorizontally)
                }
                2 -> (areaMenu as? TwoElementsRow ?: TwoElementsRow(requireContext())).apply {
                    setFirstTitle(params[0].title)
                    setFirstTitleHighlighted(params[0].highlightTitle).setFirstValue(params[0].value)
                    setOnFirstItemClickListener(params[0].onClick)
                    setSecondTitle(params[1].title)
                    setSecondTitleHighlighted(params[1].highlightTitle).setSecondValue(params[1].value)
                    setOnSecondItemClickListener(params[1].onClick)
                    showMenuParamsHorizontally(state.showParamsHorizontally)
                }
                else -> (areaMenu as? ThreeElementsRow ?: ThreeElementsRow(requireContext())).apply {
                    setFirstTitle(params[0].title)
                    setFirstValue(params[0].value)
                    setSecondTitle(params[1].title)
                    setSecondValue(params[1].value)
                    setThirdTitle(params[2].title)
                    setThirdValue(params[2].value)
                    showMenuParamsHorizontally(state.showParamsHorizontally)
                }
            }
            // Actions are set on every state, even when only the params changed.
            row.setActions(state.actions)
            // A new row, or the same row after a slide-down removed it, is attached and slid up.
            // An attached row that was updated in place does not animate again.
            if (row !== areaMenu || row.parent == null) {
                areaMenu = row
                row.setBackgroundResource(R.color.black_t_60)
                // The row fills the width and takes its own exactHeight, so the container gets a
                // fixed height to slide.
                row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, row.exactHeight)
                consumeBottomSlideUpView(row)
            }
        }
    }

    /**
     * One colour dialog serves every asset type; the latest state shown decides whose choice it
     * reports. Closing it keeps the colour the asset had.
     */
    private fun observeColorDialog(state: LiveData<out ColorDialogState?>, onColorChosen: (Int) -> Unit) {
        // A Visible state claims the dialog for this LiveData and shows its colour. The close
        // callback reports the colour the dialog opened with, so an asset opened at colour c and
        // then closed gets onColorChosen(c). A later non-visible state closes the dialog only if
        // this LiveData still owns it, so a dialog reopened for another asset stays open.
        state.observe(viewLifecycleOwner) { dialogState ->
            if (dialogState is ColorDialogState.Visible) {
                colorDialogOwner = state
                binding.dialogSetColor.show(dialogState.color, onColorChosen) { onColorChosen(dialogState.color) }
            } else if (colorDialogOwner === state) {
                colorDialogOwner = null
                binding.dialogSetColor.dismiss()
            }
        }
    }

    /**
     * Like the colour dialog, closing the height dialog keeps the height the asset had.
     */
    private fun observeHeightDialog(state: LiveData<HeightDialogState>, onHeightSelected: (Double) -> Unit) {
        // Works like observeColorDialog: a Visible state claims ownership, closing reports the
        // opening height, and only the owning state may dismiss the dialog.
        state.observe(viewLifecycleOwner) { dialogState ->
            if (dialogState is HeightDialogState.Visible) {
                heightDialogOwner = state
                binding.dialogSetHeight.show(dialogState.height, onHeightSelected) { onHeightSelected(dialogState.height) }
            } else if (heightDialogOwner === state) {
                heightDialogOwner = null
                binding.dialogSetHeight.dismiss()
            }
        }
    }

    // endregion

    // region mission dialogs

    private fun setupMissionDialogs() {
        // Each mission dialog mirrors one handler state. A Visible state shows the dialog with the
        // handler's update, dismiss and apply callbacks, and any other state closes it. Unlike the
        // colour dialog, no ownership is tracked because each dialog view has only one source.
        val missionHandler = viewModel.getMissionHandler()

        missionHandler.getYawDialogState().observe(viewLifecycleOwner) { state ->
            if (state is MissionHandler.RangeDialogState.Visible) {
                binding.dialogSetYaw.show(
                    state.dialogData,
                    missionHandler::onYawDialogStateUpdated,
                    missionHandler::onDismissDialogYaw,
                    missionHandler::onApplyDialogYaw,
                )
            } else {
                binding.dialogSetYaw.dismiss()
            }
        }

        missionHandler.getGimbalDialogState().observe(viewLifecycleOwner) { state ->
            if (state is MissionHandler.RangeDialogState.Visible) {
                binding.dialogSetGimbal.show(
                    state.dialogData,
                    missionHandler::onGimbalDialogStateUpdated,
                    missionHandler::onDismissDialogGimbal,
                    missionHandler::onApplyDialogGimbal,
                )
            } else {
                binding.dialogSetGimbal.dismiss()
            }
        }

        missionHandler.getWaypointAltitudeDialogState().observe(viewLifecycleOwner) { state ->
            if (state is MissionHandler.AltitudeDialogState.Visible) {
                binding.dialogSetWaypointAltitude.show(
                    state.dialogData,
                    missionHandler::onAltitudeDialogStateUpdated,
                    missionHandler::onDismissDialogAltitude,
                    missionHandler::onApplyDialogAltitude,
                )
            } else {
                binding.dialogSetWaypointAltitude.dismiss()
            }
        }

        // The name dialog reports each edit to the handler, and apply passes no value, so the
        // handler applies the name it was last given.
        missionHandler.getMissionNameDialogState().observe(viewLifecycleOwner) { state ->
            if (state is MissionHandler.MissionNameDialogState.Visible) {
                binding.dialogSetMissionName.show(
                    state.name,
                    R.string.mission_name,
                    missionHandler::onDialogMissionNameUpdated,
                    missionHandler::onDismissDialogSetMissionName,
                ) { missionHandler.onApplyDialogSetMissionName() }
            } else {
                binding.dialogSetMissionName.dismiss()
            }
        }

        // The orbit radius uses the general range dialog with the handler's range callbacks.
        missionHandler.orbitRadiusDialogState.observe(viewLifecycleOwner) { state ->
            if (state is MissionHandler.RangeDialogState.Visible) {
                binding.rangeDialog.show(
                    state.dialogData,
                    missionHandler::updateRangeDialogValue,
                    missionHandler::onDismissRangeDialog,
                    missionHandler::onConfirmRangeDialog,
                )
            } else {
                binding.rangeDialog.dismiss()
            }
        }

        // The zoom dialog takes one more callback, for removing the zoom level, ahead of the apply
        // callback.
        missionHandler.getWaypointZoomLevelDialogState().observe(viewLifecycleOwner) { state ->
            if (state is MissionHandler.RangeDialogState.Visible) {
                binding.setZoomDialog.show(
                    state.dialogData,
                    missionHandler::onSetZoomLevelDialogStateUpdated,
                    missionHandler::onDismissSetZoomLevelDialog,
                    missionHandler::onRemoveZoomLevel,
                    missionHandler::onApplySetZoomLevel,
                )
            } else {
                binding.setZoomDialog.dismiss()
            }
        }
    }

    // endregion

    // region compose dialogs

    private fun setupComposeDialogs() {
        // Each Compose dialog view is disposed with the view tree's lifecycle, like the other
        // Compose content on this screen.
        binding.enhancedWarningZoneDialog.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.enhancedWarningZoneDialog.setContent {
            DHTheme {
                // Collected with the view lifecycle. A null state draws nothing, so the dialog
                // goes away once the view model clears it.
                val flyZonesState by viewModel.getFlyZonesWarningDialogState().collectAsStateWithLifecycle()
                flyZonesState?.let { state ->
                    FlyZonesWarningDialog(
                        modifier = Modifier.fillMaxSize(),
                        flyZonesWarningState = state,
                        onConfirmDialogClick = remember(viewModel) { viewModel::onConfirmFlyZonesWarningDialog },
                        onCancelDialogClick = remember(viewModel) { viewModel::onDismissFlyZonesWarningDialog },
                    )
                }
            }
        }

        binding.orbitInspectionParamsDialog.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.orbitInspectionParamsDialog.setContent {
            DHTheme {
                val paramsState by viewModel.getOrbitInspectionParamsDialogState().collectAsStateWithLifecycle()
                // A null state draws no params dialog.
                paramsState?.let { OrbitInspectionParamsDialog(it) }
            }
        }

        val standardsHandler = viewModel.getInspectionStandardsHandler()
        binding.inspectionFindingRedo.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.inspectionFindingRedo.setContent {
            DHTheme {
                // A null path hides the widget. The empty-string fallback only fills the required
                // parameter while it is hidden.
                val categoryPath by standardsHandler.showRedoWidget.observeAsState()
                InspectionFindingRedo(
                    categoryPath = categoryPath ?: "",
                    onRedoClick = remember(standardsHandler) { standardsHandler::onRedoFindingTap },
                    visible = categoryPath != null,
                )
            }
        }
    }

    // endregion

    // region confirmation dialogs

    /**
     * All of these share the activity's confirmation dialog. Each shows its dialog while its state
     * asks for it, and on a hidden state closes only a dialog it showed itself.
     */
    private fun startObservingConfirmationDialogs() {
        // Each observer turns its state into a Boolean and passes its own content id. For states
        // that carry data, non-null counts as visible.
        viewModel.isSyncSessionDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            showOrDismiss(isVisible == true, SYNC_SESSION_DIALOG) {
                provideConfirmationDialog().show(
                    titleResId = R.string.sync_session_dialog_title,
                    textResId = R.string.sync_session_dialog_text,
                    proceedResId = R.string.load_site,
                    cancelResId = R.string.cancel,
                    onProceed = viewModel::onLoadSessionConfirm,
                    onDismiss = viewModel::onCancelLoadSession,
                    contentId = SYNC_SESSION_DIALOG,
                )
            }
        }

        viewModel.isConfirmStopMissionDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            showOrDismiss(isVisible == true, STOP_MISSION_DIALOG) {
                provideConfirmationDialog().show(
                    titleResId = R.string.stop_mission_dialog_title,
                    textResId = R.string.stop_mission_dialog_text,
                    proceedResId = R.string.stop,
                    cancelResId = R.string.cancel,
                    onProceed = viewModel::onConfirmStopMission,
                    onDismiss = viewModel::onDismissStopMission,
                    contentId = STOP_MISSION_DIALOG,
                )
            }
        }

        viewModel.isFormatDialogVisible().observe(viewLifecycleOwner) { storageType ->
            showOrDismiss(storageType != null, FORMAT_DIALOG) {
                // The storage type non-null is the visible condition, and the proceed lambda uses
                // the value captured when the dialog was shown.
                provideConfirmationDialog().show(
                    titleResId = R.string.uxsdk_format_title,
                    textResId = R.string.storageFormatConfirmText,
                    proceedResId = R.string.confirm,
                    cancelResId = R.string.cancel,
                    onProceed = { viewModel.onFormatOperationApproved(storageType!!) },
                    onDismiss = viewModel::onFormatOperationDeclined,
                    contentId = FORMAT_DIALOG,
                )
            }
        }

        viewModel.isTeamInvitationDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            showOrDismiss(isVisible == true, TEAM_INVITATION_DIALOG) {
                provideConfirmationDialog().show(
                    titleResId = R.string.team_invitation_dialog_title,
                    textResId = R.string.team_invitation_dialog_text,
                    proceedResId = R.string.confirm,
                    cancelResId = R.string.dismiss,
                    onProceed = viewModel::onTeamInvitationApproved,
                    onDismiss = viewModel::onTeamInvitationDismiss,
                    contentId = TEAM_INVITATION_DIALOG,
                )
            }
        }

        viewModel.isResumeUnfinishedMissionDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            showOrDismiss(isVisible == true, RESUME_UNFINISHED_MISSION_DIALOG) {
                provideConfirmationDialog().show(
                    titleResId = R.string.resume_unfinished_mission_dialog_title,
                    textResId = R.string.resume_unfinished_mission_dialog_text,
                    proceedResId = R.string.resume_options,
                    cancelResId = R.string.dismiss,
                    onProceed = viewModel::onConfirmResumeUnfinishedMissionDialog,
                    onDismiss = viewModel::onDismissResumeUnfinishedMissionDialog,
                    contentId = RESUME_UNFINISHED_MISSION_DIALOG,
                )
            }
        }

        viewModel.isResumeMissionConfirmationDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            showOrDismiss(isVisible == true, RESUME_MISSION_CONFIRMATION_DIALOG) {
                provideConfirmationDialog().show(
                    titleResId = R.string.resume_mission_confirmation_dialog_title,
                    textResId = R.string.resume_mission_confirmation_dialog_text,
                    proceedResId = R.string.confirm,
                    cancelResId = R.string.cancel,
                    onProceed = viewModel::onConfirmResumeMissionConfirmationDialog,
                    onDismiss = viewModel::onDismissResumeMissionConfirmationDialog,
                    contentId = RESUME_MISSION_CONFIRMATION_DIALOG,
                )
            }
        }

        viewModel.isKillDjiDialogVisible().observe(viewLifecycleOwner) { incompatibleApp ->
            showOrDismiss(incompatibleApp != null, KILL_INCOMPATIBLE_APP_DIALOG) {
                // Uses the text overload because the message is formatted with the incompatible
                // app's name.
                provideConfirmationDialog().show(
                    titleText = getString(R.string.kill_incompatible_app_dialog_title),
                    text = getString(R.string.kill_incompatible_app_dialog_text, incompatibleApp!!.appName),
                    proceedText = getString(R.string.confirm),
                    cancelText = getString(R.string.cancel),
                    onProceed = viewModel::onKillIncompatibleAppDialogProceed,
                    onDismiss = viewModel::onKillIncompatibleAppDialogDismiss,
                    contentId = KILL_INCOMPATIBLE_APP_DIALOG,
                )
            }
        }

        viewModel.getPhotoPrecisionAlertDialogVisibility().observe(viewLifecycleOwner) { alert ->
            showOrDismiss(alert != null, PHOTO_PRECISION_DIALOG) {
                // The pitch and yaw differences of the alert are formatted into the dialog text.
                provideConfirmationDialog().show(
                    titleText = getString(R.string.photo_precision_dialog_title),
                    text = getString(R.string.photo_precision_dialog_text, alert!!.pitchDiff, alert.yawDiff),
                    proceedText = getString(R.string.confirm),
                    cancelText = getString(R.string.cancel),
                    onProceed = viewModel::onConfirmPhotoPrecisionAlertDialog,
                    onDismiss = viewModel::onDismissPhotoPrecisionAlertDialog,
                    contentId = PHOTO_PRECISION_DIALOG,
                )
            }
        }

        viewModel.isProceedToCalibrationDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            showOrDismiss(isVisible == true, PROCEED_TO_CALIBRATION_DIALOG) {
                provideConfirmationDialog().show(
                    titleResId = R.string.calibration,
                    textResId = R.string.proceed_to_calibration_dialog_text,
                    proceedResId = R.string.confirm,
                    cancelResId = R.string.cancel,
                    onProceed = viewModel::onProceedToCalibrationApproved,
                    onDismiss = viewModel::onProceedToCalibrationDeclined,
                    contentId = PROCEED_TO_CALIBRATION_DIALOG,
                )
            }
        }

        viewModel.getIsPhotoTakenWithoutInspectionDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            showOrDismiss(isVisible == true, PHOTO_WITHOUT_INSPECTION_DIALOG) {
                provideConfirmationDialog().show(
                    titleResId = R.string.photo_taken_without_inspection_dialog_title,
                    textResId = R.string.photo_taken_without_inspection_dialog_text,
                    proceedResId = R.string.confirm,
                    cancelResId = R.string.dismiss,
                    onProceed = viewModel::confirmStartInspectionWhenPhotoTakenWithoutInspection,
                    onDismiss = viewModel::dismissStartInspectionWhenPhotoTakenWithoutInspection,
                    contentId = PHOTO_WITHOUT_INSPECTION_DIALOG,
                )
            }
        }

        viewModel.getSiteUpdatedMessageVisibility().observe(viewLifecycleOwner) { visibility ->
            showOrDismiss(visibility is SiteUpdatedMessageVisibility.Visible, SITE_UPDATED_DIALOG) {
                provideConfirmationDialog().show(
                    titleResId = R.string.site_updated_dialog_title,
                    textResId = R.string.site_updated_dialog_text,
                    proceedResId = R.string.load_site,
                    cancelResId = R.string.cancel,
                    onProceed = viewModel::onLoadUpdatedSiteClick,
                    onDismiss = viewModel::onCancelLoadUpdatedSiteClick,
                    contentId = SITE_UPDATED_DIALOG,
                )
            }
        }

        // The finding id captured when the dialog opened is the one deleted on proceed.
        val findingsHandler = viewModel.getInspectionFindingsHandler()
        findingsHandler.isDeleteFindingConfirmationVisible.observe(viewLifecycleOwner) { findingId ->
            showOrDismiss(findingId != null, DELETE_FINDING_DIALOG) {
                provideConfirmationDialog().show(
                    titleResId = R.string.delete_finding_dialog_title,
                    proceedResId = R.string.delete,
                    cancelResId = R.string.cancel,
                    onProceed = { findingsHandler.onConfirmDeleteFindingClick(findingId!!) },
                    onDismiss = findingsHandler::onCancelDeleteFindingClick,
                    contentId = DELETE_FINDING_DIALOG,
                )
            }
        }
    }

    /**
     * A hidden state closes the shared dialog only when its current contentId matches. For
     * example, a hidden STOP_MISSION_DIALOG state while SYNC_SESSION_DIALOG is on show leaves the
     * sync dialog open.
     */
    private fun showOrDismiss(isVisible: Boolean, contentId: String, show: () -> Unit) {
        if (isVisible) {
            show()
        } else if (provideConfirmationDialog().contentId == contentId) {
            provideConfirmationDialog().dismiss()
        }
    }

    // endregion

    // region import

    /**
     * A file import starts from the menu: the user is asked to pick a file, the picked file is
     * read here, and a KML file is imported with the options chosen in the KML dialog.
     */
    private fun startObservingImport() {
        val importDataManager = viewModel.getImportDataManager()
        // A non-null info opens the choose-file prompt, and null closes it if it is still this
        // prompt.
        importDataManager.getImportFileInfo().observe(viewLifecycleOwner) { info ->
            showOrDismiss(info != null, IMPORT_FILE_DIALOG) {
                val (requestCode, kmlImportType) = info!!
                // Any request code other than the DHM one is treated as a KML or KMZ import.
                val isDhm = requestCode == MainActivity.IMPORT_DHM_REQUEST_CODE
                // Proceed starts the activity's file picker and then clears the prompt state right
                // away; the picked file comes back through getImportFileUri.
                provideConfirmationDialog().show(
                    titleResId = if (isDhm) R.string.import_site else R.string.import_areas_kml,
                    textResId = if (isDhm) R.string.import_type_dhm else R.string.import_type_kml_kmz,
                    proceedResId = R.string.browse_files,
                    cancelResId = R.string.dismiss,
                    onProceed = {
                        (requireActivity() as MainActivity).chooseFileToImport(requestCode, kmlImportType)
                        importDataManager.onImportFileDialogDismiss()
                    },
                    onDismiss = importDataManager::onImportFileDialogDismiss,
                    contentId = IMPORT_FILE_DIALOG,
                )
            }
        }

        // A null uri closes the KML options dialog.
        importDataManager.getImportFileUri().observe(viewLifecycleOwner) { fileUri ->
            if (fileUri == null) {
                binding.importKMLOptionsDialog.dismiss()
                return@observe
            }
            val (requestCode, uri) = fileUri
            val activity = requireActivity() as MainActivity
            // A DHM file is imported straight away. The message returned is shown as a toast, and
            // the options-dialog state is cleared.
            if (requestCode == MainActivity.IMPORT_DHM_REQUEST_CODE) {
                val message = activity.handleImportFileResult(uri, requestCode) { importDataManager.importDHM(it) }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                importDataManager.onImportKMLOptionsDialogDismiss()
            } else {
                // The lambda hands back the parse error, or an empty string, and also keeps the
                // error in this local for use after the call returns.
                var parseError: String? = null
                val message = activity.handleImportFileResult(uri, requestCode) {
                    parseError = importDataManager.parseKML(it)
                    parseError ?: ""
                }
                // A parse error or a non-empty message ends the import with a toast, and the parse
                // error wins. Otherwise the parsed counts and the intersect flag fill the options
                // dialog.
                if (parseError != null || message.isNotEmpty()) {
                    Toast.makeText(context, parseError ?: message, Toast.LENGTH_SHORT).show()
                    importDataManager.onImportKMLOptionsDialogDismiss()
                } else {
                    // The clear-state option is offered only when isKmlImportGeoBoundsIntersect is
                    // true. On proceed, any error from importKML is shown as a toast, and the
                    // dialog state is cleared in both cases.
                    binding.importKMLOptionsDialog.show(
                        titleResId = R.string.import_areas_kml,
                        textResId = R.string.import_areas_kml_description,
                        proceedResId = R.string.s_continue,
                        cancelResId = R.string.cancel,
                        polygonsNum = importDataManager.getKmlImportPolygonsCount(),
                        linesNum = importDataManager.getKmlImportLinesCount(),
                        showClearStateOption = importDataManager.isKmlImportGeoBoundsIntersect(),
                        onProceed = { options ->
                            importDataManager.importKML(options)?.let { error ->
                                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                            }
                            importDataManager.onImportKMLOptionsDialogDismiss()
                        },
                        onDismiss = importDataManager::onImportKMLOptionsDialogDismiss,
                    )
                }
            }
        }
    }

    /**
     * The activity keeps a deep link in its intent before it opens this screen: a planner link
     * opens the site it names, a content link imports the file it points at. Each is handled once.
     */
    private fun handleActivityIntent() {
        // Without an activity or without intent data, nothing changes.
        val intent = activity?.intent ?: return
        val data: Uri = intent.data ?: return
        val url = data.toString()
        when {
            // The site id extra is removed even when it was absent, and the data is cleared below,
            // so a repeated MainScreen event finds nothing to open.
            url.startsWith("planner://") -> {
                intent.getStringExtra(MainActivity.EXTRAS_SITE_ID)?.let { siteId ->
                    viewModel.onOpenSiteIntentionGot(siteId)
                }
                intent.removeExtra(MainActivity.EXTRAS_SITE_ID)
            }

            url.startsWith("content://") -> {
                // A missing file-type extra falls back to a DHM import. The link is posted as a
                // ChooseImportFileResult with RESULT_OK, the same way a picked file arrives.
                val requestCode = intent.getIntExtra(MainActivity.EXTRAS_IMPORT_FILE_TYPE, MainActivity.IMPORT_DHM_REQUEST_CODE)
                eventBus.postEvent(ChooseImportFileResult(url, requestCode, Activity.RESULT_OK))
                intent.removeExtra(MainActivity.EXTRAS_IMPORT_FILE_TYPE)
            }
        }
        // Clearing the data makes the next call return at the data check. Links with any other
        // scheme are also cleared without action.
        intent.data = null
    }

    // endregion

    companion object {
        /**
         * Maximum length of a new folder name, in characters.
         */
        private const val FOLDER_NAME_MAX_LENGTH = 64

        /**
         * Content ids that tag the shared confirmation dialog. They are all distinct, so
         * showOrDismiss closes only the dialog that belongs to each state.
         */
        private const val SYNC_SESSION_DIALOG = "MAIN_SCREEN_SYNC_SESSION_DIALOG"
        private const val STOP_MISSION_DIALOG = "MAIN_SCREEN_STOP_MISSION_DIALOG"
        private const val FORMAT_DIALOG = "MAIN_SCREEN_FORMAT_DIALOG"
        private const val TEAM_INVITATION_DIALOG = "MAIN_SCREEN_TEAM_INVITATION_DIALOG"
        private const val RESUME_UNFINISHED_MISSION_DIALOG = "MAIN_SCREEN_RESUME_UNFINISHED_MISSION_DIALOG"
        private const val RESUME_MISSION_CONFIRMATION_DIALOG = "MAIN_SCREEN_RESUME_MISSION_CONFIRMATION_DIALOG"
        private const val KILL_INCOMPATIBLE_APP_DIALOG = "MAIN_SCREEN_KILL_INCOMPATIBLE_APP_DIALOG"
        private const val PHOTO_PRECISION_DIALOG = "MAIN_SCREEN_PHOTO_PRECISION_DIALOG"
        private const val PROCEED_TO_CALIBRATION_DIALOG = "MAIN_SCREEN_PROCEED_TO_CALIBRATION_DIALOG"
        private const val PHOTO_WITHOUT_INSPECTION_DIALOG = "MAIN_SCREEN_PHOTO_WITHOUT_INSPECTION_DIALOG"
        private const val SITE_UPDATED_DIALOG = "MAIN_SCREEN_SITE_UPDATED_DIALOG"
        private const val DELETE_FINDING_DIALOG = "MAIN_SCREEN_DELETE_FINDING_DIALOG"
        private const val IMPORT_FILE_DIALOG = "MAIN_SCREEN_IMPORT_FILE_DIALOG"
    }
}
