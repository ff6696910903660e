/*
 * Adapts a Google Maps SupportMapFragment to the AbstractMapFragment contract. It waits for the
 * map to arrive asynchronously, configures it, and turns camera start, move and idle callbacks
 * into rotation, zoom, drag-start and drag-end notifications. Shapes drawn through the abstract
 * API are created on the GoogleMap at once and tracked in per-kind hash maps keyed by guid, so
 * later update and remove calls can find them. Readiness is signalled once, 250 ms after the map
 * exists and the fragment is resumed, whichever of the two comes last. Most camera and drawing
 * calls do nothing or return null until onMapReady has stored the map.
 */
package com.garderix.googlemaps

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.googlemaps.databinding.FragmentGoogleMapsBinding
import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.MapDetalization
import com.garderix.maps.MapDragEndData
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapPolygon
import com.garderix.maps.MapType
import com.garderix.shared.entities.Point2d
import com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline

/**
 * Gets the map through OnMapReadyCallback and taps through OnMapClickListener, both wired to this
 * instance in onViewCreated and onMapReady.
 */
class GoogleMapsFragment : AbstractMapFragment(), OnMapReadyCallback, OnMapClickListener {

    private lateinit var binding: FragmentGoogleMapsBinding

    private var onMapRotationListener: ((Float) -> Unit)? = null
    private var onLocationSelectedListener: ((Point2d) -> Unit)? = null
    private var onDragEndListener: ((MapDragEndData) -> Unit)? = null
    private var onMapDragStartListener: (() -> Unit)? = null
    private var units: Units? = null

    /**
     * Drawn shapes are keyed by the guid of the abstract shape, so that update and remove calls
     * can find the Google object again.
     */
    private val drawnPolygons = HashMap<String, Polygon>()
    private val drawnLines = HashMap<String, Polyline>()
    /**
     * One MapMarker may produce several Google markers, so each guid maps to a list, and all of
     * them are moved or removed together.
     */
    private val drawnMarkers = HashMap<String, List<DrawnMarker>>()
    /**
     * Marker data is kept per guid so that updateMarker can recompute where a direction line ends.
     */
    private val drawnMarkerData = HashMap<String, MarkerData>()
    /**
     * Only markers whose type yields a direction line end point get an entry here.
     */
    private val drawnMarkerDirectionLines = HashMap<String, Polyline>()

    /**
     * Set by moveToGeoBounds to the bounds the caller asked for, before padding, and consumed by
     * the next reported idle event.
     */
    private var justMovedToGeoBoundsWithPadding: GeoBounds? = null

    private val onMapZoomChangeListeners: MutableSet<(Double) -> Unit> = mutableSetOf()
    private val onMapZoomEndListeners: MutableSet<(Double) -> Unit> = mutableSetOf()

    /**
     * While true, the next camera move start only resets it to false and is not reported as a drag
     * start. It starts true, and moveToLocation sets it again before moving the camera.
     */
    private var systemDrag = true
    /**
     * Holds the pending listener from addOnLayoutChangeListenerForMoveToGeoBounds so that a newer
     * request can detach it.
     */
    private var mapLayoutChangeListener: OnLayoutChangeListener? = null

    private var onMapReadyListener: (() -> Unit)? = null
    /**
     * Marked volatile so that writes to the map are visible to any thread reading it, including
     * the delayed readiness check.
     */
    @Volatile
    private var map: GoogleMap? = null
    private var googleLogo: View? = null

    @Volatile
    private var fragmentReady = false

    /**
     * fragmentReady is true between onResume and onPause. If the map arrived while the fragment
     * was paused, the readiness notification starts here.
     */
    override fun onResume() {
        super.onResume()
        fragmentReady = true
        if (onMapReadyListener != null && map != null) {
            invokeMapReady()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGoogleMapsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view lives in a child SupportMapFragment with id map, and getMapAsync below
        // later calls onMapReady with the GoogleMap.
        val map = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        val watermark = binding.rlGoogleMapsFragment.findViewWithTag<View>("GoogleWatermark")
        watermark?.let {
            setupLayoutParamsForGoogleLogo(it)
        }
        googleLogo = watermark
        map?.getMapAsync(this)
    }

    override fun onPause() {
        super.onPause()
        fragmentReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Callbacks are dropped so that no listener is invoked after the fragment is destroyed.
        onMapReadyListener = null
        onLocationSelectedListener = null
        onDragEndListener = null
        onMapDragStartListener = null
        onMapRotationListener = null
        onMapZoomChangeListeners.clear()
        onMapZoomEndListeners.clear()
        mapLayoutChangeListener = null
        drawnMarkerDirectionLines.clear()
        drawnMarkerData.clear()
    }

    override val providerName = "Google"

    /**
     * If the map already exists, the callback runs immediately, skipping the 250 ms delay and the
     * resumed check. Otherwise it is stored and fired once through invokeMapReady.
     */
    override fun initMap(units: Units, onMapReady: (() -> Unit)) {
        this.units = units
        val map = this.map
        if (map != null) {
            onMapReady()
        } else {
            onMapReadyListener = onMapReady
        }
    }

    override fun setMapType(mapType: MapType) {
        // Only GoogleMapType values are applied. Any other MapType, or a call made before the map
        // is ready, leaves the map type unchanged.
        if (map != null && mapType is GoogleMapType) {
            map?.mapType = mapType.googleMapType
        }
    }

    override fun showWatermarks() {
        googleLogo?.visibility = View.VISIBLE
    }

    override fun hideWatermarks() {
        googleLogo?.visibility = View.GONE
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Storing the map first makes mapReady() return true and lets the drawing methods work
        // from here on.
        map = googleMap
        // The map starts in satellite mode, and the private setMapType also caps zoom at
        // MAX_ZOOM_GOOGLE.
        setMapType(map = googleMap, mapType = GoogleMap.MAP_TYPE_SATELLITE)
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isTiltGesturesEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isRotateGesturesEnabled = true
        googleMap.isIndoorEnabled = false
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        googleMap.setOnMapClickListener(this)
        // Listeners registered before the map arrived receive the initial bearing and zoom right
        // away, without waiting for a camera move.
        val startCameraPosition = googleMap.cameraPosition
        onMapRotationListener?.invoke(startCameraPosition.bearing)
        onMapZoomChangeListeners.forEach { listener ->
            listener(startCameraPosition.zoom.toDouble())
        }
        // A move start while systemDrag is true is swallowed once; only later starts reach the
        // drag start listener.
        googleMap.setOnCameraMoveStartedListener {
            if (systemDrag) {
                systemDrag = false
            } else {
                onMapDragStartListener?.invoke()
            }
        }
        // Runs repeatedly while the camera moves, so rotation and zoom listeners follow gestures
        // live. Zoom end listeners are left for idle.
        googleMap.setOnCameraMoveListener {
            val cameraPosition = googleMap.cameraPosition
            onMapRotationListener?.invoke(cameraPosition.bearing)
            onMapZoomChangeListeners.forEach { listener ->
                listener(cameraPosition.zoom.toDouble())
            }
        }
        // The first idle event after these listeners are attached is skipped entirely, so it
        // produces no drag end, rotation or zoom callbacks.
        var ignoreNextIdle = true
        googleMap.setOnCameraIdleListener {
            if (ignoreNextIdle) {
                ignoreNextIdle = false
                return@setOnCameraIdleListener
            }
            val cameraPosition = googleMap.cameraPosition
            val latLngBounds = googleMap.projection.visibleRegion.latLngBounds
            // The bounds stored by the last moveToGeoBounds are reported as boundsToSave once and
            // then cleared. Every later idle reports the visible region in both fields.
            val justMovedToGeoBoundsWithPadding = justMovedToGeoBoundsWithPadding // if the map was just moved to specific bounds, we want to have them as response. If there's no such data, we calculate it
            val currentGeoBounds = getCurrentGeoBounds()
            val geoBounds = justMovedToGeoBoundsWithPadding ?: currentGeoBounds
            if (justMovedToGeoBoundsWithPadding != null) {
                this.justMovedToGeoBoundsWithPadding = null
            }
            // The drag end listener runs only when the visible region can be read. geoBounds is
            // never null when currentGeoBounds is non-null, so this check depends on
            // currentGeoBounds alone.
            if (geoBounds != null && currentGeoBounds != null) {
                onDragEndListener?.invoke(
                    MapDragEndData(
                        position = Point2d(
                            cameraPosition.target.latitude,
                            cameraPosition.target.longitude
                        ),
                        realMapBounds = currentGeoBounds,
                        boundsToSave = geoBounds,
                        azimuth = cameraPosition.bearing,
                        zoom = cameraPosition.zoom
                    )
                )
            }
            // After a move ends, rotation and zoom listeners receive the final values, and zoom
            // end listeners are called after them.
            onMapRotationListener?.invoke(cameraPosition.bearing)
            onMapZoomChangeListeners.forEach { listener ->
                listener(cameraPosition.zoom.toDouble())
            }
            onMapZoomEndListeners.forEach { listener ->
                listener(cameraPosition.zoom.toDouble())
            }
        }
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.isBuildingsEnabled = true
        // Everything below runs only while the fragment is attached to a context. When it is
        // detached, the marker click handler, the overlay and the readiness notification are not
        // set up.
        context?.let {
            // The my-location layer is switched off, and this property is written only when fine
            // or coarse location permission has been granted.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                googleMap.isMyLocationEnabled = false
            }
            // Disable marker clicks
            googleMap.setOnMarkerClickListener {
                // Returning true consumes the click, so the map skips its default marker
                // behaviour, such as opening an info window.
                return@setOnMarkerClickListener true
            }
            setOverlayView(
                overlay = binding.touchLayer,
                mapContainer = binding.mapFrame
            )
            // If the fragment is not yet resumed, onResume sends the readiness notification
            // instead.
            if (fragmentReady) {
                invokeMapReady()
            }
        }
    }

    override fun getCurrentGeoBounds(): GeoBounds? {
        // The northeast corner gives the north and east edges, and the southwest corner gives the
        // south and west edges. The result is null until the map is ready.
        val latLngBounds = map?.projection?.visibleRegion?.latLngBounds
        return if (latLngBounds != null) {
            GeoBounds(
                northLatitude = latLngBounds.northeast.latitude,
                eastLongitude = latLngBounds.northeast.longitude,
                southLatitude = latLngBounds.southwest.latitude,
                westLongitude = latLngBounds.southwest.longitude
            )
        } else {
            null
        }
    }

    override fun onMapClick(location: LatLng) {
        // Tap coordinates are converted with googleLatLngToDH before they reach the listener.
        onLocationSelectedListener?.invoke(googleLatLngToDH(location))
    }


    override fun drawPolygon(mapPolygon: MapPolygon) {
        // Without a map, the polygon is not drawn and no entry is recorded, so later updates and
        // removes for its guid do nothing.
        val map = map ?: return
        drawnPolygons[mapPolygon.guid] = drawPolygon(
            requireContext(),
            map,
            mapPolygon.polygonData
        )
    }

    override fun removePolygon(id: String) {
        // Removes the shape from the map and then forgets it; an unknown id is ignored.
        drawnPolygons[id]?.remove()
        drawnPolygons.remove(id)
    }

    override fun updatePolygon(id: String, newPoints: List<Point2d>) {
        val polygon = drawnPolygons[id] ?: return
        // Setting points reshapes the existing Google polygon in place. Each Point2d becomes a
        // LatLng built from its latitude and longitude.
        polygon.points = newPoints.map { LatLng(it.latitude, it.longitude) }
        drawnPolygons.remove(id)
        drawnPolygons[id] = polygon
    }

    override fun drawPolyline(mapLine: MapLine, detalization: MapDetalization) {
        val map = map ?: return
        drawnLines[mapLine.guid] = drawPolyline(
            map,
            detalization,
            mapLine.lineData,
            requireContext()
        )
    }

    override fun removePolyline(id: String) {
        drawnLines[id]?.remove()
        drawnLines.remove(id)
    }

    override fun updatePolyline(id: String, newPoints: List<Point2d>) {
        val polygon = drawnLines[id] ?: return
        // Reshapes the existing polyline in place, the same way updatePolygon reshapes a polygon.
        polygon.points = newPoints.map { LatLng(it.latitude, it.longitude) }
        drawnLines.remove(id)
        drawnLines[id] = polygon
    }

    override fun drawMarker(mapMarker: MapMarker, detalization: MapDetalization, measurementSystem: MeasurementSystem) {
        map?.let {
            val markerData = mapMarker.markerData
            drawnMarkers[mapMarker.guid] = drawMarker(
                it,
                markerData,
                requireContext(),
                detalization,
                measurementSystem
            )
            drawnMarkerData[mapMarker.guid] = markerData
            // Only a DirectionalMarker type yields an end point. The line then runs from the
            // marker to its assigned marker position.
            val lineEndPoint = getDirectionLineEndPoint(markerData)
            if (lineEndPoint != null) {
                drawnMarkerDirectionLines[mapMarker.guid] = drawMarkerDirectionLine(
                    map = it,
                    markerData = markerData,
                    endPoint = lineEndPoint
                )
            }
        }
    }

    override fun removeMarker(id: String) {
        // An unknown id returns before any cleanup, including cleanup of a direction line.
        val markers = drawnMarkers[id] ?: return
        markers.forEach { it.marker.remove() }
        drawnMarkers.remove(id)
        drawnMarkerDirectionLines[id]?.remove()
        drawnMarkerDirectionLines.remove(id)
        drawnMarkerData.remove(id)
    }

    override fun updateMarker(id: String, newPosition: Point2d, newAzimuth: Float) {
        val markers = drawnMarkers[id] ?: return
        markers.forEach {
            val markerType = it.type
            val marker = it.marker
            marker.position = dhLatLngToGoogle(newPosition)
            // Shift-location markers get their anchor recomputed for the new azimuth, so the icon
            // offset follows the heading. Rotatable markers also turn to the azimuth.
            if (markerType.isShiftLocationMarker) {
                val anchorShift = getMarkerAnchorShift(newAzimuth, markerType.isRotatable)
                marker.setAnchor(anchorShift.x.toFloat(), anchorShift.y.toFloat())
            }
            if (markerType.isRotatable) {
                marker.rotation = newAzimuth
            }
        }
        drawnMarkers[id] = markers

        // The end point comes from the data saved at draw time, so the line runs from the new
        // position to the same assigned position. A missing line or end point leaves the line
        // unchanged.
        val directionLineEndPoint = drawnMarkerData[id]?.let { getDirectionLineEndPoint(it) }
        drawnMarkerDirectionLines[id]?.let { markerDirectionLine ->
            if (directionLineEndPoint != null) {
                markerDirectionLine.points = listOf(dhLatLngToGoogle(newPosition), dhLatLngToGoogle(directionLineEndPoint))
            }
        }
    }

    override fun setOnMapClickListener(onLocationSelected: (Point2d) -> Unit) {
        onLocationSelectedListener = onLocationSelected
    }

    override fun setOnMapRotationListener(listener: (Float) -> Unit) {
        onMapRotationListener = listener
    }

    /**
     * These are sets of lambdas: adding the same instance twice keeps one entry, and removal needs
     * that same instance.
     */
    override fun addOnMapZoomChangeListener(listener: (zoom: Double) -> Unit) {
        onMapZoomChangeListeners.add(listener)
    }

    override fun addOnMapZoomEndListener(listener: (zoom: Double) -> Unit) {
        onMapZoomEndListeners.add(listener)
    }

    override fun removeOnMapZoomEndListener(listener: (zoom: Double) -> Unit) {
        onMapZoomEndListeners.remove(listener)
    }

    /**
     * Corners go far-left, far-right, near-right, near-left, which is top-left, top-right,
     * bottom-right, bottom-left on screen, clockwise from top-left. Each corner becomes a Point
     * with latitude as its first coordinate.
     */
    override val visiblePolygonClockwiseFromTopLeft: com.garderix.core.common.entities.math.Polygon? get() {
        val map = map ?: return null
        val projection = map.projection ?: return null
        val region = projection.visibleRegion ?: return null
        return com.garderix.core.common.entities.math.Polygon(
            *arrayOf(
                region.farLeft.toPoint(),
                region.farRight.toPoint(),
                region.nearRight.toPoint(),
                region.nearLeft.toPoint()
            )
        )
    }

    private fun getDirectionLineEndPoint(markerData: MarkerData): Point2d? {
        val markerType = markerData.type
        return if (markerType is MarkerType.DirectionalMarker) markerType.assignedMarkerPosition else null
    }

    override fun moveToLocation(newPosition: Point2d?, zoomLevel: Float?) {
        // A null target is ignored.
        if (newPosition == null) {
            return
        }
        // Requires a ready map, since map!! throws before onMapReady. Moving to exactly the
        // current target is skipped, so no camera event fires.
        val target = map!!.cameraPosition.target
        if (newPosition == Point2d(target.latitude, target.longitude)) {
            return
        }
        // Flags the coming camera move so that it is not reported as a drag start. With no zoom
        // given, the zoom is MAX_ZOOM_GOOGLE, which is 20.
        systemDrag = true
        updateMapPosition(map!!, newPosition, zoomLevel ?: MAX_ZOOM_GOOGLE)
    }

    override fun rotateToAzimuth(azimuth: Float) {
        val map = map ?: return
        // Uses an exact float comparison; an equal bearing means no camera update is made.
        if (map.cameraPosition.bearing == azimuth) {
            return
        }
        updateMapAzimuth(map, azimuth)
    }

    override fun getCurrentMapBearing(): Float {
        // Returns 0 when the map is not ready.
        return map?.cameraPosition?.bearing ?: 0f
    }

    override fun getLocationOnScreen(position2d: Point2d): Point? {
        // Returns pixel coordinates inside the map view, or null before the map is ready.
        val googlePosition = map?.projection?.toScreenLocation(dhLatLngToGoogle(position2d)) ?: return null
        return Point(googlePosition.x.toDouble(), googlePosition.y.toDouble())
    }

    /**
     * Empty because drawsInBulks returns false and every draw call adds its shape immediately, so
     * there is nothing to flush.
     */
    override fun applyChangesForLineBulks() {}

    override fun applyChangesForMarkerBulks() {}

    override fun getLocationOnMap(x: Int, y: Int): Point2d? {
        val map = map ?: return null
        val projection = map.projection ?: return null
        // Converts a pixel inside the map view to coordinates; returns null without a map or
        // projection.
        return projection.fromScreenLocation(android.graphics.Point(x, y))?.let { googleLatLngToDH(it) }
    }

    override val mapTargetView: View get() {
        return binding.mapTarget
    }

    override fun drawsInBulks(): Boolean {
        return false
    }

    override fun mapReady(): Boolean {
        return map != null
    }

    override val cameraPosition: com.garderix.maps.CameraPosition? get() {
        // Null until the map is ready. The zoom is the raw camera zoom.
        val pos = map?.cameraPosition?.target?.toPoint2d() ?: return null
        val zoom = map?.cameraPosition?.zoom ?: return null
        return com.garderix.maps.CameraPosition(pos, zoom)
    }

    override val zoomLevel get() = map?.cameraPosition?.zoom?.toDouble()

    override fun setOnMapDragStartListener(onDragStartListener: () -> Unit) {
        onMapDragStartListener = onDragStartListener
    }

    override fun setOnMapDragEndListener(onDragEndListener: (mapDragEndData: MapDragEndData) -> Unit) {
        this.onDragEndListener = onDragEndListener
    }

    override fun moveToGeoBounds(bounds: GeoBounds, addBoundsPadding: Boolean) {
        // Does nothing when the fragment is detached or bounds.isValid() fails. Padding uses
        // padPercent(0.1), and a null padded result stops the move.
        if (context != null && bounds.isValid()) {
            val boundsWithPadding: GeoBounds? = if (addBoundsPadding) bounds.padPercent(0.1) else bounds
            if (boundsWithPadding == null) {
                return
            }
            try {
                map?.let {
                    // newLatLngBounds with zero padding fits the padded box to the map view. It
                    // throws if the view has not been measured yet, and that failure lands in the
                    // catch below.
                    it.moveCamera(
                        newLatLngBounds(
                            LatLngBounds(
                                LatLng(boundsWithPadding.southLatitude, boundsWithPadding.westLongitude),
                                LatLng(boundsWithPadding.northLatitude, boundsWithPadding.eastLongitude)
                            ), 0
                        )
                    )
                    // The unpadded bounds are saved, so the next idle reports what the caller
                    // asked for as boundsToSave, while realMapBounds shows the actual visible
                    // region.
                    justMovedToGeoBoundsWithPadding = bounds
                }
                // After a successful move, a size change within the next 100 ms repeats the fit.
                // After a failed move, the listener waits for the next size change with no time
                // limit.
                addOnLayoutChangeListenerForMoveToGeoBounds(bounds, boundsWithPadding, true)
            } catch (e: RuntimeException) {
                addOnLayoutChangeListenerForMoveToGeoBounds(bounds, boundsWithPadding, false)
            }
        }
    }

    private fun addOnLayoutChangeListenerForMoveToGeoBounds(
        originalBounds: GeoBounds,
        boundsWithPadding: GeoBounds?,
        shouldRemoveByTimeout: Boolean
    ) {
        // Only one pending listener exists at a time, so an older request is detached first.
        mapLayoutChangeListener?.let { binding.mapFrame.removeOnLayoutChangeListener(it) }
        mapLayoutChangeListener = OnLayoutChangeListener { _, _, _, _, _, oldLeft, oldTop, oldRight, oldBottom ->
            if ((binding.mapFrame.height != oldBottom - oldTop || binding.mapFrame.width != oldRight - oldLeft) && boundsWithPadding != null) {
                binding.mapFrame.removeOnLayoutChangeListener(mapLayoutChangeListener)
                try {
                    map?.let {
                        it.moveCamera(
                            newLatLngBounds(
                                LatLngBounds(
                                    LatLng(boundsWithPadding.southLatitude, boundsWithPadding.westLongitude),
                                    LatLng(boundsWithPadding.northLatitude, boundsWithPadding.eastLongitude)
                                ), 0
                            )
                        )
                        justMovedToGeoBoundsWithPadding = originalBounds
                    }
                } catch (e: java.lang.Exception) {
                    // Failures to move the camera are ignored
                }
            }
        }
        binding.mapFrame.addOnLayoutChangeListener(mapLayoutChangeListener)
        if (shouldRemoveByTimeout) {
            // The timeout reads the field when it runs, so it detaches whichever listener is
            // current at that moment.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    binding.mapFrame.removeOnLayoutChangeListener(mapLayoutChangeListener)
                }, 100
            )
        }
    }

    private fun updateMapPosition(map: GoogleMap, position: Point2d, zoomLevel: Float) {
        // Sets target and zoom in one instant move, without animation.
        val cameraUpdate = newLatLngZoom(
            dhLatLngToGoogle(position),
            zoomLevel
        )
        map.moveCamera(cameraUpdate)
    }

    private fun updateMapAzimuth(map: GoogleMap, azimuth: Float) {
        val cameraUpdate = newCameraPosition(
            CameraPosition.builder(map.cameraPosition)
                .bearing(azimuth)
                .build()
        )
        map.moveCamera(cameraUpdate)
    }

    private fun setMapType(map: GoogleMap, mapType: Int) {
        map.mapType = mapType
        // Caps zoom at MAX_ZOOM_GOOGLE whenever the map type is set through this method.
        map.setMaxZoomPreference(MAX_ZOOM_GOOGLE)
    }

    private fun setupLayoutParamsForGoogleLogo(googleLogo: View) {
        val layoutParams = googleLogo.layoutParams
        if (layoutParams !is RelativeLayout.LayoutParams) {
            return
        }
        // Passing 0 removes the default bottom, left and start alignment rules. The logo is then
        // pinned to the bottom edge and centred horizontally. Params that are not RelativeLayout
        // params leave the logo where it is.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        googleLogo.layoutParams = layoutParams
    }

    private fun LatLng.toPoint2d() = Point2d(this.latitude, this.longitude)

    /**
     * Here Point holds latitude then longitude, unlike in getLocationOnScreen, where it holds
     * screen pixels.
     */
    private fun LatLng.toPoint() = Point(this.latitude, this.longitude)

    /**
     * MAX_ZOOM_GOOGLE is also the zoom that moveToLocation uses when no zoom is given.
     */
    companion object {
        // Max zoom level used for the Google map
        private const val MAX_ZOOM_GOOGLE = 20f

    }

    private fun invokeMapReady() {
        // Notify about readiness after a short delay, only if the fragment is still resumed
        Handler(Looper.getMainLooper()).postDelayed({
            if (fragmentReady) {
                onMapReadyListener?.invoke()
                onMapReadyListener = null
            }
        }, 250)
    }

}
