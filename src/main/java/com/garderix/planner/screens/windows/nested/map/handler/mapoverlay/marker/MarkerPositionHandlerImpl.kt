/*
 * Keeps one map marker, under an id generated once per instance, inside an immutable overlay state
 * and reports its moves to the caller. Map clicks and drag steps build a new overlay state from
 * the current one and pass it to onNewMapOverlayState. Clicks and completed drags also report the
 * position through onMarkerPositionChanged. If isStateChangeAllowed refuses a drag step,
 * dragAllowed is cleared, so the rest of that drag is ignored and its end only resets the flag.
 * Minimizing the map window, seen on the event bus, calls onExitEditing.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.marker

import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.utils.generateGuid
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.root.RootHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.marker.MarkerPositionHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import io.reactivex.rxjava3.kotlin.plusAssign

class MarkerPositionHandlerImpl(
    private val markerType: MarkerType,
    private val height: Double,
    eventBus: DhEventBus,
    private val onExitEditing: () -> Unit,
    private val onNewMapOverlayState: (MapOverlayState) -> Unit,
    private val overlayStateProvider: () -> MapOverlayState,
    private val isStateChangeAllowed: () -> Boolean,
    private val onMarkerPositionChanged: (Point2d) -> Unit
) : RootHandler(eventBus), MarkerPositionHandler
{
    // Stays fixed for the instance's life, so adding, updating, activating and removing all
    // address the same marker.
    private val markerId = generateGuid()

    // Cleared when a drag is refused; restored once that drag ends
    private var dragAllowed = true

    init {
        // The subscription is kept in the RootHandler disposables, and the empty error consumer
        // makes a stream error be ignored rather than rethrown.
        disposables += eventBus.getEvents(AfterWindowsStateChange::class)
            .subscribe({
                // This is null when the new state has no MAP entry, and then nothing happens.
                val newMode = it.newState[WindowType.MAP]?.mode
                processNewMapWindowMode(newMode)
            }, {})
    }

    override fun setMarkerPositionEditingOn(state: MapOverlayState, position: Point2d): MapOverlayState {
        // The 2D position gets the constructor's fixed height here, and createMarker splits it
        // back into position and height.
        return addMarker(position.to3Point(z = height), state)
    }

    override fun setMarkerPositionEditingOff(state: MapOverlayState): MapOverlayState {
        return state.removeMarker(markerId)
    }

    override fun handleMapClick(position2d: Point2d) {
        if (isStateChangeAllowed()) {
            // Works on the state from overlayStateProvider and drops the message string; when
            // changes are not allowed, nothing is updated or reported.
            val (newState, _) = handleMapClick(position2d, overlayStateProvider())
            setNewMarkerPosition(position2d)
            onNewMapOverlayState(newState)
        }
    }

    override fun setMarkerActive(state: MapOverlayState, active: Boolean): MapOverlayState {
        // With no marker under markerId the state comes back unchanged.
        return when (val marker = state.markers[markerId]) {
            null -> state
            else -> {
                // Inactive markers get null listeners, so dragging them reaches neither
                // onDragMarker nor onDragEnd.
                val newMarker = marker.copy(
                    onDragListener = if (active) ({ _, dragEnd, _, overlayState -> onDragMarker(dragEnd, overlayState) }) else null,
                    onDragEndListener = if (active) this::onDragEnd else null
                )
                state.updateMarkerInState(newMarker)
            }
        }
    }

    private fun handleMapClick(position2d: Point2d, state: MapOverlayState): Pair<MapOverlayState, String> {
        // An existing marker only gets a new position and keeps its height and listeners;
        // otherwise a new draggable marker is created at the configured height.
        val newState = when (val marker = state.markers[markerId]) {
            is MapMarker -> {
                val newMarker = marker.copy(
                    markerData = marker.markerData.copy(position = position2d))
                state.updateMarkerInState(newMarker)
            }
            else -> {
                setMarkerPositionEditingOn(state, position2d)
            }
        }

        return newState to "Marker position changed"
    }

    private fun addMarker(point: Point3d, state: MapOverlayState): MapOverlayState {
        return state.updateMarkerInState(createMarker(point.point2d, point.altitude))
    }

    private fun createMarker(position2d: Point2d, altitude: Double) = MapMarker(
        markerData = MarkerData(
            id = markerId,
            position = position2d,
            type = markerType,
            height = altitude
        ),
        onDragListener = { _, dragEnd, _, overlayState -> onDragMarker(dragEnd, overlayState) },
        onDragEndListener = this::onDragEnd
    )

    private fun processNewMapWindowMode(newMode: WindowMode?) {
        if (newMode == WindowMode.MINIMIZED) {
            onExitEditing()
        }
    }

    private fun onDragMarker(dragEnd: Point2d, state: MapOverlayState?) {
        // Falls back to the provider when the listener passes no state; a missing marker returns
        // before the flag is touched.
        val currentState = state ?: overlayStateProvider()
        val marker = currentState.markers[markerId] ?: return

        // Once a step is refused, every later step of the same drag is rejected, even if
        // isStateChangeAllowed turns true again. Steps only publish state; the position is
        // reported at drag end.
        if (!dragAllowed || !isStateChangeAllowed()) {
            dragAllowed = false
            return
        }

        val newMarker = marker.copy(markerData = marker.markerData.copy(position = dragEnd))
        onNewMapOverlayState(currentState.updateMarkerInState(newMarker))
    }

    // For example, if the first step is refused, the end clears the refusal without reporting, and
    // the next drag starts allowed.
    private fun onDragEnd(position: Point2d) {
        if (dragAllowed) {
            setNewMarkerPosition(position)
        } else {
            dragAllowed = true
        }
    }

    private fun setNewMarkerPosition(position: Point2d) {
        onMarkerPositionChanged(position)
    }
}
