/*
 * Adapts a Mapbox map view to the shared AbstractMapFragment contract: it moves and reads the
 * camera, forwards tap, pan and pinch gestures to listeners, and draws polygons, lines, markers
 * and marker direction lines through four annotation managers stacked in layers. Polygons are
 * drawn at once, but lines and markers are queued by the public draw, update and remove calls and
 * only reach the managers when applyChangesForLineBulks or applyChangesForMarkerBulks runs,
 * removals first, then updates, then draws. Marker queues are shared with the appliers under
 * removeBulksLock, and marker updates are throttled from a sliding window of measured update
 * times. Camera changes reach the drag-end listener through the updatePosition overloads, often
 * debounced on a main-thread Handler.
 */
package com.garderix.mapbox

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.Point as GeoPoint
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.mapbox.databinding.FragmentMapboxBinding
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.CameraPosition
import com.garderix.maps.MapDetalization
import com.garderix.maps.MapDragEndData
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapPolygon
import com.garderix.maps.MapType
import com.garderix.maps.dpToPx
import com.garderix.shared.entities.Point2d
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.toCameraOptions
import com.mapbox.maps.extension.style.expressions.dsl.generated.literal
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.OnScaleListener
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scaleBar
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.json.Json

/**
 * Almost every member dereferences binding, which exists only after onCreateView, so callers must
 * wait for the view or go through initMap's ready callback.
 */
class MapboxFragment : AbstractMapFragment() {

    /**
     * Set to true in onViewCreated right after setupMap; cameraPosition, the bounds getters and
     * initMap read it to decide whether the map can be used yet.
     */
    private var mapReady = false
    private lateinit var binding: FragmentMapboxBinding
    /**
     * Holds the callback from an initMap call made before the view existed; onViewCreated invokes
     * it, and a later initMap call replaces an earlier pending one.
     */
    private var onMapReadyListener: (() -> Unit)? = null
    private var onMapRotationListener: ((Float) -> Unit)? = null
    private var onLocationSelectedListener: ((Point2d) -> Unit)? = null
    /**
     * Stays null until setZOrderOnTop is called, and while null fixZOrderOnTopOnStart() leaves the
     * view alone.
     */
    private var zOrderOnTop: Boolean? = null

    /**
     * Sets, so registering the same lambda instance twice still yields one call per event.
     */
    private val onMapZoomChangeListeners: MutableSet<(Double) -> Unit> = mutableSetOf()
    private val onMapZoomEndListeners: MutableSet<(Double) -> Unit> = mutableSetOf()

    /**
     * Marker icon bitmaps keyed by icon key, measured in kilobytes; entries leave either by LRU
     * eviction or when the last drawn marker using the key is removed.
     */
    private lateinit var bitmapCache: LruCache<String, Bitmap>
    private var pointAnnotationManager: PointAnnotationManager? = null
    private var polygonAnnotationManager: PolygonAnnotationManager? = null
    private var polylineAnnotationManager: PolylineAnnotationManager? = null
    /**
     * Separate manager for marker direction lines so they get their own dashed layer under the
     * markers.
     */
    private var dashedPolylineAnnotationManager: PolylineAnnotationManager? = null

    private var onDragStartListener: (() -> Unit)? = null
    private var onDragEndListener: ((MapDragEndData) -> Unit)? = null
    private var moveToGeoBoundsCallback: Runnable? = null
    private var pushPositionRunnable: Runnable? = null

    /**
     * Committed annotations keyed by guid; removal and update calls look here, so an item still
     * waiting in a draw queue cannot be removed or updated yet.
     */
    private val drawnPolygons = HashMap<String, PolygonAnnotation>()
    private val drawnLines = HashMap<String, PolylineAnnotation>()
    private val drawnMarkers = HashMap<String, List<DrawnMarker>>()
    private val drawnDashedPolygons = HashMap<String, PolylineAnnotation>()

    /**
     * Number of drawn marker annotations per icon key; an entry is deleted rather than stored as
     * zero, so a missing key means no drawn marker uses that icon.
     */
    private val drawnMarkersCountByIconRes = HashMap<String, Int>()
    /**
     * Marker data kept per guid so a later direction-line update can read the line's end point
     * again.
     */
    private val drawnMarkerData = HashMap<String, MarkerData>()

    private val drawnMarkerDirectionLines = HashMap<String, PolylineAnnotation>()

    /**
     * Pending direction-line work; each map is keyed by guid, so a second request for the same id
     * before the next apply replaces the first.
     */
    private val bulkOfMarkerDirectionLinesToDraw = HashMap<String, PolylineAnnotationOptions>()
    private val bulkOfMarkerDirectionLinesToUpdate = HashMap<String, Pair<Point2d, PolylineAnnotation>>()
    private val bulkOfMarkerDirectionLinesToRemove = HashMap<String, PolylineAnnotation>()

    /**
     * Pending marker work: options to create, new position and azimuth for drawn markers, and
     * drawn markers to delete.
     */
    private val bulkOfMarkersToDraw = HashMap<String, Pair<MarkerData, List<MarkerOptions>>>()
    private val bulkOfMarkersToUpdate = HashMap<String, Triple<Point2d, Float, List<DrawnMarker>>>()
    private val bulkOfMarkersToRemove = HashMap<String, List<DrawnMarker>>()

    /**
     * Pending line work with the same keying and replacement rule as the marker queues.
     */
    private val bulkOfLinesToDraw = HashMap<String, Pair<LineData, PolylineAnnotationOptions>>()
    private val bulkOfLinesToUpdate = HashMap<String, Pair<List<Point2d>, PolylineAnnotation>>()
    private val bulkOfLinesToRemove = HashMap<String, PolylineAnnotation>()

    /**
     * Guards the marker update and remove queues so removeMarker and updateMarker cannot change
     * them while removeMarkersBulk or updateMarkersBulk is walking them.
     */
    private val removeBulksLock = Any()
    private var units: Units? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Starts true so the first geo-bounds retry after layout re-fits the camera; the layout
     * listener sets it and the retry callback clears it.
     */
    private var mapResized = true

    override val providerName: String = "Mapbox"

    companion object {
        private const val MIN_UPDATE_TIMEOUT = 25L // the time that is considered "fast"
        private const val UPDATE_TIMEOUT_FACTOR = 5 // average "medium" time * this factor = "slow"
        private const val UPDATE_WINDOW_SIZE = 5 // the sliding window to measure "speed"

        private const val LAST_CAMERA_POSITION = "LAST_CAMERA_POSITION"
        /**
         * Delay before the geo-bounds retry, which gives a pending layout pass time to change the
         * map size.
         */
        private const val MOVE_TO_GEO_BOUNDS_CALLBACK_DELAY = 50L

        private const val DASHED_POLYLINES_LAYER_ID = "DASHED_POLYLINES_LAYER_ID"
        private const val DASHED_POLYLINES_SOURCE_ID = "DASHED_POLYLINES_SOURCE_ID"
    }

    /**
     * Durations of the most recent manager.update calls for markers, at most UPDATE_WINDOW_SIZE
     * entries, oldest first.
     */
    private val updatesList = LinkedList<Long>()
    /**
     * Non-null while a throttled marker update is already posted; updateMarkersBulk checks it so
     * only one delayed run is queued at a time.
     */
    private var updateMarkerRunnable = AtomicReference<Runnable?>(null)
    /**
     * Time the last marker update pass finished; null until the first pass, so the first pass is
     * never delayed.
     */
    private var lastUpdatedTime: Long? = null

    /**
     * Returns false so the click is not consumed and other click listeners still receive it.
     */
    private val onTapListener = OnMapClickListener {
        onLocationSelectedListener?.invoke(it.toPoint2d())
        false
    }

    private val onMoveListener = object : OnMoveListener {
        override fun onMoveBegin(detector: MoveGestureDetector) {
            onDragStartListener?.invoke()
        }

        // Returns false so the map keeps handling the pan itself; this listener only reacts to the
        // start and end.
        override fun onMove(detector: MoveGestureDetector): Boolean {
            return false
        }

        // Reports the camera once the pan finishes instead of on every move step.
        override fun onMoveEnd(detector: MoveGestureDetector) {
            updatePosition()
        }
    }

    private val onScaleListener = object : OnScaleListener {
        // Runs on each pinch step, so zoom-change listeners follow the zoom continuously.
        override fun onScale(detector: StandardScaleGestureDetector) {
            updateZoomLevel()
        }

        override fun onScaleBegin(detector: StandardScaleGestureDetector) {
            onDragStartListener?.invoke()
        }

        // Reports the final position first, then gives every zoom-end listener the zoom the pinch
        // ended at.
        override fun onScaleEnd(detector: StandardScaleGestureDetector) {
            updatePosition()
            onMapZoomEndListeners.forEach {
                it.invoke(binding.mapView.getMapboxMap().cameraState.zoom)
            }
        }
    }


    /**
     * Gives the fixed end point of a directional marker's line; null for any other marker type,
     * which means the marker has no direction line.
     */
    private fun getDirectionLineEndPoint(markerData: MarkerData): Point2d? {
        return when (val markerType = markerData.type) {
            is MarkerType.DirectionalMarker -> markerType.assignedMarkerPosition
            else -> null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMapboxBinding.inflate(inflater, container, false)

        // setup cache

        // get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()

        // use 1/8th of the available memory for this memory cache.
        val cacheSize = maxMemory / 8

        // Sizes are in KB to match cacheSize. Example: a 256 MB heap limit gives 262144 KB and a
        // 32768 KB cache, and a 100x100 ARGB_8888 icon of 40000 bytes counts as 39 KB.
        bitmapCache = object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
        }


        return binding.root
    }

    /**
     * setupMap runs before mapReady turns true, so the ready callback sees a configured map;
     * rotation is reported as 0 because rotation gestures are turned off there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMap()

        mapReady = true
        onMapReadyListener?.invoke()
        onMapRotationListener?.invoke(0f)

        // Restores only center and zoom, overriding the default location chosen in setupMap;
        // bearing is not saved, so it is not restored.
        savedInstanceState?.getString(LAST_CAMERA_POSITION)?.let {
            val position = Json.decodeFromString(CameraPosition.serializer(), it)
            updateCameraPosition(
                position = position.center,
                zoom = position.zoomLevel.toDouble()
            )
        }
    }

    override fun onStart() {
        // Reposts the pending geo-bounds retry that onStop cancelled; the field keeps the runnable
        // so the retry resumes after a restart.
        moveToGeoBoundsCallback?.let { handler.postDelayed(it, MOVE_TO_GEO_BOUNDS_CALLBACK_DELAY) }
        super.onStart()
    }

    override fun onStop() {
        // Cancels the retry so it does not touch the map while the fragment is stopped; the field
        // is kept for onStart.
        removeMoveToGeoBoundsCallback()
        super.onStop()
    }

    override fun onDestroyView() {
        // Cancels the retry before the binding's views go away.
        removeMoveToGeoBoundsCallback()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        onMapZoomChangeListeners.clear()
        onMapZoomEndListeners.clear()
    }

    /**
     * Only unposts the runnable; the field is left set so onStart can post it again.
     */
    private fun removeMoveToGeoBoundsCallback() {
        moveToGeoBoundsCallback?.let { handler.removeCallbacks(it) }
    }

    /**
     * Annotation layers are stacked with polygons under polylines, and both polyline layers under
     * markers, so markers always draw on top.
     */
    private fun setupMap() {
        binding.mapView.annotations.apply {
            pointAnnotationManager = createPointAnnotationManager(
                AnnotationConfig(
                    belowLayerId = null,
                    layerId = "MARKERS_LAYER_ID",
                    sourceId = "MARKERS_LAYER_ID",
                ),
            )

            polylineAnnotationManager = createPolylineAnnotationManager(
                AnnotationConfig(
                    belowLayerId = "MARKERS_LAYER_ID",
                    layerId = "POLYLINES_LAYER_ID",
                    sourceId = "POLYLINES_LAYER_ID",
                ),
            )

            // Direction lines get a dash pattern on their manager; the style callback below also
            // sets one directly on the same layer.
            dashedPolylineAnnotationManager = createPolylineAnnotationManager(
                AnnotationConfig(
                    belowLayerId = "MARKERS_LAYER_ID",
                    layerId = "DASHED_POLYLINES_LAYER_ID",
                    sourceId = "DASHED_POLYLINES_SOURCE_ID",
                ),
            ).also {
                it.lineDasharray = listOf(10.0, 5.0)
            }

            polygonAnnotationManager = createPolygonAnnotationManager(
                AnnotationConfig(
                    belowLayerId = "POLYLINES_LAYER_ID",
                    layerId = "POLYGONS_LAYER_ID",
                    sourceId = "POLYGONS_LAYER_ID",
                ),
            )
        }

        binding.mapView.gestures.apply {
            addOnMapClickListener(onTapListener)
            addOnMoveListener(onMoveListener)
            addOnScaleListener(onScaleListener)
            // Rotation by gesture is off, so bearing changes only through rotateToAzimuth or
            // camera calls made here.
            rotateEnabled = false
        }

        binding.mapView.attribution.updateSettings {
            enabled = false
        }

        binding.mapView.logo.marginLeft = requireContext().dpToPx(270f)

        binding.mapView.scaleBar.enabled = false

        binding.mapView.compass.enabled = false

        setOverlayView(binding.touchLayer, binding.mapFrame)

        // to recognize changing frame
        binding.mapView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newFrame = Rect(left, top, right, bottom)
            val oldFrame = Rect(oldLeft, oldTop, oldRight, oldBottom)
            if (newFrame.width() != oldFrame.width() || newFrame.height() != oldFrame.height()) {
                mapResized = true
            }
        }

        // The layer only exists once the style has loaded, so the dash pattern is applied inside
        // the style callback.
        binding.mapView.getMapboxMap().getStyle {
            it.getLayerAs<LineLayer>("DASHED_POLYLINES_LAYER_ID")?.lineDasharray(
                literal(listOf(3.0, 2.0)),
            )
        }

        // Switzerland by default
        moveToLocation(Point2d(47.376514, 8.548062), 15f)
    }

    /**
     * Stores units, then either calls back at once when the map is ready or keeps the callback for
     * onViewCreated.
     */
    override fun initMap(units: Units, onMapReady: () -> Unit) {
        this.units = units
        if (mapReady) {
            onMapReady()
        } else {
            onMapReadyListener = onMapReady
        }
    }

    override fun setMapType(mapType: MapType) {
        // Any MapType that is not a MapboxMapType is ignored.
        if (mapType is MapboxMapType) {
            binding.mapView.getMapboxMap().loadStyleUri(mapType.mapboxMapType)
        }
    }

    override fun setOnMapClickListener(onLocationSelectedListener: (Point2d) -> Unit) {
        this.onLocationSelectedListener = onLocationSelectedListener
    }

    override fun setOnMapRotationListener(listener: (Float) -> Unit) {
        onMapRotationListener = listener
    }

    override fun addOnMapZoomChangeListener(listener: (Double) -> Unit) {
        onMapZoomChangeListeners.add(listener)
        // Calls the new listener immediately with the current zoom so it starts in sync before the
        // next pinch.
        listener(binding.mapView.getMapboxMap().cameraState.zoom)
    }

    /**
     * A null position or one equal to the current center does nothing, even if a different zoom is
     * passed. A null zoom becomes 18, and the new position is reported through the debounced
     * pushPosition.
     */
    override fun moveToLocation(newPosition: Point2d?, zoomLevel: Float?) {

        if (newPosition == null) {
            return
        }

        val locationBefore = binding.mapView.getMapboxMap().cameraState.center.toPoint2d()

        if (newPosition == locationBefore) {
            return
        }

        updateCameraPosition(
            position = newPosition,
            zoom = (zoomLevel ?: 18f).toDouble()
        )
        pushPosition()
    }

    /**
     * Fits the camera to the bounds, optionally padded by 10%, keeping the current bearing and
     * pitch. It then schedules a retry that re-fits only if the map changed size meanwhile. The
     * retry itself passes afterResize true, which reports the fitted camera at once; a direct call
     * reports through the debounce.
     */
    private fun moveToGeoBoundsWithRetry(
        bounds: GeoBounds,
        addBoundsPadding: Boolean,
        afterResize: Boolean,
    ) {
        val adjustedBounds = if (addBoundsPadding) bounds.padPercent(0.1) else bounds

        // padPercent can return null; a null or invalid result leaves the camera unchanged.
        if (adjustedBounds == null || !adjustedBounds.isValid()) return

        val map = binding.mapView.getMapboxMap()
        val options = map.cameraForCoordinateBounds(
            CoordinateBounds(
                adjustedBounds.southWest().toMapboxPoint(),
                adjustedBounds.northEast().toMapboxPoint(),
            ),
            bearing = map.cameraState.bearing,
            pitch = map.cameraState.pitch,
        )

        map.setCamera(options)

        // Passes the original bounds rather than adjustedBounds, so the retry pads once instead of
        // padding the padded box again.
        moveToGeoBoundsAfterMapResized(bounds, addBoundsPadding)

        if (afterResize) {
            updatePosition(options)
        } else {
            pushPosition()
        }
    }

    override fun moveToGeoBounds(bounds: GeoBounds, addBoundsPadding: Boolean) {
        // Invalid bounds are ignored here and in every helper below.
        if (!bounds.isValid()) return

        moveToGeoBoundsWithRetry(bounds, addBoundsPadding, false)
    }

    /**
     * Debounces reporting: every call cancels the pending run and posts a new one 100 ms later.
     * Example: calls at 0, 30 and 60 ms give a single updatePosition at 160 ms.
     */
    private fun pushPosition() {
        pushPositionRunnable?.let {
            handler.removeCallbacks(it)
            pushPositionRunnable = null
        }
        val runnable = Runnable {
            updatePosition()
        }
        handler.postDelayed(runnable, 100L)
        pushPositionRunnable = runnable
    }

    /**
     * Keeps at most one pending retry. When it fires, it re-fits only if mapResized is set and
     * clears that flag first, so a retry schedules another retry that stays idle unless a new
     * resize happens.
     */
    private fun moveToGeoBoundsAfterMapResized(bounds: GeoBounds, addBoundsPadding: Boolean) {
        if (!bounds.isValid()) return
        moveToGeoBoundsCallback?.let { handler.removeCallbacks(it) }
        val callback = Runnable {
            if (mapResized) {
                mapResized = false
                moveToGeoBoundsWithRetry(bounds, addBoundsPadding, true)
            }
            // Clears the field after running so onStart will not post a finished callback again.
            moveToGeoBoundsCallback = null
        }
        moveToGeoBoundsCallback = callback
        handler.postDelayed(callback, MOVE_TO_GEO_BOUNDS_CALLBACK_DELAY)
    }

    override fun rotateToAzimuth(azimuth: Float) {
        // Changes only the bearing and keeps center, zoom and pitch; the listener receives the
        // requested azimuth.
        updateCameraPosition(bearing = azimuth.toDouble())
        onMapRotationListener?.invoke(azimuth)
    }

    override fun getCurrentMapBearing(): Float {
        return binding.mapView.getMapboxMap().cameraState.bearing.toFloat()
    }

    /**
     * Polygons are drawn at once, not queued. GeoFence and NoFlyZone areas become dashed outlines
     * on the regular polyline manager, and all other types become filled polygons; nothing is
     * drawn while the fragment has no context or the manager is missing.
     */
    override fun drawPolygon(mapPolygon: MapPolygon) {
        when (val type = mapPolygon.polygonData.type) {
            is PolygonType.Area.GeoFence,
            is PolygonType.Area.NoFlyZone,
            -> {
                val context = context
                val polylineAnnotationManager = polylineAnnotationManager
                if (context != null && polylineAnnotationManager != null) {
                    val annotation = drawDashedPolygon(context, polylineAnnotationManager, mapPolygon.polygonData)
                    drawnDashedPolygons[mapPolygon.guid] = annotation
                }
            }

            else -> {
                val context = context
                val polygonAnnotationManager = polygonAnnotationManager
                if (context != null && polygonAnnotationManager != null) {
                    val annotation = drawPolygon(context, polygonAnnotationManager, mapPolygon.polygonData)
                    drawnPolygons[mapPolygon.guid] = annotation
                }
            }
        }
    }

    /**
     * The filled polygon map is checked first, so if both maps held the same id only the filled
     * one would be removed; unknown ids do nothing.
     */
    override fun removePolygon(id: String) {
        val polygon = drawnPolygons[id]
        val dashedPolygon = drawnDashedPolygons[id]
        if (polygon != null) {
            polygonAnnotationManager?.delete(polygon) ?: Unit
            drawnPolygons.remove(id)
            return
        }
        if (dashedPolygon != null) {
            polylineAnnotationManager?.delete(dashedPolygon)
            drawnDashedPolygons.remove(id)
            return
        }
    }

    /**
     * Closes the ring by appending the first point, so newPoints must be non-empty. Example: [A,
     * B, C] becomes [A, B, C, A], set as one ring on a filled polygon or as a plain point list on
     * a dashed outline.
     */
    override fun updatePolygon(id: String, newPoints: List<Point2d>) {
        val polygon = drawnPolygons[id]
        val dashedPolygon = drawnDashedPolygons[id]

        if (polygon != null) {
            drawnPolygons[id] = polygon
            val polygonPoints = newPoints.map { it.toMapboxPoint() }.toMutableList()
            polygonPoints.add(polygonPoints[0])
            polygon.points = listOf(polygonPoints)
            polygonAnnotationManager?.update(polygon)
        } else if (dashedPolygon != null) {
            drawnDashedPolygons[id] = dashedPolygon
            val polygonPoints = newPoints.map { it.toMapboxPoint() }.toMutableList()
            polygonPoints.add(polygonPoints[0])
            dashedPolygon.points = polygonPoints
            polylineAnnotationManager?.update(dashedPolygon)
        }
    }

    /**
     * Builds the line options now but only queues them; the annotation is created in
     * drawLinesBulk.
     */
    override fun drawPolyline(mapLine: MapLine, detalization: MapDetalization) {
        val id = mapLine.guid
        val lineData = mapLine.lineData

        val context = context ?: return
        bulkOfLinesToDraw[id] =
            Pair(lineData, drawPolyline(context, detalization, mapLine.lineData))
    }

    override fun removePolyline(id: String) {
        // Only lines already committed to drawnLines can be queued for removal.
        val line = drawnLines[id] ?: return
        bulkOfLinesToRemove[id] = line
    }

    override fun updatePolyline(id: String, newPoints: List<Point2d>) {
        // Only committed lines can be updated; a newer update for the same id replaces the queued
        // one.
        val line = drawnLines[id] ?: return
        bulkOfLinesToUpdate[id] = Pair(newPoints, line)
    }

    /**
     * Builds the marker options now, reading and filling the icon bitmap cache through the two
     * callbacks. It records the marker data immediately and queues a direction line when the
     * marker is directional; the annotations are created in the next bulk apply.
     */
    override fun drawMarker(
        mapMarker: MapMarker,
        detalization: MapDetalization,
        measurementSystem: MeasurementSystem,
    ) {
        val context = context ?: return
        val markerData = mapMarker.markerData
        val markerOptions = drawMarker(
            markerData,
            context,
            detalization,
            measurementSystem,
            { key -> getCachedMarkerBitmap(key) },
            { key, bitmap -> saveMarkerBitmapToCache(key, bitmap) },
        )
        bulkOfMarkersToDraw[mapMarker.guid] = Pair(markerData, markerOptions)

        drawnMarkerData[mapMarker.guid] = markerData
        getDirectionLineEndPoint(markerData)?.let {
            bulkOfMarkerDirectionLinesToDraw[mapMarker.guid] = drawMarkerDirectionLine(context, markerData, it)
        }
    }

    override fun removeMarker(id: String) {
        // A marker still waiting to be drawn is not in drawnMarkers, so it cannot be removed
        // before the next apply.
        val markers = drawnMarkers[id] ?: return

        synchronized(removeBulksLock) {
            // no need to update as marker must be removed
            bulkOfMarkersToUpdate.remove(id)
            bulkOfMarkersToRemove[id] = markers

            val directionLine = drawnMarkerDirectionLines[id]
            if (directionLine != null) {
                // no need to update it if it must be deleted
                bulkOfMarkerDirectionLinesToUpdate.remove(id)
                bulkOfMarkerDirectionLinesToRemove[id] = directionLine
            }

            drawnMarkerData.remove(id)
        }
    }

    /**
     * Replaces any queued update for the same id, so only the latest position and azimuth are
     * applied; the direction line is queued as well when one exists.
     */
    override fun updateMarker(id: String, newPosition: Point2d, newAzimuth: Float) {
        val markers = drawnMarkers[id] ?: return

        synchronized(removeBulksLock) {
            bulkOfMarkersToUpdate[id] = Triple(newPosition, newAzimuth, markers)
            val directionLine = drawnMarkerDirectionLines[id]
            if (directionLine != null) {
                // there is directional marker.
                bulkOfMarkerDirectionLinesToUpdate[id] = newPosition to directionLine
            }
        }
    }

    override fun setOnMapDragStartListener(onDragStartListener: () -> Unit) {
        this.onDragStartListener = onDragStartListener
    }

    override fun setOnMapDragEndListener(onDragEndListener: (MapDragEndData) -> Unit) {
        this.onDragEndListener = onDragEndListener
    }

    override fun showWatermarks() {
        binding.mapView.logo.updateSettings { enabled = true }
    }

    override fun hideWatermarks() {
        binding.mapView.logo.updateSettings { enabled = false }
    }

    override fun mapReady(): Boolean = mapReady

    override val cameraPosition: CameraPosition? get() {

        if (!mapReady) {
            return null
        }

        val cameraState = binding.mapView.getMapboxMap().cameraState
        return CameraPosition(
            center = cameraState.center.toPoint2d(),
            zoomLevel = cameraState.zoom.toFloat()
        )
    }

    override val zoomLevel: Double get() {
        return binding.mapView.getMapboxMap().cameraState.zoom
    }

    // region bulk changes
    override fun applyChangesForMarkerBulks() {
        // Removals run first so their ids drop out of the update queue, and updates run before
        // draws so markers created in this pass are not changed again. Icon eviction waits until
        // after the draws: if marker X with icon K is removed and marker Y with K is drawn in the
        // same pass, K's count is back to 1 and its bitmap stays cached.
        val removedMarkerIconKeys = removeMarkersBulk()
        removeMarkerDirectionLinesBulk()

        updateMarkersBulk()
        updateMarkerDirectionLinesBulk()

        drawMarkersBulk()
        drawMarkerDirectionLinesBulk()

        removedMarkerIconKeys.forEach {
            if (drawnMarkersCountByIconRes[it] == null) {
                // Removes the bitmap from the cache and recycles it only if no drawn marker uses
                // the key any more.
                bitmapCache.remove(it)?.also {
                    it.recycle()
                }
            }
        }
    }

    /**
     * Creates each queued line separately and records it under the marker's guid so later updates
     * and removals can find it.
     */
    private fun drawMarkerDirectionLinesBulk() {
        val manager = dashedPolylineAnnotationManager ?: return
        if (bulkOfMarkerDirectionLinesToDraw.isEmpty()) return

        bulkOfMarkerDirectionLinesToDraw.forEach {
            val line = manager.create(it.value)
            drawnMarkerDirectionLines[it.key] = line
        }
        bulkOfMarkerDirectionLinesToDraw.clear()
    }

    /**
     * Deletes all queued lines in one manager call, then forgets them in
     * drawnMarkerDirectionLines.
     */
    private fun removeMarkerDirectionLinesBulk() {
        val manager = dashedPolylineAnnotationManager ?: return
        if (bulkOfMarkerDirectionLinesToRemove.isEmpty()) return

        manager.delete(bulkOfMarkerDirectionLinesToRemove.values.toList())
        bulkOfMarkerDirectionLinesToRemove.keys.forEach {
            drawnMarkerDirectionLines.remove(it)
        }
        bulkOfMarkerDirectionLinesToRemove.clear()
    }

    /**
     * Redraws each line from the marker's new position to its fixed end point. Entries whose
     * marker data is gone or no longer directional are skipped, and the queue is cleared either
     * way.
     */
    private fun updateMarkerDirectionLinesBulk() {
        val manager = dashedPolylineAnnotationManager ?: return
        if (bulkOfMarkerDirectionLinesToUpdate.isEmpty()) return

        val linesToUpdate = mutableListOf<PolylineAnnotation>()
        bulkOfMarkerDirectionLinesToUpdate.forEach {
            val newPosition = it.value.first
            val directionLine = it.value.second

            val markerData = drawnMarkerData[it.key] ?: return@forEach
            val assignedMarkerPosition = getDirectionLineEndPoint(markerData) ?: return@forEach
            directionLine.points = listOf(newPosition.toMapboxPoint(), assignedMarkerPosition.toMapboxPoint())
            linesToUpdate.add(directionLine)

        }
        if (linesToUpdate.isNotEmpty()) {
            manager.update(linesToUpdate)
        }
        bulkOfMarkerDirectionLinesToUpdate.clear()
    }

    /**
     * Same remove, update, draw order as the marker bulks, so an update never touches a line
     * deleted in the same pass.
     */
    override fun applyChangesForLineBulks() {
        removeLinesBulk()
        updateLinesBulk()
        drawLinesBulk()
    }

    override fun addOnMapZoomEndListener(listener: (Double) -> Unit) {
        onMapZoomEndListeners.add(listener)
    }

    override fun removeOnMapZoomEndListener(listener: (Double) -> Unit) {
        onMapZoomEndListeners.remove(listener)
    }

    /**
     * Corners of the visible area in clockwise order from the top-left: north-west, north-east,
     * south-east, south-west, each as latitude and longitude.
     */
    override val visiblePolygonClockwiseFromTopLeft: Polygon? get() {
        if (!mapReady) return null
        val cameraOptions = binding.mapView.getMapboxMap().cameraState.toCameraOptions()
        val mapBounds: CoordinateBounds = binding.mapView.getMapboxMap().coordinateBoundsForCamera(cameraOptions)
        return Polygon(
            *arrayOf(
                mapBounds.northwest().toPont(),
                mapBounds.northeast.toPont(),
                mapBounds.southeast().toPont(),
                mapBounds.southwest.toPont(),
            ),
        )
    }

    /**
     * Tells the base class that line and marker changes take effect only when the applyChanges
     * methods are called.
     */
    override fun drawsInBulks(): Boolean = true

    /**
     * All queued options go to one create call, and the results are matched back by position.
     * Example: g1 with two options and g2 with one give [g1-o1, g1-o2, g2-o3]; after zipping with
     * [a1, a2, a3], unflatten yields g1 to [a1, a2] and g2 to [a3].
     */
    private fun drawMarkersBulk() {
        val manager = pointAnnotationManager ?: return

        val dataMap =  HashMap<String, MarkerData>()
        val bulksToDraw = mutableListOf<List<PointAnnotationOptions>>()

        if (bulkOfMarkersToDraw.isNotEmpty()){
            val locksToDraw = mutableListOf<Pair<String, MarkerOptions>>()
            bulkOfMarkersToDraw.forEach {
                dataMap[it.key] = it.value.first

                val markers = it.value.second

                val nativeMarkers = markers.map { marker -> marker.options }
                bulksToDraw.add(nativeMarkers)

                // Each marker option is paired with its guid so zip can pair it with its created
                // annotation by index.
                locksToDraw.addAll(markers.map { m -> it.key to m })
            }

            val bulksToAdd = bulksToDraw.flatten()
            val nativeMarkers: List<PointAnnotation> = manager.create(bulksToAdd)
            val resultMap = unflatten(locksToDraw.zip(nativeMarkers)).entries

            resultMap.forEach { pack ->
                val key = dataMap[pack.key]!!.id
                drawnMarkers[key] = pack.value
                // Each created annotation with an icon key adds one to that key's count.
                pack.value.forEach {
                    it.iconKey?.let { iconKey ->
                        drawnMarkersCountByIconRes[iconKey] =
                            drawnMarkersCountByIconRes.getOrDefault(iconKey, 0) + 1
                    }
                }
            }

            bulkOfMarkersToDraw.clear()
        }
    }

    /**
     * Deletes all queued marker annotations in one call, drops their pending updates and lowers
     * icon counts. It returns the icon keys whose count reached zero. Example: count 3 becomes 2,
     * while a count of 1 or a missing count removes the entry and returns the key.
     */
    private fun removeMarkersBulk(): List<String> {
        synchronized(removeBulksLock) {

            val manager = pointAnnotationManager ?: return mutableListOf()
            val removeMarkersIds = bulkOfMarkersToRemove.keys.toList()
            val markerOptionsToRemove = bulkOfMarkersToRemove.values.flatten()

            val removedIconsKey = mutableListOf<String>()

            manager.delete(markerOptionsToRemove.map { it.marker })

            removeMarkersIds.forEach {
                drawnMarkers.remove(it)
                bulkOfMarkersToUpdate.remove(it)
            }

            bulkOfMarkersToRemove.forEach { pack ->
                pack.value.forEach {
                    it.iconKey?.let { iconKey ->
                        val c = drawnMarkersCountByIconRes[iconKey]
                        if (c != null && c >= 2) {
                            drawnMarkersCountByIconRes[iconKey] = c - 1
                        } else {
                            drawnMarkersCountByIconRes.remove(iconKey)
                            // icon should be removed
                            removedIconsKey.add(iconKey)
                        }
                    }
                }
            }



            bulkOfMarkersToRemove.clear()
            return removedIconsKey
        }
    }

    /**
     * Throttles updates from getUpdateTimeout. Example: a 200 ms timeout with the last pass 120 ms
     * ago gives an 80 ms delay, so one runnable is posted for 80 ms later and the queue is left
     * intact. Updates that arrive meanwhile overwrite it per id, and the delayed run calls this
     * method directly.
     */
    private fun updateMarkersBulk() {
        synchronized(removeBulksLock) {
            val manager = pointAnnotationManager ?: return
            val context = context ?: return

            lastUpdatedTime?.let {
                val timeSinceLastUpdate = System.currentTimeMillis() - it
                val delay = (getUpdateTimeout() - timeSinceLastUpdate).coerceAtLeast(0)
                if (delay > 0) {
                    if (updateMarkerRunnable.get() == null) {
                        val r = Runnable {
                            updateMarkerRunnable.set(null)
                            updateMarkersBulk()
                        }
                        handler.postDelayed(r, delay)
                        updateMarkerRunnable.set(r)
                    }
                    return
                }
            }

            val markersToUpdate = mutableListOf<PointAnnotation>()

            bulkOfMarkersToUpdate.forEach {
                val newPosition = it.value.first
                val azimuth = it.value.second
                val listMarkers = it.value.third
                listMarkers.forEach { dm ->
                    val type = dm.type
                    val marker = dm.marker

                    marker.point = newPosition.toMapboxPoint()
                    // Shift-location markers get their icon offset recomputed from the azimuth and
                    // the icon's size, so they need a non-null icon bitmap.
                    if (type.isShiftLocationMarker) {
                        marker.iconOffset = getMarkerIconOffsetByAnchor(
                            context,
                            azimuth,
                            marker.iconImageBitmap!!.width,
                            marker.iconImageBitmap!!.height,
                            type.isRotatable,
                        )
                    }
                    // Only rotatable markers turn with the azimuth; the others only move.
                    if (type.isRotatable) {
                        marker.iconRotate = azimuth.toDouble()
                    }
                    markersToUpdate.add(dm.marker)
                }
                drawnMarkers[it.key] = listMarkers
            }
            if (markersToUpdate.isNotEmpty()) {
                // Only the manager.update call is timed, and that duration feeds the throttle
                // window.
                val updateStartTime = System.currentTimeMillis()
                manager.update(markersToUpdate)
                addTimeToUpdatesHistory(System.currentTimeMillis() - updateStartTime)
            }
            bulkOfMarkersToUpdate.clear()
            // Set even when nothing needed updating, so a pass with an empty queue still starts a
            // new throttle interval.
            lastUpdatedTime = System.currentTimeMillis()
        }
    }

    /**
     * Keeps a sliding window: a sixth entry pushes out the oldest.
     */
    @Synchronized
    private fun addTimeToUpdatesHistory(timeToUpdate: Long) {
        updatesList.add(timeToUpdate)
        if (updatesList.size > UPDATE_WINDOW_SIZE) {
            updatesList.removeAt(0)
        }
    }

    /**
     * Returns 0 when nothing was measured or the average is under MIN_UPDATE_TIMEOUT, otherwise
     * the average times UPDATE_TIMEOUT_FACTOR. Example: [30, 40, 50, 20, 60] averages 40, giving
     * 200 ms; [10, 20, 30] averages 20, giving 0.
     */
    @Synchronized
    private fun getUpdateTimeout(): Long {
        if (updatesList.isEmpty()) {
            return 0
        }

        val averageTimeToUpdate = updatesList.average().toLong()
        if (averageTimeToUpdate < MIN_UPDATE_TIMEOUT) {
            return 0L
        }

        return averageTimeToUpdate * UPDATE_TIMEOUT_FACTOR
    }

    /**
     * Keys and values of the queue are read in two passes and zipped; both iterate in the same
     * order because the map is not changed between the two reads.
     */
    private fun drawLinesBulk() {
        val manager = polylineAnnotationManager ?: return
        val nativeOptions = bulkOfLinesToDraw.values.map { it.second }
        val drawnLines = manager.create(nativeOptions)
        val keys = bulkOfLinesToDraw.keys.toList()
        keys.zip(drawnLines).forEach {
            this.drawnLines[it.first] = it.second
        }
        bulkOfLinesToDraw.clear()
    }

    /**
     * Deletes the queued lines in one manager call, then removes their ids from drawnLines.
     */
    private fun removeLinesBulk() {
        val manager = polylineAnnotationManager ?: return
        val annotationsToDelete = bulkOfLinesToRemove.values.toList()
        manager.delete(annotationsToDelete)

        bulkOfLinesToRemove.forEach {
            drawnLines.remove(it.key)
        }
        bulkOfLinesToRemove.clear()
    }

    /**
     * Writes the new points onto the existing annotations and sends them to the manager in one
     * update.
     */
    private fun updateLinesBulk() {
        val manager = polylineAnnotationManager ?: return
        val annotationsToUpdate = mutableListOf<PolylineAnnotation>()
        bulkOfLinesToUpdate.forEach {
            val newPoints = it.value.first
            val line = it.value.second
            line.points = newPoints.map { point -> point.toMapboxPoint() }
            annotationsToUpdate.add(line)
            drawnLines[it.key] = line
        }
        manager.update(annotationsToUpdate)

        bulkOfLinesToUpdate.clear()
    }

    /**
     * Groups created annotations by guid in their original order, keeping each option's type and
     * icon key with the annotation for later updates and icon counting.
     */
    private fun unflatten(list: List<Pair<Pair<String, MarkerOptions>, PointAnnotation>>): HashMap<String, MutableList<DrawnMarker>> {
        val map = HashMap<String, MutableList<DrawnMarker>>()
        list.forEach {
            val item = it.first.second
            val id = it.first.first
            if (map.containsKey(id)) {
                map[id]!!.add(DrawnMarker(item.type, it.second, it.first.second.iconKey))
            } else {
                map[id] = mutableListOf(
                    DrawnMarker(
                        item.type,
                        it.second,
                        it.first.second.iconKey,
                    ),
                )
            }
        }
        return map
    }
    // endregion

    override fun getLocationOnScreen(position2d: Point2d): GeoPoint? {
        // A -1 on either axis is treated as having no screen position and gives null; otherwise
        // the pixel x and y are returned in a GeoPoint.
        val screenCoordinate = binding.mapView.getMapboxMap().pixelForCoordinate(position2d.toMapboxPoint())
        return if(screenCoordinate.x == -1.0 || screenCoordinate.y == -1.0){
            null
        }else{
            GeoPoint(screenCoordinate.x, screenCoordinate.y)
        }
    }

    /**
     * Converts a view pixel to the map coordinate under it.
     */
    override fun getLocationOnMap(x: Int, y: Int): Point2d {
        val screenCoordinate = ScreenCoordinate(x.toDouble(), y.toDouble())
        val locationOnMap = binding.mapView.getMapboxMap().coordinateForPixel(screenCoordinate).toPoint2d()
        println(binding.mapView.getMapboxMap().pixelForCoordinate(locationOnMap.toMapboxPoint()))
        return locationOnMap
    }

    override val mapTargetView: View get() {
        return binding.mapTarget
    }

    /**
     * Remembers the choice so fixZOrderOnTopOnStart() can apply it again, then applies it right
     * away.
     */
    override fun setZOrderOnTop(onTop: Boolean) {
        zOrderOnTop = onTop
        fixZOrderOnTopOnStart(onTop)
    }

    /**
     * Does nothing until setZOrderOnTop has been called at least once.
     */
    override fun fixZOrderOnTopOnStart() {
        zOrderOnTop?.let {
            // re-attach the map view so the surface order change takes effect
            binding.mapFrame.removeView(binding.mapView)
            fixZOrderOnTopOnStart(it)
            binding.mapFrame.addView(binding.mapView)
        }
    }

    /**
     * Returns quietly before onCreateView, so setZOrderOnTop may be called early; the stored value
     * is applied later through fixZOrderOnTopOnStart().
     */
    private fun fixZOrderOnTopOnStart(onTop: Boolean) {
        if (!::binding.isInitialized) return
        binding.mapView.children.forEach {
            if (it is SurfaceView) {
                it.setZOrderMediaOverlay(onTop)
            }
        }
    }

    /**
     * Every argument left null keeps the camera's current value, and a null anchor leaves the
     * default anchor. Example: rotateToAzimuth passes only a bearing, so center, zoom and pitch
     * stay as they are.
     */
    private fun updateCameraPosition(
        position: Point2d? = null,
        anchor: ScreenCoordinate? = null,
        zoom: Double? = null,
        bearing: Double? = null,
        pitch: Double? = null,
    ) {
        val cameraState = binding.mapView.getMapboxMap().cameraState

        val center = if (position != null) {
            position.toMapboxPoint()
        } else {
            cameraState.center
        }
        binding.mapView.getMapboxMap().setCamera(
            CameraOptions.Builder()
                .center(center)
                .zoom(zoom ?: cameraState.zoom)
                .bearing(bearing ?: cameraState.bearing)
                .pitch(pitch ?: cameraState.pitch)
                .anchor(anchor)
                .build(),
        )
    }

    private fun updateRotationAngle() {
        onMapRotationListener?.invoke(binding.mapView.getMapboxMap().cameraState.bearing.toFloat())
    }

    /**
     * Reports the current camera; nothing is reported while getCurrentGeoBounds returns null
     * before the map is ready.
     */
    private fun updatePosition() {
        val cameraState = binding.mapView.getMapboxMap().cameraState
        getCurrentGeoBounds()?.let {
            updatePosition(
                bounds = it,
                centerMap = cameraState.center.toPoint2d(),
                azimuth = cameraState.bearing.toFloat(),
                zoomLevel = cameraState.zoom.toFloat(),
            )
        }
    }

    /**
     * Reports the camera described by the options instead of the current state, since the camera
     * just set may not be the state yet. It cancels the pending debounced report so the same move
     * is not reported twice.
     */
    private fun updatePosition(cameraOptions: CameraOptions) {
        pushPositionRunnable?.let {
            handler.removeCallbacks(it)
            pushPositionRunnable = null
        }
        getGeoBoundsForCameraOptions(cameraOptions)?.let { bounds ->
            updatePosition(
                bounds = bounds,
                centerMap = cameraOptions.center?.toPoint2d(),
                azimuth = cameraOptions.bearing?.toFloat(),
                zoomLevel = cameraOptions.zoom?.toFloat(),
            )
        }
    }

    private fun updatePosition(
        bounds: GeoBounds,
        centerMap: Point2d?,
        azimuth: Float?,
        zoomLevel: Float?,
    ) {
        // Any direct report cancels the pending debounced one so listeners do not receive a
        // second, older position.
        pushPositionRunnable?.let {
            handler.removeCallbacks(it)
            pushPositionRunnable = null
        }
        // Reports only when center, bearing and zoom are all known, since camera options may leave
        // any of them null. Both bounds are the current bounds.
        if (centerMap != null && azimuth != null && zoomLevel != null) {
            onDragEndListener?.invoke(
                MapDragEndData(
                    position = centerMap,
                    realMapBounds = bounds,
                    boundsToSave = bounds,
                    azimuth = azimuth,
                    zoom = zoomLevel,
                ),
            )
        }
    }

    /**
     * Reads the live zoom once for each listener.
     */
    private fun updateZoomLevel() {
        onMapZoomChangeListeners.forEach {
            it(binding.mapView.getMapboxMap().cameraState.zoom)
        }
    }

    /**
     * Bounds of the current camera, or null before the map is ready.
     */
    override fun getCurrentGeoBounds(): GeoBounds? {
        return if (mapReady) {
            getGeoBoundsForCameraOptions(binding.mapView.getMapboxMap().cameraState.toCameraOptions())
        } else {
            null
        }
    }

    /**
     * Takes north and west from the north-west corner and south and east from the south-east
     * corner of the area the camera shows.
     */
    private fun getGeoBoundsForCameraOptions(cameraOptions: CameraOptions): GeoBounds? {
        return if (mapReady) {
            val mapBounds =
                binding.mapView.getMapboxMap().coordinateBoundsForCamera(cameraOptions)
            GeoBounds(
                northLatitude = mapBounds.northwest().latitude(),
                eastLongitude = mapBounds.southeast().longitude(),
                southLatitude = mapBounds.southeast().latitude(),
                westLongitude = mapBounds.northwest().longitude(),
            )
        } else {
            null
        }
    }

    /**
     * Saves center and zoom as JSON for onViewCreated to restore; nothing is saved before the map
     * is ready.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val cameraPosition = this.cameraPosition
        cameraPosition?.let {
            outState.putString(
                LAST_CAMERA_POSITION,
                Json.encodeToString(CameraPosition.serializer(), it)
            )
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Converts to a GeoPoint in latitude, longitude order.
     */
    private fun Point.toPont(): GeoPoint = GeoPoint(latitude(), longitude())

    private fun getCachedMarkerBitmap(key: String): Bitmap? {
        return bitmapCache.get(key)
    }

    /**
     * Stores the bitmap only when the key is absent, so a cached bitmap is never replaced and the
     * one passed in is not kept.
     */
    private fun saveMarkerBitmapToCache(key: String, bitmap: Bitmap) {
        if (getCachedMarkerBitmap(key) == null) {
            bitmapCache.put(key, bitmap)
        }
    }
}
