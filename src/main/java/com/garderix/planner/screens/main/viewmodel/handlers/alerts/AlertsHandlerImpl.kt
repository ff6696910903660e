/*
 * Turns system alerts from the connected aircraft, plus alerts posted locally, into a pair of
 * previous and current alert for the UI, with a queue for the alerts waiting behind. Construction
 * subscribes to the core API's aircraft connection state. Each Connected state replaces the
 * earlier subscription with one that merges the aircraft's system alerts with the local subject. A
 * Disconnected state clears the queue and the pair. Incoming alerts are filtered by settings and
 * allowed purposes, checked for repeats, then either shown at once or queued by warning level. The
 * queue is touched only under its own lock, because the merged stream may deliver on io scheduler
 * threads.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.alerts

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.toAlertData

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class AlertsHandlerImpl(
    eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val soundManager: SoundManager,
    private val globalSettings: GlobalSettings,
    private val alertPurposes: List<AlertPurpose>
) : RootHandler(eventBus), AlertsHandler {
    companion object {
        /**
         * Key for the reusable disposable that holds the current aircraft's alert subscription, so
         * a new connection state disposes the previous one.
         */
        private const val AIRCRAFT_KEY = "AIRCRAFT"
    }

    /**
     * List holds all scheduled alerts that should be shown after currently visible one.
     */
    private val alertsQueue = mutableListOf<SystemAlert>()

    /**
     * Property holds currently showed alert in range of OSD,
     * it is related to [alertsQueue].
     */
    private val mutableAlertToShow = VolatileMutableLiveData<Pair<AlertData?, AlertData?>>(null to null)

    /**
     * Subject that accepts local alerts.
     */
    private val localAlertsSubject = SharedFlowable<SingleValue<SystemAlert>>()

    override val alertToShow: LiveData<Pair<AlertData?, AlertData?>>
        get() = mutableAlertToShow.asLiveData()

    init {
        startListeningForAircraftApiConnectionState()
    }

    /**
     * Moves the shown alert into the previous slot and promotes the queue head. With an empty
     * queue the pair becomes (shown, null), which clears the visible alert.
     */
    override fun dismissAlert() {
        val alreadyShowedAlerts = mutableAlertToShow.value
        // The subscription callback guards the queue with the same lock.
        val nextToShow: SystemAlert? = synchronized(alertsQueue) { alertsQueue.removeFirstOrNull() }

        postAlertToShow(previousAlert = alreadyShowedAlerts?.second, nextToShow)
    }

    /**
     * Wrapped in SingleValue to match the system alert stream it is merged with. It reaches the
     * queue only through the subscription made while an aircraft is connected.
     */
    override fun postLocalAlert(alert: SystemAlert) {
        localAlertsSubject.onNext(SingleValue(alert))
    }

    /**
     * Listening for changes on [coreApi] [AircraftApi] that represents currently connected aircraft.
     * On disconnect event however we must be receiving [AircraftApiConnectionState.Disconnected]
     * and hence we want to stop existing subscription on systemMessages of former aircraftApi.
     */
    private fun startListeningForAircraftApiConnectionState() {
        disposables.add(
            coreApi.aircraftApi
                .flowable
                .subscribe({ aircraftApiConnectionState: AircraftApiConnectionState ->
                    onNewAircraftApiConnectionState(aircraftApiConnectionState)
                }, { throwable ->

                })
        )
        // Handles the connection state already held, treating an absent one as Disconnected, so
        // alerts are wired up without waiting for the next emission.
        onNewAircraftApiConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
    }

    private fun postAlertToShow(
        previousAlert: AlertData?,
        currentAlert: SystemAlert?
    ) {
        // Plays a sound matching the new alert's level. NORMAL and a null alert are silent.
        when (currentAlert?.warningLevel) {
            WarningLevel.DANGER -> {
                soundManager.playDangerSound()
            }
            WarningLevel.WARNING -> {
                soundManager.playWarningSound()
            }
            WarningLevel.NORMAL -> { /* do nothing */
            }
            null -> { /* do nothing */
            }
        }
        // The first element is the alert being replaced and the second is the one to display now.
        mutableAlertToShow.postValue(previousAlert to currentAlert?.toAlertData())
    }

    private fun onNewAircraftApiConnectionState(state: AircraftApiConnectionState?) {
        state ?: return
        // Disposes the subscription made for the previous aircraft before anything new is
        // subscribed.
        resetReusableDisposables(AIRCRAFT_KEY)
        when (state) {
            is AircraftApiConnectionState.Connected -> {
                // Seeds repeat detection with the alert the aircraft already holds, so that alert
                // is not shown again if it is replayed on subscribe. It is cleared once an alert
                // gets past the purpose filter.
                var previouslyPostedAlertData: AlertData? = state.api.dataApi.systemAlerts.value?.value?.toAlertData()

                // Local alerts go through the same pipeline as aircraft alerts, and the whole
                // callback runs under the queue lock.
                val disposable = Flowable.merge(
                    state.api.dataApi.systemAlerts.flowable,
                    localAlertsSubject.flowable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                ).subscribe({ systemAlert: SingleValue<SystemAlert> ->
                    synchronized(alertsQueue) {
                    val incomingAlert: SystemAlert? = systemAlert.value

                    // Wind and low-signal alerts are dropped when their warnings are switched off
                    // in global settings.
                    if (shouldSkipIncomingAlert(incomingAlert)) return@subscribe

                    // A null value or a purpose missing from alertPurposes never enters the queue.
                    // A null clears the screen only when nothing is currently shown, by posting
                    // (null, null).
                    if (incomingAlert == null || !alertPurposes.contains(incomingAlert.purpose)) {
                        if (incomingAlert == null
                            && mutableAlertToShow.value?.second == null
                        ) {
                            postAlertToShow(null, null)
                        }
                        return@subscribe
                    }

                    val incomingAlertData = incomingAlert.toAlertData()

                    val alreadyShowedAlerts: Pair<AlertData?, AlertData?> = mutableAlertToShow.value ?: (null to null)

                    /*
                     * Checks if new incoming alert (alerts) have different data than previous ones.
                     */
                    val isNewAlertDiffFromPrevious = if (alertsQueue.size == 0) {
                        // With an empty queue, the alert counts as new unless it matches the shown
                        // alert (or the previous one when none is current) or the seeded alert.
                        !incomingAlertData.isSame(alreadyShowedAlerts.second ?: alreadyShowedAlerts.first)
                                && !incomingAlertData.isSame(
                            previouslyPostedAlertData
                        )
                    } else {
                        // Index of the queue entry the alert would land behind. For example, a
                        // WARNING against the queue [DANGER, NORMAL] gives 1 - 1 = 0, so it is
                        // compared with the DANGER entry.
                        val indexInQueueOfNewAlert = newAlertQueueIndex(incomingAlert) - 1
                        // A value of -1 means the alert would go to the front, so it is compared
                        // with what is on screen instead.
                        if (indexInQueueOfNewAlert == -1) {
                            !incomingAlertData.isSame(
                                alreadyShowedAlerts.second ?: alreadyShowedAlerts.first
                            ) && !incomingAlertData.isSame(
                                previouslyPostedAlertData
                            )
                        } else {
                            // Otherwise the alert is new only if it differs from the entry just
                            // before its slot in the queue.
                            indexInQueueOfNewAlert < alertsQueue.size &&
                                    !incomingAlertData.isSame(alertsQueue[indexInQueueOfNewAlert].toAlertData())
                        }
                    }

                    // Repeats are dropped unless the alert type allows being shown twice in a row.
                    if (!isNewAlertDiffFromPrevious && !incomingAlert.type.canBeShownTwiceInARow()) {
                        previouslyPostedAlertData = null
                        return@subscribe
                    }

                    // An alert is on screen, so the incoming one is queued by level. The shown
                    // alert is replaced at once when the incoming priority value is greater, or
                    // when it is equal and the type is the same.
                    alreadyShowedAlerts.second?.let { alertToShow ->
                        alertsQueue.add(newAlertQueueIndex(incomingAlert), incomingAlert)
                        if (alertToShow.warningLevel.priority < incomingAlertData.warningLevel.priority
                            || (alertToShow.warningLevel.priority == incomingAlertData.warningLevel.priority && alertToShow.type == incomingAlertData.type)
                        ) {
                            // The queue head is shown, and it is not necessarily the incoming
                            // alert. For example, a DANGER already queued stays ahead of a newly
                            // inserted DANGER.
                            alertsQueue.removeFirstOrNull()?.let { nextAlert ->
                                postAlertToShow(
                                    previousAlert = alertToShow,
                                    currentAlert = nextAlert
                                )
                            }
                        }
                    } ?: run {
                        // Nothing is shown, so the alert is displayed directly without being
                        // queued.
                        postAlertToShow(null, incomingAlert)
                    }
                    // After one alert has been processed, the seeded alert no longer takes part in
                    // repeat detection.
                    previouslyPostedAlertData = null
                    }
                }, { throwable: Throwable ->

                })
                addReusableDisposable(disposable, AIRCRAFT_KEY)
            }
            // Drops queued alerts and clears the UI so nothing from the old aircraft remains
            // visible.
            AircraftApiConnectionState.Disconnected -> {
                synchronized(alertsQueue) { alertsQueue.clear() }
                mutableAlertToShow.postValue(null to null)
            }
        }
    }

    private fun shouldSkipIncomingAlert(alert: SystemAlert?): Boolean {
        val windWarningDisabled = alert?.type == AlertType.Wind && !globalSettings.isWindWarningEnabled
        val lowSignalDisabled = alert?.type == AlertType.LowSignal && !globalSettings.isLowSignalWarningEnabled
        return windWarningDisabled || lowSignalDisabled
    }

    /**
     * Calculates index where item should be placed in [alertsQueue] depending on
     * warning level.
     */
    private fun newAlertQueueIndex(alert: SystemAlert): Int =
        if (alert.warningLevel == WarningLevel.DANGER) {
            // A DANGER goes after the last queued DANGER, so dangers stay first and keep their
            // arrival order among themselves.
            val index = alertsQueue
                .indexOfLast { it.warningLevel == WarningLevel.DANGER }
            if (index == -1) {
                0
            } else {
                index + 1
            }
        } else if (alert.warningLevel == WarningLevel.WARNING) {
            // A WARNING goes after the last DANGER or WARNING, ahead of all NORMAL entries.
            val index = alertsQueue
                .indexOfLast {
                    it.warningLevel == WarningLevel.DANGER
                            || it.warningLevel == WarningLevel.WARNING
                }
            if (index == -1) {
                0
            } else {
                index + 1
            }
        } else {
            // Any other level is appended at the end.
            alertsQueue.size
        }
}
