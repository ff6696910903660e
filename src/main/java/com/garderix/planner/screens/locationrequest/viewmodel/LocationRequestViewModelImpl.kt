/*
 * Lets the user pick a liftoff position on a map and returns it to the screen that asked for it.
 * On creation it posts the last saved map bounds and the stored or fallback map type, and places a
 * marker at the request's default position if there is one. Each map tap moves the single liftoff
 * marker, keyed by LIFTOFF_KEY, and enables Continue. Dragging the marker updates only its
 * position. Apply pops two destinations and, if the second accepts a location response, navigates
 * to it with the marker's position.
 */
package com.garderix.planner.screens.locationrequest.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.entities.eventbus.navigation.internal.SelectLocationRequest
import com.garderix.planner.entities.eventbus.navigation.internal.SupportsLocationResponse
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.Point2d
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class LocationRequestViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val userDataRepository: UserDataRepository,
    private val mapsProvider: MapsProvider,
    private val navigationManager: NavigationManager,
) : ViewModelWithParams(eventBus, navigationManager, state),
    LocationRequestViewModel {

    companion object {
        /**
         * Created once per process, so every tap and drag in any instance uses the same marker id,
         * and markers[LIFTOFF_KEY] finds the marker that setLiftoffPosition placed.
         */
        private val LIFTOFF_KEY = UUID.randomUUID().toString()
    }

    /**
     * Request parameters read from saved state by the base class; in this class only
     * defaultPosition is used.
     */
    private val destination = getInitializingDestination(SelectLocationRequest.serializer())

    private val mapType = VolatileMutableLiveData<MapType>()
    /**
     * Starts false so Continue stays disabled until a position exists; onMapClick sets it true and
     * nothing here sets it back.
     */
    private val mutableContinueAvailable = MutableLiveData<Boolean>(false)
    private val mutableGeoBounds = MutableLiveData<GeoBounds>()
    /**
     * Starts as EMPTY, which the first setLiftoffPosition call in onMapClick builds on.
     */
    private val mutableMapOverlayState = VolatileMutableLiveData(MapOverlayState.EMPTY)

    init {
        mutableGeoBounds.postValue(userDataRepository.getLastGeoBounds())
        setMapType()
        // A default position goes through the same path as a tap, so the marker is shown and
        // Continue is enabled without the user tapping.
        destination.defaultPosition?.let { onMapClick(it) }
    }

    override val currentMapType: LiveData<MapType>
        get() = mapType.asLiveData()

    override val geoBounds: LiveData<GeoBounds>
        get() = mutableGeoBounds

    override val isContinueAvailable: LiveData<Boolean>
        get() = mutableContinueAvailable

    override val mapOverlayState: LiveData<MapOverlayState>
        get() = mutableMapOverlayState.asLiveData()

    override val units: Units
        get() = userDataRepository.readUnits()

    override fun onCloseClick() {
        navigateBack()
    }

    override fun onApplyClick() {
        // Drop this screen, then take the screen that asked for the location
        navigationManager.popDestination()
        // If this destination does not support a location response, or no liftoff marker is found,
        // both screens are still popped and nothing new is opened.
        val destination = navigationManager.popDestination()
        if (destination is SupportsLocationResponse) {
            // Looks the marker up by its type rather than by LIFTOFF_KEY; if several liftoff
            // markers existed, the first one found would be used.
            val getMarker = mutableMapOverlayState.requireValue().markers.values
                .firstOrNull {
                    it.markerData.type is MarkerType.SelectedDronePosition.Liftoff
                }?.markerData
            getMarker?.position?.let {
                navigationManager.navigate(destination.createWithLocationResponse(it))
            }
        }
    }

    /**
     * Every tap reuses the LIFTOFF_KEY id and marks the marker editable, so it can be dragged
     * after any tap.
     */
    override fun onMapClick(position2d: Point2d) {
        mutableContinueAvailable.postValue(true)
        mutableMapOverlayState.postValue(
            mutableMapOverlayState.requireValue().setLiftoffPosition(position2d, true),
        )
    }

    /**
     * Builds a marker with the given position and a drag-end listener, and merges it into this
     * state through updateMarkerInState.
     */
    private fun MapOverlayState.setLiftoffPosition(
        newPosition: Point2d,
        isDraggable: Boolean,
    ): MapOverlayState {
        // The drag handler uses the current state, else EMPTY; if that
        // holds no liftoff marker, the drag is ignored.
        return updateMarkerInState(
            MapMarker(
                MarkerData(
                    id = LIFTOFF_KEY,
                    position = newPosition,
                    type = MarkerType.SelectedDronePosition.Liftoff(
                        editable = isDraggable,
                    ),
                ),
                onDragEndListener = { end ->
                    (mutableMapOverlayState.value ?: MapOverlayState.EMPTY).let { state ->
                        state.markers[LIFTOFF_KEY]?.let {
                            // copy changes only the position and keeps the id, type and drag
                            // listener, so the marker can still be dragged afterwards.
                            mutableMapOverlayState.postValue(
                                state.updateMarkerInState(
                                    it.copy(
                                        markerData = it.markerData.copy(position = end),
                                    ),
                                ),
                            )
                        }
                    }
                },
            ),
        )
    }

    /**
     * The elvis covers both a missing stored GUID and a GUID the provider cannot resolve; in both
     * cases the first type of the first available map is used. first() throws if there are no maps
     * or that map has no types.
     */
    private fun setMapType() {
        val mapType = userDataRepository.getChosenMapType()?.let {
            mapsProvider.getMapTypeTypeByGuid(it)
        } ?: mapsProvider.getAvailableMaps().first().availableMapTypes.first()
        this.mapType.postValue(mapType)
    }
}
