/*
 * Configures a ready map fragment: it sets the map type, wires view model LiveData and event bus
 * streams to map calls, and keeps the lasso tool state in step in both directions. LiveData
 * observers are bound to the map's view lifecycle, while bus subscriptions are added to the
 * fragment's composite disposable, which the fragment owns and disposes. The direct moves run in
 * call order, so the initial camera position, applied last, comes after any last-location or
 * geo-bounds move made during this call.
 */
package com.garderix.planner.screens.main.nested.map

import com.garderix.maps.AbstractMapFragment
import com.garderix.maps.CameraPosition
import com.garderix.maps.MapOverlayDrawingMode
import com.garderix.maps.MapType
import com.garderix.planner.entities.RotateMapToAzimuth
import com.garderix.planner.entities.eventbus.OpenGeoBounds
import com.garderix.planner.entities.eventbus.OpenLocation
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings

class MapSetupAction(
    private val map: AbstractMapFragment,
    private val mapType: MapType,
    private val mapFragment: MapFragment,
    private val initialCameraPosition: CameraPosition?,
) : () -> Unit {
    override fun invoke() {
        map.setMapType(mapType)

        // Keeps the type chooser selection matched to the map type just set, using its guid.
        mapFragment.typeChooser.setSelection(mapType.guid)

        // Moves only if a last location is already known; a null value skips the move.
        mapFragment.viewModel.navigationHandler.lastLocation.value?.let {
            map.moveToLocation(it, null)
        }
        mapFragment.viewModel.mapOverlayState.observe(map.viewLifecycleOwner) {
            map.updateOverlay(it, GlobalSettings.getLengthMetric())
        }
        (mapFragment.eventBus.takeLastEvent(OpenGeoBounds::class))?.let {
            map.moveToGeoBounds(it.bounds)
        }
        mapFragment.compositeDisposable.add(
            mapFragment.eventBus.getEvents(OpenGeoBounds::class).subscribe({ openGeoBoundsMessage: OpenGeoBounds ->
                mapFragment.eventBus.takeLastEvent(OpenGeoBounds::class)
                // Bus subscriptions are not tied to the map's view lifecycle, so the map is
                // checked as added before it is moved; this applies to all three subscriptions.
                if (map.isAdded) map.moveToGeoBounds(openGeoBoundsMessage.bounds)
            }, { })
        )
        mapFragment.compositeDisposable.add(
            mapFragment.eventBus.getEvents(OpenLocation::class).subscribe({ openLocationMessage: OpenLocation? ->
                if (map.isAdded) map.moveToLocation(openLocationMessage!!.location, null)
            }, { })
        )
        mapFragment.compositeDisposable.add(
            mapFragment.eventBus.getEvents(RotateMapToAzimuth::class).subscribe({ rotateMapToAzimuth: RotateMapToAzimuth ->
                if (map.isAdded) map.rotateToAzimuth(rotateMapToAzimuth.newAzimuth)
            }, { })
        )
        // A null location to follow is ignored, leaving the camera where it is.
        mapFragment.viewModel.navigationHandler.locationToFollow.observe(map.viewLifecycleOwner) { location ->
            location?.let {
                map.moveToLocation(it, null)
            }
        }
        mapFragment.viewModel.isWatermarkVisible.observe(map.viewLifecycleOwner) { visible ->
            if (visible) {
                map.showWatermarks()
            } else {
                map.hideWatermarks()
            }
        }

        mapFragment.viewModel.navigationHandler.deviceLocation.observe(map.viewLifecycleOwner) { deviceLocation ->
            map.setDeviceLocationMarker(deviceLocation)
        }
        mapFragment.viewModel.navigationHandler.droneStateToShow.observe(map.viewLifecycleOwner) { droneStateToShow ->
            map.setDroneLocationMarker(droneStateToShow)
        }
        mapFragment.viewModel.navigationHandler.homePositionToShow.observe(map.viewLifecycleOwner) { droneHome ->
            map.setDroneHomeLocation(droneHome)
        }

        mapFragment.viewModel.trajectoryToShow.observe(map.viewLifecycleOwner) {
            map.setFlightTrajectoriesToShow(it)
        }
        mapFragment.viewModel.mapMissionOverlayHandler.isMissionLassoToolActivated().observe(map.viewLifecycleOwner) { active ->
            val mode = if (active) MapOverlayDrawingMode.LASSO_TOOL else {
                mapFragment.binding.toolbarMission.lassoToolBtn.isActive = false
                MapOverlayDrawingMode.NONE
            }
            map.updateCurrentMapOverlayDrawingMode(mode)
        }
        // The reverse direction: mode changes made on the map are written back to the view model,
        // with LASSO_TOOL mapped to true and NONE to false.
        map.setUpdateMapOverlayDrawingModeCallback { mode ->
            val active = when (mode) {
                MapOverlayDrawingMode.LASSO_TOOL -> true
                MapOverlayDrawingMode.NONE -> false
            }
            mapFragment.viewModel.mapMissionOverlayHandler.updateMissionLassoToolActivated(active)
        }
        // Only this move passes a zoom level; the other moves here pass null for zoom.
        if (initialCameraPosition != null) {
            map.moveToLocation(initialCameraPosition.center, initialCameraPosition.zoomLevel)
        }
    }

}
