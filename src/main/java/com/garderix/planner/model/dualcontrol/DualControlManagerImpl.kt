/*
 * Turns dual control events from the remote controller into user messages and a lost flight
 * control dialog. On construction it reads the current RC API connection state and then follows
 * its changes. Each change cancels the subscriptions tied to the previous connection and, when
 * connected, subscribes afresh to that connection's messages and lost control events. A flight
 * control loss becomes dialog data pushed to the shared flow, and its button callbacks call back
 * into the manager to take control or run the failsafe action. Success of either action, or a
 * dismissal, pushes an empty value that clears the dialog.
 */
package com.garderix.planner.model.dualcontrol

import android.content.Context
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.connection.api.RcApiConnectionState
import com.garderix.core.common.entities.hardware.rc.DualControlFailsafeAction
import com.garderix.core.common.entities.hardware.rc.DualControlLostControlEvent
import com.garderix.core.common.entities.hardware.rc.DualControlType
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.R
import com.garderix.planner.entities.DualControlLostControlData
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.services.eventbus.DhEventBus
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DualControlManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val eventBus: DhEventBus,
    private val coreApi: CoreApi,
) : DualControlManager {
    /**
     * Holds the connection state subscription, which lasts as long as this singleton.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Subscriptions owned by the current connection, including pending action requests; replaced
     * on each connection state change so nothing from an old connection keeps running.
     */
    private var rcDisposables: CompositeDisposable? = null

    /**
     * Values are wrapped in SingleValue because RxJava streams cannot carry null, and a null
     * inside marks that no dialog should be shown.
     */
    private val dualControlLostControlDataSubject: StateFlowable<SingleValue<DualControlLostControlData?>> =
        StateFlowable()
    override val dualControlLostControlDataFlow: Flowable<SingleValue<DualControlLostControlData?>>
        get() = dualControlLostControlDataSubject.flowable

    init {
        startListeningForRcApiConnectionState()
    }

    private fun startListeningForRcApiConnectionState() {
        // Handles the current state first so an existing connection is served before the first
        // stream emission; a missing value is treated as disconnected.
        onNewRcApiConnectionState(coreApi.rcApi.getValueOrDefault(RcApiConnectionState.Disconnected))
        compositeDisposable.add(
            coreApi.rcApi.flowable
                .subscribe(
                    { rcApiConnectionState -> onNewRcApiConnectionState(rcApiConnectionState) },
                    // Stream errors are ignored
                    { throwable -> }
                )
        )
    }

    private fun onNewRcApiConnectionState(state: RcApiConnectionState) {
        val disposables = rcDisposables
        if (disposables != null) {
            // Old subscriptions are cancelled before new ones are made, so two connections never
            // both post events.
            disposables.dispose()
            disposables.clear()
        }

        // A fresh set is created even when disconnected, so later action requests have a container
        // that the next state change cancels.
        rcDisposables = CompositeDisposable()
        if (state is RcApiConnectionState.Connected) {
            // Each dual control message is forwarded unchanged to the event bus as a user message;
            // an error ends this subscription silently.
            rcDisposables?.add(
                state.api.dataApi.dualControlMessages.flowable
                    .subscribe(
                        { message -> eventBus.postEvent(MessageEvent(message)) },
                        { throwable -> }
                    )
            )
            rcDisposables?.add(
                state.api.dataApi.dualControlLostControlEvent.flowable
                    .subscribe(
                        { event ->
                            if (event.lostControlType == DualControlType.FLIGHT_CONTROL) {
                                processDualControlLostControlEvent(event)
                            }
                        },
                        { }
                    )
            )
        }
    }

    private fun processDualControlLostControlEvent(event: DualControlLostControlEvent) {
        val title = context.getString(R.string.flight_control_lost_dialog_title)
        // The channel letter fills the format argument of the description string.
        val description = context.getString(
            R.string.flight_control_lost_dialog_description, event.channel.letter
        )
        val dialogData = DualControlLostControlData(title, description,
            firstActionName = context.getString(R.string.take_control),
            secondActionName = when (event.failsafeAction) {
                DualControlFailsafeAction.RTH -> context.getString(R.string.failsafe_action_rth)
                DualControlFailsafeAction.LANDING -> context.getString(R.string.failsafe_action_land)
                DualControlFailsafeAction.HOVER -> context.getString(R.string.failsafe_action_hover)
                // With no failsafe action the second button has neither label nor callback, so the
                // dialog offers only taking control.
                DualControlFailsafeAction.UNSPECIFIED -> null
            },
            onFirstActionChosen = { obtainFlightControl() },
            onSecondActionChosen = if (event.failsafeAction == DualControlFailsafeAction.UNSPECIFIED) null else { { executeFailsafeAction() } },
            onDismiss = { dismissDualControlLostControlDialog() }
        )
        dualControlLostControlDataSubject.onNext(SingleValue(dialogData))
    }

    private fun obtainFlightControl() {
        // If there is no connected RC API, the call is skipped and the dialog stays open. On
        // success the dialog closes; on failure a message is posted and the dialog stays, so the
        // user can retry. The request is tied to the current connection through rcDisposables.
        coreApi.connectedRcApi?.actionApi?.obtainDroneControlType(DualControlType.FLIGHT_CONTROL)
            ?.subscribe(
                { dismissDualControlLostControlDialog() },
                { throwable -> eventBus.postEvent(
                    MessageEvent(context.getString(R.string.failed_to_obtain_flight_control))
                )}
            )
            ?.let { rcDisposables?.add(it) }
    }

    private fun executeFailsafeAction() {
        // Works like obtainFlightControl: skipped without a connected RC API, closes the dialog on
        // success, posts an error message on failure.
        coreApi.connectedRcApi?.actionApi?.executeFailsafeAction()
            ?.subscribe(
                { dismissDualControlLostControlDialog() },
                { throwable -> eventBus.postEvent(
                    MessageEvent(context.getString(R.string.failed_to_execute_failsafe_action))
                )}
            )
            ?.let { rcDisposables?.add(it) }
    }

    private fun dismissDualControlLostControlDialog() {
        // Emits an empty value rather than nothing, so observers learn the dialog must be closed.
        dualControlLostControlDataSubject.onNext(SingleValue(null))
    }
}
