/*
 * Hosts a swappable child map fragment together with the editing toolbar, navigation overlay and
 * several dialogs, all driven by a MapHandler taken from the parent fragment. When the view is
 * created, the map type chooser and toolbar rows are built first, and then the fragment subscribes
 * to handler LiveData and to event-bus events that show or dismiss dialogs, toggle tool rows and
 * swap the map. Each time the current map type changes, the child map under MAP_FRAGMENT is kept
 * if its provider matches, or replaced if not, and setupFragment wires overlay state, camera
 * requests and gestures between that map and the handler. A small red marker on the screen edge
 * points toward the handler's direction point, and it is recomputed at most once every 500 ms.
 */
package com.garderix.planner.screens.windows.nested.map

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.map
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.CameraPosition
import com.garderix.maps.MapDetalization
import com.garderix.maps.MapOverlayDrawingMode
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.maps.dpToPx
import com.garderix.planner.R
import com.garderix.planner.customui.other.MapTypeChooser
import com.garderix.planner.customui.other.SelectWaypointRow
import com.garderix.planner.customui.toolbar.ExpandableToolbar
import com.garderix.planner.databinding.FragmentMapBinding
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.BottomSlideComponentConsumer
import com.garderix.planner.screens.main.TopOffsetChangeListener
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler
import com.garderix.planner.screens.windows.nested.map.handler.MapHandlerProvider
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.roundToInt
import kotlin.math.tan

@AndroidEntryPoint(RootFragment::class)
class MapFragment : Hilt_MapFragment(), TopOffsetChangeListener {
    /**
     * Injected before onCreateView runs. It resolves a map type's guid to a provider name and
     * lists the map implementations that can be instantiated.
     */
    @Inject
    lateinit var mapsProvider: MapsProvider

    @Inject
    lateinit var eventBus: DhEventBus

    /**
     * Gates every creation tool in createTools through isEnabled, and separately gates the
     * record-from-drone companion tool.
     */
    @Inject
    lateinit var appSetupManager: AppSetupManager

    /**
     * binding and handler are assigned in onCreateView, so any method here that touches them
     * before that point throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMapBinding
    /**
     * Built in initMapTypeChooser. It must exist before setupFragment's initMap callback runs,
     * because that callback calls setSelection on it.
     */
    private lateinit var typeChooser: MapTypeChooser
    private lateinit var handler: MapHandler

    /**
     * Null until setZOrderMediaOverlay is called. Once set, it is re-applied to every map fragment
     * that finishes initMap, so a map created by a later type switch keeps the same Z order.
     */
    private var forceOnTop: Boolean? = null
    /**
     * Wall-clock time in milliseconds of the last direction update that passed the throttle.
     * Starting at 0 lets the very first call through.
     */
    private var lastDirectionSetting = 0L
    /**
     * The edge marker added to binding.root. It is null whenever no marker is shown, and
     * setDirection creates it lazily.
     */
    private var directionView: View? = null

    /**
     * Throws ClassCastException if the parent fragment does not implement MapHandlerProvider. The
     * handler has to be set before the layout binding uses it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMapBinding.inflate(inflater, container, false)
        handler = (parentFragment as MapHandlerProvider).provideMapHandler()
        binding.handler = handler
        // Lets LiveData expressions in the layout binding follow the view lifecycle, so they stop
        // updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. The chooser and toolbar rows must exist before the observers in
        // startObservings touch typeChooser or switch rows by id.
        initMapTypeChooser()
        initExpandableToolbar()
        startObservings()
    }

    /**
     * Moves the top overlay and the toolbar down by the given pixel offset. updateLayoutParams
     * casts to the named params type, so each view's parent must be a RelativeLayout and a
     * FrameLayout respectively.
     */
    override fun onNewTopOffset(value: Int) {
        binding.overlayTopLevel.updateLayoutParams<RelativeLayout.LayoutParams> {
            topMargin = value
        }
        binding.expandableToolbar.updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = value
        }
    }

    /**
     * Stores the flag for maps created later and applies it right away to the current child map,
     * if there is one.
     */
    fun setZOrderMediaOverlay(onTop: Boolean) {
        forceOnTop = onTop
        getCurrentFragment()?.setZOrderOnTop(onTop)
    }

    /**
     * Removing and re-adding the overlay puts it last among root's children, so it draws above
     * siblings that were added after it, such as the direction marker.
     */
    fun invalidateOverlayViews() {
        binding.overlay.also {
            binding.root.removeView(it)
            binding.root.addView(it)
        }
    }

    /**
     * Each call registers one observer. LiveData observers are tied to viewLifecycleOwner and are
     * dropped when the view is destroyed, while the event-bus subscription is handed to
     * addDisposable.
     */
    private fun startObservings() {
        startObservingSelectWaypointDialogVisibility()
        startObservingClearDialogState()
        startObservingFilterDialogState()
        startObservingShowInspectedButtonState()
        startObservingAddPointOrSpeedDialogState()
        startObservingIsChoosingMapTypeOn()
        startObservingCurrentMapType()
        startObservingToolbarVisibility()
        startListeningForAfterWindowsStateChangeEvents()
        startObservingDirectionPoint()
        startObservingUpdateHomeLocationDialogVisibility()
        startObservingDroneLiftoffDialogVisibility()
        startObservingDroneLandingDialogVisibility()
        startObservingRecordFromDroneDialogVisibility()
        startObservingMapMode()
        startObservingFilterAndDeleteToolsVisibility()
        startObservingShowInspectedVisibility()
    }

    /**
     * A null value counts as hidden. The delete and filter rows are always switched together.
     */
    private fun startObservingFilterAndDeleteToolsVisibility() {
        handler.areFilterAndDeleteToolsVisible().observe(viewLifecycleOwner) {
            val visible = it == true
            binding.expandableToolbar.switchRowVisibilityById(DELETE_EDITING_TOOL, visible)
            binding.expandableToolbar.switchRowVisibilityById(FILTER_EDITING_TOOL, visible)
        }
    }

    private fun startObservingShowInspectedVisibility() {
        handler.isShowInspectedToolVisible().observe(viewLifecycleOwner) {
            val visible = it == true
            binding.expandableToolbar.switchRowVisibilityById(SHOW_INSPECTED_TOOL, visible)
        }
    }

    private fun showInstructions() {
        Handler(Looper.getMainLooper()).postDelayed({
            val (add, delete) = binding.expandableToolbar.children.let {
                if (it.count() >= 2) {
                    Pair(it.elementAt(0), it.elementAt(1))
                } else {
                    Pair(null, null)
                }
            }

            showInstructions(listOf(
                IntroInstruction(binding.toolbarNavigation.centerOnDroneLocation, getString(R.string.center_on_drone_location), getString(R.string.center_on_drone_location_instruction)),
                IntroInstruction(binding.toolbarNavigation.centerOnDeviceLocation, getString(R.string.center_on_device_location), getString(R.string.center_on_device_location_instruction)),
                IntroInstruction(binding.toolbarNavigation.rotateNorth, getString(R.string.rotate_north), getString(R.string.rotate_north_instructions)),
                IntroInstruction(binding.toolbarNavigation.mapSearch, getString(R.string.search_with_google), getString(R.string.google_search_instruction)),
                IntroInstruction(binding.toolbarNavigation.zoomOut, getString(R.string.zoom_out_button), getString(R.string.zoom_out_instructions)),
                IntroInstruction(binding.toolbarNavigation.mapType, getString(R.string.map_type), getString(R.string.choose_map_type_instructions)),
                add?.let { IntroInstruction(it, getString(R.string.add_areas), getString(R.string.adding_areas_instructions)) },
                delete?.let { IntroInstruction(it, getString(R.string.delete_tool), getString(R.string.delete_tool_instruction)) }
            ).filterNotNull())
        }, 100)
    }

    /**
     * Maps the mode to a boolean, true only for OSM import and the three Creating modes, and uses
     * it to show or hide the exit-editing button.
     */
    private fun startObservingMapMode() {
        handler.getMapMode().map { mode ->
            mode is MapMode.OsmImport
                    || mode is MapMode.Poi.Creating
                    || mode is MapMode.ElectricTower.Creating
                    || mode is MapMode.SimpleAsset.Creating
        }.observe(viewLifecycleOwner) { editORMapMode ->
            binding.exitEditing.visibility = if (editORMapMode) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds the creation row from every enabled tool group. Groups come back empty when their
     * functionality is disabled, and the filter drops those.
     */
    private fun initExpandableToolbar() {
        val rowsData = listOf(

            createCellTowerTools(),
            createOsmTools(),

            createCircleTools(),

            createElectricTowerTools(),
            createElectricPoleTools(),
            createWindTurbineTools(),

            createPolygonTools(),
            createLineTools(),
            createPoiTools(),

            createGeoFenceUtils(),
            createNoFlyZoneUtils()
        ).filter {
            it.isNotEmpty()
        }.let {
            // A single group holding one tool gets a plain row with no editing check. For example,
            // with only WRITE_POI enabled and RECORD_AREA_FROM_FLIGHT off, the POI group has one
            // tool, so it takes the simple path. With recording on it has two tools and gets the
            // validator row.
            if (it.count() == 1 && it.first().count() == 1) {
                getSimpleRowData(CREATION_EDITING_TOOL, it)
            } else {
                getZNormValidatorRowData(it.filter { tools -> tools.isNotEmpty() })
            }
        }.let { mutableListOf(it) }

        if (handler.useFilterTool()) {
            rowsData.add(getSimpleRowData(FILTER_EDITING_TOOL, listOf(createFilterTool())))
        }

        // The delete row is always added. The filter and show-inspected rows depend on the
        // handler's flags.
        rowsData.add(getSimpleRowData(DELETE_EDITING_TOOL, listOf(createDeleteTools())))

        if (handler.useShowInspectedTool()) {
            rowsData.add(getSimpleRowData(SHOW_INSPECTED_TOOL, listOf(createShowInspectedTool())))
        }

        setupToolbar(rowsData)
    }

    /**
     * Each create*Tools method below passes createTools a functionality flag, an icon and a main
     * action. An optional record action is passed only for types that support recording from a
     * flight.
     */
    private fun createOsmTools(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.IMPORT_POLYGON_FROM_OSM,
            R.drawable.ic_domain,
            { handler.onOSMImportClick() },
            null
        )
    }

    private fun createCellTowerTools(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.WRITE_CELL_TOWER,
            R.drawable.ic_tower_tool,
            { handler.onDrawCellTowerClick() },
            null
        )
    }

    private fun createElectricTowerTools(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.WRITE_ELECTRIC_TOWER,
            R.drawable.ic_electric_t_pole,
            { handler.onDrawElectricTowerClick() },
            { handler.onRecordFromDroneClick(RecordFromFlightType.ELECTRIC_TOWER) }
        )
    }

    private fun createElectricPoleTools(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.WRITE_ELECTRIC_POLE,
            R.drawable.ic_electric_d_pole,
            { handler.onDrawElectricPoleClick() },
            { handler.onRecordFromDroneClick(RecordFromFlightType.ELECTRIC_POLE) }
        )
    }

    private fun createWindTurbineTools(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.WRITE_WIND_TURBINE,
            R.drawable.ic_wind_turbine,
            { handler.onDrawWindTurbineClick() },
            { handler.onRecordFromDroneClick(RecordFromFlightType.WIND_TURBINE) }
        )
    }

    private fun createCircleTools(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.WRITE_CIRCLE,
            R.drawable.ic_add_circle,
            { handler.onDrawCircleClick() },
            null
        )
    }

    private fun createPolygonTools(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.WRITE_POLYGON,
            R.drawable.ic_add_polygon,
            { handler.onDrawPolygonClick() },
            { handler.onRecordFromDroneClick(RecordFromFlightType.POLYGON) }
        )
    }

    private fun createLineTools(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.WRITE_LINE,
            R.drawable.ic_add_line,
            { handler.onDrawLineClick() },
            { handler.onRecordFromDroneClick(RecordFromFlightType.LINE) }
        )
    }

    private fun createPoiTools(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.WRITE_POI,
            R.drawable.ic_add_poi,
            { handler.onDrawPoiClick() },
            { handler.onRecordFromDroneClick(RecordFromFlightType.POI) }
        )
    }

    private fun createGeoFenceUtils(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.WRITE_GEOFENCE,
            R.drawable.ic_add_geofence,
            { handler.onDrawGeofenceClick() },
            { handler.onRecordFromDroneClick(RecordFromFlightType.GEO_FENCE) }
        )
    }

    private fun createNoFlyZoneUtils(): List<ExpandableToolbar.ExpandableToolData> {
        return createTools(
            AppFunctionality.WRITE_NO_FLY_ZONE,
            R.drawable.ic_add_noflyzone,
            { handler.onDrawNoFlyZoneClick() },
            { handler.onRecordFromDroneClick(RecordFromFlightType.NO_FLY_ZONE) }
        )
    }

    /**
     * These three single-tool factories skip the permission check. Their rows are added directly
     * by initExpandableToolbar.
     */
    private fun createDeleteTools(): List<ExpandableToolbar.ExpandableToolData> {
        return listOf(
            ExpandableToolbar.ExpandableToolData(
                R.drawable.ic_delete,
                false
            ) { handler.onClearStateClick() }
        )
    }

    private fun createFilterTool(): List<ExpandableToolbar.ExpandableToolData> {
        return listOf(
            ExpandableToolbar.ExpandableToolData(
                R.drawable.ic_filter_tool,
                false
            ) { handler.onFilterStateClick() }
        )
    }

    private fun createShowInspectedTool(): List<ExpandableToolbar.ExpandableToolData> {
        return listOf(
            ExpandableToolbar.ExpandableToolData(
                R.drawable.ic_eye_opened,
                false
            ) { handler.onShowInspectedClicked() }
        )
    }

    /**
     * Returns an empty list when the permission is disabled. Otherwise it returns the main tool,
     * followed by a drone-record tool only when onRecordClick is non-null and
     * RECORD_AREA_FROM_FLIGHT is enabled.
     */
    private fun createTools(
        permission: AppFunctionality,
        icon: Int,
        onMainClick: () -> Unit,
        onRecordClick: (() -> Unit)?
    ): List<ExpandableToolbar.ExpandableToolData> {
        return if (appSetupManager.isEnabled(permission)) {
            listOfNotNull(
                ExpandableToolbar.ExpandableToolData(
                    icon,
                    true
                ) {
                    // The action runs first, then the rows are collapsed at once, and again after
                    // a 300 ms delay through hideToolbarAfterAnimation.
                    onMainClick()
                    binding.expandableToolbar.hideAllRows()
                    hideToolbarAfterAnimation()
                },
                if (onRecordClick != null && appSetupManager.isEnabled(AppFunctionality.RECORD_AREA_FROM_FLIGHT)) {
                    ExpandableToolbar.ExpandableToolData(
                        R.drawable.ic_drone_white,
                        false
                    ) {
                        onRecordClick()
                        binding.expandableToolbar.hideAllRows()
                        hideToolbarAfterAnimation()
                    }
                } else {
                    // listOfNotNull drops this null, so groups without recording have exactly one
                    // tool.
                    null
                }
            )
        } else {
            listOf()
        }
    }

    /**
     * Every action in the creation row goes through this gate. It runs the action only if
     * handler.isStateEditingAllowed() is true, otherwise it posts a message event, and it returns
     * whether the action ran.
     */
    private fun getZNormValidatorRowData(
        tools: Collection<Collection<ExpandableToolbar.ExpandableToolData>>
    ) =
        ExpandableToolbar.ExpandableToolbarRowData(CREATION_EDITING_TOOL, tools) {
            val isAllowed = handler.isStateEditingAllowed()
            if (isAllowed) {
                it()
            } else {
                eventBus.postEvent(MessageEvent(getString(R.string.state_editing_not_allowed)))
            }
            isAllowed
        }

    /**
     * A row whose gate always runs the action and reports true.
     */
    private fun getSimpleRowData(
        id: String,
        tools: Collection<Collection<ExpandableToolbar.ExpandableToolData>>
    ) = ExpandableToolbar.ExpandableToolbarRowData(id, tools) {
        it()
        true
    }

    private fun setupToolbar(tools: List<ExpandableToolbar.ExpandableToolbarRowData>) {
        binding.expandableToolbar.addRows(tools)
        // The main screen's connection card, centred at the toolbar's top, gives way while a tool list is open.
        binding.expandableToolbar.onListShown = { activity?.findViewById<View>(R.id.drone_connection_fragment)?.isInvisible = it }
        // When the toolbar attaches to a window, it re-applies the handler's current edit-toolbar
        // visibility with the current detalization. A null value leaves the toolbar untouched.
        binding.expandableToolbar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                handler.isEditToolbarVisible().value?.let {
                    val isMaximized = handler.getCurrentDetalization() == MapDetalization.MAXIMIZED
                    if (it) binding.expandableToolbar.fadeIn(isMaximized) else binding.expandableToolbar.fadeOut(isMaximized)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {}

        })
    }

    /**
     * setData returns the chooser itself. Choosing a map type and tapping an offline map are both
     * forwarded to the handler.
     */
    private fun initMapTypeChooser() {
        typeChooser = MapTypeChooser(requireContext()).setData(
            handler.getAvailableMaps(),
            { handler.onMapTypeChosen(it) },
            { handler.onOfflineMapClick(it) }
        )
    }

    /**
     * Redraws the visible map with the global measurement system. The map gets MINIMIZED only when
     * the new state marks the MAP window as MINIMIZED, and it gets MAXIMIZED otherwise, including
     * when MAP is missing from the state. Stream errors are ignored by the empty error lambda.
     */
    private fun startListeningForAfterWindowsStateChangeEvents() {
        addDisposable(eventBus.getEvents(AfterWindowsStateChange::class).subscribe({ event ->
            getCurrentFragmentIfVisible()?.redraw(
                GlobalSettings.measurementSystem,
                if (event.newState[WindowType.MAP]?.mode == WindowMode.MINIMIZED) MapDetalization.MINIMIZED else MapDetalization.MAXIMIZED
            )
        }, {}))
    }

    /**
     * Null values are ignored. The fade direction comes from the value, and the fade style from
     * whether the current detalization is MAXIMIZED.
     */
    private fun startObservingToolbarVisibility() {
        handler.isEditToolbarVisible().observe(viewLifecycleOwner) { visible ->
            visible?.let {
                val isMaximized = handler.getCurrentDetalization() == MapDetalization.MAXIMIZED
                if (visible) {
                    binding.expandableToolbar.fadeIn(isMaximized)
                } else {
                    binding.expandableToolbar.fadeOut(isMaximized)
                }
            }
        }
    }

    private fun startObservingCurrentMapType() {
        // The old map's camera position is captured before any swap, so the new map opens on the
        // same view. If no available map matches the provider, nothing changes.
        handler.getCurrentMapType().observe(viewLifecycleOwner) { mapType ->
            val map = childFragmentManager.findFragmentByTag(MAP_FRAGMENT) as AbstractMapFragment?
            val provider = mapsProvider.getMapProviderNameByMapGuid(mapType.guid)
            if (provider != null && mapType != null) {
                val cameraPosition = map?.cameraPosition
                // Same provider: the existing fragment is reconfigured in place with the new map
                // type instead of being replaced.
                if (map != null && provider == map.providerName) {
                    setupFragment(map, mapType, cameraPosition)
                } else if (mapsProvider.getAvailableMaps().isNotEmpty()) {
                    val newMap = mapsProvider.getAvailableMaps().firstOrNull { it.providerName == provider }?.getInstance()
                    newMap?.let {
                        // The new fragment is configured before the transaction is committed, so
                        // its listeners and initMap callback are in place before it is attached
                        // under the MAP_FRAGMENT tag.
                        setupFragment(newMap, mapType, cameraPosition)
                        childFragmentManager.beginTransaction()
                            .replace(R.id.map_container, newMap, MAP_FRAGMENT)
                            .commit()
                    }
                }
            }
        }
    }

    // region observers

    private fun startObservingIsChoosingMapTypeOn() {
        // The chooser is handed to the parent's bottom slide while choosing is on, and null is
        // handed over to remove it. If the parent does not implement BottomSlideComponentConsumer,
        // nothing is shown.
        handler.isChoosingMapTypeOn().observe(viewLifecycleOwner) { visible ->
            (parentFragment as? BottomSlideComponentConsumer)?.consumeBottomSlideUpView(if (visible) {
                typeChooser
            } else {
                null
            })
            if (!visible) {
                // Clears the map type button's active state whenever the chooser closes.
                binding.toolbarNavigation.mapType.forceSetActive(false)
            }
        }
    }

    private fun startObservingAddPointOrSpeedDialogState() {
        // A Visible state shows the dialog in add-point layout when its mode is ADD_POINT and in
        // speed layout otherwise. Every dialog callback forwards to the mission overlay handler.
        handler.getMapMissionOverlayHandler().getAddPointOrSpeedDialogState().observe(viewLifecycleOwner) { dialogState ->
            when (dialogState) {
                is MissionHandler.AddPointOrSpeedDialogState.NotVisible -> binding.dialogAddPointOrSpeed.dismiss()
                is MissionHandler.AddPointOrSpeedDialogState.Visible -> {
                    binding.dialogAddPointOrSpeed.show(
                        dialogState.mode == MissionHandler.AddPointOrSpeedDialogState.Mode.ADD_POINT,
                        dialogState.customSpeedChecked,
                        dialogState.speedData,
                        dialogState.altitude,
                        { handler.getMapMissionOverlayHandler().onAddMiddlePointClick() },
                        { handler.getMapMissionOverlayHandler().onSetMiddleSpeedClick() },
                        { handler.getMapMissionOverlayHandler().onSetSpeedCheckChanged(it) },
                        { handler.getMapMissionOverlayHandler().onMiddleSpeedUpdated(it) },
                        { handler.getMapMissionOverlayHandler().onMiddlePointAltitudeChanged(it) },
                        { handler.getMapMissionOverlayHandler().onDismissAddPointOrSpeedDialog() },
                        { handler.getMapMissionOverlayHandler().onApplyAddPointOrSpeedDialog() },
                    )
                }
            }
        }
    }

    /**
     * The next four observers share one pattern. True shows the dialog returned by
     * provideConfirmationDialog with a title, body, two button labels and two callbacks, and false
     * dismisses it.
     */
    private fun startObservingDroneLiftoffDialogVisibility() =
        handler.isDroneLiftoffDialogVisible()
            .observe(viewLifecycleOwner) { visible ->
                if (visible) {
                    provideConfirmationDialog().show(
                        R.string.start_automatic_lift_off_capitals,
                        R.string.do_you_want_to_start_automatic_lift_off,
                        R.string.proceed,
                        R.string.cancel,
                        { handler.onProceedToDroneLiftoff() },
                        { handler.onDismissDroneLiftoffDialog() }
                    )
                } else {
                    provideConfirmationDialog().dismiss()
                }
            }

    private fun startObservingDroneLandingDialogVisibility() =
        handler.isDroneLandingDialogVisible()
            .observe(viewLifecycleOwner) { visible ->
                if (visible) {
                    provideConfirmationDialog().show(
                        R.string.start_automatic_landing_capitals,
                        R.string.do_you_want_to_start_automatic_landing,
                        R.string.proceed,
                        R.string.cancel,
                        { handler.onProceedToDroneLanding() },
                        { handler.onDismissDroneLandingDialog() }
                    )
                } else {
                    provideConfirmationDialog().dismiss()
                }
            }

    private fun startObservingUpdateHomeLocationDialogVisibility() =
        handler.isUpdateHomePositionDialogVisible()
            .observe(viewLifecycleOwner) { visible ->
                if (visible) {
                    provideConfirmationDialog().show(
                        R.string.update_drone_home_location,
                        R.string.update_home_location_dialog_description,
                        R.string.proceed,
                        R.string.cancel,
                        { handler.onProceedToUpdateHomeLocationPage() },
                        { handler.onDismissUpdateHomeLocationDialog() }
                    )
                } else {
                    provideConfirmationDialog().dismiss()
                }
            }

    private fun startObservingRecordFromDroneDialogVisibility() =
        handler.isRecordFromDroneDialogVisible()
            .observe(viewLifecycleOwner) { visible ->
                if (visible) {
                    // A single-button variant: the second label and its callback are null, and
                    // "got it" reports the dialog as dismissed.
                    provideConfirmationDialog().show(
                        R.string.flight_area_creating_title,
                        R.string.flight_area_creating_body,
                        R.string.got_it,
                        null,
                        { handler.onRecordFromDroneDialogDismissed() },
                        null
                    )
                } else {
                    provideConfirmationDialog().dismiss()
                }
            }

    /**
     * The Hide state forces the show-inspected tool active with a closed-eye icon. Any other state
     * clears the forced state and restores the open-eye icon.
     */
    private fun startObservingShowInspectedButtonState() =
        handler.getShowInspectedButtonState()
            .observe(viewLifecycleOwner) { dialogState ->
                if (dialogState is MapHandler.ShowInspectedButtonState.Hide) {
                    binding.expandableToolbar.setForceActiveIfSingleToolRowById(
                        SHOW_INSPECTED_TOOL,
                        true
                    )
                    binding.expandableToolbar.setIconIfSingleToolRowById(
                        SHOW_INSPECTED_TOOL,
                        R.drawable.ic_eye_closed
                    )
                } else {
                    binding.expandableToolbar.setForceActiveIfSingleToolRowById(
                        SHOW_INSPECTED_TOOL,
                        false
                    )
                    binding.expandableToolbar.setIconIfSingleToolRowById(
                        SHOW_INSPECTED_TOOL,
                        R.drawable.ic_eye_opened
                    )
                }
            }

    private fun startObservingFilterDialogState() =
        handler.getFilterDialogState()
            .observe(viewLifecycleOwner) { dialogState ->
                if (dialogState.isVisible) {
                    // The forced-active flag is set only while the dialog is not yet visible, so
                    // state updates during editing do not change the button. The button is marked
                    // whenever the selection is not ALL, for example when some filters are
                    // unchecked.
                    if (binding.dialogFilterState.visibility != View.VISIBLE) {
                        binding.expandableToolbar.setForceActiveIfSingleToolRowById(
                            FILTER_EDITING_TOOL,
                            dialogState.allSelectedCheckState != SelectionState.ALL
                        )
                    }
                    binding.dialogFilterState.show(
                        dialogState.allSelectedCheckState,
                        dialogState.filters.showElectricTowers,
                        dialogState.filters.showElectricPoles,
                        dialogState.filters.showWindTurbines,
                        dialogState.filters.showCellTowers,
                        dialogState.filters.showPolygons,
                        dialogState.filters.showLines,
                        dialogState.filters.showPois,
                        dialogState.filters.showFences,
                        { allSelectedState, showElectricTowers, showElectricPoles, showWindTurbines, showCellTowers, showPolygons, showLines, showPois, showFences->
                            handler.onFilterStateDialogChanged(
                                allSelectedState, showElectricTowers, showElectricPoles, showWindTurbines, showCellTowers, showPolygons, showLines, showPois, showFences
                            )
                        },
                        { handler.onFilterStateDialogConfirmed() },
                        { handler.onFilterStateDialogDismissed() }
                    )
                } else {
                    binding.dialogFilterState.dismiss()
                    // On close, the button again reflects whether any filter is off. A state of
                    // ALL leaves the button not forced.
                    binding.expandableToolbar.setForceActiveIfSingleToolRowById(
                        FILTER_EDITING_TOOL,
                        dialogState.allSelectedCheckState != SelectionState.ALL
                    )
                }
            }

    private fun startObservingClearDialogState() =
        handler.getClearDialogState()
            .observe(viewLifecycleOwner) { dialogState ->
                when(dialogState) {
                    is MapHandler.ClearStateDialogState.NotVisible -> binding.dialogClearState.dismiss()
                    is MapHandler.ClearStateDialogState.Visible -> binding.dialogClearState.show(
                        dialogState.allSelectedCheckState,
                        dialogState.deleteElectricTowers,
                        dialogState.deleteElectricPoles,
                        dialogState.deleteWindTurbines,
                        dialogState.deleteCellTowers,
                        dialogState.deletePolygons,
                        dialogState.deleteLines,
                        dialogState.deletePois,
                        dialogState.deleteFences,
                        dialogState.deleteMissions,
                        { allSelectedState, showElectricTowers, showElectricPoles, showWindTurbines, showCellTowers, showPolygons, showLines, showPois, showGeoFences, showMissions ->
                            handler.onClearStateDialogChanged(
                                allSelectedState, showElectricTowers, showElectricPoles, showWindTurbines, showCellTowers, showPolygons, showLines, showPois, showGeoFences, showMissions
                            )
                        },
                        { handler.onClearStateDialogDeleteConfirmed() },
                        { handler.onClearStateDialogDismissed() },
                    )
                }
            }

    /**
     * A null options list hides the dialog. Otherwise the rows are rebuilt from scratch on every
     * emission, and each row reports its own list index along with its marker ids.
     */
    private fun startObservingSelectWaypointDialogVisibility() =
        handler.getMapMissionOverlayHandler().isSelectWaypointDialogVisible()
            .observe(viewLifecycleOwner) { options ->
                binding.dialogSelectWaypoint.visibility = if (options == null) View.GONE else View.VISIBLE
                binding.dialogSelectWaypointLayout.removeAllViews()
                options?.forEachIndexed { index, option ->
                    val row = SelectWaypointRow(requireContext())
                    row.setUp(option.text, option.isChecked)
                    row.setOnClickListener { handler.getMapMissionOverlayHandler().onWaypointSelected(option.multiMarkerId, option.nestedMarkerId, index) }
                    binding.dialogSelectWaypointLayout.addView(row)
                }
            }

    private fun startObservingDirectionPoint() =
        handler.getDirectionPoint().observe(viewLifecycleOwner) { processDirectionPoint(it) }

    // endregion

    private fun processDirectionPoint(point: Point2d?) {
        // Throttles to one update per DIRECTION_SETTING_TIMEOUT_MILLIS. Calls at 1000, 1300 and
        // 1500 ms, for example, run at 1000 and 1500 only. The timestamp is stored before the
        // early returns below, so a call that removes the marker or returns early still starts a
        // new window.
        if (System.currentTimeMillis() - lastDirectionSetting >= DIRECTION_SETTING_TIMEOUT_MILLIS) {
            lastDirectionSetting = System.currentTimeMillis()

            val currentFragment = getCurrentFragmentIfVisible() ?: return
            // No marker is needed when there is no target point or the target is already inside
            // the map's visible bounds.
            if (point == null || currentFragment.isPointInCurrentGeoBounds(point)) {
                removeDirectionView()
                return
            }
            val center = currentFragment.cameraPosition?.center ?: return
            // The azimuth runs clockwise from north, from the camera centre to the target, rounded
            // to whole degrees.
            setDirection(Yaw.fromGeoPoints(center, point).clockwiseFromNorthDegrees.roundToInt())
        }
    }

    /**
     * Posts a second collapse 300 ms after a tool click, on the main looper. The callback is never
     * cancelled.
     */
    private fun hideToolbarAfterAnimation() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.expandableToolbar.hideAllRows()
        }, 300)
    }

    private fun setDirection(azimuth: Int) {
        val width = binding.root.width
        val height = binding.root.height
        // Skips placement until root has been laid out, because zero sizes would break the edge
        // geometry below.
        if (width != 0 && height != 0) {
            if (directionView == null) {
                directionView = createDirectionView()
                binding.root.addView(directionView)
            }

            val angle = (if (azimuth >= 360) azimuth % 360 else azimuth).toDouble()

            // The angle in degrees from vertical to the screen corner, which splits the top and
            // bottom edges from the side edges. For a 1080x1920 view, atan(0.5625) gives about
            // 29.36°.
            val angleOfElbow = atan(width.toFloat() / height.toFloat()) * 180 / PI
            val directionArrowSize = requireContext().dpToPx(DIRECTION_MARKER_SIZE).roundToInt()
            // place the marker on the screen edge the azimuth points to
            val (x: Int, y: Int) = when {
                // The top edge, right of centre. With 1080x1920 and an angle of 20°: tan(20°) ×
                // 960 ≈ 349, so x ≈ 889 and y = 0.
                angle in 0.0..angleOfElbow -> {
                    val verticalOffset = tan(angle * PI / 180) * (height / 2.0).toFloat()
                    (width / 2.0F + verticalOffset).roundToInt() to 0
                }
                // The right edge, upper half. With 1080x1920 and an angle of 60°: tan(30°) × 540 ≈
                // 312, so x is the width minus the marker size and y ≈ 960 − 312 = 648.
                angle in angleOfElbow..90.0 -> {
                    val horizontalOffset = tan((90 - angle) * PI / 180) * (width / 2.0)
                    width - directionArrowSize to (height / 2 - horizontalOffset).roundToInt()
                }
                // The right edge, lower half. The offset below centre grows with tan(angle − 90°).
                angle in 90.0 .. 180 - angleOfElbow -> {
                    val horizontalOffset = tan((angle - 90) * PI / 180) * (width / 2.0)
                    width - directionArrowSize to (height / 2.0F + horizontalOffset).roundToInt()
                }
                // The bottom edge, right of centre. The marker is pulled up by its own size so
                // that it stays on screen.
                angle in 180 - angleOfElbow .. 180.0 -> {
                    val verticalOffset = tan((180 - angle) * PI / 180) * (height / 2.0)
                    (width / 2.0F + verticalOffset).roundToInt() to height - directionArrowSize
                }
                // The bottom edge, left of centre. It mirrors the previous case, subtracting from
                // the horizontal centre.
                angle in 180.0 .. 180 + angleOfElbow -> {
                    val verticalOffset = tan((angle - 180) * PI / 180) * (height / 2.0)
                    (width / 2.0F - verticalOffset).roundToInt() to height - directionArrowSize
                }
                // The left edge, lower half. x is 0, and y sits below centre by tan(270° − angle)
                // times half the width.
                angle in 180 + angleOfElbow .. 270.0 -> {
                    val horizontalOffset = tan((270 - angle) * PI / 180) * (width / 2.0)
                    0 to (height / 2 + horizontalOffset).roundToInt()
                }
                // The left edge, upper half. y sits above centre by tan(angle − 270°) times half
                // the width.
                angle in 270.0 .. 360 - angleOfElbow -> {
                    val horizontalOffset = tan((angle - 270) * PI / 180) * (width / 2.0)
                    0 to (height / 2 - horizontalOffset).roundToInt()
                }
                else -> {
                    // The remaining range is the top edge left of centre, measured back from 360°.
                    val verticalOffset = tan((360 - angle) * PI / 180) * (height / 2.0)
                    (width / 2 - verticalOffset).roundToInt() to 0
                }
            }

            // The marker is positioned with start and top margins, so root must give it
            // RelativeLayout params, which createDirectionView sets.
            directionView!!.updateLayoutParams<RelativeLayout.LayoutParams> {
                marginStart = x
                topMargin = y
            }
        }
    }

    /**
     * Calling this again does nothing, because the marker is removed and the field is nulled only
     * when a marker exists.
     */
    private fun removeDirectionView() {
        if (directionView != null) {
            binding.root.removeView(directionView)
            directionView = null
        }
    }

    /**
     * A square view of DIRECTION_MARKER_SIZE dp converted to pixels, drawn with the red circle
     * drawable.
     */
    private fun createDirectionView(): View {
        return View(requireContext()).apply {
            setBackgroundResource(R.drawable.circle_red)
            val size = requireContext().dpToPx(DIRECTION_MARKER_SIZE).roundToInt()
            layoutParams = RelativeLayout.LayoutParams(size, size)
        }
    }

    /**
     * Returns null while this fragment is not visible, so that redraws and direction updates are
     * skipped. getCurrentFragment below does not check visibility.
     */
    private fun getCurrentFragmentIfVisible() = if (!isVisible) {
        null
    } else {
        childFragmentManager.findFragmentByTag(MAP_FRAGMENT) as? AbstractMapFragment
    }

    private fun getCurrentFragment() = childFragmentManager.findFragmentByTag(
        MAP_FRAGMENT
    ) as? AbstractMapFragment

    /**
     * The state-provider lambdas read the handler's latest overlay values each time they are
     * called, and fall back to MapOverlayState.EMPTY when there is none yet.
     */
    private fun setupFragment(
        fragment: AbstractMapFragment,
        mapType: MapType,
        initialCameraPosition: CameraPosition? = null
    ) {
        fragment.setSiteOverlayStateProvider { MapState(handler.getSiteOverlayState().value ?: MapOverlayState.EMPTY, handler.getCurrentMeasurementSystem(), handler.getCurrentDetalization()) }
        fragment.setNonSiteOverlayStateProvider { MapState(handler.getNonSiteMapOverlayState().value ?: MapOverlayState.EMPTY, handler.getCurrentMeasurementSystem(), handler.getCurrentDetalization()) }
        // Everything in this callback runs once the map is initialized. Its observers use the map
        // fragment's viewLifecycleOwner, so they end with that fragment's view rather than this
        // one's.
        fragment.initMap(handler.getUnits()) {
            forceOnTop?.let { fragment.setZOrderOnTop(it) }
            fragment.setMapType(mapType)
            typeChooser.setSelection(mapType.guid)
            handler.isMapTargetVisible().observe(fragment.viewLifecycleOwner) {
                if (it) {
                    fragment.showTarget()
                } else {
                    fragment.hideTarget()
                }
            }

            handler.getSiteOverlayState().observe(fragment.viewLifecycleOwner) {
                fragment.updateSiteOverlay(
                    MapState(it, handler.getCurrentMeasurementSystem(), handler.getCurrentDetalization())
                )
            }

            handler.getNonSiteMapOverlayState().observe(fragment.viewLifecycleOwner) {
                fragment.updateNonSiteOverlay(
                    MapState(it, handler.getCurrentMeasurementSystem(), handler.getCurrentDetalization())
                )
            }

            // Each request is applied once. complete() marks it as done, so when LiveData delivers
            // the latest value to a newly registered observer, for example after a map swap, a
            // request that was already completed is skipped. A map that is not added skips it as
            // well.
            handler.getGeoBoundsToOpen().observe(fragment.viewLifecycleOwner) {
                if (!fragment.isAdded || it.isCompleted) {
                    return@observe
                }
                fragment.validateAndMoveToGeoBounds(it.bounds, it.addBoundsPadding)
                processDirectionPoint(handler.getDirectionPoint().value)
                it.complete()
            }

            // The location request follows the same rule: it is applied once and skipped if
            // already completed or if the map is not added.
            handler.getLocationToOpen().observe(fragment.viewLifecycleOwner) {
                if (!fragment.isAdded || it.isCompleted) {
                    return@observe
                }
                processDirectionPoint(handler.getDirectionPoint().value)
                fragment.validateAndMoveToLocation(it.position, it.zoomLevel)
                it.complete()
            }

            handler.getAzimuthToRotateTo().observe(fragment.viewLifecycleOwner) {
                if (!fragment.isAdded || it.isCompleted) {
                    return@observe
                }
                fragment.rotateToAzimuth(it.azimuth)
                it.complete()
            }

            // A followed location moves the camera with no zoom change. The direction is
            // recomputed even when the location is null.
            handler.getNavigationHandler().getLocationToFollow().observe(fragment.viewLifecycleOwner) {
                it?.also {
                    fragment.validateAndMoveToLocation(it, null)
                }
                processDirectionPoint(handler.getDirectionPoint().value)
            }

            handler.isWatermarkVisible().observe(fragment.viewLifecycleOwner) { show ->
                if (show) {
                    fragment.showWatermarks()
                } else {
                    fragment.hideWatermarks()
                }
            }

            // Activating the lasso switches the drawing mode. Deactivating it also resets the
            // toolbar's lasso button, and both are kept in sync with the callback below.
            handler.getMapMissionOverlayHandler().isMissionLassoToolActivated().observe(fragment.viewLifecycleOwner) { lassoToolActivated ->
                fragment.updateCurrentMapOverlayDrawingMode(
                    if (lassoToolActivated) {
                        MapOverlayDrawingMode.LASSO_TOOL
                    } else {
                        binding.toolbarMission.lassoToolBtn.active = false
                        MapOverlayDrawingMode.NONE
                    }
                )
            }
            // Reports mode changes made from within the map back to the handler. The when covers
            // both drawing modes.
            fragment.setUpdateMapOverlayDrawingModeCallback { mode ->
                handler.getMapMissionOverlayHandler().updateMissionLassoToolActivated(
                    when (mode) {
                        MapOverlayDrawingMode.LASSO_TOOL -> true
                        MapOverlayDrawingMode.NONE -> false
                    }
                )
            }

            // The camera position carried over from the previous map is applied last, after all
            // observers are registered.
            if (initialCameraPosition != null) {
                fragment.validateAndMoveToLocation(initialCameraPosition.center, initialCameraPosition.zoomLevel)
            }

        }
        // Gesture listeners are set outside initMap, so they are registered as soon as
        // setupFragment is called.
        fragment.setOnMapClickListener {
            handler.onMapClick(it)
        }
        fragment.setOnMapDragStartListener { handler.getNavigationHandler().onMapDragStarted() }
        // The position is always saved. The full orientation is pushed and the direction
        // recomputed only when the map can provide its visible polygon.
        fragment.setOnMapDragEndListener {
            handler.getNavigationHandler().onNewMapLocation(it.position, it.boundsToSave)
            fragment.visiblePolygonClockwiseFromTopLeft?.let { polyline ->
                handler.onMapLocationUpdated(
                    MapOrientation(
                        point2d = it.position,
                        bounds = it.realMapBounds,
                        visiblePolygonClockwiseFromTopLeft = polyline,
                        azimuth = it.azimuth,
                        zoomLevel = it.zoom
                    )
                )
                processDirectionPoint(handler.getDirectionPoint().value)
            }
        }
        fragment.setOnMapRotationListener {
            handler.getNavigationHandler().onMapRotated(it)
        }
        fragment.setOnMultiAreaClickListener { list, position ->
            handler.onMultiAreaClick(list, position)
        }
        fragment.setOnMultiAreaLongClickListener { list ->
            handler.onMultiAreaLongClick(list)
        }
    }

    companion object {
        /**
         * Row ids that link initExpandableToolbar to the observers that switch, force-activate or
         * re-icon rows.
         */
        private const val FILTER_EDITING_TOOL = "FILTER_EDITING_TOOL"
        private const val DELETE_EDITING_TOOL = "DELETE_EDITING_TOOL"
        private const val CREATION_EDITING_TOOL = "CREATION_EDITING_TOOL"
        private const val SHOW_INSPECTED_TOOL = "SHOW_INSPECTED_TOOL"
        /**
         * Size of the direction marker in dp, converted with dpToPx wherever it is used.
         */
        private const val DIRECTION_MARKER_SIZE = 8f
        /**
         * The tag that findFragmentByTag and the replace transaction both use for the child map.
         */
        private const val MAP_FRAGMENT = "com.garderix.planner.screens.main.nested.map.MAP_FRAGMENT"
        /**
         * The minimum gap in milliseconds between accepted processDirectionPoint updates.
         */
        private const val DIRECTION_SETTING_TIMEOUT_MILLIS = 500
    }
}
