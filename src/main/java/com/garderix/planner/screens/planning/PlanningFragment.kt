/*
 * Runs the mission-planning screen. It reads the chosen plugin, the terrain, the selected map
 * features and the liftoff and landing points from its arguments, passes them to the view model,
 * and then builds a column of collapsible sections of inputs when the view model emits the plugin
 * description. Each input sends its changes back through the view model. Observers drive the map
 * child fragment, the choice dialog, and which of the save and launch buttons is visible. Switch
 * inputs and the range inputs that depend on them are linked through two fragment fields: a list
 * of (key, value) listeners and a map of each switch's initial value. This lets a dependency
 * resolve whether the switch is built before or after the range. Sections are built once per view,
 * guarded by flags that onCreateView resets.
 */
package com.garderix.planner.screens.planning

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.planner.parametric.params.ParametricMissionParamDependencyType
import com.garderix.core.planner.parametric.params.ParametricMissionParamType
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.core.planner.parametric.planning.ResultActionOption
import com.garderix.core.planner.parametric.planning.camera.CameraTabOptions
import com.garderix.core.planner.parametric.planning.mission.DependencyDescriptor
import com.garderix.core.planner.parametric.planning.mission.PluginParamDescriptor
import com.garderix.core.planner.parametric.planning.mission.TabDescriptor
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapType
import com.garderix.maps.dpToPx
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.customui.planning.PlanningBooleanInput
import com.garderix.planner.customui.planning.PlanningChoiceInput
import com.garderix.planner.customui.planning.PlanningDoubleInput
import com.garderix.planner.customui.planning.PlanningRangeInput
import com.garderix.planner.customui.planning.PlanningSection
import com.garderix.planner.customui.planning.PlanningStringInput
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.customui.threed.ThreeDDrawerView
import com.garderix.planner.databinding.FragmentPlanningBinding
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.planning.viewmodel.PlanningViewModel
import com.garderix.planner.screens.planning.viewmodel.PlanningViewModel.ChoiceDialogData
import com.garderix.planner.screens.planning.viewmodel.PlanningViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import java.util.IllegalFormatConversionException
import java.util.MissingFormatArgumentException
import java.util.UnknownFormatConversionException
import javax.inject.Inject
import kotlin.math.floor

@AndroidEntryPoint(RootFragment::class)
class PlanningFragment: Hilt_PlanningFragment() {
    /**
     * Most keys name the argument entries that newInstance writes and onViewCreated reads.
     * CAMERA_COMPUTE_YAW_KEY is instead the switch key used by the auto-yaw switch in the boolean
     * listener scheme. CAMERA_TAB_OPTIONS_ID is the tab id the camera section reports for its
     * expand and collapse state.
     */
    companion object {
        private const val SELECTED_POLYGONS_KEY = "com.garderix.planner.screens.planning.SELECTED_POLYGON_KEY"
        private const val SELECTED_LINES_KEY = "com.garderix.planner.screens.planning.SELECTED_LINES_KEY"
        private const val SELECTED_POIS_KEY = "com.garderix.planner.screens.planning.SELECTED_POIS_KEY"
        private const val PLUGIN_DESCRIPTOR_KEY = "com.garderix.planner.screens.planning.PLUGIN_DESCRIPTOR_KEY"
        private const val TERRAIN_ID_KEY = "com.garderix.planner.screens.planning.PLUGIN_TERRAIN_ID_KEY"
        private const val LIFTOFF_KEY = "com.garderix.planner.screens.planning.LIFTOFF_KEY"
        private const val LANDING_KEY = "com.garderix.planner.screens.planning.LANDING_KEY"
        private const val CAMERA_COMPUTE_YAW_KEY = "camera_yaw_compute_auto"
        private const val MAP_FRAGMENT = "com.garderix.planner.screens.planning.MAP_FRAGMENT"
        private const val SELECTED_COMPOSITES_KEY = "com.garderix.planner.screens.planning.SELECTED_COMPOSITES_KEY"
        private const val CAMERA_TAB_OPTIONS_ID = "com.garderix.planner.screens.planning.CAMERA_TAB_OPTIONS_ID"

        /**
         * Lists are stored as int arrays and the terrain id is boxed as a serializable. The
         * landing point is written only when non-null, so a missing entry later means "same as
         * liftoff".
         */
        fun newInstance(
            missionPluginDescriptor: MissionPluginDescriptor,
            terrainId: Int,
            selectedPolygons: List<Int>,
            selectedLines: List<Int>,
            selectedPois: List<Int>,
            selectedComposites: List<Int>,
            selectedLiftoff: Position2d,
            selectedLanding: Position2d?,
        ): PlanningFragment {
            val planningFragment = PlanningFragment()
            val bundle = Bundle()
            bundle.putSerializable(PLUGIN_DESCRIPTOR_KEY, missionPluginDescriptor)
            bundle.putSerializable(TERRAIN_ID_KEY, terrainId)
            bundle.putIntArray(SELECTED_POLYGONS_KEY, selectedPolygons.toIntArray())
            bundle.putIntArray(SELECTED_LINES_KEY, selectedLines.toIntArray())
            bundle.putIntArray(SELECTED_POIS_KEY, selectedPois.toIntArray())
            bundle.putIntArray(SELECTED_COMPOSITES_KEY, selectedComposites.toIntArray())
            bundle.putSerializable(LIFTOFF_KEY, selectedLiftoff)
            if (selectedLanding != null) {
                bundle.putSerializable(LANDING_KEY, selectedLanding)
            }
            planningFragment.arguments = bundle
            return planningFragment
        }
    }

    @Inject
    lateinit var mapsProvider: MapsProvider

    /**
     * Scoped to this fragment through viewModels, so state it keeps, such as the expanded tabs,
     * outlives a rebuilt view of the same fragment.
     */
    private val viewModel: PlanningViewModel by viewModels<PlanningViewModelImpl>()

    private lateinit var binding: FragmentPlanningBinding
    /**
     * Set once the first plugin emission has filled the sections container, so later emissions of
     * the same LiveData do not add duplicate sections.
     */
    private var initialized = false

    /**
     * Every boolean input calls each entry with (switch id, value), both when the switch is
     * created and whenever it changes. Range inputs with dependencies and the yaw slider register
     * themselves here to follow those switches.
     */
    private val booleanInputListeners = mutableListOf<(String, Boolean) -> Unit>()
    /**
     * Initial value of each switch by its id. Inputs built after a switch read it here, because
     * that switch's creation broadcast reached only the listeners registered before it.
     */
    private val booleanInputInitValues = HashMap<String, Boolean>()

    /**
     * Both build flags are cleared because the freshly inflated binding has an empty sections
     * container, which the next plugin and auto-yaw emissions must fill again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlanningBinding.inflate(inflater, container, false)
        initialized = false
        yawSectionInitialized = false
        binding.viewModel = viewModel
        binding.lifecycleOwner = this.viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFabContinue()
        observeViewModel()

        // The arguments come from newInstance. The casts and !! throw if the fragment was created
        // without the plugin, terrain, liftoff or any of the four id arrays.
        arguments?.let {
            val descriptor = it.getSerializable(PLUGIN_DESCRIPTOR_KEY) as MissionPluginDescriptor
            val terrainId = it.getSerializable(TERRAIN_ID_KEY) as Int
            val selectedPolygons = it.getIntArray(SELECTED_POLYGONS_KEY)!!
            val selectedLines = it.getIntArray(SELECTED_LINES_KEY)!!
            val selectedPois = it.getIntArray(SELECTED_POIS_KEY)!!
            val selectedComposites = it.getIntArray(SELECTED_COMPOSITES_KEY)!!
            val selectedLiftoff = it.getSerializable(LIFTOFF_KEY) as Position2d
            // An absent landing entry reads as null, so the landing point defaults to the liftoff
            // point.
            val selectedLanding = it.getSerializable(LANDING_KEY) as Position2d? ?: selectedLiftoff

            viewModel.onDataGot(
                descriptor,
                terrainId,
                selectedPolygons.toList(),
                selectedLines.toList(),
                selectedPois.toList(),
                selectedComposites.toList(),
                selectedLiftoff,
                selectedLanding,
            )

            // Every state change of the 3D drawer is forwarded unchanged to the view model.
            binding.view3d.addStateChangeListener(object : ThreeDDrawerView.StateChangeListener {
                override fun onStateChanged(state: ThreeDDrawerState) {
                    viewModel.onStateChanged(state)
                }
            })
            binding.view3d.alignToolsToBottom()
        }
    }

   private fun setupFabContinue() {
        val orientation = resources.configuration.orientation
        // Only in portrait is the button container moved: its top margin is the display width
        // minus 28 dp and its right margin is 16 dp. For example, on a 1080 px wide display where
        // dpToPx turns 28 dp into 77 px, the top margin is 1003 px. The cast requires the
        // container to sit in a RelativeLayout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val params = binding.fabContainer.layoutParams as RelativeLayout.LayoutParams
            val marginTop = getScreenWidth() - dpToPx(requireContext(), 28f).toInt()
            val sideMargin = dpToPx(requireContext(), 16f).toInt()
            params.setMargins(0, marginTop, sideMargin, 0)
            binding.fabContainer.layoutParams = params
        }

        binding.fabSave.setOnClickListener {
            viewModel.onFinishClick()
        }
        binding.fabLaunch.setOnClickListener {
            viewModel.onLaunchClick()
        }
    }

    /**
     * Resources.getSystem() gives the metrics of the whole display, not of this fragment's window.
     */
    private fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    private var yawSectionInitialized: Boolean = false

    override fun onResume() {
        super.onResume()
    }

    private fun observeViewModel() {
        // On the first emission, plugin tabs are added in plugin order, each expanded or collapsed
        // to match viewModel.currentExpandedTabs. The camera section follows last when the plugin
        // has camera options.
        viewModel.responseInitPlugin.observe(viewLifecycleOwner) { plugin ->
            if (!initialized) {
                binding.sectionsContainer.removeAllViews()
                val expandedTabs = viewModel.currentExpandedTabs
                plugin.tabs.forEach {
                    val section = createSection(it, plugin)
                    if (expandedTabs.contains(it.id)) {
                        section.expand()
                    } else {
                        section.collapse()
                    }
                    binding.sectionsContainer.addView(section)
                }
                plugin.cameraTabOptions?.let {
                    addCameraOptionSection(expandedTabs, it)
                }

                initialized = true
            }
        }
        // ChoiceDialogData.NONE closes the selection view; any other value opens it with that
        // data.
        viewModel.choiceOptionsDialogData.observe(viewLifecycleOwner) { data ->
            if (data == ChoiceDialogData.NONE) {
                hideChoiceDialog()
            } else {
                showChoiceDialog(data)
            }
        }
        // At most one action button shows at a time; a null value is treated like NONE and hides
        // both.
        viewModel.resultActionOption.observe(viewLifecycleOwner) {
            when (it) {
                ResultActionOption.SAVE -> {
                    binding.fabSave.show()
                    binding.fabLaunch.hide()
                }

                ResultActionOption.LAUNCH -> {
                    binding.fabSave.hide()
                    binding.fabLaunch.show()
                }

                ResultActionOption.NONE, null -> {
                    binding.fabSave.hide()
                    binding.fabLaunch.hide()
                }
            }
        }
        // The map type's guid is resolved to a provider name, and the first available map with
        // that provider supplies the fragment. That fragment is configured before the replace
        // transaction. If the lookup gives null, no maps exist, or the map has no instance, the
        // current map stays.
        viewModel.chosenMapType.observe(viewLifecycleOwner) { chosenMapType ->
            val chosenProvider = mapsProvider.getMapProviderNameByMapGuid(chosenMapType.guid)
            if (chosenProvider != null && mapsProvider.availableMaps.isNotEmpty()) {
                val chosenMap = mapsProvider.availableMaps.firstOrNull { it.providerName == chosenProvider }
                chosenMap?.instance?.let { mapFragment->
                    setUpFragment(mapFragment, chosenMapType)
                    childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment,
                        MAP_FRAGMENT).commit()
                }
            }
        }
    }

    /**
     * Counts the decimal places of the fractional part from its string form. Trailing zeros and
     * then a trailing dot are stripped, and the leading "0." is subtracted from the length. For
     * 2.25f the fraction prints as "0.25", giving 4 - 2 = 2. For 3.0f, "0.0" shrinks to "0", which
     * has no dot, giving 0.
     */
    private fun calculatePlacesAfterDot(value: Float): Int {
        var digitsAfterDot = (value - floor(value)).toString()
        while (digitsAfterDot.last() == '0') {
            digitsAfterDot = digitsAfterDot.substring(0, digitsAfterDot.lastIndex)
        }
        if (digitsAfterDot.last() == '.') {
            digitsAfterDot = digitsAfterDot.substring(0, digitsAfterDot.lastIndex)
        }
        return if (digitsAfterDot.indexOf('.') != -1) {
            digitsAfterDot.length - 2
        } else {
            0
        }
    }

    /**
     * The map type and both observers are attached inside the initMap callback. They are bound to
     * the map fragment's own view lifecycle, so updates stop with that map's view. Overlay updates
     * also carry the current length metric from GlobalSettings.
     */
    private fun setUpFragment(
        fragment: AbstractMapFragment,
        mapType: MapType
    ) {
        fragment.initMap(viewModel.units) {
            fragment.setMapType(mapType)
            viewModel.overlayState.observe(fragment.viewLifecycleOwner) { overlayState -> fragment.updateOverlay(overlayState, GlobalSettings.getLengthMetric()) }
            // Each emission is copied into a new GeoBounds in north, east, south, west order
            // before the camera moves.
            viewModel.geoBounds.observe(fragment.viewLifecycleOwner) { geoBounds ->
                fragment.moveToGeoBounds(GeoBounds(
                    geoBounds.northLatitude,
                    geoBounds.eastLongitude,
                    geoBounds.southLatitude,
                    geoBounds.westLongitude,
                ))
            }
        }
    }

    /**
     * Restores the camera section's expand state under CAMERA_TAB_OPTIONS_ID, the same id its
     * click handlers report.
     */
    private fun addCameraOptionSection(expandedTabs: List<String>, cameraTabOptions: CameraTabOptions) {
        val section = createCameraOptionsSection(cameraTabOptions)
        if (expandedTabs.contains(CAMERA_TAB_OPTIONS_ID)) {
            section.expand()
        } else {
            section.collapse()
        }
        binding.sectionsContainer.addView(section)
    }

    /**
     * Fields are added in a fixed order: drone profile, camera profile, an optional gimbal slider
     * with a step of 1, and then the yaw fields.
     */
    private fun createCameraOptionsSection(tabDescriptor: CameraTabOptions): PlanningSection {
        val section = PlanningSection(this.requireContext())
        section.name = "Camera"
        section.setOnExpandedClickListener {
            viewModel.onTabExpanded(CAMERA_TAB_OPTIONS_ID)
        }
        section.setOnCollapsedClickListener {
            viewModel.onTabCollapsed(CAMERA_TAB_OPTIONS_ID)
        }

        section.addField(createDroneProfileInput())
        section.addField(createCameraProfileInput())

        val gimbalOptions = tabDescriptor.gimbalOptions
        if (gimbalOptions != null)
            section.addField(
                createGimbalInput(
                    gimbalOptions.minGimbalAngle,
                    gimbalOptions.maxGimbalAngle,
                    1f,
                    gimbalOptions.initialGimbalAngle,
                )
            )

        // The yaw fields are added once, after the auto-compute flag is first known
        viewModel.isAutoComputeYawOn.observe(viewLifecycleOwner) {
            // The flag is a fragment field that onCreateView resets, so each view gets a single
            // set of yaw fields however often the auto-yaw flag emits.
            if (yawSectionInitialized.not()) {
                yawSectionInitialized = true
                // yawOptions must be non-null once the flag emits, or the !! throws. The switch is
                // added before the slider so that its initial value is already in
                // booleanInputInitValues when createYawInput reads it.
                val yawOptions = tabDescriptor.yawOptions!!
                if (yawOptions.withSwitch) {
                    section.addField(createComputeCameraYawInputView())
                }
                // A missing initial yaw angle is shown as 0.
                val initialYawAngle: Int = yawOptions.initialYawAngle ?: 0
                section.addField(createYawInput(initialYawAngle))
            }
        }

        return section
    }

    /**
     * Only plugin params whose tabId equals this tab's id are added, in their order in
     * plugin.params. Expand and collapse clicks report that id to the view model.
     */
    private fun createSection(tabDescriptor: TabDescriptor, plugin: ResponseInitPlugin): PlanningSection {
        val section = PlanningSection(this.requireContext())
        section.name = tabDescriptor.name
        section.setOnExpandedClickListener {
            viewModel.onTabExpanded(tabDescriptor.id)
        }
        section.setOnCollapsedClickListener {
            viewModel.onTabCollapsed(tabDescriptor.id)
        }
        plugin.params.filter {it.tabId == tabDescriptor.id}.forEach {
            section.addField(createInputView(it))
        }

        return section
    }

    /**
     * DOUBLE_VALUE shares the double input, and YAW and GIMBAL_PITCH share the range input. Any
     * other type becomes an empty View, so the section still receives a field.
     */
    private fun createInputView(descriptor: PluginParamDescriptor): View {
        return when(descriptor.type) {
            ParametricMissionParamType.DOUBLE_INPUT -> createDoubleInput(descriptor)
            ParametricMissionParamType.BOOLEAN -> createBooleanInputView(descriptor)
            ParametricMissionParamType.RANGE -> createRangeInput(descriptor)
            ParametricMissionParamType.STRING_INPUT -> createStringInput(descriptor)
            ParametricMissionParamType.DOUBLE_VALUE -> createDoubleInput(descriptor)
            ParametricMissionParamType.CHOICE -> createChoiceInput(descriptor)
            ParametricMissionParamType.YAW -> createRangeInput(descriptor)
            ParametricMissionParamType.GIMBAL_PITCH -> createRangeInput(descriptor)
            else -> View(requireContext())
        }
    }

    /**
     * The title shows the initial angle first, then each new value. The value is set after init
     * has supplied the min, max and step. The last init argument is the negation of
     * viewModel.isPluginRemote.
     */
    private fun createGimbalInput(
        minGimbalValue: Int,
        maxGimbalValue: Int,
        gimbalFraction: Float,
        initialValue: Int,
    ) = PlanningRangeInput(this.requireContext()).apply {
        title = getString(R.string.gimbalPitch, initialValue.toString())
        init(
            {
                viewModel.onNewGimbalValue(it)
                title = getString(R.string.gimbalPitch, it.toString())
            },
            minGimbalValue.toFloat(),
            maxGimbalValue.toFloat(),
            gimbalFraction,
            !viewModel.isPluginRemote
        )
        value = initialValue.toFloat()
    }

    private fun createYawInput(
        initialValue: Int,
    ) = PlanningRangeInput(this.requireContext()).apply {
        // The starting state follows the auto-yaw switch's recorded initial value: when it is true
        // the slider is zeroed and disabled, otherwise it is enabled.
        if (booleanInputInitValues[CAMERA_COMPUTE_YAW_KEY] == true) {
            value = 0f
            setDisabled()
        } else {
            setEnabled()
        }
        // Later toggles arrive here. Turning the switch on zeroes and disables the slider and
        // shows "0.0". Turning it off only re-enables the slider and does not bring back the
        // earlier angle.
        booleanInputListeners.add { key, newValue ->
            if (key == CAMERA_COMPUTE_YAW_KEY) {
                if (newValue) {
                    value = 0f
                    this.title = getString(R.string.cameraYaw, "0.0")
                    setDisabled()
                } else {
                    setEnabled()
                }
            }
        }
        // With auto-yaw on, the title and value show 0 regardless of initialValue. For example, an
        // initial angle of 90 is shown as 0.
        val shownYaw = if (booleanInputInitValues[CAMERA_COMPUTE_YAW_KEY] == true) 0 else initialValue
        this.title = getString(R.string.cameraYaw, shownYaw.toString())
        // The range is 0 to 360 in steps of 1. Each change goes to the view model before the title
        // is updated.
        init(
            {
                viewModel.onNewYawInput(it)
                this.title = getString(R.string.cameraYaw, it.toString())
            },
            0f,
            360f,
            1f,
            !viewModel.isPluginRemote
        )
        value = shownYaw.toFloat()
    }

    private fun createDoubleInput(descriptor: PluginParamDescriptor): PlanningDoubleInput {
        return PlanningDoubleInput(this.requireContext()).apply {
            // The title prefers the label template, then the label, then an empty string.
            title = descriptor.labelDescriptor?.labelTemplate ?: descriptor.label ?: ""
            numberType = descriptor.numberType
            descriptor.range?.let {
                setRange(it.min, it.max)
            }
            setOnValueChangedListener {
                // descriptor.id is dereferenced only when a value change fires, so it must be
                // non-null by then.
                viewModel.onNewValue(descriptor.id!!, (it))
            }
            // A param without a number starts at 0.0.
            value = descriptor.valueNumber ?: 0.0
        }
    }

    private fun createStringInput(descriptor: PluginParamDescriptor): PlanningStringInput {
        return PlanningStringInput(this.requireContext()).apply {
            title = descriptor.labelDescriptor?.labelTemplate ?: descriptor.label ?: ""
            // The hint and the starting text both default to empty strings.
            description = descriptor.hint ?: ""
            setOnValueChangedListener {
                viewModel.onNewValue(descriptor.id!!, it)
            }
            value = descriptor.valueString ?: ""
        }
    }

    private fun createChoiceInput(descriptor: PluginParamDescriptor): PlanningChoiceInput {
        // No current value is shown. A click reports the param id to the view model, and a param
        // with a null id ignores clicks.
        return PlanningChoiceInput(this.requireContext()).apply {
            title = descriptor.labelDescriptor?.labelTemplate ?: descriptor.label ?: ""
            description = descriptor.hint ?: ""
            setOnClickListener {
                descriptor.id?.let {paramId ->  viewModel.onChoiceViewClick(paramId) }
            }
        }
    }

    private fun createDroneProfileInput(): PlanningChoiceInput {
        val chcInput = PlanningChoiceInput(this.requireContext())
        chcInput.title = "Drone Profile"
        chcInput.setOnClickListener { viewModel.onDroneProfilesViewClick() }
        // Title and click handler are always set. If a drone profile is already chosen when the
        // input is built, it is applied too. Later emissions update only the description.
        viewModel.chosenDroneProfile.value?.let {
            updateValue(it, chcInput)
        }
        viewModel.chosenDroneProfile.observe(viewLifecycleOwner) {
            chcInput.description = it.name
        }
        return chcInput
    }

    private fun createCameraProfileInput(): PlanningChoiceInput {
        val chcInput = PlanningChoiceInput(this.requireContext())
        // The description is the camera name and the lens name joined by one space. It is written
        // only when the pair and both of its parts are non-null, so an incomplete pair leaves the
        // earlier text in place.
        val p = viewModel.chosenCameraProfile.value
        chcInput.title = "Camera / Lens Profile"
        chcInput.setOnClickListener { viewModel.onCameraAndLensProfilesViewClick() }
        if (p != null && p.first != null && p.second != null) {
            chcInput.description = "${p.first!!.name} ${p.second!!.name}"
        }
        viewModel.chosenCameraProfile.observe(viewLifecycleOwner) {
            if (it != null && it.first != null && it.second != null) {
                chcInput.description = "${it.first!!.name} ${it.second!!.name}"
            }
        }
        return chcInput
    }

    /**
     * Sets the same title and click handler as createDroneProfileInput, but fills the description
     * with the profile's id rather than its name.
     */
    private fun updateValue(
        it: ProfileDrone,
        chcInput: PlanningChoiceInput
    ) {
        chcInput.title = "Drone Profile"
        chcInput.description = it.id
        chcInput.setOnClickListener { viewModel.onDroneProfilesViewClick() }
    }

    /**
     * Apply and cancel are wrapped so that the selection view calls back into the handlers carried
     * by the data.
     */
    private fun showChoiceDialog(data: ChoiceDialogData) {
        binding.multiSelectionView.show(data.title, data.options, { data.onApplyClick() }, { data.onCancelClick() })
    }

    private fun hideChoiceDialog() {
        binding.multiSelectionView.hide()
    }

    /**
     * On change, every listener hears (param id, new value) before the view model does, so
     * dependent ranges react in the same toggle. A plugin switch whose id equals
     * CAMERA_COMPUTE_YAW_KEY therefore also drives the yaw slider.
     */
    private fun createBooleanInputView(descriptor: PluginParamDescriptor): PlanningBooleanInput {
        return PlanningBooleanInput(this.requireContext()).apply {
            title = descriptor.label ?: ""
            description = descriptor.hint ?: ""
            setOnValueChangedListener { newValue ->
                booleanInputListeners.forEach { listener ->
                    descriptor.id?.let {
                            id -> listener(id, newValue)
                    }
                }
                viewModel.onNewValue(descriptor.id!!, newValue)
            }
            // A null valueBoolean counts as false. The value is recorded for inputs built later
            // and broadcast to listeners already registered, which covers ranges created earlier
            // in the same or a previous section.
            val initValue = descriptor.valueBoolean == true
            value = initValue
            booleanInputInitValues[descriptor.id!!] = initValue
            booleanInputListeners.forEach {
                descriptor.id?.let {
                    id -> it(id, initValue)
                }
            }
        }
    }

    /**
     * Follows the same record-and-broadcast scheme as plugin switches, under
     * CAMERA_COMPUTE_YAW_KEY. The start value is the view model's auto-yaw flag, or true when it
     * has none yet. Changes go to onAutoComputeYaw.
     */
    private fun createComputeCameraYawInputView(): PlanningBooleanInput {
        return PlanningBooleanInput(this.requireContext()).apply {
            title = "Compute automatically"
            setOnValueChangedListener { newValue ->
                booleanInputListeners.forEach {
                    it(CAMERA_COMPUTE_YAW_KEY, newValue)
                }
                viewModel.onAutoComputeYaw(newValue)
            }
            val initValue = viewModel.isAutoComputeYawOn.value ?: true
            value = initValue
            booleanInputInitValues[CAMERA_COMPUTE_YAW_KEY] = initValue
            booleanInputListeners.forEach {
                it(CAMERA_COMPUTE_YAW_KEY, initValue)
            }
        }
    }

    private fun createRangeInput(descriptor: PluginParamDescriptor): PlanningRangeInput {
        return PlanningRangeInput(this.requireContext()).apply {
            val deps = descriptor.dependencies
            // Only ranges with dependencies listen to switches. A switch event is matched to the
            // first dependency naming that switch id, and only that dependency is applied.
            if (deps.isNullOrEmpty().not()) {
                booleanInputListeners.add { t, u ->
                    deps?.firstOrNull { it.dependsOnId == t }?.let { dependency ->
                        reactOnNewDependencyValue(this, u, dependency, descriptor)
                    }
                }
            }
            // The label and the change handler are set only when a label descriptor exists. init
            // also needs a range, whose min, max and step bound the slider. Each change goes to
            // the view model as a Double and refreshes the label.
            if (descriptor.labelDescriptor != null) {
                setRangeLabelText(descriptor, this, descriptor.valueNumber)
                if (descriptor.range != null) {
                    init({
                        viewModel.onNewValue(descriptor.id!!, it.toDouble())
                        setRangeLabelText(descriptor, this, it.toDouble())
                    }, descriptor.range!!.min, descriptor.range!!.max, descriptor.range!!.step, !viewModel.isPluginRemote)
                }
            }
            // A param without a number starts the slider at 0.
            value = descriptor.valueNumber?.toFloat() ?: 0f
            // After the label and value are set, every dependency whose switch is already known is
            // applied at once. Dependencies on switches built later are applied when that switch
            // calls the listeners.
            deps?.forEach { dependencyDescriptor ->
                booleanInputInitValues[dependencyDescriptor.dependsOnId]?.let { initValue ->
                    reactOnNewDependencyValue(this, initValue, dependencyDescriptor, descriptor)
                }
            }
        }
    }

    /**
     * The value, 0.0 when null, is rounded by NumberUtils.round to labelDescriptor.roundPoints and
     * inserted as a string. For example, with the template "Overlap %s%%" and a rounded result of
     * 75.5, the title reads "Overlap 75.5%". The label descriptor must be non-null.
     */
    private fun setRangeLabelText(descriptor: PluginParamDescriptor, view: PlanningRangeInput, value: Double?) {
        val localValue = value ?: 0.0
        val labelDescriptor = descriptor.labelDescriptor!!
        val localStr = NumberUtils.round(localValue, labelDescriptor.roundPoints).toString()
        // Only these three format errors fall back to the raw template. This covers templates with
        // an unknown conversion, a conversion that does not fit the value, or more placeholders
        // than the single value.
        try {
            view.title = String.format(labelDescriptor.labelTemplate, localStr)
        }  catch (e2: UnknownFormatConversionException) {
            view.title = labelDescriptor.labelTemplate
        } catch (e3: MissingFormatArgumentException) {
            view.title = labelDescriptor.labelTemplate
        } catch (e4: IllegalFormatConversionException) {
            view.title = labelDescriptor.labelTemplate
        }
    }

    /**
     * The two handled dependency types mirror each other: the range is enabled while the switch is
     * on, or while it is off. When the range is disabled, 0.0 goes to the view model and the
     * label. For example, ENABLED_WHEN_SWITCH_IS_DISABLED with the switch turned on disables the
     * range and sends 0.0. Enabling sends nothing, and other dependency types do nothing.
     */
    private fun reactOnNewDependencyValue(
        view: PlanningRangeInput,
        dependentValue: Boolean,
        dep: DependencyDescriptor,
        descriptor: PluginParamDescriptor
    ) {
        when(dep.type) {
            ParametricMissionParamDependencyType.ENABLED_WHEN_SWITCH_IS_ENABLED -> {
                if (dependentValue) {
                    view.setEnabled()
                } else {
                    view.setDisabled()
                    viewModel.onNewValue(descriptor.id!!, 0.0)
                    setRangeLabelText(descriptor, view, 0.0)
                }
            }
            ParametricMissionParamDependencyType.ENABLED_WHEN_SWITCH_IS_DISABLED -> {
                if (dependentValue.not()) {
                    view.setEnabled()
                } else {
                    view.setDisabled()
                    viewModel.onNewValue(descriptor.id!!, 0.0)
                    setRangeLabelText(descriptor, view, 0.0)
                }
            }
            else -> {}
        }
    }
}
