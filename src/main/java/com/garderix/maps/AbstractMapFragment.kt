/*
 * Keeps the map's drawn overlay in step with two independent overlay states, site and non-site, on
 * top of an abstract map provider that subclasses implement. A caller passes a MapState to
 * updateSiteOverlay or updateNonSiteOverlay. Polygons, lines and markers are each diffed against a
 * per-overlay record of what is already drawn, and only the needed draw, update and remove calls
 * are issued. The record is then patched. Stored measurement system and detalization values decide
 * when lines or markers are fully redrawn instead of diffed. Touch input goes to a gestures
 * handler that reads the current state lazily through lambdas, and a zoom-end listener re-hides
 * crowded waypoint markers.
 */
package com.garderix.maps

import android.view.View
import androidx.fragment.app.Fragment
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.core.common.utils.ActionType
import com.garderix.core.common.utils.findDiffs
import com.garderix.core.common.utils.getWaypointGuid
import com.garderix.core.common.utils.onlyPositionAndAzimuthDiffers
import com.garderix.maps.handlers.MapOverlayGesturesHandler
import com.garderix.maps.handlers.MapOverlayGesturesHandlerImpl
import com.garderix.shared.entities.Point2d
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class AbstractMapFragment : Fragment() {
    /**
     * Suppliers of the latest full state for each overlay, read on demand by redraw, the zoom-end
     * listener and the gestures handler getters; while null, those callers treat the overlay as
     * empty or skip it.
     */
    private var siteOverlayStateProvider: (() -> MapState)? = null
    private var nonSiteOverlayStateProvider: (() -> MapState)? = null

    /**
     * Read at invoke time by the lambdas built in setOverlayView, so a listener set after the
     * overlay view is created still takes effect.
     */
    private var onMultiAreaClickListener: ((List<OverlayComponent>, Point2d) -> Unit)? = null
    private var onMultiAreaLongClickListener: ((List<OverlayComponent>) -> Unit)? = null

    private var gesturesHandler: MapOverlayGesturesHandler? = null
    /**
     * Kept here as well as on the handler so a callback set before setOverlayView can be handed to
     * the handler when it is created.
     */
    private var updateMapOverlayDrawingMode: ((MapOverlayDrawingMode) -> Unit)? = null

    /**
     * Last measurement system and detalization applied to the site overlay; processLineDiffs and
     * processMarkerDiffs compare against them to choose a full redraw. Null until the first update
     * seeds them.
     */
    private var currentSiteMeasurementSystem: MeasurementSystem? = null
    private var currentSiteDetalization: MapDetalization? = null

    private var currentNonSiteMeasurementSystem: MeasurementSystem? = null
    private var currentNonSiteDetalization: MapDetalization? = null

    protected abstract val mapTargetView: View
    /**
     * Every overlay update returns early while this is false, so state passed before the map is
     * ready is not drawn and not recorded.
     */
    abstract fun mapReady(): Boolean
    abstract fun initMap(units: Units, onMapReady: () -> Unit)
    abstract fun setMapType(mapType: MapType)
    abstract val providerName: String

    abstract fun removeMarker(id: String)
    protected abstract fun getLocationOnMap(x: Int, y: Int): Point2d?
    abstract fun getLocationOnScreen(position2d: Point2d): Point?
    abstract fun removeOnMapZoomEndListener(listener: (Double) -> Unit)
    abstract fun removePolygon(id: String)
    abstract fun removePolyline(id: String)
    abstract fun updateMarker(id: String, newPosition: Point2d, newAzimuth: Float)
    abstract fun updatePolygon(id: String, newPoints: List<Point2d>)
    abstract fun updatePolyline(id: String, newPoints: List<Point2d>)

    abstract fun setOnMapClickListener(onLocationSelectedListener: ((Point2d) -> Unit))
    abstract fun setOnMapRotationListener(listener: (Float) -> Unit)
    abstract fun rotateToAzimuth(azimuth: Float)
    abstract fun setOnMapDragStartListener(onDragStartListener: () -> Unit)
    abstract fun setOnMapDragEndListener(onDragEndListener: (MapDragEndData) -> Unit)

    abstract fun addOnMapZoomEndListener(listener: (Double) -> Unit)
    abstract fun addOnMapZoomChangeListener(listener: (Double) -> Unit)

    /**
     * When true, each line or marker diff pass ends with the matching apply call, so queued
     * drawing is flushed once per pass instead of per item.
     */
    abstract fun drawsInBulks(): Boolean
    abstract fun applyChangesForLineBulks()
    abstract fun applyChangesForMarkerBulks()

    /**
     * No-op by default; providers override it when they need z-order handling.
     */
    open fun setZOrderOnTop(onTop: Boolean) {
    }
    open fun fixZOrderOnTopOnStart() {
    }

    abstract val cameraPosition: CameraPosition?
    abstract val zoomLevel: Double?
    abstract val visiblePolygonClockwiseFromTopLeft: Polygon?

    abstract fun drawPolygon(mapPolygon: MapPolygon)
    abstract fun drawPolyline(mapLine: MapLine, detalization: MapDetalization)
    abstract fun drawMarker(
        mapMarker: MapMarker,
        detalization: MapDetalization,
        measurementSystem: MeasurementSystem
    )

    abstract fun moveToLocation(newPosition: Point2d?, zoomLevel: Float?)

    abstract fun moveToGeoBounds(bounds: GeoBounds, addBoundsPadding: Boolean)

    abstract fun getCurrentGeoBounds(): GeoBounds?

    abstract fun getCurrentMapBearing(): Float

    fun showTarget() {
        mapTargetView?.visibility = View.VISIBLE
    }

    fun hideTarget() {
        mapTargetView?.visibility = View.GONE
    }

    fun validateAndMoveToLocation(position2d: Point2d?, zoomLevel: Float?) {
        // A null position or coordinates rejected by GeoUtils make this a silent no-op; a null
        // zoom falls back to 20.
        if (position2d != null && GeoUtils.validateGpsCoordinates(position2d.latitude, position2d.longitude)) {
            moveToLocation(position2d, zoomLevel ?: 20f)
        }
    }

    fun validateAndMoveToGeoBounds(bounds: GeoBounds, addBoundsPadding: Boolean) {
        if (bounds.isValid()) {
            moveToGeoBounds(bounds, addBoundsPadding)
        }
    }

    fun updateSiteOverlay(newState: MapOverlayState, measurementSystem: MeasurementSystem) {
        updateSiteOverlay(MapState(newState, measurementSystem))
    }

    /**
     * Polygons, then lines, then markers: the order matters because processLineDiffs only reads
     * currentSiteDetalization, while processMarkerDiffs overwrites it. Lines must therefore see a
     * detalization change before markers record it.
     */
    fun updateSiteOverlay(state: MapState) {
        if (mapReady().not()) return

        // Seeding only when null means the first update after creation or onDestroyView never
        // counts as a detalization or measurement system change, so it goes through the normal
        // diff.
        if (currentSiteMeasurementSystem == null) {
            currentSiteMeasurementSystem = state.measurementSystem
        }
        if (currentSiteDetalization == null) {
            currentSiteDetalization = state.detalization
        }

        processSiteStatePolygonsDiff(state)
        processSiteStateLinesDiff(state)
        processSiteStateMarkersDiff(state)
    }

    fun updateNonSiteOverlay(newState: MapOverlayState, measurementSystem: MeasurementSystem) {
        updateNonSiteOverlay(MapState(newState, measurementSystem))
    }

    /**
     * Same flow as updateSiteOverlay, but against the non-site drawn state and the non-site
     * measurement system and detalization fields.
     */
    fun updateNonSiteOverlay(state: MapState) {
        if (mapReady().not()) return

        if (currentNonSiteMeasurementSystem == null) {
            currentNonSiteMeasurementSystem = state.measurementSystem
        }
        if (currentNonSiteDetalization == null) {
            currentNonSiteDetalization = state.detalization
        }

        processNonSiteStatePolygonsDiff(state)
        processNonSiteStateLinesDiff(state)
        processNonSiteStateMarkersDiff(state)
    }

    fun setSiteOverlayStateProvider(provider: () -> MapState) {
        siteOverlayStateProvider = provider
    }

    fun setNonSiteOverlayStateProvider(provider: () -> MapState) {
        nonSiteOverlayStateProvider = provider
    }

    fun setOnMultiAreaClickListener(listener: (List<OverlayComponent>, Point2d) -> Unit) {
        onMultiAreaClickListener = listener
    }

    fun setOnMultiAreaLongClickListener(listener: (List<OverlayComponent>) -> Unit) {
        onMultiAreaLongClickListener = listener
    }

    /**
     * Returns false when the provider cannot report bounds.
     */
    fun isPointInCurrentGeoBounds(point: Point2d): Boolean {
        return getCurrentGeoBounds()?.contains(point) == true
    }
    fun redraw(measurementSystem: MeasurementSystem, mapDetalization: MapDetalization) {
        // The site overlay is updated with MapOverlayState.EMPTY first, before the provider states
        // are reapplied with the new measurement system and detalization. The non-site overlay is
        // not emptied this way.
        updateSiteOverlay(MapOverlayState.EMPTY, measurementSystem)

        // Copying the provider's state with the new detalization makes it differ from the stored
        // value, which sends lines and markers down the full-redraw branch; a new measurement
        // system alone redraws only measurement-system-aware markers.
        val newSiteState = siteOverlayStateProvider?.invoke()?.copy(
            measurementSystem = measurementSystem,
            detalization = mapDetalization
        )
        if (newSiteState != null) {
            updateSiteOverlay(newSiteState)
        }

        val newNonSiteState = nonSiteOverlayStateProvider?.invoke()?.copy(
            measurementSystem = measurementSystem,
            detalization = mapDetalization
        )
        if (newNonSiteState != null) {
            updateNonSiteOverlay(newNonSiteState)
        }
    }
    fun updateCurrentMapOverlayDrawingMode(drawingMode: MapOverlayDrawingMode) {
        // Has no effect until setOverlayView has created a handler.
        gesturesHandler?.currentDrawingMode = drawingMode
    }

    fun setUpdateMapOverlayDrawingModeCallback(callback: ((MapOverlayDrawingMode) -> Unit)?) {
        updateMapOverlayDrawingMode = callback
        gesturesHandler?.setUpdateMapOverlayDrawingMode(callback)
    }

    /**
     * Builds the touch handler for the overlay view. Every argument is a lambda, so the handler
     * reads markers, lines, polygons, bearing and screen/map conversions at touch time rather than
     * copying them now.
     */
    protected fun setOverlayView(overlay: View, mapContainer: View) {
        val handler = MapOverlayGesturesHandlerImpl(
            mapContainer,
            { context },

            { getCurrentMarkers() },
            { getCurrentLines() },
            { getCurrentPolygons() },
            { getCurrentMapBearing() },
            { mapTargetView },

            { getLocationOnScreen(it) },
            { x, y -> getLocationOnMap(x, y) },

            { hiddenMarkers },

            { objects, clickedPoint -> onMultiAreaClickListener?.invoke(objects, clickedPoint) },
            { objects -> onMultiAreaLongClickListener?.invoke(objects) }
        ).also {
            // Hands over a drawing-mode callback that was registered before the handler existed;
            // later registrations go through setUpdateMapOverlayDrawingModeCallback.
            if (updateMapOverlayDrawingMode != null) {
                it.setUpdateMapOverlayDrawingMode(updateMapOverlayDrawingMode!!)
            }
        }
        gesturesHandler = handler
        overlay.setOnTouchListener(handler)
    }

    abstract fun hideWatermarks()

    abstract fun showWatermarks()

    /**
     * Per overlay, maps keyed by guid of the polygons, lines and markers currently on the map; the
     * diff passes compare new states against these.
     */
    private val siteDrawnState = OverlayDrawnState()
    private val nonSiteDrawnState = OverlayDrawnState()

    override fun onStart() {
        super.onStart()
        // A fresh CompositeDisposable is made on each start because onStop disposes the previous
        // one.
        disposables = CompositeDisposable()
        // Removing before adding keeps a single registration of the same listener object across
        // repeated start/stop cycles.
        removeOnMapZoomEndListener(onZoomFinishedListener)
        addOnMapZoomEndListener(onZoomFinishedListener)

        fixZOrderOnTopOnStart()
    }

    override fun onStop() {
        super.onStop()
        disposables.dispose()
        disposables.clear()
    }

    /**
     * Resetting the measurement system and detalization fields lets the next update re-seed them
     * from its own state, as on first creation.
     */
    override fun onDestroyView() {
        gesturesHandler = null
        updateMapOverlayDrawingMode = null
        // The drawn state belongs to the map of this view, so it is dropped together with it.
        clearDrawnState(siteDrawnState)
        clearDrawnState(nonSiteDrawnState)
        currentSiteMeasurementSystem = null
        currentSiteDetalization = null
        currentNonSiteMeasurementSystem = null
        currentNonSiteDetalization = null
        super.onDestroyView()
    }

    private fun clearDrawnState(drawnState: OverlayDrawnState) {
        drawnState.drawnMapPolygons.clear()
        drawnState.drawnMapLines.clear()
        drawnState.drawnMapMarkers.clear()
    }

    /**
     * Runs findDiffs between the drawn polygons and the new state's polygons and applies each
     * action to the map. It returns keys to drop and objects to store, and the caller applies
     * these to the drawn state. Polygons have no detalization or measurement system handling.
     */
    private fun processPolygonDiffs(state: MapState, drawnState: Map<String, MapPolygon>): PolygonDiffResult {
        val polygonsToRemove = mutableListOf<String>()
        val polygonsToAdd = mutableListOf<MapPolygon>()

        val overlayState = state.overlayState
        val polygonDiffs = findDiffs(
            drawnState.values.toList(),
            overlayState.polygons.values.toList()
        )

        polygonDiffs.forEach { diff ->
            when(diff.second) {
                ActionType.ADD -> {
                    val polygon = diff.first
                    drawPolygon(polygon)
                    polygonsToAdd.add(polygon)
                }

                ActionType.REMOVE -> {
                    val polygon = diff.first
                    removePolygon(polygon.guid)
                    polygonsToRemove.add(polygon.guid)
                }

                // For an update, the old key is queued for removal and the new polygon for
                // storing, so the record ends with the new object once the caller removes first
                // and then adds.
                ActionType.UPDATE -> {
                    val polygon = diff.first
                    val drawnPolygon = drawnState[polygon.polygonData.id]
                    if (drawnPolygon != null) {
                        polygonsToRemove.add(polygon.polygonData.id)
                        polygonsToAdd.add(polygon)

                        // A changed type is handled by removing and drawing again; a change in
                        // points alone is pushed with updatePolygon; otherwise nothing is redrawn.
                        if (drawnPolygon.polygonData.type != polygon.polygonData.type) {
                            removePolygon(polygon.polygonData.id)
                            drawPolygon(polygon)
                        } else if (drawnPolygon.polygonData.points != polygon.polygonData.points) {
                            updatePolygon(drawnPolygon.guid, polygon.polygonData.points)
                        }
                    } else {
                        drawPolygon(polygon)
                        polygonsToAdd.add(polygon)
                    }
                }
            }
        }

        return PolygonDiffResult(polygonsToRemove, polygonsToAdd)
    }

    /**
     * Line counterpart of processPolygonDiffs, with an extra full-redraw path when the overlay's
     * detalization changed. isSiteState picks which stored detalization to compare.
     */
    private fun processLineDiffs(
        state: MapState,
        drawnState: Map<String, MapLine>,
        isSiteState: Boolean
    ): LineDiffResult {
        val linesToRemove = mutableListOf<String>()
        val linesToAdd = mutableListOf<MapLine>()

        val overlayState = state.overlayState
        // Detalization changed: every drawn line is removed and every line in the new state is
        // drawn with the new detalization. The stored detalization is left for processMarkerDiffs
        // to update.
        if ((isSiteState && currentSiteDetalization != state.detalization) ||
            (!isSiteState && currentNonSiteDetalization != state.detalization)) {
            drawnState.values.forEach { line ->
                removePolyline(line.guid)
            }
            linesToRemove.addAll(drawnState.keys)

            overlayState.lines.values.forEach { line ->
                drawPolyline(line, state.detalization)
                linesToAdd.add(line)
            }
            if (drawsInBulks()) applyChangesForLineBulks()

            return LineDiffResult(linesToRemove, linesToAdd)
        }
        val lineDiffs = findDiffs(
            drawnState.values.toList(),
            overlayState.lines.values.toList()
        )

        lineDiffs.forEach { diff ->
            when (diff.second) {
                ActionType.ADD -> {
                    val line = diff.first
                    drawPolyline(line, state.detalization)
                    linesToAdd.add(line)
                }

                ActionType.REMOVE -> {
                    val line = diff.first
                    removePolyline(line.guid)
                    linesToRemove.add(line.guid)
                }

                ActionType.UPDATE -> {
                    val line = diff.first
                    val drawnLine = drawnState[line.lineData.id]
                    if (drawnLine != null) {
                        linesToRemove.add(line.lineData.id)
                        linesToAdd.add(line)

                        // As with polygons, a type change means remove and draw; if only
                        // pointsToDraw differs, updatePolyline moves the drawn line in place.
                        if (drawnLine.lineData.type != line.lineData.type) {
                            removePolyline(line.lineData.id)
                            drawPolyline(line, state.detalization)
                        } else if (drawnLine.lineData.pointsToDraw != line.lineData.pointsToDraw) {
                            updatePolyline(drawnLine.guid, line.lineData.pointsToDraw)
                        }
                    } else {
                        drawPolyline(line, state.detalization)
                        linesToAdd.add(line)
                    }
                }
            }
        }
        // Flushes queued line changes once the whole diff has been issued.
        if (drawsInBulks()) applyChangesForLineBulks()

        return LineDiffResult(linesToRemove, linesToAdd)
    }

    /**
     * Chooses one of three paths in order: a full redraw on a detalization change, a redraw of
     * measurement-system-aware markers on a measurement system change, or a normal diff. The first
     * two also store the new value for the overlay, which is why this runs after processLineDiffs.
     */
    private fun processMarkerDiffs(
        state: MapState,
        drawnState: Map<String, MapMarker>,
        isSiteState: Boolean
    ): MarkerDiffResult {
        val markersToRemove = mutableListOf<String>()
        val markersToAdd = mutableListOf<MapMarker>()

        val overlayState = state.overlayState
        if ((isSiteState && currentSiteDetalization != state.detalization) ||
            (!isSiteState && currentNonSiteDetalization != state.detalization)) {
            if (isSiteState) {
                currentSiteDetalization = state.detalization
            } else {
                currentNonSiteDetalization = state.detalization
            }

            drawnState.values.forEach { marker ->
                removeMarker(marker.guid)
            }
            markersToRemove.addAll(drawnState.keys)

            // Markers whose id is in hiddenMarkers are left undrawn in the full redraw.
            overlayState.markers.filter { !hiddenMarkers.contains(it.key) }.values.forEach { marker ->
                drawMarker(marker, state.detalization, state.measurementSystem)
                markersToAdd.add(marker)
            }
            if (drawsInBulks()) applyChangesForMarkerBulks()

            return MarkerDiffResult(markersToRemove, markersToAdd)
        }

        // Only marker types flagged isMeasurementSystemAware are removed and drawn again; all
        // other drawn markers stay as they are.
        if ((isSiteState && currentSiteMeasurementSystem != state.measurementSystem) ||
            (!isSiteState && currentNonSiteMeasurementSystem != state.measurementSystem)) {
            if (isSiteState) {
                currentSiteMeasurementSystem = state.measurementSystem
            } else {
                currentNonSiteMeasurementSystem = state.measurementSystem
            }

            val markersToDelete = drawnState.values.filter {
                    marker -> marker.markerData.type.isMeasurementSystemAware
            }
            markersToDelete.forEach { marker ->
                removeMarker(marker.guid)
            }
            markersToRemove.addAll(markersToDelete.map { marker -> marker.guid })


            overlayState.markers.values.filter { marker -> marker.markerData.type.isMeasurementSystemAware }
                .forEach { marker ->
                    drawMarker(marker, state.detalization, state.measurementSystem)
                    markersToAdd.add(marker)
                }
            if (drawsInBulks()) applyChangesForMarkerBulks()

            return MarkerDiffResult(markersToRemove, markersToAdd)
        }

        // The diff target excludes hidden markers, so a hidden marker that is drawn diffs as a
        // removal.
        var markerDiffs = findDiffs(
            drawnState.values.toList(),
            overlayState.markers.filter { !hiddenMarkers.contains(it.key) }.values.toList()
        )
        // The hidden set depends on on-screen spacing between waypoints, so it is recomputed here
        // only when new markers appear. The diff is then rerun so newly hidden markers are neither
        // added nor kept.
        if (markerDiffs.any { it.second == ActionType.ADD }) {
            hiddenMarkers = getObjectsToHide(state)

            markerDiffs = findDiffs(
                drawnState.values.toList(),
                overlayState.markers.filter { !hiddenMarkers.contains(it.key) }.values.toList()
            )
        }

        markerDiffs.forEach { diff ->
            when(diff.second) {
                ActionType.ADD -> {
                    val newMarker = diff.first
                    drawMarker(newMarker, state.detalization, state.measurementSystem)
                    markersToAdd.add(newMarker)
                }

                ActionType.REMOVE -> {
                    val markerToRemove = diff.first
                    removeMarker(markerToRemove.guid)
                    markersToRemove.add(markerToRemove.guid)
                }

                ActionType.UPDATE -> {
                    val newMarker = diff.first
                    // The drawn copy is looked up by markerData.id; its guid key is queued for
                    // removal and the new marker for storing.
                    val oldMarker = drawnState[newMarker.markerData.id]

                    if (oldMarker != null) {
                        markersToRemove.add(oldMarker.guid)
                        markersToAdd.add(newMarker)

                        // If only position and azimuth changed, updateMarker moves the existing
                        // marker; any other change removes it and draws it again.
                        if (onlyPositionAndAzimuthDiffers(oldMarker.markerData, newMarker.markerData)) {
                            updateMarker(
                                oldMarker.guid,
                                newMarker.markerData.position,
                                newMarker.markerData.azimuth
                            )
                        } else {
                            removeMarker(oldMarker.guid)
                            drawMarker(
                                newMarker,
                                state.detalization,
                                state.measurementSystem
                            )
                        }
                    } else {
                        drawMarker(newMarker, state.detalization, state.measurementSystem)
                        markersToAdd.add(newMarker)
                    }
                }
            }
        }
        // One flush of queued marker changes per diff pass.
        if (drawsInBulks()) applyChangesForMarkerBulks()

        return MarkerDiffResult(markersToRemove, markersToAdd)
    }

    /**
     * Returns ids of middle markers, typed MarkerType.Mission.Selected.Unfolded.Middle, that sit
     * between two waypoints drawn too close together on screen. For each one, the waypoint before
     * and the waypoint after are looked up through getWaypointGuid and projected to screen pixels.
     */
    private fun getObjectsToHide(state: MapState): Set<String> {
        val hiddenObjects = mutableSetOf<String>()
        val overlayState = state.overlayState
        val waypointMarkers = overlayState.markers
            .mapNotNull { (it.value.markerData.type as? MarkerType.Mission.Selected.Unfolded.Middle)
                ?.let { type -> Pair(it.value.markerData.id, type) } }

        waypointMarkers.forEach {
            val waypointHidden = overlayState.markers[
                getWaypointGuid(
                    waypointId = it.second.waypointBefore,
                    missionGuid = it.second.missionGuid
                )
            ]?.markerData?.position
            val waypointVisible = overlayState.markers[
                getWaypointGuid(
                    waypointId = it.second.waypointAfter,
                    missionGuid = it.second.missionGuid
                )
            ]?.markerData?.position

            // If either waypoint is missing from the state or has no screen location, the middle
            // marker stays visible.
            if (waypointHidden != null && waypointVisible != null) {
                val waypointHiddenPoint =
                    getLocationOnScreen(waypointHidden)
                val waypointVisiblePoint =
                    getLocationOnScreen(waypointVisible)

                if (waypointHiddenPoint != null && waypointVisiblePoint != null) {
                    // Example: if the two waypoints project 120 px apart and pxToDp gives 40 dp,
                    // 40 is under the 50 dp minimum, so the middle marker's id is added.
                    val visibleHiddenDistancePx = waypointVisiblePoint.subtract(waypointHiddenPoint).magnitude()
                    val visibleHiddenDistanceDp = pxToDp(requireContext(), visibleHiddenDistancePx.toFloat())

                    if (visibleHiddenDistanceDp < MIN_DISTANCE_BETWEEN_WAYPOINTS_DP) {
                        hiddenObjects.add(it.first)
                    }
                }
            }
        }
        return hiddenObjects
    }

    /**
     * Merges both overlays for the gestures handler; with Kotlin's map plus, a non-site entry
     * replaces a site entry with the same key.
     */
    private fun getCurrentMarkers(): Map<String, MapMarker> {
        val siteMarkers = siteOverlayStateProvider?.invoke()?.overlayState?.markers ?: hashMapOf()
        val nonSiteMarkers = nonSiteOverlayStateProvider?.invoke()?.overlayState?.markers ?: hashMapOf()
        return siteMarkers + nonSiteMarkers
    }

    private fun getCurrentLines(): Map<String, MapLine> {
        val siteLines = siteOverlayStateProvider?.invoke()?.overlayState?.lines ?: hashMapOf()
        val nonSiteLines = nonSiteOverlayStateProvider?.invoke()?.overlayState?.lines ?: hashMapOf()
        return siteLines + nonSiteLines
    }

    private fun getCurrentPolygons(): Map<String, MapPolygon> {
        val siteLines = siteOverlayStateProvider?.invoke()?.overlayState?.polygons ?: mapOf()
        val nonSiteLines = nonSiteOverlayStateProvider?.invoke()?.overlayState?.polygons ?: hashMapOf()
        return siteLines + nonSiteLines
    }

    /**
     * The remove pass runs before the add pass, so a key that an update lists in both ends up
     * holding the new object; in the reverse order the updated entry would be deleted.
     */
    private fun processNonSiteStatePolygonsDiff(state: MapState) {
        val polygons = processPolygonDiffs(state, nonSiteDrawnState.drawnMapPolygons)
        polygons.toRemove.forEach {
            nonSiteDrawnState.drawnMapPolygons.remove(it)
        }
        polygons.toAdd.forEach {
            nonSiteDrawnState.drawnMapPolygons[it.guid] = it
        }
    }

    private fun processNonSiteStateLinesDiff(state: MapState) {
        val lines = processLineDiffs(state, nonSiteDrawnState.drawnMapLines, false)
        lines.toRemove.forEach {
            nonSiteDrawnState.drawnMapLines.remove(it)
        }
        lines.toAdd.forEach {
            nonSiteDrawnState.drawnMapLines[it.guid] = it
        }
    }

    private fun processNonSiteStateMarkersDiff(state: MapState) {
        val markers = processMarkerDiffs(state, nonSiteDrawnState.drawnMapMarkers, false)
        markers.toRemove.forEach {
            nonSiteDrawnState.drawnMapMarkers.remove(it)
        }
        markers.toAdd.forEach {
            nonSiteDrawnState.drawnMapMarkers[it.guid] = it
        }
    }

    /**
     * Same remove-then-add patching as the non-site version, applied to the site drawn state.
     */
    private fun processSiteStatePolygonsDiff(state: MapState) {
        val polygons = processPolygonDiffs(state, siteDrawnState.drawnMapPolygons)
        polygons.toRemove.forEach {
            siteDrawnState.drawnMapPolygons.remove(it)
        }
        polygons.toAdd.forEach {
            siteDrawnState.drawnMapPolygons[it.guid] = it
        }
    }

    private fun processSiteStateLinesDiff(state: MapState) {
        val lines = processLineDiffs(state, siteDrawnState.drawnMapLines, true)
        lines.toRemove.forEach {
            siteDrawnState.drawnMapLines.remove(it)
        }
        lines.toAdd.forEach {
            siteDrawnState.drawnMapLines[it.guid] = it
        }
    }

    private fun processSiteStateMarkersDiff(state: MapState) {
        val markers = processMarkerDiffs(state, siteDrawnState.drawnMapMarkers, true)
        markers.toRemove.forEach {
            siteDrawnState.drawnMapMarkers.remove(it)
        }
        markers.toAdd.forEach {
            siteDrawnState.drawnMapMarkers[it.guid] = it
        }
    }

    /**
     * Keys to drop from a drawn-state map and objects to store under their guid; the line and
     * marker results below follow the same pattern.
     */
    data class PolygonDiffResult(
        val toRemove: List<String>,
        val toAdd: List<MapPolygon>
    )

    data class LineDiffResult(
        val toRemove: List<String>,
        val toAdd: List<MapLine>
    )

    data class MarkerDiffResult(
        val toRemove: List<String>,
        val toAdd: List<MapMarker>
    )

    /**
     * One hidden set shared by both overlays' marker diffs and read by the gestures handler; only
     * getObjectsToHide writes it.
     */
    private var hiddenMarkers: Set<String> = setOf()
    private var disposables = CompositeDisposable()
    /**
     * After a zoom, waypoint spacing on screen changes, so the hidden set is rebuilt from the site
     * state and site markers are re-diffed. Nothing happens without a site provider.
     */
    private var onZoomFinishedListener = fun(_: Double) {
        val state = siteOverlayStateProvider?.invoke() ?: return
        hiddenMarkers = getObjectsToHide(state)
        processSiteStateMarkersDiff(state)
    }

    companion object {
        /**
         * Minimum on-screen gap, in dp, between a middle marker's neighbouring waypoints; below it
         * the middle marker is hidden.
         */
        private const val MIN_DISTANCE_BETWEEN_WAYPOINTS_DP = 50f
    }
}
