/*
 * Opens asset notes for exactly one selected map area, first selecting a nearby asset if nothing
 * is selected yet. It proceeds only when the top navigation destination is the main screen and the
 * connected mission is idle; otherwise the returned Completable fails. With one selected area it
 * posts OpenNotesForSelectedArea at once. With none, it listens for map-mode events, starts a
 * five-second timer, and runs a single-selection SelectAreaBelowExecutor, so that a later event
 * carrying a selection completes the action. doFinally releases the subscriptions and the timer
 * however the Completable ends.
 */
package com.garderix.planner.entities.custombindings.action

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.MainScreenMapMode
import com.garderix.planner.entities.eventbus.OpenNotesForSelectedArea
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils.formatString
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.SelectedArea
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule

class OpenNotesExecutor(
    val stringProvider: StringProvider,
    val eventBus: DhEventBus,
    val coreApi: CoreApi,
    val stateManager: StateManager,
    val navigationManager: NavigationManager,
) : ActionExecutor {
    override val actionId: String
        get() = "open_notes"

    override val actionName: String
        get() = "Open notes"

    override val actionType: String
        get() = "Asset editing"

    /**
     * The action is tied to the asset-notes functionality rather than to any mission-control
     * capability.
     */
    override fun getRequiredFunctionality(): Set<AppFunctionality> =
        setOf(AppFunctionality.USE_ASSET_NOTES)

    override val isConfirmationNeeded: Boolean
        get() = false

    override val isValueNeeded: Boolean
        get() = false

    override fun isAvailable(manager: AppSetupManager): Boolean {
        return super.isAvailable(manager)
    }

    /**
     * These holders live outside Completable.create so that both the create block and doFinally
     * can reach them. Each call to executeAction gets fresh ones, but subscribing twice to the
     * same returned Completable shares them.
     */
    override fun executeAction(actionData: String?): Completable {
        val disposables = CompositeDisposable()
        var timerTask: TimerTask? = null
        var timer: Timer? = null
        return Completable.create { emitter ->
            val missionExecutionState =
                coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState

            // Without a connected mission the state is null, so isMissionIdle is false and the
            // action falls through to the error at the end.
            val onMainScreen = navigationManager.peekDestination() is MainScreen
            val isMissionIdle = missionExecutionState is MissionExecutionState.Idle

            if (onMainScreen && isMissionIdle) {
                val mapMode =
                    eventBus.getLastEvent(MainScreenMapMode::class)?.mapMode

                // mapMode is null when no MainScreenMapMode event has been posted yet, which also
                // ends in the final error.
                if (mapMode != null) {
                    val selectedAreas = mapMode.getSelectedAreas()
                    if (selectedAreas.isEmpty()) {
                        // An empty selection in a mode that cannot switch to editing fails at
                        // once, before any subscription or timer is created.
                        if (!mapMode.switchingToEditingAllowed()) {
                            emitter.onError(
                                RuntimeException(
                                    formatString(
                                        R.string.failed_to_open_asset_notes,
                                    ),
                                )
                            )
                            return@create
                        }
                        // The first map-mode event with a non-empty selection opens notes and
                        // completes the emitter, and doFinally then drops this subscription.
                        disposables.add(
                            eventBus.getEvents(MainScreenMapMode::class)
                                .subscribe({ event ->
                                    val newSelectedAreas = event.mapMode.getSelectedAreas()
                                    if (newSelectedAreas.isNotEmpty()) {
                                        processOpenNote(emitter, newSelectedAreas)
                                        return@subscribe
                                    }
                                }, {
                                    // A failing event stream is reported with the same message as
                                    // every other failure here.
                                    emitter.onError(
                                        RuntimeException(
                                            formatString(
                                                R.string.failed_to_open_asset_notes,
                                            ),
                                        )
                                    )
                                })
                        )
                        // Give up if no area gets selected within five seconds
                        timerTask = Timer().also { timer = it }.schedule(5000) {
                            // This runs on the Timer's own thread. If the action has already
                            // ended, doFinally has cancelled the task before it can fire.
                            emitter.onError(
                                RuntimeException(
                                    formatString(
                                        R.string.failed_to_open_asset_notes,
                                    ),
                                )
                            )
                        }
                        // Selection is limited to poles, towers and turbines. A failure such as no
                        // drone or no matching asset fails this action too.
                        SelectAreaBelowExecutor(
                            stringProvider = stringProvider,
                            eventBus = eventBus,
                            coreApi = coreApi,
                            stateManager = stateManager,
                            areaTypeFilter = setOf(
                                AreaType.ELECTRIC_POLE,
                                AreaType.ELECTRIC_TOWER,
                                AreaType.WIND_TURBINE,
                            ),
                            singleSelection = true,
                        ).executeAction().subscribe({}, {
                            emitter.onError(
                                RuntimeException(
                                    formatString(
                                        R.string.failed_to_open_asset_notes,
                                    ),
                                )
                            )
                        }).also { disposable -> disposables.add(disposable) }
                        // Returning here leaves the emitter pending until a selection event, the
                        // timer, or an error ends it.
                        return@create
                    }
                    // Two or more selected areas skip this branch and reach the final error.
                    if (selectedAreas.size == 1) {
                        processOpenNote(emitter, selectedAreas)
                        return@create
                    }
                }
            }
            // This is reached when the app is not on the main screen, the mission is not idle,
            // there is no map mode, or the selection holds more than one area.
            emitter.onError(
                RuntimeException(
                    formatString(
                        R.string.failed_to_open_asset_notes,
                    ),
                )
            )
        }.doFinally {
            // doFinally runs on completion, error or disposal, so the event subscription and timer
            // never outlive the action.
            disposables.dispose()
            timerTask?.cancel()
            timer?.cancel()
        }
    }

    /**
     * Posts the request for the first area of the set and completes. On the event path the set may
     * hold several areas, and only the first one is used.
     */
    private fun processOpenNote(emitter: CompletableEmitter, selectedAreas: Set<SelectedArea>) {
        eventBus.postEvent(OpenNotesForSelectedArea(selectedAreas.first()))
        emitter.onComplete()
    }
}
