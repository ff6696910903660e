/*
 * Builds and drives the mission-computation planning screen from a MissionComputationHandler that
 * it takes from the parent fragment's PlanningViewModel and binds to the layout. onViewCreated
 * registers a fixed set of LiveData observers that turn handler state into views. The first plugin
 * response becomes collapsible PlanningSection views with one input per parameter, followed by a
 * camera section. The manual-waypoint flow instead adds an area-type section and a waypoint list.
 * Inputs are kept in updateViewsList under parameter ids or fixed keys so later profile changes,
 * labels and choice results can reach them, while boolean inputs broadcast through
 * booleanInputListeners so range and yaw inputs can enable or disable themselves.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.planner.parametric.params.ParametricMissionParamDependencyType
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType
import com.garderix.core.planner.parametric.params.ParametricMissionParamType
import com.garderix.core.planner.parametric.planning.camera.CameraTabOptions
import com.garderix.core.planner.parametric.planning.mission.DependencyDescriptor
import com.garderix.core.planner.parametric.planning.mission.PluginParamDescriptor
import com.garderix.core.planner.parametric.planning.mission.TabDescriptor
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.customui.manualwaypoints.ManualWaypointsMissionBuilderView
import com.garderix.planner.customui.other.InfoBox
import com.garderix.planner.customui.planning.PlanningBooleanInput
import com.garderix.planner.customui.planning.PlanningChoiceInput
import com.garderix.planner.customui.planning.PlanningDoubleInput
import com.garderix.planner.customui.planning.PlanningLabeledInput
import com.garderix.planner.customui.planning.PlanningRangeInput
import com.garderix.planner.customui.planning.PlanningSection
import com.garderix.planner.customui.planning.PlanningStringInput
import com.garderix.planner.databinding.FragmentMissionComputationBinding
import com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missioncreation.planning.OffsetChangeListener
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.adapters.ManualWaypointsAdapter
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler
import com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModel
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.IllegalFormatConversionException
import java.util.MissingFormatArgumentException
import java.util.UnknownFormatConversionException
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Hilt entry point whose generated base is Hilt_MissionComputationFragment. As an
 * OffsetChangeListener it reports menu layout offsets to whichever parent registered the two
 * offset callbacks.
 */
@AndroidEntryPoint(RootFragment::class)
class MissionComputationFragment : Hilt_MissionComputationFragment(), OffsetChangeListener {

    /**
     * Assigned in onCreateView and read by every setup and observer method, so none of them may
     * run before onCreateView.
     */
    private lateinit var binding: FragmentMissionComputationBinding

    /**
     * Injected by Hilt. Used to turn a chosen map type's GUID into a provider name and then into a
     * map fragment instance.
     */
    @Inject
    lateinit var mapsProvider: MapsProvider
    /**
     * Created in onCreateView through provideHandler, so it is shared with the parent's
     * PlanningViewModel rather than owned by this fragment.
     */
    private lateinit var handler: MissionComputationHandler
    /**
     * Built once with the fragment instance, so the same adapter is reattached to the new waypoint
     * list each time the view is recreated.
     */
    private val manualWaypointsAdapter = makeManualWaypointsAdapter()
    /**
     * Shared by the plugin-response observer and the manual-waypoint observer. Whichever receives
     * data first builds its sections and sets this to true, and the other then builds nothing. It
     * is reset in onViewCreated because sectionsContainer is a new view each time.
     */
    private var initialized = false
    /**
     * Callbacks taking a boolean parameter id and its checked state. They are called when a switch
     * is created, toggled by the user, or set from a profile change. Yaw and range inputs add
     * entries here to follow the switches they depend on.
     */
    private val booleanInputListeners = ArrayList<(String, Boolean) -> Unit>()
    /**
     * Checked state of each boolean input at the moment it was created. Inputs built after their
     * switch read it here, because they missed that switch's creation-time broadcast.
     */
    private val booleanInputInitValues = HashMap<String, Boolean>()
    /**
     * Ensures the yaw switch and slider are added only once, although the auto-compute LiveData
     * that triggers their creation may emit many times.
     */
    private var yawSectionInitialized = false
    /**
     * Inputs that later updates target, keyed by parameter id or by the fixed keys in the
     * companion object. Writing an existing key replaces the earlier view.
     */
    private val updateViewsList = HashMap<String, PlanningLabeledInput>()
    /**
     * Set by the parent through setLandscapeHorizontalOffsetListener. It receives the menu
     * layout's left edge whenever that layout changes in landscape.
     */
    private var landscapeHorizontalOffsetListener: ((Int) -> Unit)? = null
    /**
     * Set by the parent. setupOffsets calls it once with 0, which has an effect only if the parent
     * registered it before onViewCreated.
     */
    private var portraitVerticalOffsetListener: ((Int) -> Unit)? = null

    /**
     * Keys for this screen. MAP_FRAGMENT tags the map child fragment so fixSurfaceViewZIndexIssue
     * can find it. The *_KEY values index updateViewsList, and CAMERA_TAB_OPTIONS_ID is reported
     * to the handler as the camera section's tab id, so its expanded state is tracked like a
     * plugin tab.
     */
    companion object {
        private const val MAP_FRAGMENT = "com.garderix.planner.screens.planning.MAP_FRAGMENT"
        private const val GIMBAL_INPUT_KEY = "gimbal_input_key"
        private const val YAW_INPUT_KEY = "yaw_input_key"
        private const val AREA_TYPE_INPUT_KEY = "area_type_input_key"
        private const val CAMERA_COMPUTE_YAW_KEY = "camera_yaw_compute_auto"
        private const val CAMERA_TAB_OPTIONS_ID = "com.garderix.planner.screens.planning.CAMERA_TAB_OPTIONS_ID"
    }

    /**
     * The handler must exist before inflation finishes because it is assigned to the binding's
     * handler variable. Setting lifecycleOwner lets binding expressions observe LiveData for the
     * life of the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        handler = provideHandler()
        binding = FragmentMissionComputationBinding.inflate(inflater, container, false)
        binding.handler = handler
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Flags are cleared first because the section views they guard were destroyed with the old
     * view. All observers use viewLifecycleOwner, so they are removed when this view is destroyed
     * and re-registered on the next onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialized = false
        yawSectionInitialized = false
        setupOffsets()
        setupThreeDView()

        setupComputationInfosIcon()
        setupProfileSettingsView()
        setupSelectAreaTypeDialog()
        startObservingResponseInitPlugin()
        startObservingManualWaypointMissionState()
        startObservingManualWaypointDeleteConfirmationDialog()
        startObservingProfileSettingsChanges()
        startObservingChoiceOptionsDialogData()
        startObservingChosenMapType()
        startObservingSelectedProfileSettingsName()
        startObservingSelectedPresentingType()
        startObservingComputedLabels()
        startObservingComputedMessages()
        startObservingAreaTypeChoiceVisible()
        startObservingAreaTypeSelectionDialogData()
        startObservingSelectedAreaTypesChoiceInputDescription()
    }

    /**
     * Stored only. The listener is first called from setupOffsets, so registering it after
     * onViewCreated misses the initial 0.
     */
    override fun setPortraitVerticalOffsetListener(listener: (Int) -> Unit) {
        portraitVerticalOffsetListener = listener
    }

    /**
     * Stored only. It is called from the menu layout's layout-change listener.
     */
    override fun setLandscapeHorizontalOffsetListener(listener: (Int) -> Unit) {
        landscapeHorizontalOffsetListener = listener
    }

    /**
     * Reports where the menu sits so the parent can offset its own content. For example, a
     * landscape menu laid out with left = 1200 px makes the landscape listener receive 1200.
     */
    private fun setupOffsets() {
        portraitVerticalOffsetListener?.invoke(0)
        binding.menuLayout.addOnLayoutChangeListener { _, left, _, _, _, _, _, _, _ ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeHorizontalOffsetListener?.invoke(left)
            }
        }
        // Each bottom offset becomes the menu's bottom padding. In landscape the same amount is
        // used as the 3D tools' bottom margin, while portrait aligns the tools to the bottom
        // without a margin.
        handler.getBottomMenuOffset().observe(viewLifecycleOwner) {
            binding.menuLayout.setPadding(0, 0, 0, it)
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.view3d.alignToolsToBottomWithBottomMargin(it)
            } else {
                binding.view3d.alignToolsToBottom()
            }
        }
    }

    /**
     * Each emission rebuilds the message list from scratch, one InfoBox per message. A null or
     * empty list hides the container.
     */
    private fun startObservingComputedMessages() {
        handler.getComputedMessages().observe(viewLifecycleOwner) { messages ->
            binding.messagesContainer.removeAllViews()
            if (messages.isNullOrEmpty()) {
                binding.messagesContainer.isVisible = false
            } else {
                binding.messagesContainer.isVisible = true
                messages.forEach {
                    val infoBox = InfoBox(requireContext())
                    with(InfoBox) { infoBox.setInfoBoxState(it) }
                    infoBox.setPadding(
                        0,
                        0,
                        0,
                        resources.getDimension(R.dimen.planning_info_box_bottom_padding).roundToInt()
                    )
                    binding.messagesContainer.addView(infoBox)
                }
                // Waits until both the messages container and the profile settings view have a
                // measured height, then scrolls the parameter list past both plus three top
                // margins. For example, heights of 200 and 150 px with a 16 px margin scroll to y
                // = 200 + 150 + 48 = 398.
                AndroidUtils.onHeightComputed(binding.messagesContainer) { messagesHeight ->
                    AndroidUtils.onHeightComputed(binding.profileSettings) { settingsHeight ->
                        val topMargin =
                            resources.getDimension(R.dimen.planning_messages_container_top_margin)
                                .roundToInt()
                        binding.paramsScroll.scrollTo(0, messagesHeight + settingsHeight + topMargin * 3)
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the area-type selection overlay to match the manual-waypoints handler.
     */
    private fun startObservingAreaTypeChoiceVisible() {
        handler.getManualWaypointsHandler().getIsAreaTypeChoiceVisible().observe(viewLifecycleOwner) {
            binding.selectAreaTypeDialog.isVisible = it
        }
    }

    /**
     * Pushes the handler's current area-type selection into the overlay on every emission.
     */
    private fun startObservingAreaTypeSelectionDialogData() {
        handler.getManualWaypointsHandler().getAreaTypeSelectionDialogData().observe(viewLifecycleOwner) { data ->
            binding.selectAreaTypeDialog.setSelectedAreaTypes(data)
        }
    }


    /**
     * The area-type input exists only after initManualWaypointsSection has run. Until then the
     * safe cast yields null and the description is dropped.
     */
    private fun startObservingSelectedAreaTypesChoiceInputDescription() {
        handler.getManualWaypointsHandler().getSelectedAreaTypesChoiceInputDescription().observe(viewLifecycleOwner) { description ->
            (updateViewsList[AREA_TYPE_INPUT_KEY] as? PlanningChoiceInput)?.setDescription(description)
        }
    }

    /**
     * Labels are looked up by the same ids as updateViewsList. Every registered view receives
     * labels[id], which is null for ids absent from the map.
     */
    private fun startObservingComputedLabels() {
        handler.getComputedLabels().observe(viewLifecycleOwner) { labels ->
            updateViewsList.forEach { (id, view) ->
                view.setLabel(labels[id])
            }
        }
    }

    /**
     * Taps on the profile settings row are forwarded to the handler, which decides what to open.
     */
    private fun setupProfileSettingsView() {
        binding.profileSettings.setOnClickListener {
            handler.onProfileSettingsClick()
        }
    }

    /**
     * Each change of selection is sent to the handler immediately. Apply then submits the
     * selection, and dismiss cancels it.
     */
    private fun setupSelectAreaTypeDialog() {
        with(binding.selectAreaTypeDialog) {
            setOnAreaTypesChanged { selectedAreaTypes ->
                this@MissionComputationFragment.handler.getManualWaypointsHandler().updateAllowedAreaTypes(selectedAreaTypes)
            }
            setOnApplyClicked {
                this@MissionComputationFragment.handler.getManualWaypointsHandler().submitAreaTypeSelection()
            }
            setOnDismissClicked {
                this@MissionComputationFragment.handler.getManualWaypointsHandler().dismissAreaTypeSelection()
            }
        }
    }

    /**
     * A null name is shown as empty text, which clears any earlier profile name.
     */
    private fun startObservingSelectedProfileSettingsName() {
        handler.getSelectedProfileSettingsName().observe(viewLifecycleOwner) { name ->
            binding.chosenProfile.setText(name ?: "")
        }
    }

    /**
     * Null modes are ignored. Every non-null mode re-stacks the map and 3D views.
     */
    private fun startObservingSelectedPresentingType() {
        handler.getCurrentModeLiveData().observe(viewLifecycleOwner) { selectedMode ->
            selectedMode?.let { mode ->
                fixSurfaceViewZIndexIssue(mode)
            }
        }
    }

    /**
     * Only one of the map and the 3D view is shown at full size. It is re-added last, so it is
     * topmost in the FrameLayout, and it is the one told to draw on top. The other is shrunk to
     * 0x0. Any other mode shrinks both and puts neither on top. mapFragment is null until a map
     * has been committed, and then only the 3D view's draw order changes.
     */
    private fun fixSurfaceViewZIndexIssue(selectedMode: MissionComputationHandler.Mode) {
        val mapFragment = childFragmentManager.findFragmentByTag(MAP_FRAGMENT) as? AbstractMapFragment

        // Both views are detached first because Android refuses to add a view that still has a
        // parent. This also lets the following addView calls set their stacking order.
        binding.siteViewContainer.removeView(binding.view3d)
        binding.siteViewContainer.removeView(binding.mapContainer)

        when (selectedMode) {
            MissionComputationHandler.Mode.MAP -> {
                mapFragment?.setZOrderOnTop(true)
                binding.view3d.setZOrderOnTop(false)
                binding.siteViewContainer.addView(binding.view3d)
                binding.siteViewContainer.addView(binding.mapContainer)
                binding.mapContainer.layoutParams = (binding.mapContainer.layoutParams as FrameLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                binding.view3d.layoutParams = (binding.view3d.layoutParams as FrameLayout.LayoutParams).apply {
                    width = 0
                    height = 0
                }
            }
            MissionComputationHandler.Mode.THREE_D -> {
                mapFragment?.setZOrderOnTop(false)
                binding.view3d.setZOrderOnTop(true)
                binding.siteViewContainer.addView(binding.mapContainer)
                binding.siteViewContainer.addView(binding.view3d)
                binding.mapContainer.layoutParams = (binding.mapContainer.layoutParams as FrameLayout.LayoutParams).apply {
                    width = 0
                    height = 0
                }
                binding.view3d.layoutParams = (binding.view3d.layoutParams as FrameLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            else -> {
                mapFragment?.setZOrderOnTop(false)
                binding.view3d.setZOrderOnTop(false)
                binding.siteViewContainer.addView(binding.view3d)
                binding.siteViewContainer.addView(binding.mapContainer)
                binding.mapContainer.layoutParams = (binding.mapContainer.layoutParams as FrameLayout.LayoutParams).apply {
                    width = 0
                    height = 0
                }
                binding.view3d.layoutParams = (binding.view3d.layoutParams as FrameLayout.LayoutParams).apply {
                    width = 0
                    height = 0
                }
            }
        }
        // Keeps the loading indicator above whichever site view was just re-added on top.
        binding.computationLoading.bringToFront()
    }

    /**
     * For every map type emission, the GUID is resolved to a provider, a new fragment is created
     * from the first available map with that provider name, and it replaces the map container's
     * content under MAP_FRAGMENT. If the provider is unknown or no maps are available, the current
     * map fragment stays.
     */
    private fun startObservingChosenMapType() {
        handler.chosenMapType.observe(viewLifecycleOwner) {
            val mapProviderName = mapsProvider.getMapProviderNameByMapGuid(it.guid)
            if (mapProviderName != null && mapsProvider.getAvailableMaps().isNotEmpty()) {
                val mapFragment =
                    mapsProvider.getAvailableMaps().firstOrNull { map -> map.providerName == mapProviderName }?.getInstance()
                mapFragment?.let { fragment ->
                    setUpFragment(fragment, it)
                    childFragmentManager.beginTransaction()
                        .replace(R.id.map_container, fragment, MAP_FRAGMENT)
                        .commit()
                }
            }
        }
    }

    /**
     * Options opens the multi-selection dialog. OptionSelected writes the chosen value as the
     * description of the choice input with that id before closing, None only closes, and null is
     * ignored.
     */
    private fun startObservingChoiceOptionsDialogData() {
        handler.getChoiceOptionsDialogData().observe(viewLifecycleOwner) {
            when (it) {
                is MissionComputationHandler.ChoiceDialogData.Options -> showChoiceDialog(it)
                MissionComputationHandler.ChoiceDialogData.None -> hideChoiceDialog()
                is MissionComputationHandler.ChoiceDialogData.OptionSelected -> {
                    (updateViewsList[it.id] as? PlanningChoiceInput)?.setDescription(it.value)
                    hideChoiceDialog()
                }
                null -> Unit
            }
        }
    }

    /**
     * Builds all plugin sections from the first non-null response after the view is created. Each
     * tab's expanded state is restored from the handler's currentExpandedTabs, so recreated views
     * keep what the user had open.
     */
    private fun startObservingResponseInitPlugin() {
        handler.responseInitPlugin.observe(viewLifecycleOwner) { response ->
            response ?: return@observe
            // Later responses do not rebuild the sections. Value changes reach existing inputs
            // only through startObservingProfileSettingsChanges.
            if (!initialized) {
                binding.sectionsContainer.removeAllViews()
                val expandedTabIds = handler.currentExpandedTabs
                response.tabs.forEach { tabDescriptor ->
                    createSection(tabDescriptor, response).also {
                        if (expandedTabIds.contains(tabDescriptor.id)) it.expand() else it.collapse()
                    }.let {
                        binding.sectionsContainer.addView(it)
                    }
                }
                // The camera section is always added last. With no camera options in the response,
                // it is built from a CameraTabOptions with both arguments null and shows only the
                // drone and camera profile inputs.
                response.cameraTabOptions?.let {
                    addCameraOptionSection(expandedTabIds, it)
                } ?: run {
                    addCameraOptionSection(expandedTabIds, CameraTabOptions(null, null))
                }
                initialized = true
            }
        }
    }

    /**
     * Each new list of manual waypoints goes to onNewManualWaypointItems.
     */
    private fun startObservingManualWaypointMissionState() {
        handler.getManualWaypointsHandler().getManualWaypointItems().observe(viewLifecycleOwner) {
            onNewManualWaypointItems(it)
        }
    }

    /**
     * Visibility is driven only by the handler. The dialog is also dismissed after either button,
     * as handled in the delete and discard methods.
     */
    private fun startObservingManualWaypointDeleteConfirmationDialog() {
        handler.getManualWaypointsHandler().isDeleteWaypointConfirmationDialogVisible().observe(viewLifecycleOwner) {
            if (it) {
                showManualWaypointDeleteConfirmationDialog()
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    /**
     * The first list received while nothing is built creates the area-type and waypoint sections
     * and scrolls to them. Setting initialized also stops the plugin-response observer from adding
     * its sections. Every list, including the first, is then submitted to the adapter.
     */
    private fun onNewManualWaypointItems(items: List<ManualWaypointListItem>) {
        if (!initialized) {
            initManualWaypointsSection()
            scrollToTheBottom()
            initialized = true
        }
        manualWaypointsAdapter.submitList(items)
    }

    /**
     * Applies a changed profile to inputs that already exist. Parameters without a registered view
     * are skipped. Gimbal and yaw controls are handled separately because they are keyed by fixed
     * names rather than by parameter ids.
     */
    private fun startObservingProfileSettingsChanges() {
        handler.getProfileSettingsChanges().observe(viewLifecycleOwner) { responseInitPlugin ->
            responseInitPlugin ?: return@observe
            responseInitPlugin.params.forEach { param ->
                updateViewsList[param.id]?.let { view ->
                    updateInputView(param, view)
                }
            }
            // The gimbal slider and title follow the profile's initial gimbal angle, but only when
            // both gimbal options and a gimbal input exist.
            val cameraTabOptions = responseInitPlugin.cameraTabOptions?.gimbalOptions
            val gimbalInput = updateViewsList[GIMBAL_INPUT_KEY]
            if (cameraTabOptions != null && gimbalInput != null) {
                (gimbalInput as? PlanningRangeInput)?.let {
                    val initialGimbalAngle = cameraTabOptions.initialGimbalAngle
                    it.setValue(initialGimbalAngle.toFloat())
                    it.setTitle(getString(R.string.gimbalPitch, initialGimbalAngle.toString()))
                }
            }

            val cameraYawOptions = responseInitPlugin.cameraTabOptions?.yawOptions
            if(cameraYawOptions != null) {
                val yawInput = updateViewsList[YAW_INPUT_KEY]
                val yawComputeAutoInput = updateViewsList[CAMERA_COMPUTE_YAW_KEY]
                // A null initial yaw means automatic yaw. The switch is set, and the listeners are
                // told directly so the yaw slider resets to 0 and is disabled. For example,
                // initialYawAngle = 90 gives false, the listeners re-enable the slider, and the
                // slider and title then take 90.
                val isAutoComputeYaw = cameraYawOptions.initialYawAngle == null
                (yawComputeAutoInput as? PlanningBooleanInput)?.let {
                    it.setValue(isAutoComputeYaw)
                    booleanInputListeners.forEach { listener -> listener.invoke(CAMERA_COMPUTE_YAW_KEY, isAutoComputeYaw) }
                }
                (yawInput as? PlanningRangeInput)?.let {
                    if (!isAutoComputeYaw) {
                        val initVal = cameraYawOptions.initialYawAngle ?: 0
                        it.setValue(initVal.toFloat())
                        it.setTitle(getString(R.string.cameraYaw, initVal.toString()))
                    }
                }
            }
        }
    }

    /**
     * The area-type section starts expanded and is placed above the waypoint builder. The
     * builder's add button goes to the handler, and its list uses the adapter kept across views.
     */
    private fun initManualWaypointsSection() {
        createAreaTypeSection().also {
            it.expand()
        }.let {
            binding.sectionsContainer.addView(it)
        }
        ManualWaypointsMissionBuilderView(requireContext()).apply {
            setOnAddEntryClickListener {
                this@MissionComputationFragment.handler.getManualWaypointsHandler().onAddNewManualWaypointClick()
            }
        }.also {
            it.setupRecyclerView(manualWaypointsAdapter)
        }.let {
            binding.sectionsContainer.addView(it)
        }
    }

    /**
     * Posted so the scroll runs after the newly added sections have been laid out. Scrolling
     * immediately would use the old content height.
     */
    private fun scrollToTheBottom() {
        binding.paramsScroll.post {
            binding.paramsScroll.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * Tapping the info icon scrolls the parameter list back to the top.
     */
    private fun setupComputationInfosIcon() {
        binding.computationInfosIcon.setOnClickListener {
            binding.paramsScroll.fullScroll(View.FOCUS_UP)
        }
    }

    /**
     * State changes of the 3D view are forwarded to the handler, with errors only printed. The
     * subscription is registered through addDisposable. By default the 3D view draws on top and
     * its tools are aligned to the bottom.
     */
    private fun setupThreeDView() {
        addDisposable(binding.view3d.stateChangeFlow
            .subscribeOn(Schedulers.io())
            .subscribe({
                handler.onStateChanged(it)
            }, { it.printStackTrace() }))
        binding.view3d.setZOrderOnTop(true)
        binding.view3d.alignToolsToBottom()
    }

    /**
     * All setup waits for the map's initMap callback. The overlay and bounds observers are tied to
     * the map fragment's own view lifecycle, so a replaced map fragment stops receiving them. This
     * requires the map fragment's view to exist when the callback runs. Dragging the map reports
     * its centre position and azimuth to the handler.
     */
    private fun setUpFragment(fragment: AbstractMapFragment, mapType: MapType) {
        fragment.initMap(handler.units) {
            fragment.setMapType(mapType)
            fragment.setOnMapDragEndListener { data ->
                handler.onNewMapLocation(data.position, data.azimuth)
            }
            fragment.viewLifecycleOwner.run {
                handler.getOverlayState().observe(this) { overlayState ->
                    fragment.updateSiteOverlay(
                        overlayState,
                        GlobalSettings.measurementSystem
                    )
                }
                handler.getGeoBounds().observe(this) { geoBounds ->
                    fragment.validateAndMoveToGeoBounds(geoBounds.bounds, geoBounds.addBoundsPadding)
                }
            }
        }
    }


    /**
     * Expands or collapses the camera section to match the stored tab state, then appends it after
     * the plugin sections.
     */
    private fun addCameraOptionSection(expandedTabIds: List<String>, cameraTabOptions: CameraTabOptions) {
        createCameraOptionsSection(cameraTabOptions).also {
            if (expandedTabIds.contains(CAMERA_TAB_OPTIONS_ID)) it.expand() else it.collapse()
        }.let {
            binding.sectionsContainer.addView(it)
        }
    }

    /**
     * The drone and camera profile inputs are always present. A gimbal input with step 1 is added
     * only when gimbal options exist, and it is registered under GIMBAL_INPUT_KEY so profile
     * changes can move it.
     */
    private fun createCameraOptionsSection(tabDescriptor: CameraTabOptions): PlanningSection {
        return PlanningSection(requireContext()).apply {
            setName("Camera")
            setOnExpandedClickListener {
                this@MissionComputationFragment.handler.onTabExpanded(CAMERA_TAB_OPTIONS_ID)
            }
            setOnCollapsedClickListener {
                this@MissionComputationFragment.handler.onTabCollapsed(CAMERA_TAB_OPTIONS_ID)
            }
            addField(createDroneProfileInput())
            addField(createCameraProfileInput())
            tabDescriptor.gimbalOptions?.let {
                val min = it.minGimbalAngle
                val max = it.maxGimbalAngle
                createGimbalInput(min, max, 1f, it.initialGimbalAngle).also {
                    addField(it)
                    updateViewsList[GIMBAL_INPUT_KEY] = it
                }
            }
            // Yaw controls are created on the first emission of the auto-compute state, so the
            // switch can read that state. The switch, when present, is added before the slider, so
            // the slider sees its value in booleanInputInitValues. Later emissions do nothing
            // here.
            this@MissionComputationFragment.handler.isAutoComputeYawOn().observe(viewLifecycleOwner) { isAutoOn ->
                if (!yawSectionInitialized) {
                    // Without yaw options the flag stays false. Every later emission rechecks the
                    // same descriptor and returns here again.
                    val yawOptions = tabDescriptor.yawOptions ?: return@observe
                    yawSectionInitialized = true
                    if (yawOptions.withSwitch) {
                        createComputeCameraYawInputView().also {
                            addField(it)
                            updateViewsList[CAMERA_COMPUTE_YAW_KEY] = it
                        }
                    }
                    // A missing initial yaw angle starts the slider at 0.
                    createYawInput(yawOptions.initialYawAngle ?: 0).also {
                        addField(it)
                        updateViewsList[YAW_INPUT_KEY] = it
                    }
                }
            }
        }
    }

    /**
     * Adds one input per parameter whose tabId matches this tab, in the response's order.
     * Parameters without an id still get a view but are not registered, so labels and profile
     * changes never reach them.
     */
    private fun createSection(tabDescriptor: TabDescriptor, response: ResponseInitPlugin): PlanningSection {
        return PlanningSection(requireContext()).apply {
            setName(tabDescriptor.name)
            setOnExpandedClickListener {
                this@MissionComputationFragment.handler.onTabExpanded(tabDescriptor.id)
            }
            setOnCollapsedClickListener {
                this@MissionComputationFragment.handler.onTabCollapsed(tabDescriptor.id)
            }
            response.params.filter { it.tabId == tabDescriptor.id }.forEach { param ->
                createInputView(param).also { view ->
                    param.id?.let { id -> updateViewsList[id] = view }
                }.let {
                    addField(it)
                }
            }
        }
    }

    /**
     * Area-type section for the manual-waypoint flow. Its single choice input is registered under
     * AREA_TYPE_INPUT_KEY so the description observer can update it.
     */
    private fun createAreaTypeSection(): PlanningSection {
        return PlanningSection(requireContext()).apply {
            setName(context.getString(R.string.manual_waypoints_section_area_type))
            createAreaTypeChoiceInput().also { view ->
                addField(view)
                updateViewsList[AREA_TYPE_INPUT_KEY] = view
            }
        }
    }

    /**
     * DOUBLE_INPUT and DOUBLE_VALUE share the double input, and RANGE, YAW and GIMBAL_PITCH share
     * the range input. Any other type gets a bare labelled input whose label is an empty TextView.
     */
    private fun createInputView(descriptor: PluginParamDescriptor): PlanningLabeledInput {
        return when (descriptor.type) {
            ParametricMissionParamType.DOUBLE_INPUT -> createDoubleInput(descriptor)
            ParametricMissionParamType.BOOLEAN -> createBooleanInputView(descriptor)
            ParametricMissionParamType.RANGE -> createRangeInput(descriptor)
            ParametricMissionParamType.STRING_INPUT -> createStringInput(descriptor)
            ParametricMissionParamType.DOUBLE_VALUE -> createDoubleInput(descriptor)
            ParametricMissionParamType.CHOICE -> createChoiceInput(descriptor)
            ParametricMissionParamType.YAW -> createRangeInput(descriptor)
            ParametricMissionParamType.GIMBAL_PITCH -> createRangeInput(descriptor)
            else -> object : PlanningLabeledInput(requireContext()) { override fun provideLabel() = android.widget.TextView(context) }
        }
    }

    /**
     * A value is applied only when the descriptor carries a value of the matching kind and the
     * view has the expected class. Otherwise the call does nothing.
     */
    private fun updateInputView(descriptor: PluginParamDescriptor, view: View) {
        when (descriptor.type) {
            ParametricMissionParamType.DOUBLE_INPUT, ParametricMissionParamType.DOUBLE_VALUE -> {
                descriptor.valueNumber?.let { value ->
                    (view as? PlanningDoubleInput)?.setValue(value)
                }
            }

            ParametricMissionParamType.BOOLEAN -> {
                descriptor.valueBoolean?.let { isOn ->
                    (view as? PlanningBooleanInput)?.setValue(isOn)
                    // Broadcasting keeps range inputs that depend on this switch in step. A null
                    // id leaves the let block, so no listener is called for it.
                    booleanInputListeners.forEach { it.invoke(descriptor.id ?: return@let, isOn) }
                }
            }

            ParametricMissionParamType.RANGE, ParametricMissionParamType.YAW, ParametricMissionParamType.GIMBAL_PITCH -> {
                descriptor.valueNumber?.let { value ->
                    if (view is PlanningRangeInput) {
                        view.setValue(value.toFloat())
                        // The title is re-rendered with the new value because the label template
                        // embeds the number.
                        setRangeLabelText(descriptor, view, value)
                    }
                }
            }

            ParametricMissionParamType.STRING_INPUT -> {
                descriptor.valueString?.let { value ->
                    (view as? PlanningStringInput)?.setValue(value)
                }
            }

            else -> Unit
        }

    }

    /**
     * The title starts from the initial angle. Every slider change is reported to the handler as a
     * Double and rewrites the title, and the slider runs from minGimbalValue to maxGimbalValue in
     * steps of gimbalFraction.
     */
    private fun createGimbalInput(minGimbalValue: Int, maxGimbalValue: Int, gimbalFraction: Float, initialValue: Int): PlanningRangeInput {
        return PlanningRangeInput(requireContext()).apply {
            setTitle(getString(R.string.gimbalPitch, initialValue.toString()))
            init(
                { value ->
                    this@MissionComputationFragment.handler.onNewGimbalValue(value.toDouble())
                    setTitle(getString(R.string.gimbalPitch, value.toString()))
                },
                minGimbalValue.toFloat(),
                maxGimbalValue.toFloat(),
                gimbalFraction,
                !this@MissionComputationFragment.handler.isPluginRemote,
                ParametricMissionParamNumberType.NUMBER
            )
            setValue(initialValue.toFloat())
        }
    }

    private fun createYawInput(initialValue: Int): PlanningRangeInput {
        return PlanningRangeInput(requireContext()).apply {
            // If the auto-compute switch started on, the slider starts at 0 and disabled.
            if (booleanInputInitValues[CAMERA_COMPUTE_YAW_KEY] == true) {
                setValue(0f)
                setDisabled()
            } else {
                setEnabled()
            }
            // Follows the auto-compute switch. Turning it on resets the slider to 0 and disables
            // it, while turning it off re-enables the slider without restoring the earlier angle.
            booleanInputListeners.add { id, isChecked ->
                if (id == CAMERA_COMPUTE_YAW_KEY) {
                    if (isChecked) {
                        setValue(0f)
                        setTitle(getString(R.string.cameraYaw, "0.0"))
                        setDisabled()
                    } else {
                        setEnabled()
                    }
                }
            }
            // The slider runs from 0 to 360 in steps of 1. For example, initialValue = 45 with the
            // switch initially on starts at 0 with a title built from "0". With the switch off, it
            // starts at 45.
            val startValue = if (booleanInputInitValues[CAMERA_COMPUTE_YAW_KEY] == true) 0 else initialValue
            setTitle(getString(R.string.cameraYaw, startValue.toString()))
            init(
                { value ->
                    this@MissionComputationFragment.handler.onNewYawInput(value.toDouble())
                    setTitle(getString(R.string.cameraYaw, value.toString()))
                },
                0f,
                360f,
                1f,
                !this@MissionComputationFragment.handler.isPluginRemote,
                ParametricMissionParamNumberType.NUMBER
            )
            setValue(startValue.toFloat())
        }
    }

    /**
     * The title prefers the label template over the plain label, and a range is applied only when
     * the descriptor has one. Non-null edits are sent to the handler under descriptor.id, which
     * must then be non-null because of the !! operator. A missing value starts at 0.0.
     */
    private fun createDoubleInput(descriptor: PluginParamDescriptor): PlanningDoubleInput {
        return PlanningDoubleInput(requireContext()).apply {
            setTitle(descriptor.labelDescriptor?.labelTemplate ?: descriptor.label ?: "")
            setNumberType(descriptor.numberType)
            if (descriptor.range != null) {
                val range = descriptor.range
                setRange(range!!.min, range.max)
            }
            setOnValueChangedListener {
                // Null input values are not forwarded to the this@MissionComputationFragment.handler.
                it?.let { value ->
                    this@MissionComputationFragment.handler.onNewValue(descriptor.id!!, value)
                }
            }
            setValue(descriptor.valueNumber ?: 0.0)
        }
    }

    /**
     * The hint becomes the description, and every change is sent to the handler under
     * descriptor.id, which the !! operator requires to be non-null.
     */
    private fun createStringInput(descriptor: PluginParamDescriptor): PlanningStringInput {
        return PlanningStringInput(requireContext()).apply {
            setTitle(descriptor.labelDescriptor?.labelTemplate ?: descriptor.label ?: "")
            setDescription(descriptor.hint ?: "")
            setOnValueChangedListener {
                this@MissionComputationFragment.handler.onNewValue(descriptor.id!!, it)
            }
            setValue(descriptor.valueString ?: "")
        }
    }

    /**
     * The description shows the current choice. A tap asks the handler for options, and the result
     * returns through ChoiceDialogData.OptionSelected, which updates this description.
     */
    private fun createChoiceInput(descriptor: PluginParamDescriptor): PlanningChoiceInput {
        return PlanningChoiceInput(requireContext()).apply {
            setTitle(descriptor.labelDescriptor?.labelTemplate ?: descriptor.label ?: "")
            setDescription(descriptor.valueString ?: "")
            setOnClickListener {
                descriptor.id?.let { id -> this@MissionComputationFragment.handler.onChoiceViewClick(id) }
            }
        }
    }

    /**
     * Starts with an empty description. The selected area types are filled in later by
     * startObservingSelectedAreaTypesChoiceInputDescription.
     */
    private fun createAreaTypeChoiceInput(description: String = ""): PlanningChoiceInput {
        return PlanningChoiceInput(requireContext()).apply {
            setTitle(context.getString(R.string.manual_waypoints_section_area_type_selection_title))
            setDescription(description)
            setOnClickListener {
                this@MissionComputationFragment.handler.getManualWaypointsHandler().showAreaTypeSelection()
            }
        }
    }


    private fun createDroneProfileInput(): PlanningChoiceInput {
        return PlanningChoiceInput(requireContext()).apply {
            setTitle("Drone Profile")
            setOnClickListener {
                this@MissionComputationFragment.handler.onDroneProfilesViewClick()
            }
            // The title and click handling are always set. If a drone profile is already chosen,
            // its id is shown too. Later emissions change only the description, to the profile
            // name.
            this@MissionComputationFragment.handler.getChosenDroneProfile().value?.let {
                updateValue(it, this)
            }
            this@MissionComputationFragment.handler.getChosenDroneProfile().observe(viewLifecycleOwner) {
                setDescription(it?.name ?: "")
            }
        }
    }

    /**
     * The description reads "<first name> <second name>" only when the pair and both of its
     * members are non-null. Otherwise the previous description stays. For example, names "A" and
     * "B" give "A B".
     */
    private fun createCameraProfileInput(): PlanningChoiceInput {
        return PlanningChoiceInput(requireContext()).apply {
            val profiles   = this@MissionComputationFragment.handler.getChosenCameraProfile().value
            setTitle("Camera / Lens Profile")
            setOnClickListener {
                this@MissionComputationFragment.handler.onCameraAndLensProfilesViewClick()
            }
            if (profiles != null && profiles.first != null && profiles.second != null) {
                setDescription(profiles.first!!.name + " " +  profiles.second!!.name)
            }
            this@MissionComputationFragment.handler.getChosenCameraProfile().observe(viewLifecycleOwner) { profiles ->
                if (profiles != null && profiles.first != null && profiles.second != null) {
                    setDescription(profiles.first!!.name + " " + profiles.second!!.name)
                }
            }
        }
    }

    /**
     * Re-applies the drone title and click action, and shows the profile's id as the description.
     */
    private fun updateValue(droneProfile: ProfileDrone, view: PlanningChoiceInput): PlanningChoiceInput {
        return view.apply {
            setTitle("Drone Profile")
            setDescription(droneProfile.id)
            setOnClickListener {
                this@MissionComputationFragment.handler.onDroneProfilesViewClick()
            }
        }
    }

    /**
     * Apply and cancel go to the callbacks carried by the dialog data. Closing happens when the
     * handler next emits None or OptionSelected.
     */
    private fun showChoiceDialog(data: MissionComputationHandler.ChoiceDialogData.Options) {
        binding.multiSelectionView.show(
            data.title,
            data.options,
            { data.onApplyClick() },
            { data.onCancelClick() }
        )
    }

    private fun hideChoiceDialog() {
        binding.multiSelectionView.hide()
    }

    /**
     * A toggle first updates dependent inputs through the listeners and then reports to the
     * handler. Listeners are skipped for a null id, but the handler call and the stored initial
     * value need a non-null id because of the !! operator.
     */
    private fun createBooleanInputView(descriptor: PluginParamDescriptor): PlanningBooleanInput {
        return PlanningBooleanInput(requireContext()).apply {
            setTitle(descriptor.label ?: "")
            setDescription(descriptor.hint ?: "")
            setOnValueChangedListener { isChecked ->
                booleanInputListeners.forEach {
                    it.invoke(descriptor.id ?: return@forEach, isChecked)
                }
                this@MissionComputationFragment.handler.onNewValue(descriptor.id!!, isChecked)
            }
            val isChecked = descriptor.valueBoolean ?: false
            setValue(isChecked)
            booleanInputInitValues[descriptor.id!!] = isChecked
            // The creation-time broadcast reaches dependent inputs built before this switch, while
            // inputs built later read booleanInputInitValues instead.
            booleanInputListeners.forEach {
                it.invoke(descriptor.id ?: return@forEach, isChecked)
            }
        }
    }

    /**
     * This switch is always broadcast under CAMERA_COMPUTE_YAW_KEY, so the yaw slider follows it.
     * Its state goes to the handler through onAutoComputeYaw rather than onNewValue.
     */
    private fun createComputeCameraYawInputView(): PlanningBooleanInput {
        return PlanningBooleanInput(requireContext()).apply {
            setTitle("Compute automatically")
            setOnValueChangedListener { isChecked ->
                booleanInputListeners.forEach {
                    it.invoke(CAMERA_COMPUTE_YAW_KEY, isChecked)
                }
                this@MissionComputationFragment.handler.onAutoComputeYaw(isChecked)
            }
            // An unset value counts as on, because null != false is true.
            val isChecked = this@MissionComputationFragment.handler.isAutoComputeYawOn().value != false
            setValue(isChecked)
            booleanInputInitValues[CAMERA_COMPUTE_YAW_KEY] = isChecked
            booleanInputListeners.forEach {
                it.invoke(CAMERA_COMPUTE_YAW_KEY, isChecked)
            }
        }
    }

    /**
     * A range input can depend on switches through its dependencies. Switches built earlier are
     * applied at once from booleanInputInitValues, and later changes arrive through the listener
     * added here.
     */
    private fun createRangeInput(descriptor: PluginParamDescriptor): PlanningRangeInput {
        return PlanningRangeInput(requireContext()).apply {
            descriptor.dependencies?.let { dependencies ->
                if (dependencies.isNotEmpty()) {
                    dependencies.forEach { dep ->
                        booleanInputInitValues[dep.dependsOnId]?.let {
                            reactOnNewDependencyValue(this, it, dep)
                        }
                    }

                    // One listener serves all of this input's dependencies and reacts only to ids
                    // that one of them names.
                    booleanInputListeners.add { id, isChecked ->
                        descriptor.dependencies!!.find { it.dependsOnId == id }?.let {
                            reactOnNewDependencyValue(this, isChecked, it)
                        }
                    }
                }
            }

            // The title is rendered only with a label descriptor. The slider is connected to the
            // handler only when a range is also present, and each change then reports a Double
            // under descriptor.id and re-renders the title.
            descriptor.labelDescriptor?.let {
                setRangeLabelText(descriptor, this, descriptor.valueNumber)
                descriptor.range?.let { range ->
                    init(
                        { value ->
                            this@MissionComputationFragment.handler.onNewValue(descriptor.id!!, value.toDouble())
                            setRangeLabelText(descriptor, this, value.toDouble())
                        },
                        range.min,
                        range.max,
                        range.step,
                        !this@MissionComputationFragment.handler.isPluginRemote,
                        descriptor.numberType ?: ParametricMissionParamNumberType.NUMBER
                    )
                }
            }
            // A missing value starts the slider at 0.
            setValue(descriptor.valueNumber?.toFloat() ?: 0f)
        }
    }

    /**
     * The value is rounded to labelDescriptor.roundPoints and passed as a single String, so the
     * template must use %s to show it. For example, "Height: %s m" with "12.3" shows "Height: 12.3
     * m". A null value is shown as the rounding of 0.0. The method requires a non-null
     * labelDescriptor.
     */
    private fun setRangeLabelText(descriptor: PluginParamDescriptor, view: PlanningRangeInput, value: Double?) {
        val converted = value ?: 0.0
        val numberFormat: Array<out Any> = arrayOf(
            NumberUtils.round(
                converted,
                descriptor.labelDescriptor!!.roundPoints
            ).toString()
        )
        // If the template has an unknown conversion, a conversion that does not fit the text
        // argument, or more placeholders than the single argument, the raw template is shown
        // instead. Any other format exception propagates.
        try {
            val text = String.format(descriptor.labelDescriptor!!.labelTemplate, *numberFormat)
            view.setTitle(text)
        } catch (ex: UnknownFormatConversionException) {
            view.setTitle(descriptor.labelDescriptor!!.labelTemplate)
        } catch (ex: MissingFormatArgumentException) {
            view.setTitle(descriptor.labelDescriptor!!.labelTemplate)
        } catch (ex: IllegalFormatConversionException) {
            view.setTitle(descriptor.labelDescriptor!!.labelTemplate)
        }
    }

    /**
     * ENABLED_WHEN_SWITCH_IS_ENABLED mirrors the switch, and ENABLED_WHEN_SWITCH_IS_DISABLED
     * inverts it. For example, with the second type, turning the switch on disables the range
     * input.
     */
    private fun reactOnNewDependencyValue(view: PlanningRangeInput, isChecked: Boolean, dep: DependencyDescriptor) {
        when (dep.type) {
            ParametricMissionParamDependencyType.ENABLED_WHEN_SWITCH_IS_ENABLED -> {
                if (isChecked) {
                    view.setEnabled()
                } else {
                    view.setDisabled()
                }
            }
            ParametricMissionParamDependencyType.ENABLED_WHEN_SWITCH_IS_DISABLED -> {
                if (!isChecked) {
                    view.setEnabled()
                } else {
                    view.setDisabled()
                }
            }
        }
    }

    /**
     * The parent fragment must implement ViewModelProvider, or the cast throws when the view is
     * created.
     */
    @Suppress("UNCHECKED_CAST")
    private fun provideHandler(): MissionComputationHandler {
        return (parentFragment as ViewModelProvider).provideViewModel<PlanningViewModel>().getMissionComputationHandler()
    }

    private fun makeManualWaypointsAdapter(): ManualWaypointsAdapter {
        return ManualWaypointsAdapter()
    }

    /**
     * Yes confirms the deletion and No cancels it. Each path tells the handler first and then
     * closes the dialog.
     */
    private fun showManualWaypointDeleteConfirmationDialog() {
        provideConfirmationDialog().show(
            R.string.delete_operation,
            R.string.manual_waypoints_delete_prompt,
            R.string.yes,
            R.string.no,
            {
                deleteManualWaypointItem()
            },
            {
                discardManualWaypointDeletion()
            }
        )
    }

    /**
     * Tells the handler to delete the pending waypoint, then closes the dialog.
     */
    private fun deleteManualWaypointItem() {
        handler.getManualWaypointsHandler().onDeleteItemConfirmed()
        provideConfirmationDialog().dismiss()
    }

    /**
     * Tells the handler the deletion was cancelled, then closes the dialog.
     */
    private fun discardManualWaypointDeletion() {
        handler.getManualWaypointsHandler().onDeleteItemCancelled()
        provideConfirmationDialog().dismiss()
    }
}
