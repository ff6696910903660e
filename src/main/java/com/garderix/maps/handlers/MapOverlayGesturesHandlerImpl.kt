/*
 * Routes touches on the map overlay either to map objects (markers, lines, polygons) or on to the
 * map container view. An ACTION_DOWN hit-tests the objects on screen, stores the candidates in the
 * chosen lists and arms a long-press timer. Each ACTION_MOVE then drags a single draggable marker
 * or, once the finger travels far enough, hands the gesture over to the map. ACTION_UP uses the
 * time since DOWN to tell a click from a drag end, then calls the single winning object's listener
 * or the multi-area listener. The fields eventDown, skipped, eventDispatchingToMap and the chosen
 * lists carry one gesture's state and are reset at UP or on unexpected actions. In lasso mode,
 * screen points are gathered until the path crosses itself or the finger lifts, and the mission
 * markers inside the resulting polygon are force-selected.
 */
package com.garderix.maps.handlers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.common.utils.asPoint
import com.garderix.maps.GeoUtils
import com.garderix.maps.MapDetalization
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayDrawingMode
import com.garderix.maps.MapPolygon
import com.garderix.maps.customui.OverlayView
import com.garderix.maps.dpToPx
import com.garderix.maps.getAnchorShiftForMarker
import com.garderix.maps.getIconSizeForMarkerType
import com.garderix.maps.isPolygonValid
import com.garderix.maps.pxToDp
import com.garderix.shared.entities.Point2d
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The constructor takes supplier lambdas rather than snapshots, so every event reads the current
 * markers, lines, polygons, bearing and projections. Screen-to-map and map-to-screen conversions
 * may return null, and most paths here treat null as "skip this object" or "do nothing".
 */
internal class MapOverlayGesturesHandlerImpl(
    private val mapContainer: View,
    private val provideContext: () -> Context?,
    private val provideCurrentMarkers: () -> Map<String, MapMarker>,
    private val provideCurrentLines: () -> Map<String, MapLine>,
    private val provideCurrentPolygons: () -> Map<String, MapPolygon>,
    private val provideMapBearing: () -> Float,
    private val provideTargetView: () -> View,
    private val provideLocationOnScreen: (Point2d) -> Point?,
    private val provideLocationOnMap: (x: Int, y: Int) -> Point2d?,
    private val provideHiddenMarkerIds: () -> Set<String>,
    private val onMultiAreaClickListener: (List<OverlayComponent>, Point2d) -> Unit,
    private val onMultiAreaLongClickListener: (List<OverlayComponent>) -> Unit
) : MapOverlayGesturesHandler, View.OnTouchListener {
    /**
     * Names the listener a chosen object must have to stay a candidate. DRAG_END is matched only
     * for markers; the polygon and line filters have no branch for it and would return nothing.
     */
    private enum class Event {
        CLICK,
        LONG_CLICK,
        DRAG_END
    }

    /**
     * Invoked only after a lasso selection has force-selected at least one marker, telling the
     * host that the mode went back to NONE.
     */
    private var updateMapOverlayDrawingMode: ((MapOverlayDrawingMode) -> Unit)? = null

    /**
     * Reset to true on every DOWN and passed to onDragListener, so the first drag callback of a
     * gesture is flagged and later ones are not.
     */
    private var firstDrag: Boolean = true
    /**
     * Posts on the main looper, the thread that delivers touch events, so the long-press runnable
     * reads the chosen lists on the same thread as onTouch.
     */
    private val longPressTimeoutHandler: Handler = Handler(Looper.getMainLooper())
    private var longPressTimeoutRunnable: Runnable? = null

    /**
     * While true, onTouch forwards every event to the map unchanged in meaning. It is cleared on
     * the next DOWN or when an UP passes through dispatchEventToMap.
     */
    private var eventDispatchingToMap = false
    /**
     * Set only when a DOWN hits at least one object. MOVE and UP treat anything within
     * MAX_CLICK_DURATION of it as a click.
     */
    private var startedTime: Long? = null
    /**
     * Finger position of the previous MOVE, used to move auxiliary-marker drags by the step delta.
     * It is null at the start of a gesture, so the first delta is measured from eventDown.
     */
    private var prevDragEndPosition: Point? = null
    /**
     * Owned copy of the adjusted DOWN event. It is replayed to the map when a gesture is handed
     * over and recycled at UP or on an unwanted action.
     */
    private var eventDown: MotionEvent? = null
    /**
     * Once set, onTouch sends the remaining events of the gesture straight to the map through
     * skipEvent until an UP arrives.
     */
    private var skipped = false
    /**
     * Candidates found at DOWN, with markers ordered nearest first. Long press and UP filter them
     * by listener; UP, the end of skipping and unwanted actions clear them.
     */
    private val chosenMarkers: MutableList<MapMarker> = mutableListOf()
    private val chosenPolygons: MutableList<MapPolygon> = mutableListOf()
    private val chosenLines: MutableList<MapLine> = mutableListOf()

    // Pairs of (screen point, geo point) collected while drawing with the lasso tool
    private val lassoToolPoints = mutableListOf<Pair<Point, Point>>()

    /**
     * Read at every DOWN and copied to the overlay. A successful lasso selection sets it back to
     * NONE.
     */
    override var currentDrawingMode: MapOverlayDrawingMode = MapOverlayDrawingMode.NONE

    /**
     * Order matters here. A DOWN first clears forwarding, then events from any view that is not
     * the OverlayView force forwarding. Forwarded events return false, skipped or multi-touch
     * events return true, and everything else returns whatever processEvent decides.
     */
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) eventDispatchingToMap = false
        if (view != null && view !is OverlayView) eventDispatchingToMap = true

        val overlay = view as? OverlayView
        if (eventDispatchingToMap) {
            // Works on a copy so that moving its location for the map does not change the event
            // other listeners receive; the copy is recycled right after dispatch.
            val newEvent = MotionEvent.obtain(event)
            adjustMotionEvent(newEvent)
            dispatchEventToMap(newEvent)
            newEvent.recycle()
            return false
        } else if (skipped) {
            skipEvent(event)
        } else if (multiTouchDetected(event)) {
            startSkippingEvents(event, overlay)
        } else {
            return processEvent(event, overlay)
        }
        return true
    }

    override fun setUpdateMapOverlayDrawingMode(callback: ((MapOverlayDrawingMode) -> Unit)?) {
        updateMapOverlayDrawingMode = callback
    }

    /**
     * event.action is compared without masking, so pointer actions carrying index bits, and
     * ACTION_CANCEL, end up in handleUnwantedEvent, which resets the gesture and returns false.
     */
    private fun processEvent(event: MotionEvent, overlay: OverlayView?): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> handleActionDownEvent(event, overlay)
            MotionEvent.ACTION_MOVE -> handleActionMoveEvent(event, overlay)
            MotionEvent.ACTION_UP -> handleActionUpEvent(event, overlay)
            else -> handleUnwantedEvent()
        }
    }

    /**
     * Replaces any pending timer and fires after MAX_LONGPRESS_DURATION. Unless the gesture was
     * handed over first, it picks a target with the same priority rules as UP. Any branch that
     * fires then sets skipped, so the later UP goes through skipEvent and yields no click.
     */
    private fun startLongPressTimeout() {
        cancelLongPressTimeoutRunnable()
        val runnable = Runnable {
            if (!skipped) {
                val markerWithLongClickListeners = getMarkersWithEvent(Event.LONG_CLICK)
                val polygonsWithLongClickListeners = getPolygonsWithEvent(Event.LONG_CLICK)
                val linesWithLongClickListeners = getLinesWithEvent(Event.LONG_CLICK)

                // Kotlin binds && tighter than ||. A single marker therefore wins if no polygon or
                // line has a listener, or if its type does not support multi-object choosing. For
                // example, one such priority marker plus one polygon gives the marker, while a
                // multi-choice marker plus a polygon gives no single winner.
                val marker = markerWithLongClickListeners.singleOrNull()
                    ?.takeIf { polygonsWithLongClickListeners.isEmpty() && linesWithLongClickListeners.isEmpty() || !it.markerData.type.supportsMultiObjectChoosing() }
                val polygon = polygonsWithLongClickListeners.singleOrNull()
                    ?.takeIf { linesWithLongClickListeners.isEmpty() && markerWithLongClickListeners.isEmpty() }
                val line = linesWithLongClickListeners.singleOrNull()
                    ?.takeIf { polygonsWithLongClickListeners.isEmpty() && markerWithLongClickListeners.isEmpty() }

                when {
                    // Only FIXED markers react to a long press. A lone draggable marker matches no
                    // branch, because line and polygon are null whenever a marker is listed and
                    // the total is then 1.
                    marker?.markerData?.type?.motionMode == MarkerType.MotionMode.FIXED -> {
                        marker.onLongPressListener?.invoke(marker)
                        startSkippingEvents(null, null)
                    }

                    line != null -> {
                        line.onLongPressListener?.invoke(line)
                        startSkippingEvents(null, null)
                    }

                    polygon != null -> {
                        polygon.onLongPressListener?.invoke(polygon)
                        startSkippingEvents(null, null)
                    }

                    // Two or more candidates of any kind go to the multi-area listener, listed as
                    // polygons, then lines, then markers. For example, one polygon plus one
                    // multi-choice marker makes 2 and lands here.
                    polygonsWithLongClickListeners.size +
                            linesWithLongClickListeners.size +
                            markerWithLongClickListeners.size >= 2 -> {
                        val allObjectsWithCanvasClickListener =
                            polygonsWithLongClickListeners +
                                    linesWithLongClickListeners +
                                    markerWithLongClickListeners
                        onMultiAreaLongClickListener(allObjectsWithCanvasClickListener)
                        startSkippingEvents(null, null)
                    }
                }
            }
            // Clears the stored runnable after it runs, so later cancel calls have nothing to
            // remove.
            cancelLongPressTimeoutRunnable()
        }
        longPressTimeoutRunnable = runnable
        val timeout = MAX_LONGPRESS_DURATION
        longPressTimeoutHandler.postDelayed(runnable, timeout)
    }

    /**
     * Tests the raw event coordinates against the target view's position and size. It must run
     * before adjustMotionEvent, which moves touches inside the target to its center.
     */
    private fun isInsideTarget(event: MotionEvent): Boolean {
        val target = provideTargetView()
        return target.visibility == View.VISIBLE &&
                event.x >= target.x && event.x <= target.x + target.width &&
                event.y >= target.y && event.y <= target.y + target.height
    }

    /**
     * A DOWN with more than one pointer is refused. Otherwise the adjusted event is copied into
     * eventDown and firstDrag is reset before any mode-specific handling.
     */
    private fun handleActionDownEvent(event: MotionEvent, overlay: OverlayView?): Boolean {
        if (event.pointerCount > 1) return false
        val insideTarget = isInsideTarget(event)
        val motionEvent = adjustMotionEvent(event)
        val x = motionEvent.x
        val y = motionEvent.y
        eventDown = MotionEvent.obtain(motionEvent)
        firstDrag = true

        overlay?.currentDrawingMode = currentDrawingMode
        when (currentDrawingMode) {
            MapOverlayDrawingMode.LASSO_TOOL -> {
                return lassoToolProcessPoint(overlay, x, y)
            }

            MapOverlayDrawingMode.NONE -> {
                // A touch inside the visible target sends the whole gesture to the map, with the
                // copy's location moved to the target center.
                if (insideTarget) {
                    eventDispatchingToMap = true
                    val eventCopy = MotionEvent.obtain(event)
                    adjustMotionEvent(eventCopy)
                    dispatchEventToMap(eventCopy)
                    eventCopy.recycle()
                    return true
                }
                // With no map location nothing is chosen and false is returned, though eventDown
                // stays stored.
                val location = provideLocationOnMap(x.toInt(), y.toInt()) ?: return false
                // Markers are hit within MARKER_CLICK_RADIUS dp on screen and lines within
                // LINE_CLICK_RADIUS dp. Polygons are hit by containment, or for fences by nearness
                // to an edge.
                val markersInRadius = findMarkersInRadius(x, y, MARKER_CLICK_RADIUS)
                val linesInRadius = getLinesNearby(location, LINE_CLICK_RADIUS)
                val polygonsInRadius = getPolygonsAround(Point(x.toDouble(), y.toDouble()))
                val eventIntercepted = markersInRadius.isNotEmpty() || polygonsInRadius.isNotEmpty() || linesInRadius.isNotEmpty()

                // The chosen lists are expected to be empty here, because the previous gesture's
                // UP, skip end or unwanted action cleared them.
                if (eventIntercepted) {
                    startedTime = System.currentTimeMillis()
                    chosenMarkers.addAll(markersInRadius)
                    chosenPolygons.addAll(polygonsInRadius)
                    chosenLines.addAll(linesInRadius)
                    startLongPressTimeout()
                } else {
                    // Nothing was hit, so this DOWN and, through eventDispatchingToMap, the rest
                    // of the gesture belong to the map.
                    eventDispatchingToMap = true
                    mapContainer.dispatchTouchEvent(motionEvent)
                }
                return true
            }
        }
    }

    /**
     * Does nothing unless a DOWN was stored and a context exists. isClick stays true for
     * MAX_CLICK_DURATION after an intercepted DOWN, so moves in that window never drag a marker.
     */
    private fun handleActionMoveEvent(event: MotionEvent, overlay: OverlayView?): Boolean {
        val motionEvent = adjustMotionEvent(event)
        val x = motionEvent.x
        val y = motionEvent.y
        val currentPosition = Point(x.toDouble(), y.toDouble())
        var eventIntercepted = false
        if (eventDown != null && provideContext() != null) {
            val isClick = startedTime?.let {
                System.currentTimeMillis() - it <= MAX_CLICK_DURATION
            } ?: false
            when (currentDrawingMode) {
                MapOverlayDrawingMode.LASSO_TOOL -> {
                    return lassoToolProcessPoint(overlay, x, y)
                }

                MapOverlayDrawingMode.NONE -> {
                    // The marker is looked up again by guid so its position reflects the previous
                    // drag step. The target location is the map point under the finger, or the
                    // marker's current position if that point cannot be resolved.
                    getSingleDraggableMarker()?.let { marker ->
                        if (isClick) return@let
                        val updatedMarkerData = provideCurrentMarkers()[marker.guid] ?: return@let
                        var location = provideLocationOnMap(
                            currentPosition.x.roundToInt(),
                            currentPosition.y.roundToInt()
                        )
                            ?: updatedMarkerData.markerData.position
                        // Consumes the move without updating anything, prevDragEndPosition
                        // included, when the new location has no screen projection or projects to
                        // negative coordinates.
                        val screen = provideLocationOnScreen(location) ?: return true
                        if (screen.x < 0 || screen.y < 0) return true

                        if (updatedMarkerData.markerData.type.motionMode ==
                            MarkerType.MotionMode.DRAGGABLE_WITH_AUXILIARY_MARKER
                        ) {
                            // In auxiliary mode the marker does not jump under the finger; it
                            // moves by the finger's step. For example, a previous move at
                            // (100,200) and a current one at (110,195) give a delta of (10,-5), so
                            // a marker on screen at (300,400) goes to (310,395), which is then
                            // converted back to a map point.
                            val eventEndPosition = prevDragEndPosition
                                ?: Point(eventDown?.x?.toDouble() ?: currentPosition.x, eventDown?.y?.toDouble() ?: currentPosition.y)
                            val delta = Point(
                                currentPosition.x - eventEndPosition.x,
                                currentPosition.y - eventEndPosition.y
                            )
                            val auxiliaryMarkerScreenPosition =
                                provideLocationOnScreen(updatedMarkerData.markerData.position)
                                    ?.add(delta)
                            auxiliaryMarkerScreenPosition?.let {
                                provideLocationOnMap(
                                    it.x.roundToInt(),
                                    it.y.roundToInt()
                                )?.let { location = it }
                            }
                        }
                        // The target is recomputed 70 dp higher on screen (smaller y) than the
                        // computed location.
                        if (updatedMarkerData.markerData.type.motionMode == MarkerType.MotionMode.DRAGGABLE_WITH_SHIFT) {
                            location = location.addShift()
                        }

                        // Arguments are the old position, the new location, the first-drag flag
                        // and null.
                        updatedMarkerData.onDragListener?.invoke(
                            updatedMarkerData.markerData.position,
                            location,
                            firstDrag,
                            null
                        )
                        if (firstDrag) firstDrag = false
                        // Replaces the first chosen marker with a copy at the new position, so
                        // later reads of chosenMarkers, including the drag-end at UP, see the
                        // moved position.
                        if (updatedMarkerData.markerData.type.motionMode.isDraggable) {
                            chosenMarkers[0] = updatedMarkerData.copy(
                                markerData = updatedMarkerData.markerData.copy(position = location)
                            )
                        }
                        // Clearing the polygons and lines means neither the long-press timer nor
                        // UP can treat this drag as a touch on them.
                        chosenPolygons.clear()
                        chosenLines.clear()
                        eventIntercepted = true
                    } ?: run {
                        if (chosenMarkers.isNotEmpty() ||
                            chosenPolygons.isNotEmpty() ||
                            chosenLines.isNotEmpty()
                        ) {
                            // Distance from the stored DOWN, converted to dp. A move of 30 dp, for
                            // example, exceeds MIN_SWIPE_DISTANCE_DP and turns the gesture into a
                            // map pan by replaying DOWN and this MOVE to the map.
                            val distancePx = sqrt(
                                (x - eventDown!!.x) * (x - eventDown!!.x) +
                                        (y - eventDown!!.y) * (y - eventDown!!.y)
                            )
                            val distanceDp = pxToDp(provideContext()!!, distancePx)
                            if (distanceDp > MIN_SWIPE_DISTANCE_DP) {
                                skipped = true
                                mapContainer.dispatchTouchEvent(eventDown)
                                mapContainer.dispatchTouchEvent(motionEvent)
                            } else if (!isClick) {
                                return@run
                            }
                            eventIntercepted = true
                        }
                    }
                }
            }
        }
        // Recorded for every move that reaches this point, not only for drags.
        prevDragEndPosition = currentPosition
        return eventIntercepted
    }

    /**
     * isClick decides whether markers get a click or a drag-end; polygons and lines respond only
     * to clicks. Click listeners also need a non-null map location.
     */
    private fun handleActionUpEvent(event: MotionEvent, overlay: OverlayView?): Boolean {
        val motionEvent = adjustMotionEvent(event)
        val x = motionEvent.x
        val y = motionEvent.y
        val location = provideLocationOnMap(x.toInt(), y.toInt())
        val isClick = startedTime?.let {
            System.currentTimeMillis() - it <= MAX_CLICK_DURATION
        } ?: false
        when (currentDrawingMode) {
            MapOverlayDrawingMode.LASSO_TOOL -> {
                lassoToolProcessPoint(overlay, x, y, isLast = true)
            }

            MapOverlayDrawingMode.NONE -> {
                val markersWithRequiredListener = getMarkersWithEvent(
                    if (isClick) Event.CLICK else Event.DRAG_END
                )
                val polygonsWithRequiredListener = getPolygonsWithEvent(Event.CLICK)
                val linesWithRequiredListener = getLinesWithEvent(Event.CLICK)

                // Same single-winner rules as the long-press timer.
                val marker = markersWithRequiredListener.singleOrNull()
                    ?.takeIf { polygonsWithRequiredListener.isEmpty() && linesWithRequiredListener.isEmpty() || !it.markerData.type.supportsMultiObjectChoosing() }
                val polygon = polygonsWithRequiredListener.singleOrNull()
                    ?.takeIf { linesWithRequiredListener.isEmpty() && markersWithRequiredListener.isEmpty() }
                val polyline = linesWithRequiredListener.singleOrNull()
                    ?.takeIf { polygonsWithRequiredListener.isEmpty() && markersWithRequiredListener.isEmpty() }

                val allObjectsWithCanvasClickListener =
                    polygonsWithRequiredListener +
                            linesWithRequiredListener +
                            markersWithRequiredListener
                if (marker != null) {
                    if (!isClick) {
                        marker.onDragEndListener?.invoke(marker.markerData.position)
                    } else if (location != null) {
                        marker.onClickListener?.invoke(marker, location)
                    }
                } else if (polygon != null) {
                    if (isClick && location != null) {
                        polygon.onClickListener?.invoke(polygon, location)
                    }
                } else if (polyline != null) {
                    if (isClick && location != null) {
                        polyline.onClickListener?.invoke(polyline, location)
                    }
                } else if (allObjectsWithCanvasClickListener.size >= 2) {
                    if (isClick && location != null) {
                        onMultiAreaClickListener(allObjectsWithCanvasClickListener, location)
                    }
                } else if (allObjectsWithCanvasClickListener.isEmpty()) {
                    eventDown?.let { dispatchEventToMap(it) }
                    dispatchEventToMap(motionEvent)
                }
                chosenPolygons.clear()
                chosenLines.clear()
                chosenMarkers.clear()
            }
        }
        // Runs for every UP handled here, lasso included, so the next gesture starts with no
        // stored DOWN, no previous drag position and no pending long press.
        eventDown?.recycle()
        eventDown = null
        prevDragEndPosition = null
        skipped = false
        cancelLongPressTimeoutRunnable()
        resetDrawingOnActionUp(overlay)
        // Calling performClick from a touch listener follows the Android convention for views that
        // handle clicks in onTouch.
        overlay?.performClick()
        return true
    }

    /**
     * Mutates the given event in place and returns it. A touch inside the visible target is
     * snapped to the target's center, 20 px lower. For example, a target at (100,200) sized 80x40
     * gives (140,240).
     */
    private fun adjustMotionEvent(event: MotionEvent): MotionEvent {
        val target = provideTargetView()
        val isInsideTargetView =
            target.visibility == View.VISIBLE &&
                    event.x >= target.x && event.x <= target.x + target.width &&
                    event.y >= target.y && event.y <= target.y + target.height
        if (isInsideTargetView) {
            val newX = target.x + target.width / 2.0f
            val newY = target.y + target.height / 2.0f + 20f
            event.setLocation(newX, newY)
        }
        return event
    }

    /**
     * Resets the gesture state like UP does but keeps the lasso points and prevDragEndPosition.
     * Returning false declines the event.
     */
    private fun handleUnwantedEvent(): Boolean {
        eventDown?.recycle()
        eventDown = null
        skipped = false
        chosenPolygons.clear()
        chosenLines.clear()
        chosenMarkers.clear()
        cancelLongPressTimeoutRunnable()
        return false
    }

    /**
     * An UP passing through here ends forwarding mode, so the next DOWN is tested again.
     */
    private fun dispatchEventToMap(event: MotionEvent) {
        mapContainer.dispatchTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) eventDispatchingToMap = false
    }

    /**
     * Forwards events while skipping. The UP ends skipping and clears the timer and chosen lists,
     * but eventDown is not cleared here.
     */
    private fun skipEvent(event: MotionEvent) {
        mapContainer.dispatchTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            skipped = false
            cancelLongPressTimeoutRunnable()
            chosenPolygons.clear()
            chosenLines.clear()
            chosenMarkers.clear()
        }
    }

    /**
     * Given an event, the stored DOWN is replayed first so the map sees a complete gesture start.
     * The long-press path passes null and only sets the flag. A given overlay also has its lasso
     * drawing reset.
     */
    private fun startSkippingEvents(eventToDispatch: MotionEvent?, overlay: OverlayView?) {
        skipped = true
        overlay?.let { resetDrawingOnActionUp(it) }
        eventToDispatch?.let {
            mapContainer.dispatchTouchEvent(eventDown)
            mapContainer.dispatchTouchEvent(it)
        }
    }

    /**
     * Needs a stored DOWN, so a second pointer before any accepted DOWN does not count as
     * multi-touch.
     */
    private fun multiTouchDetected(event: MotionEvent): Boolean {
        return eventDown != null && event.pointerCount > 1
    }

    /**
     * Falls back to screen (0,0) if projection fails, moves up by SHIFT_DP, and returns the point
     * unchanged when the shifted screen point has no map location.
     */
    private fun Point2d.addShift(): Point2d {
        val screenLocation = provideLocationOnScreen(this) ?: Point(0.0, 0.0)
        val shiftY = screenLocation.y - dpToPx(provideContext()!!, SHIFT_DP)
        return provideLocationOnMap(screenLocation.x.toInt(), shiftY.toInt()) ?: this
    }

    /**
     * Skips hidden marker ids and markers whose hit point cannot be projected. A marker is kept
     * when its dp distance is strictly below radius, and the results are sorted nearest first, an
     * order getMarkersWithEvent relies on.
     */
    private fun findMarkersInRadius(x: Float, y: Float, radius: Float): List<MapMarker> {
        return provideCurrentMarkers().asSequence()
            .filter { provideHiddenMarkerIds().contains(it.value.markerData.id).not() }
            .map {
                val anchorShift = getAnchorShiftForMarker(it.value.markerData)
                val location =
                    if (anchorShift == Point(0.5, 0.5)) {
                        it.value.markerData.position
                    } else {
                        it.value.markerData.calculateLocationWithAnchorShift(
                            anchorShift,
                            provideMapBearing()
                        )
                    }
                val screen = provideLocationOnScreen(location)
                Pair(
                    it.value,
                    screen?.let { location ->
                        val distancePx = sqrt(
                            (x - location.x) * (x - location.x) +
                                    (y - location.y) * (y - location.y)
                        )
                        pxToDp(provideContext()!!, distancePx.toFloat())
                    }
                )
            }
            .filter { it.second != null && it.second!! < radius }
            .sortedBy { it.second }
            .map { it.first }
            .toList()
    }

    /**
     * The offset is minus the anchor fraction times the icon size, rotated by the camera bearing
     * and added to the marker's screen point. For example, anchor (0.5,1.0) with a 40x60 icon
     * gives (-20,-60) before rotation. Any failed projection falls back to the marker position.
     */
    private fun MarkerData.calculateLocationWithAnchorShift(
        anchorShiftInPercent: Point,
        cameraBearing: Float
    ): Point2d {
        val markerSize = getIconSizeForMarkerType(provideContext()!!, this, MapDetalization.MAXIMIZED)
        val markerPx = Point(
            anchorShiftInPercent.x * markerSize.first,
            anchorShiftInPercent.y * markerSize.second
        )
        val locationOnScreen = provideLocationOnScreen(this.position)
            ?: return this.position
        val shift = locationOnScreen
            .subtract(markerPx)
            .subtract(locationOnScreen)
            .rotateXY(cameraBearing.toDouble(), true)
        val markerPoint = locationOnScreen.add(shift)
        return provideLocationOnMap(markerPoint.x.toInt(), markerPoint.y.toInt())
            ?: this.position
    }

    /**
     * Areas and circles are hit when the click lies inside them. GeoFence and NoFlyZone are hit
     * only within LINE_CLICK_RADIUS dp of an edge. Other polygon types never match.
     */
    private fun getPolygonsAround(screenClick: Point): List<MapPolygon> {
        val clickLocation = provideLocationOnMap(
            screenClick.x.roundToInt(),
            screenClick.y.roundToInt()
        )
        val clickPoint = Point(clickLocation)
        val result = mutableListOf<MapPolygon>()
        provideCurrentPolygons().forEach {
            if (it.value.polygonData.type is PolygonType.Area.Polygon || it.value.polygonData.type is PolygonType.Circle) {
                if (isPolygonValid(it.value.polygonData.points)) {
                    val polygon = Polygon(
                        it.value.polygonData.points.map { point ->
                            Point(point)
                        }
                    )
                    // The polygon is converted with the click point as the first argument and then
                    // tested against the origin ZERO2.
                    if (GeoUtils.geoPolygonToCartesian(clickPoint, polygon)
                            .is2DPointInside2DPolygon(ZERO2)
                    ) {
                        result.add(it.value)
                    }
                }
            } else if (it.value.polygonData.type is PolygonType.Area.GeoFence ||
                it.value.polygonData.type is PolygonType.Area.NoFlyZone
            ) {
                // The nearest point on each edge is found in map coordinates and then projected to
                // screen so the distance can be measured in dp. The first close edge adds the
                // polygon and stops its loop.
                for (section in it.value.polygonData.sections) {
                    val nearestPoint = VectorUtils.findNearestPointToSection(
                        Point(clickLocation),
                        Section(Point(section.first), Point(section.second))
                    )?.asPoint2d() ?: continue
                    val currentPoint = provideLocationOnScreen(nearestPoint) ?: continue
                    val normalX = currentPoint.x
                    val normalY = currentPoint.y

                    val distancePx = sqrt(
                        (screenClick.x - normalX) * (screenClick.x - normalX) +
                                (screenClick.y - normalY) * (screenClick.y - normalY)
                    )
                    val distanceDp = pxToDp(provideContext()!!, distancePx.toFloat())
                    if (distanceDp < LINE_CLICK_RADIUS) {
                        result.add(it.value)
                        break
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns nothing if the touch location cannot be projected. The map keyed by guid lists a
     * line once even if several of its sections are close, and the result is in hash order, not
     * distance order.
     */
    private fun getLinesNearby(location: Point2d, radius: Float): List<MapLine> {
        val screen = provideLocationOnScreen(location) ?: return emptyList()
        val result = HashMap<String, MapLine>()
        provideCurrentLines().forEach {
            it.value.getSections().forEach { section ->
                VectorUtils.findNearestPointToSection(
                    Point(location),
                    Section(Point(section.startPointPosition), Point(section.endPointPosition))
                )?.asPoint2d()?.let { nearestPoint ->
                    val currentPoint = provideLocationOnScreen(nearestPoint) ?: return@let
                    val normalX = currentPoint.x
                    val normalY = currentPoint.y

                    val distancePx = sqrt(
                        (screen.x - normalX) * (screen.x - normalX) +
                                (screen.y - normalY) * (screen.y - normalY)
                    )
                    val distanceDp = pxToDp(provideContext()!!, distancePx.toFloat())
                    if (distanceDp < radius) {
                        result[it.value.guid] = it.value
                    }
                }
            }
        }
        return result.values.toList()
    }

    /**
     * Needs at least four points. On the final point it closes the path as drawn. Otherwise it
     * tests the newest segment against each earlier one, in metres relative to the newest point,
     * and stops at the first crossing found.
     */
    @Synchronized
    private fun getPolygonIfCanBeClosed(isLast: Boolean): Polygon? {
        if (lassoToolPoints.size < 4) return null
        val pointZero = lassoToolPoints.last().second
        val points = lassoToolPoints.map { it.second }.toMutableList()
        val pointsCartesian = points.map {
            GeoUtils.geoToCartesianMeters(pointZero, it)
        }

        // On lift the polygon is the whole path, closed implicitly from the last point back to the
        // first.
        if (isLast) return Polygon(points)

        val endPointSection = Section(
            pointsCartesian[pointsCartesian.size - 2],
            pointsCartesian[pointsCartesian.size - 1]
        )
        // With 5 points, for example, segments 0-1, 1-2 and 2-3 are tested against segment 3-4.
        for (i in 0..pointsCartesian.size - 3) {
            val currentSection = Section(pointsCartesian[i], pointsCartesian[i + 1])
            val intersectionPoint = VectorUtils.findSectionIntersectionExcludeCorners(
                currentSection,
                endPointSection
            )
            // On a crossing the last point is replaced by the intersection converted back to map
            // coordinates, while every earlier point, from the first onward, stays in the polygon.
            return intersectionPoint?.let {
                val lastPointLocation = GeoUtils.cartesianMetersToGeo(pointZero, it)
                points.removeAt(points.lastIndex)
                points.add(lastPointLocation)
                Polygon(points)
            } ?: continue
        }
        return null
    }

    /**
     * Returns false once a polygon closes and true otherwise. Points with no map location are
     * dropped and the event is still consumed.
     */
    private fun lassoToolProcessPoint(
        overlay: OverlayView?,
        x: Float,
        y: Float,
        isLast: Boolean = false
    ): Boolean {
        val point = Point(x.toDouble(), y.toDouble())
        val pointGeo = provideLocationOnMap(x.toInt(), y.toInt())
        val pointCartesian = pointGeo?.asPoint()
        val lastPointPair = lassoToolPoints.lastOrNull()
        if (pointCartesian != null) {
            // Thinning: a new point is kept only if it is the first, the last, or at least
            // MIN_DISTANCE_ADJACENT_POINTS_LASSO_TOOL from the previous screen point as measured
            // by distanceFrom.
            if (isLast || lastPointPair == null || point.distanceFrom(lastPointPair.first) >= MIN_DISTANCE_ADJACENT_POINTS_LASSO_TOOL) {
                lassoToolPoints.add(Pair(point, pointCartesian))
                overlay?.addLassoToolPoint(x, y)
                val closedPolygon = getPolygonIfCanBeClosed(isLast)
                if (closedPolygon != null) {
                    var forceChosenOneOrMoreSegments = false
                    provideCurrentMarkers().forEach {
                        // Only selected mission markers count, except the Unfolded.Middle kind;
                        // each one inside the polygon gets onForceSelect.
                        if (it.value.markerData.type is MarkerType.Mission.Selected && it.value.markerData.type !is MarkerType.Mission.Selected.Unfolded.Middle) {
                            val segmentPoint = it.value.markerData.position.asPoint()
                            if (closedPolygon.is2DPointInside2DPolygon(
                                    segmentPoint
                                )
                            ) {
                                forceChosenOneOrMoreSegments = true
                                it.value.onForceSelect?.invoke(it.value)
                            }
                        }
                    }
                    lassoToolPoints.clear()
                    overlay?.resetDrawing()
                    // A successful selection leaves lasso mode and notifies the host. Otherwise
                    // the mode stays, and skipped sends the rest of this gesture to the map.
                    if (forceChosenOneOrMoreSegments) {
                        currentDrawingMode = MapOverlayDrawingMode.NONE
                        updateMapOverlayDrawingMode?.invoke(MapOverlayDrawingMode.NONE)
                    } else {
                        skipped = true
                    }
                    return false
                }
            }
        }
        return true
    }

    /**
     * Only lasso mode has drawing state to clear; the when covers both modes.
     */
    private fun resetDrawingOnActionUp(overlay: OverlayView?) {
        when (currentDrawingMode) {
            MapOverlayDrawingMode.LASSO_TOOL -> {
                lassoToolPoints.clear()
                overlay?.resetDrawing()
            }

            MapOverlayDrawingMode.NONE -> Unit
        }
    }

    /**
     * If any marker with the listener does not support multi-object choosing, only the first such
     * marker is returned, which is the nearest in DOWN order. For example, [multiA, priorityB,
     * priorityC] gives [priorityB].
     */
    private fun getMarkersWithEvent(event: Event): List<MapMarker> {
        var markers = chosenMarkers.filter {
            (event == Event.CLICK && it.onClickListener != null) ||
                    (event == Event.LONG_CLICK && it.onLongPressListener != null) ||
                    (event == Event.DRAG_END && it.onDragEndListener != null)
        }

        val highPriority = markers.filter { !it.markerData.type.supportsMultiObjectChoosing() }
        if (highPriority.isNotEmpty()) markers = listOf(highPriority[0])

        return markers
    }

    private fun getPolygonsWithEvent(event: Event): List<MapPolygon> = chosenPolygons.filter {
        (event == Event.CLICK && it.onClickListener != null) ||
                (event == Event.LONG_CLICK && it.onLongPressListener != null)
    }

    private fun getLinesWithEvent(event: Event): List<MapLine> = chosenLines.filter {
        (event == Event.CLICK && it.onClickListener != null) ||
                (event == Event.LONG_CLICK && it.onLongPressListener != null)
    }

    /**
     * The first chosen marker that is a priority type, not FIXED, and has a drag or drag-end
     * listener.
     */
    private fun getSingleDraggableMarker(): MapMarker? {
        return chosenMarkers.firstOrNull {
            !it.markerData.type.supportsMultiObjectChoosing() &&
                    it.markerData.type.motionMode != MarkerType.MotionMode.FIXED &&
                    (it.onDragEndListener != null || it.onDragListener != null)
        }
    }

    /**
     * Non-null only when one polygon is the sole candidate of the gesture.
     */
    private fun getSinglePolygonAreaSelected(): MapPolygon? {
        return if (chosenPolygons.size == 1 &&
            chosenLines.isEmpty() &&
            chosenMarkers.isEmpty()
        ) {
            chosenPolygons[0]
        } else {
            null
        }
    }

    /**
     * Non-null only when one line is the sole candidate of the gesture.
     */
    private fun getSingleLineAreaSelected(): MapLine? {
        return if (chosenLines.size == 1 &&
            chosenPolygons.isEmpty() &&
            chosenMarkers.isEmpty()
        ) {
            chosenLines[0]
        } else {
            null
        }
    }

    private fun cancelLongPressTimeoutRunnable() {
        longPressTimeoutRunnable?.let { longPressTimeoutHandler.removeCallbacks(it) }
        longPressTimeoutRunnable = null
    }

    /**
     * Durations are milliseconds compared with System.currentTimeMillis. Radii and the swipe and
     * shift distances are dp, while the lasso spacing applies to screen points.
     */
    companion object {
        /**
         * An UP 150 ms after an intercepted DOWN is a click; at 250 ms a marker gets a drag-end
         * instead.
         */
        private const val MAX_CLICK_DURATION = 200L
        private const val MAX_LONGPRESS_DURATION = 500L
        private const val MIN_SWIPE_DISTANCE_DP = 25f
        private const val SHIFT_DP = 70f
        private const val MARKER_CLICK_RADIUS = 40f
        private const val LINE_CLICK_RADIUS = 30f
        private const val MIN_DISTANCE_ADJACENT_POINTS_LASSO_TOOL = 10.0
        private val ZERO2 = Point(0.0, 0.0)
    }
}
