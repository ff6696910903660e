/*
 * Hosts a swappable map child fragment and wires the map screen's view model to the bottom slide
 * panel, the top info bar, a set of dialogs and the edit toolbar. State flows one way: view model
 * LiveData goes into observers that pick which prebuilt menu, row or dialog to show, and clicks on
 * those views go back as lambdas into the view model or its polygon, line, poi and mission
 * handlers. The parent screen supplies two consumers, one for the bottom slide view and one for
 * the top offset, and observers skip their panel updates while those are null. Shared state is
 * bottomBarLock, which lets one of the polygon, line or poi info sources own the top info bar at a
 * time. All views are built in onViewCreated before any observer is registered, because the
 * observers reference those lateinit views.
 */
package com.garderix.planner.screens.main.nested.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.CameraPosition
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.customui.GeofenceMenuView
import com.garderix.planner.customui.LiftoffLandingMenuView
import com.garderix.planner.customui.LineMenuView
import com.garderix.planner.customui.MapTypeChooser
import com.garderix.planner.customui.MissionMenuView
import com.garderix.planner.customui.MultiWaypointMenuView
import com.garderix.planner.customui.PoiMenuView
import com.garderix.planner.customui.PolygonMenuView
import com.garderix.planner.customui.SelectWaypointRow
import com.garderix.planner.customui.SingleWaypointMenuView
import com.garderix.planner.customui.additionalinfo.OneElementRowView
import com.garderix.planner.customui.additionalinfo.ThreeElementsRow
import com.garderix.planner.customui.toolbar.ExpandableToolbar
import com.garderix.planner.databinding.FragmentMapBinding
import com.garderix.planner.entities.MapDrawMode
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.ComponentsToShowProvider
import com.garderix.planner.screens.main.TopOffsetChangeListener
import com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModel
import com.garderix.planner.screens.main.nested.map.viewmodel.MapViewModelImpl
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon.PolygonHandler
import com.garderix.planner.services.eventbus.DhEventBus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The parent screen hands in its slide-panel and top-offset consumers through the
 * ComponentsToShowProvider and TopOffsetChangeListener methods, and pushes the resulting offset
 * back through onNewTopOffset.
 */
@AndroidEntryPoint(RootFragment::class)
class MapFragment : Hilt_MapFragment(), ComponentsToShowProvider, TopOffsetChangeListener {

	companion object {
		/**
		 * Tag under which the current map child fragment is kept in childFragmentManager; the
		 * map-type observer and getCurrentFragment both find the live map only through this tag.
		 */
		private const val MAP_FRAGMENT = "com.garderix.planner.screens.main.nested.map.MAP_FRAGMENT"
	}

	/**
	 * Records which info source owns the top info bar, with NONE meaning free. Once POLYGON, LINE
	 * or POI claims it, updates from the other two are ignored until the owner reports itself
	 * invisible and resets it to NONE.
	 */
	enum class BottomBarLock {
		POLYGON, LINE, POI, NONE
	}

	@Inject
	lateinit var logger: Logger

	@Inject
	lateinit var mapsProvider: MapsProvider

	@Inject
	lateinit var eventBus: DhEventBus

	/**
	 * Scoped to this fragment and created as MapViewModelImpl, but used only through the
	 * MapViewModel interface.
	 */
	private val viewModel: MapViewModel by viewModels<MapViewModelImpl>()

	private lateinit var binding: FragmentMapBinding

	private var bottomBarLock: BottomBarLock = BottomBarLock.NONE
	/**
	 * Supplied by the parent; it is called with the view to show in the bottom slide area, or with
	 * null to hide it. Every menu and chooser observer goes through it.
	 */
	private var bottomSlideToShowConsumer: ((View?) -> Unit)? = null

	/**
	 * Info rows are built once in onViewCreated, then refilled and reattached to the info bar on
	 * each update.
	 */
	private lateinit var polygonInfoView: ThreeElementsRow
	private lateinit var lineInfoView: OneElementRowView
	private lateinit var poiInfoView: OneElementRowView

	private lateinit var typeChooser: MapTypeChooser

	private lateinit var polygonMenuView: PolygonMenuView
	/**
	 * Two geofence menus exist so the observer can swap between a variant with a height action and
	 * one without it.
	 */
	private lateinit var geofenceMenuWithHeight: GeofenceMenuView
	private lateinit var geofenceMenuWithoutHeight: GeofenceMenuView
	private lateinit var lineMenuView: LineMenuView
	private lateinit var poiMenuView: PoiMenuView

	private lateinit var missionMenuView: MissionMenuView
	private lateinit var singleWaypointMenuView: SingleWaypointMenuView
	private lateinit var multiWaypointMenuView: MultiWaypointMenuView
	private lateinit var liftoffLandingMenuView: LiftoffLandingMenuView

	/**
	 * Receives the pixel height of the top info bar, or 0 when the bar is emptied.
	 */
	private var topOffsetRequestsConsumer: ((Int) -> Unit)? = null

	/**
	 * Giving the binding the view model and viewLifecycleOwner lets the layout's binding
	 * expressions observe LiveData only while the view exists.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentMapBinding.inflate(inflater, container, false).also {
			it.viewModel = viewModel
			it.lifecycleOwner = viewLifecycleOwner
		}
		return binding.root
	}

	/**
	 * Every menu, row and chooser is created before startObserving, because the observers use
	 * these lateinit fields when they deliver and would throw if any were still unset.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		polygonInfoView = ThreeElementsRow(requireContext())
			.setTitles(R.string.height, R.string.surface, R.string.perimeter)
		poiInfoView = OneElementRowView(requireContext())
			.setTitle(R.string.height)
		lineInfoView = OneElementRowView(requireContext()).setTitle(R.string.length)
		initMapTypeChooser()
		initPolygonMenuView()
		initGeofenceMenuWithHeight()
		initGeofenceMenuWithoutHeight()
		initLineMenuView()
		initPoiMenuView()
		initMissionMenuView()
		initSingleWaypointMenuView()
		initLiftoffLandingMenuView()
		initMultiWaypointMenuView()
		initExpandableToolbar()
		startObserving()
	}

	/**
	 * Each registration is tied to viewLifecycleOwner, so none of them delivers after the view is
	 * destroyed and they are set up again with a new view.
	 */
	private fun startObserving() {
		startObservingSelectWaypointDialogVisibility()
		startObservingClearDialogState()

		startObservingPolygonInfoState()
		startObservingLineInfoState()
		startObservingPoiInfoState()

		startObservingPolygonHeightDialogVisibility()
		startObservingPoiHeightDialogVisibility()

		startObservingPolygonColorDialogVisibility()
		startObservingLineColorDialogVisibility()
		startObservingPoiColorDialogVisibility()

		startObservingWaypointAltitudeDialogState()
		startObservingGimbalDialogState()
		startObservingYawDialogState()
		startObservingMissionNameDialogState()

		startObservingPolygonMenuVisibility()
		startObservingGeoFenceMenuState()
		startObservingLineMenuVisibility()
		startObservingPoiMenuVisibility()
		startObservingVisibleMenuType()
		startObservingIsChoosingMapTypeOn()
		startObservingCurrentMapType()
		startObservingToolbarVisibility()
	}

	/**
	 * The event subscription is added to compositeDisposable from the base class on each resume.
	 */
	override fun onResume() {
		super.onResume()
		startListeningForAfterWindowsStateChangeEvents()
	}

	/**
	 * Releases the parent's lambdas so this fragment no longer holds references into the parent
	 * screen.
	 */
	override fun onDestroy() {
		super.onDestroy()
		bottomSlideToShowConsumer = null
		topOffsetRequestsConsumer = null
	}

	override fun setBottomSlideComponentConsumer(consumer: (View?) -> Unit) {
		bottomSlideToShowConsumer = consumer
	}

	override fun setTopOverlayComponentConsumer(consumer: (View, () -> Unit) -> Unit) {
	}

	override fun setTopOffsetRequestsConsumer(consumer: (Int) -> Unit) {
		topOffsetRequestsConsumer = consumer
	}


	/**
	 * Selection is read once at build time: a draw tool starts as selected only when it matches
	 * getChosenMapDrawMode(). For example, with LINE chosen, only the line entry gets true as its
	 * third argument. The rows are the five draw tools, then OSM import, then clear, and clear is
	 * the only entry passing false as the second flag.
	 */
	private fun initExpandableToolbar() {
		val mapDrawMode = viewModel.getChosenMapDrawMode()
		binding.expandableToolbar.addRows(
			listOf(
				listOf(
					ExpandableToolbar.ExpandableToolData(
						R.drawable.ic_add_polygon,
						true,
						mapDrawMode == MapDrawMode.POLYGON
					) { viewModel.onDrawPolygonClick() },
					ExpandableToolbar.ExpandableToolData(
						R.drawable.ic_add_line,
						true,
						mapDrawMode == MapDrawMode.LINE
					) { viewModel.onDrawLineClick() },
					ExpandableToolbar.ExpandableToolData(
						R.drawable.ic_add_poi,
						true,
						mapDrawMode == MapDrawMode.POI
					) { viewModel.onDrawPoiClick() },
					ExpandableToolbar.ExpandableToolData(
						R.drawable.ic_add_geofence,
						true,
						mapDrawMode == MapDrawMode.GEOFENCE
					) { viewModel.onDrawGeofenceClick() },
					ExpandableToolbar.ExpandableToolData(
						R.drawable.ic_add_noflyzone,
						true,
						mapDrawMode == MapDrawMode.NO_FLY_ZONE
					) { viewModel.onDrawNoFlyZoneClick() }
				),
				listOf(
					ExpandableToolbar.ExpandableToolData(
						R.drawable.ic_domain,
						true,
						true
					) { viewModel.onOSMImportClick() }
				),
				listOf(
					ExpandableToolbar.ExpandableToolData(
						R.drawable.ic_delete,
						false,
						true
					) { viewModel.onClearStateClick() }
				)
			)
		)
	}

	/**
	 * The lambda order must match the parameter order of MultiWaypointMenuView.init, since the
	 * actions are positional: close, altitude, yaw, gimbal.
	 */
	private fun initMultiWaypointMenuView() {
		multiWaypointMenuView = MultiWaypointMenuView(requireContext()).apply {
			init(
				{ viewModel.mapMissionOverlayHandler.onCloseWaypointMenuClick() },
				{ viewModel.mapMissionOverlayHandler.onSetWaypointAltitudeClick() },
				{ viewModel.mapMissionOverlayHandler.onSetWaypointYawClick() },
				{ viewModel.mapMissionOverlayHandler.onSetWaypointGimbalClick() }
			)
		}
	}

	/**
	 * Liftoff and landing points expose only close and altitude, so this menu gets two actions.
	 */
	private fun initLiftoffLandingMenuView() {
		liftoffLandingMenuView = LiftoffLandingMenuView(requireContext()).apply {
			init(
				{ viewModel.mapMissionOverlayHandler.onCloseWaypointMenuClick() },
				{ viewModel.mapMissionOverlayHandler.onSetWaypointAltitudeClick() }
			)
		}
	}

	/**
	 * Same actions as the multi-waypoint menu plus a fifth that makes the waypoint the first one.
	 */
	private fun initSingleWaypointMenuView() {
		singleWaypointMenuView = SingleWaypointMenuView(requireContext()).apply {
			init(
				{ viewModel.mapMissionOverlayHandler.onCloseWaypointMenuClick() },
				{ viewModel.mapMissionOverlayHandler.onSetWaypointAltitudeClick() },
				{ viewModel.mapMissionOverlayHandler.onSetWaypointYawClick() },
				{ viewModel.mapMissionOverlayHandler.onSetWaypointGimbalClick() },
				{ viewModel.mapMissionOverlayHandler.onSetWaypointFirst() }
			)
		}
	}

	/**
	 * All seven actions go to mission-level handler methods, not the per-waypoint ones used by the
	 * waypoint menus.
	 */
	private fun initMissionMenuView() {
		missionMenuView = MissionMenuView(requireContext()).apply {
			init(
				{ viewModel.mapMissionOverlayHandler.onCloseMissionMenuClick() },
				{ viewModel.mapMissionOverlayHandler.onSetMissionAltitudeClick() },
				{ viewModel.mapMissionOverlayHandler.onSetMissionYawClick() },
				{ viewModel.mapMissionOverlayHandler.onSetMissionGimbalClick() },
				{ viewModel.mapMissionOverlayHandler.onReverseMissionClick() },
				{ viewModel.mapMissionOverlayHandler.onDirectAtPoiClick() },
				{ viewModel.mapMissionOverlayHandler.onSetMissionNameClick() }
			)
		}
	}

	/**
	 * Actions are positional: close, height, color, all on poiHandler.
	 */
	private fun initPoiMenuView() {
		poiMenuView = PoiMenuView(requireContext()).apply {
			init(
				{ viewModel.poiHandler.onCloseMenuClick() },
				{ viewModel.poiHandler.onSetHeightClick() },
				{ viewModel.poiHandler.onSetColorClick() }
			)
		}
	}

	/**
	 * Lines have no height, so the menu gets only close and color.
	 */
	private fun initLineMenuView() {
		lineMenuView = LineMenuView(requireContext()).apply {
			init(
				{ viewModel.lineHandler.onCloseMenuClick() },
				{ viewModel.lineHandler.onSetColorClick() }
			)
		}
	}

	/**
	 * The null in the second slot leaves out the height action; the other actions go to the same
	 * polygonHandler methods as the other polygon menus.
	 */
	private fun initGeofenceMenuWithoutHeight() {
		geofenceMenuWithoutHeight = GeofenceMenuView(requireContext()).apply {
			init(
				{ viewModel.polygonHandler.onCloseMenuClick() },
				null,
				{ viewModel.polygonHandler.onMovePolygonClick() },
				{ viewModel.polygonHandler.onCopyPolygonClick() }
			)
		}
	}

	/**
	 * Identical to the variant without height except that the second slot routes to
	 * onSetHeightClick.
	 */
	private fun initGeofenceMenuWithHeight() {
		geofenceMenuWithHeight = GeofenceMenuView(requireContext()).apply {
			init(
				{ viewModel.polygonHandler.onCloseMenuClick() },
				{ viewModel.polygonHandler.onSetHeightClick() },
				{ viewModel.polygonHandler.onMovePolygonClick() },
				{ viewModel.polygonHandler.onCopyPolygonClick() }
			)
		}
	}

	/**
	 * The polygon menu differs from the geofence menus by adding a color action in the third slot.
	 */
	private fun initPolygonMenuView() {
		polygonMenuView = PolygonMenuView(requireContext()).apply {
			init(
				{ viewModel.polygonHandler.onCloseMenuClick() },
				{ viewModel.polygonHandler.onSetHeightClick() },
				{ viewModel.polygonHandler.onSetColorClick() },
				{ viewModel.polygonHandler.onMovePolygonClick() },
				{ viewModel.polygonHandler.onCopyPolygonClick() }
			)
		}
	}

	/**
	 * The chooser lists mapsProvider.getAvailableMaps(). A picked guid goes to the view model,
	 * which then updates currentMapType and so drives the swap in startObservingCurrentMapType.
	 */
	private fun initMapTypeChooser() {
		typeChooser = MapTypeChooser(requireContext()).setData(
			mapsProvider.getAvailableMaps(),
			{ guid -> viewModel.onMapTypeChosen(guid) })
	}

	/**
	 * Each AfterWindowsStateChange event redraws the current map with the global length metric; if
	 * no map child is attached yet, getCurrentFragment returns null and the event does nothing.
	 */
	private fun startListeningForAfterWindowsStateChangeEvents() {
		compositeDisposable.add(
			eventBus.getEvents(AfterWindowsStateChange::class)
				.subscribe {
					getCurrentFragment()?.redraw(GlobalSettings.lengthMetric)
				}
		)
	}

	/**
	 * A null value is ignored; true fades the toolbar in and false fades it out.
	 */
	private fun startObservingToolbarVisibility() {
		viewModel.isEditToolbarVisible.observe(viewLifecycleOwner) {
			it?.let {
				if (it) {
					binding.expandableToolbar.fadeIn()
				} else {
					binding.expandableToolbar.fadeOut()
				}
			}
		}

	}

	/**
	 * Reuses or swaps the map child. If the new type's provider matches the attached fragment's
	 * provider, that fragment is only reconfigured. Otherwise the provider's instance is taken
	 * from the available maps, set up with the outgoing camera position and committed under
	 * MAP_FRAGMENT. For example, switching between two types from one provider keeps the fragment,
	 * while switching providers replaces it. A guid with no provider name changes nothing.
	 */
	private fun startObservingCurrentMapType() {
		viewModel.currentMapType.observe(viewLifecycleOwner) {
			val currentFragment = childFragmentManager.findFragmentByTag(MAP_FRAGMENT) as AbstractMapFragment?
			val newMapProviderName = mapsProvider.getMapProviderNameByMapGuid(it.guid)
			if (newMapProviderName != null && it != null) {
				if (currentFragment != null && newMapProviderName == currentFragment.getProviderName()) {
					setUpFragment(currentFragment, it)
				} else if (!mapsProvider.getAvailableMaps().isEmpty()) {
					val newFragment = mapsProvider.getAvailableMaps().firstOrNull { provider ->
						provider.providerName == newMapProviderName
					}?.instance
					if (newFragment != null) {
						// The camera position is read from the outgoing fragment before replace
						// removes it, so the new map can open at the same view; it is null on the
						// first map.
						setUpFragment(newFragment, it, currentFragment?.getCameraPosition())
						childFragmentManager
							.beginTransaction()
							.replace(R.id.map_container, newFragment, MAP_FRAGMENT)
							.commit()
					}
				}
			}
		}
	}

	/**
	 * true shows the type chooser in the slide panel and false hides the panel.
	 */
	private fun startObservingIsChoosingMapTypeOn() {
		viewModel.isChoosingMapTypeOn.observe(viewLifecycleOwner) {
			bottomSlideToShowConsumer?.let { consumer ->
				consumer(if (it) typeChooser else null)
			}
		}
	}

	/**
	 * null and NONE are handled alike: the settings buttons on both the mission and waypoint
	 * toolbars are switched off and the panel is hidden. Every other value shows its matching
	 * prebuilt menu.
	 */
	private fun startObservingVisibleMenuType() {
		viewModel.mapMissionOverlayHandler.getVisibleMissionMenuType().observe(viewLifecycleOwner) {
			bottomSlideToShowConsumer?.let { consumer ->
				when (it) {
					null, MapMissionOverlayHandler.VisibleMissionMenuType.NONE -> {
						binding.toolbarMission.settingsBtn.setActive(false)
						binding.toolbarWaypoint.settingsBtn.setActive(false)
						consumer(null)
					}
					MapMissionOverlayHandler.VisibleMissionMenuType.MISSION -> consumer(missionMenuView)
					MapMissionOverlayHandler.VisibleMissionMenuType.MULTI_WAYPOINTS -> consumer(multiWaypointMenuView)
					MapMissionOverlayHandler.VisibleMissionMenuType.SINGLE_WAYPOINT -> consumer(singleWaypointMenuView)
					MapMissionOverlayHandler.VisibleMissionMenuType.LIFTOFF_LANDING -> consumer(liftoffLandingMenuView)
				}
			}
		}
	}

	/**
	 * Hiding also switches off the poi toolbar's settings button so it no longer looks active once
	 * the menu is gone.
	 */
	private fun startObservingPoiMenuVisibility() {
		viewModel.poiHandler.isPoiMenuVisible.observe(viewLifecycleOwner) {
			bottomSlideToShowConsumer?.let { consumer ->
				if (it) {
					consumer(poiMenuView)
				} else {
					binding.toolbarEditPoi.settingsBtn.setActive(false)
					consumer(null)
				}
			}
		}
	}

	/**
	 * Same pattern as the poi menu, using the line toolbar's settings button.
	 */
	private fun startObservingLineMenuVisibility() {
		viewModel.lineHandler.isLineMenuVisible.observe(viewLifecycleOwner) {
			bottomSlideToShowConsumer?.let { consumer ->
				if (it) {
					consumer(lineMenuView)
				} else {
					binding.toolbarLine.settingsBtn.setActive(false)
					consumer(null)
				}
			}
		}
	}

	/**
	 * The geofence menus share toolbarPolygon's settings button with the polygon menu, so hiding
	 * either kind switches that one button off. The with-height or without-height state picks
	 * which geofence view is shown.
	 */
	private fun startObservingGeoFenceMenuState() {
		viewModel.polygonHandler.geoFenceMenuState.observe(viewLifecycleOwner) {
			bottomSlideToShowConsumer?.let { consumer ->
				when (it) {
					null, PolygonHandler.GeoFenceMenuDialogState.GONE -> {
						binding.toolbarPolygon.settingsBtn.setActive(false)
						consumer(null)
					}
					PolygonHandler.GeoFenceMenuDialogState.VISIBLE_WITH_HEIGHT -> consumer(geofenceMenuWithHeight)
					PolygonHandler.GeoFenceMenuDialogState.VISIBLE_WITHOUT_HEIGHT -> consumer(
						geofenceMenuWithoutHeight
					)
				}
			}
		}
	}

	/**
	 * Shows the plain polygon menu; hiding uses the same toolbarPolygon button as the geofence
	 * observer.
	 */
	private fun startObservingPolygonMenuVisibility() {
		viewModel.polygonHandler.isPolygonMenuVisible.observe(viewLifecycleOwner) {
			bottomSlideToShowConsumer?.let { consumer ->
				if (it) {
					consumer(polygonMenuView)
				} else {
					binding.toolbarPolygon.settingsBtn.setActive(false)
					consumer(null)
				}
			}
		}
	}

	/**
	 * The Visible state carries the current name; the callbacks are passed in cancel, no-close,
	 * close order to match the dialog's show parameters.
	 */
	private fun startObservingMissionNameDialogState() {
		viewModel.mapMissionOverlayHandler.missionNameDialogState.observe(viewLifecycleOwner) {
			when (it) {
				is MapMissionOverlayHandler.MissionNameDialogState.MissionNameDialogNotVisible -> {
					binding.dialogSetMissionName.dismiss()
				}
				is MapMissionOverlayHandler.MissionNameDialogState.MissionNameDialogVisible -> {
					binding.dialogSetMissionName.show(
						it.name,
						{ viewModel.mapMissionOverlayHandler.missionNameDialogCancelClick() },
						{ viewModel.mapMissionOverlayHandler.missionNameDialogNoCloseClick() },
						{ viewModel.mapMissionOverlayHandler.missionNameDialogCloseClick() },
					)
				}
			}
		}
	}

	/**
	 * The yaw callbacks are passed in close, no-close, cancel order; the gimbal dialog below uses
	 * the same order.
	 */
	private fun startObservingYawDialogState() {
		viewModel.mapMissionOverlayHandler.yawDialogState.observe(viewLifecycleOwner) {
			when (it) {
				is MapMissionOverlayHandler.RangeDialogState.RangeDialogNotVisible -> {
					binding.dialogSetYaw.dismiss()
				}
				is MapMissionOverlayHandler.RangeDialogState.RangeDialogVisible -> {
					binding.dialogSetYaw.show(
						it.dialogData,
						{ viewModel.mapMissionOverlayHandler.yawDialogCloseClick() },
						{ viewModel.mapMissionOverlayHandler.yawDialogNoCloseClick() },
						{ viewModel.mapMissionOverlayHandler.yawDialogCancelClick() },
					)
				}
			}
		}
	}

	private fun startObservingGimbalDialogState() {
		viewModel.mapMissionOverlayHandler.gimbalDialogState.observe(viewLifecycleOwner) {
			when (it) {
				is MapMissionOverlayHandler.RangeDialogState.RangeDialogNotVisible -> {
					binding.dialogSetGimbal.dismiss()
				}
				is MapMissionOverlayHandler.RangeDialogState.RangeDialogVisible -> {
					binding.dialogSetGimbal.show(
						it.dialogData,
						{ viewModel.mapMissionOverlayHandler.gimbalDialogCloseClick() },
						{ viewModel.mapMissionOverlayHandler.gimbalDialogNoCloseClick() },
						{ viewModel.mapMissionOverlayHandler.gimbalDialogCancelClick() },
					)
				}
			}
		}
	}

	/**
	 * Altitude callbacks are passed as ok, no-ok, cancel, with the range data taken from the
	 * Visible state.
	 */
	private fun startObservingWaypointAltitudeDialogState() {
		viewModel.mapMissionOverlayHandler.waypointAltitudeDialogState.observe(viewLifecycleOwner) {
			when (it) {
				is MapMissionOverlayHandler.AltitudeDialogState.AltitudeDialogNotVisible -> {
					binding.dialogSetWaypointAltitude.dismiss()
				}
				is MapMissionOverlayHandler.AltitudeDialogState.AltitudeDialogVisible -> {
					binding.dialogSetWaypointAltitude.show(
						it.dialogData,
						{ viewModel.mapMissionOverlayHandler.altitudeDialogOkClick() },
						{ viewModel.mapMissionOverlayHandler.altitudeDialogNoOkClick() },
						{ viewModel.mapMissionOverlayHandler.altitudeDialogCancelClick() },
					)
				}
			}
		}
	}

	/**
	 * The Pair holds visibility first and the initial color second. dialogSetColor is shared with
	 * the line and polygon observers, so the last observer to show it sets the callbacks, and a
	 * false from any of the three dismisses it.
	 */
	private fun startObservingPoiColorDialogVisibility() {
		viewModel.poiHandler.poiColorDialogVisible().observe(viewLifecycleOwner) {
			if (it.first) {
				binding.dialogSetColor.show(
					it.second,
					{ color -> viewModel.poiHandler.onColorSelected(color) },
					{ viewModel.poiHandler.onCloseColorDialogClick() }
				)
			} else {
				binding.dialogSetColor.dismiss()
			}
		}
	}

	private fun startObservingLineColorDialogVisibility() {
		viewModel.lineHandler.lineColorDialogVisible().observe(viewLifecycleOwner) {
			if (it.first) {
				binding.dialogSetColor.show(
					it.second,
					{ color -> viewModel.lineHandler.onColorSelected(color) },
					{ viewModel.lineHandler.onCloseColorDialogClick() }
				)
			} else {
				binding.dialogSetColor.dismiss()
			}
		}
	}

	private fun startObservingPolygonColorDialogVisibility() {
		viewModel.polygonHandler.polygonColorDialogVisible().observe(viewLifecycleOwner) {
			if (it.first) {
				binding.dialogSetColor.show(
					it.second,
					{ color -> viewModel.polygonHandler.onColorSelected(color) },
					{ viewModel.polygonHandler.onCloseColorDialogClick() }
				)
			} else {
				binding.dialogSetColor.dismiss()
			}
		}
	}

	private fun startObservingPoiHeightDialogVisibility() {
		viewModel.poiHandler.poiHeightDialogVisible().observe(viewLifecycleOwner) {
			if (it.first) {
				binding.dialogSetHeight.show(
					it.second.toDouble(),
					{ height -> viewModel.poiHandler.poiDialogDoneClick(height) },
					{ viewModel.poiHandler.poiDialogCancelClick() }
				)
			} else {
				binding.dialogSetHeight.dismiss()
			}
		}
	}

	private fun startObservingPolygonHeightDialogVisibility() {
		viewModel.polygonHandler.polygonHeightDialogVisible().observe(viewLifecycleOwner) {
			if (it.first) {
				binding.dialogSetHeight.show(
					it.second.toDouble(),
					{ height -> viewModel.polygonHandler.polygonDialogDoneClick(height) },
					{ viewModel.polygonHandler.polygonDialogCancelClick() }
				)
			} else {
				binding.dialogSetHeight.dismiss()
			}
		}
	}

	/**
	 * The poi source claims the bar if it is free or already owns it. When visible, it fills the
	 * height in chosen length units and shows the row; otherwise it clears the bar and releases
	 * it. For example, while a polygon owns the bar, poi updates are skipped until the polygon
	 * reports invisible.
	 */
	private fun startObservingPoiInfoState() {
		viewModel.poiHandler.poiInfoState.observe(viewLifecycleOwner) { poiInfo ->
			synchronized(bottomBarLock) {
				if (bottomBarLock == BottomBarLock.NONE || bottomBarLock == BottomBarLock.POI) {
					bottomBarLock = BottomBarLock.POI
					with(poiInfo) {
						if (isVisible) {
							poiInfoView.setValueInChosenUnits(
								height,
								MeasurementSystemCategory.LENGTH
							)
							showViewInTopBar(poiInfoView)
						} else {
							hideViewInTopBar()
							bottomBarLock = BottomBarLock.NONE
						}
					}
				}
			}
		}
	}

	/**
	 * The view's height is known only after layout, so a one-time global layout listener reports
	 * measuredHeight to the parent and then removes itself, so later relayouts don't send it
	 * again.
	 */
	private fun showViewInTopBar(view: View) {
		binding.infoBarContainer.run {
			removeAllViews()
			addView(view)
		}
		view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				view.viewTreeObserver.removeOnGlobalLayoutListener(this)
				topOffsetRequestsConsumer?.invoke(view.measuredHeight)
			}
		})
	}

	/**
	 * Sending 0 tells the parent that the top bar no longer takes space.
	 */
	private fun hideViewInTopBar() {
		binding.infoBarContainer.run {
			removeAllViews()
		}
		topOffsetRequestsConsumer?.invoke(0)
	}

	/**
	 * Follows the same claim, show and release rules as the poi observer, showing the length in
	 * chosen length units.
	 */
	private fun startObservingLineInfoState() {
		viewModel.lineHandler.lineInfoState.observe(viewLifecycleOwner) { lineInfo ->
			synchronized(bottomBarLock) {
				if (bottomBarLock == BottomBarLock.NONE || bottomBarLock == BottomBarLock.LINE) {
					bottomBarLock = BottomBarLock.LINE
					with(lineInfo) {
						if (isVisible) {
							lineInfoView.setValueInChosenUnits(
								length,
								MeasurementSystemCategory.LENGTH
							)
							showViewInTopBar(lineInfoView)
						} else {
							hideViewInTopBar()
							bottomBarLock = BottomBarLock.NONE
						}
					}
				}
			}
		}
	}

	/**
	 * Follows the same claim and release rules as poi and line. Height and perimeter are shown in
	 * length units and surface in area units, in the row's first, second and third slots.
	 */
	private fun startObservingPolygonInfoState() {
		viewModel.polygonHandler.polygonInfoState.observe(viewLifecycleOwner) {
			synchronized(bottomBarLock) {
				if (bottomBarLock == BottomBarLock.NONE || bottomBarLock == BottomBarLock.POLYGON) {
					bottomBarLock = BottomBarLock.POLYGON
					with(it) {
						if (isVisible) {
							polygonInfoView.setFirstValueInChosenUnits(
								height,
								MeasurementSystemCategory.LENGTH
							)
							polygonInfoView.setSecondValueInChosenUnits(
								surface,
								MeasurementSystemCategory.AREA
							)
							polygonInfoView.setThirdValueInChosenUnits(
								perimeter,
								MeasurementSystemCategory.LENGTH
							)
							showViewInTopBar(polygonInfoView)
						} else {
							hideViewInTopBar()
							bottomBarLock = BottomBarLock.NONE
						}
					}

				}
			}
		}
	}

	/**
	 * The six checkbox states from the Visible state seed the dialog, and the confirm lambda
	 * passes the user's six choices to onDeleteClicked in the same order. Both remaining callbacks
	 * map to onCancelClick.
	 */
	private fun startObservingClearDialogState() {
		viewModel.clearDialogState.observe(viewLifecycleOwner) {
			when (it) {
				is MapViewModel.ClearStateDialogState.NotVisible -> {
					binding.dialogClearState.dismiss()
				}
				is MapViewModel.ClearStateDialogState.Visible -> {
					binding.dialogClearState.show(
						it.deletePolygonsChecked,
						it.deleteLinesChecked,
						it.deletePoisChecked,
						it.deleteMissionsChecked,
						it.deleteFencesChecked,
						it.deleteTowersChecked,
						{ polygonsChecked, linesChecked, poisChecked, missionsChecked, fencesChecked, towersChecked ->
							viewModel.onDeleteClicked(
								polygonsChecked,
								linesChecked,
								poisChecked,
								missionsChecked,
								fencesChecked,
								towersChecked
							)
						},
						{ viewModel.onCancelClick() },
						{ viewModel.onCancelClick() }
					)
				}
			}
		}

	}

	/**
	 * The dialog is hidden only for null; any list, even an empty one, shows it. Rows are rebuilt
	 * on every emission. Each pair's second value is displayed, and its first value is sent back
	 * to onWaypointSelected when the row is tapped.
	 */
	private fun startObservingSelectWaypointDialogVisibility() {
		viewModel.mapMissionOverlayHandler.isSelectWaypointDialogVisible().observe(viewLifecycleOwner) {
			binding.dialogSelectWaypoint.visibility = if(it == null) View.GONE else View.VISIBLE
			binding.dialogSelectWaypointLayout.removeAllViews()
			it?.forEach { pair ->
				binding.dialogSelectWaypointLayout.addView(SelectWaypointRow(requireContext()).apply {
					setUp(pair.second)
					setOnClickListener {
						viewModel.mapMissionOverlayHandler.onWaypointSelected(pair.first)
					}
				})
			}
		}
	}

	/**
	 * The safe cast returns null when no child has the tag or it is not an AbstractMapFragment.
	 */
	private fun getCurrentFragment(): AbstractMapFragment? {
		return childFragmentManager.findFragmentByTag(MAP_FRAGMENT) as? AbstractMapFragment
	}

	/**
	 * Overlay state is pulled from the view model on demand. Work that needs a ready map runs in
	 * the initMap callback: location is enabled only when a last RTK GPS fix exists, the deinit
	 * listener is cleared and then set so only one is attached, and the view model receives the
	 * instance with the camera position, which is null when the fragment is reused. Click, drag
	 * and rotation listeners are attached right away.
	 */
	private fun setUpFragment(fragment: AbstractMapFragment, mapType: MapType, initialCameraPosition: CameraPosition? = null) {
		fragment.setOverlayStateProvider { viewModel.getCurrentMapOverlayState() }
		fragment.initMap(viewModel.units) {
			logger.debug("Map ${mapType.providerName} inited", false)
			fragment.setIsLocationEnabled(viewModel.lastRtkGps != null)
			fragment.setOnMapDeinitRequestListener(null)
			fragment.setOnMapDeinitRequestListener {
				logger.debugVerbose("Map ${mapType.providerName} deinit requested", false)
				viewModel.onMapDeinitRequested()
			}
			viewModel.onNewMapInstance(fragment, initialCameraPosition)
		}
		fragment.setOnMapClickListener { viewModel.onMapClick(it) }
		fragment.setOnMapDragStartListener { viewModel.navigationHandler.onMapDragStarted() }
		fragment.setOnMapDragEndListener { viewModel.navigationHandler.onNewMapLocation(it) }
		fragment.setOnMapRotationListener { viewModel.navigationHandler.onMapRotated(it) }
	}

	/**
	 * Applies the parent's offset as the top margin of topLevel; reassigning layoutParams makes
	 * the change take effect. The cast requires topLevel to sit in a RelativeLayout and throws
	 * otherwise.
	 */
	override fun onNewTopOffset(value: Int) {
		with(binding.topLevel) {
			(layoutParams as RelativeLayout.LayoutParams).run {
				topMargin = value
				layoutParams = this
			}
		}
	}

}
