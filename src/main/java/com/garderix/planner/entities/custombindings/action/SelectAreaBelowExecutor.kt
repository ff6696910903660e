/*
 * Selects map areas near the drone by handing the search to findAreaBelowDrone with the configured
 * type filter, single-selection flag and radius. A successful search posts SelectAreaBelowDrone
 * with the found areas and completes. A missing drone connection or an empty result becomes an
 * error carrying the message supplied by the search.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.eventbus.SelectAreaBelowDrone
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.FindAreaResult
import com.garderix.planner.utils.findAreaBelowDrone
import com.garderix.shared.entities.AreaType
import io.reactivex.rxjava3.core.Completable

/**
 * areaTypeFilter defaults to null and is passed through unchanged. OpenNotesExecutor supplies a
 * pole, tower and turbine set with singleSelection true.
 */
class SelectAreaBelowExecutor(
    val stringProvider: StringProvider,
    val eventBus: DhEventBus,
    val coreApi: CoreApi,
    val stateManager: StateManager,
    val areaTypeFilter: Set<AreaType>? = null,
    private val singleSelection: Boolean,
    private val selectionRadius: Double = SELECTION_RADIUS,
) : ActionExecutor {
    override val actionId: String
        get() = "select_area_below"

    override val actionName: String
        get() = "Select closest assets"

    override val actionType: String
        get() = "Area selection"

    override val isConfirmationNeeded: Boolean
        get() = false

    override val isValueNeeded: Boolean
        get() = false

    /**
     * actionData is ignored, and the search runs when executeAction is called rather than when the
     * Completable is subscribed.
     */
    override fun executeAction(actionData: String?): Completable {
        val findBelowResult = findAreaBelowDrone(
            stringProvider = stringProvider,
            coreApi = coreApi,
            stateManager = stateManager,
            areaTypeFilter = areaTypeFilter,
            singleSelection = singleSelection,
            selectionRadius = selectionRadius
        )
        // Both failure results keep the search's own message, so callers see why nothing was
        // selected.
        return when (findBelowResult) {
            is FindAreaResult.DroneNotConnected ->
                Completable.error(
                    RuntimeException(findBelowResult.message)
                )
            is FindAreaResult.NoAreasFound ->
                Completable.error(
                    RuntimeException(findBelowResult.message)
                )
            is FindAreaResult.Success -> {
                // The selection event is posted at call time, before any subscriber exists.
                eventBus.postEvent(SelectAreaBelowDrone(findBelowResult.areas))
                Completable.complete()
            }
        }
    }

    companion object {
        /**
         * This is the default radius for instances that do not pass one.
         */
        private const val SELECTION_RADIUS = 15.0
    }
}
