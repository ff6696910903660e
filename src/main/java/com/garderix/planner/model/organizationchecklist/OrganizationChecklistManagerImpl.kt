/*
 * Decides when a pre-flight organization checklist is offered for display and when a "checklist
 * not completed" alert is raised, publishing both through two state flowables. The subscriptions
 * started in init feed it the stored checklist text, the drone-ready state, the aircraft API
 * connection (and, while connected, the flying state) and the navigation destination. Each input
 * updates the shared flags or the item list, then calls processOrganizationChecklistUpdate, which
 * either posts the checklist or clears it; every post or clear also recomputes the alert.
 * Completion is kept in completedChecklistInfo and persisted once it carries a flight timestamp,
 * so it can be restored during the same flight.
 */
package com.garderix.planner.model.organizationchecklist

import android.content.Context
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.R
import com.garderix.planner.entities.CompletedChecklistInfo
import com.garderix.planner.entities.OrganizationChecklist
import com.garderix.planner.entities.OrganizationChecklistItem
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.organizationchecklist.OrganizationChecklistManager.ShowOrganizationChecklist
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.Destination
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrganizationChecklistManagerImpl @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val userProgressRepository: UserProgressRepository,
) : OrganizationChecklistManager {
    /**
     * Holds the checklist currently offered for display, or a null value when nothing should be
     * shown.
     */
    private val organizationChecklistToShowSubject = StateFlowable(SingleValue<ShowOrganizationChecklist?>(null))
    private val organizationChecklistAlertMessageSubject = StateFlowable(SingleValue<SystemAlert?>(null))
    private val disposables = CompositeDisposable()
    /**
     * Holds the subscriptions tied to one connected aircraft; it is a var because
     * resetAircraftDisposables replaces it on disconnect.
     */
    private var aircraftDisposables = CompositeDisposable()

    /**
     * Rebuilt from the checklist text, with each item's position matching its index; the check
     * methods replace items in place.
     */
    private val organizationChecklistItems = mutableListOf<OrganizationChecklistItem>()
    override var completedChecklistInfo: CompletedChecklistInfo? = null
    /**
     * Set on the drone-ready rising edge; cleared when the drone is not ready, at takeoff, or by
     * hideOrganizationChecklist.
     */
    private var shouldShow = false
    private var isDroneReady = false
    private var isFlying = false
    private var isOnMainScreen = false
    /**
     * While true, processOrganizationChecklistUpdate skips every visibility check and keeps
     * posting; only resetOrganizationChecklist clears it.
     */
    private var hasOpenedChecklistFromAlert = false

    /**
     * Each listener first processes the current value, then subscribes. Until the destination
     * listener runs, isOnMainScreen is false, so earlier updates clear the checklist rather than
     * post it.
     */
    init {
        startListeningToOrganizationChecklist()
        startListeningToDroneReadyState()
        startListeningToAircraftApiConnectionState()
        startListeningToCurrentNavigationDestination()
    }

    /**
     * Completion depends only on completedChecklistInfo being non-null; resetChecklistProgress
     * sets it back to null.
     */
    private val isOrganizationChecklistCompleted get() = completedChecklistInfo != null

    override val organizationChecklistToShow: FlowableWrapper<SingleValue<ShowOrganizationChecklist?>> get() {
        return organizationChecklistToShowSubject
    }

    override val organizationChecklistAlertMessage: FlowableWrapper<SingleValue<SystemAlert?>> get() {
        return organizationChecklistAlertMessageSubject
    }

    /**
     * This only checks items and republishes; completion is recorded by
     * confirmOrganizationChecklistDone.
     */
    override fun setAllChecked() {
        organizationChecklistItems
            .forEachIndexed { index, item ->
                organizationChecklistItems[index] = item.copy(isChecked = true)
            }
        processOrganizationChecklistUpdate()
    }

    override fun setItemChecked(isChecked: Boolean, index: Int) {
        // An out-of-range index is ignored, and nothing is republished.
        if (index in organizationChecklistItems.indices) {
            organizationChecklistItems[index] = organizationChecklistItems[index].copy(isChecked = isChecked)
            processOrganizationChecklistUpdate()
        }
    }

    override fun hideOrganizationChecklist() {
        // The checklist stays hidden until the next drone-ready rising edge sets shouldShow again,
        // unless it is opened from the alert.
        shouldShow = false
        resetOrganizationChecklist()
    }

    override fun confirmOrganizationChecklistDone() {
        // all is true for an empty list, so the isNotEmpty check stops an empty checklist from
        // counting as completed. With three items and one unchecked, nothing happens.
        if (organizationChecklistItems.all { it.isChecked }) {
            val items = organizationChecklistItems

            if (items.isNotEmpty()) {
                // Falls back to false when no aircraft is connected. A checklist confirmed on the
                // ground gets its flight timestamp at takeoff in processNewFlyState.
                val isFlying = coreApi.connectedAircraftApi?.dataApi?.isFlying?.value ?: false
                val info = CompletedChecklistInfo(
                    items.map { it.text },
                    System.currentTimeMillis(),
                    if (isFlying) System.currentTimeMillis() else null,
                )
                completedChecklistInfo = info
                if (info.flightTimeStamp != null) {
                    // Save only if in flight
                    userProgressRepository.saveLastCompletedChecklistInfo(info)
                }
                resetOrganizationChecklist()
                processOrganizationChecklistAlertVisibilityUpdate()
            }
        }
    }

    private fun startListeningToOrganizationChecklist() {
        // Seeds the items from the last stored checklist, so they exist before the flow emits;
        // flow errors are ignored.
        processNewOrganizationChecklist(userDataRepository.getLastOrganizationChecklist())

        userDataRepository
            .getOrganizationChecklistFlow()
            .subscribe(
                { processNewOrganizationChecklist(it.value) },
                {}
            )
            .let { disposables.add(it) }
    }

    private fun processNewOrganizationChecklist(checklist: List<String>?) {
        // Clearing first means a null checklist leaves the list empty, which blocks both the
        // display and the alert.
        organizationChecklistItems.clear()

        if (checklist != null) {
            // A new checklist drops any earlier completion. For example, ["A","B"] becomes items
            // (0,false,"A") and (1,false,"B").
            resetChecklistProgress()
            organizationChecklistItems.addAll(
                checklist.mapIndexed { index, text -> OrganizationChecklistItem(index, false, text) }
            )
        }

        processOrganizationChecklistUpdate()
    }

    private fun startListeningToDroneReadyState() {
        processNewDroneReadyState(coreApi.isDroneReady.getValueOrDefault(false))
        coreApi
            .isDroneReady
            .flowable
            .subscribe(
                { processNewDroneReadyState(it) },
                {}
            )
            .let { disposables.add(it) }
    }

    private fun processNewDroneReadyState(isDroneReady: Boolean) {
        val wasDroneReady = this.isDroneReady
        this.isDroneReady = isDroneReady
        // Only a false-to-true change or a not-ready value acts; repeated true emissions change
        // nothing. On the rising edge an existing completion is kept; otherwise the checks are
        // cleared.
        if (!wasDroneReady && isDroneReady) {
            shouldShow = true
            if (!isOrganizationChecklistCompleted) {
                resetChecklistProgress()
            }
            processOrganizationChecklistUpdate()
        } else if (!isDroneReady) {
            shouldShow = false
            resetChecklistProgress()
            processOrganizationChecklistUpdate()
        }
    }

    private fun startListeningToAircraftApiConnectionState() {
        // When no value is present, the state is treated as Disconnected.
        onNewAircraftApiConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
        coreApi
            .aircraftApi
            .flowable
            .subscribe(
                { onNewAircraftApiConnectionState(it) },
                {}
            )
            .let { disposables.add(it) }
    }

    private fun onNewAircraftApiConnectionState(state: AircraftApiConnectionState) {
        // Other states neither subscribe nor dispose the aircraft subscriptions.
        if (state is AircraftApiConnectionState.Connected) {
            startListeningToFlyState(state)
        } else if (state == AircraftApiConnectionState.Disconnected) {
            resetAircraftDisposables()
        }
    }

    private fun startListeningToFlyState(aircraftApi: AircraftApiConnectionState.Connected) {
        // A null flying value counts as landed.
        processNewFlyState(aircraftApi.api.dataApi.isFlying.value ?: false)
        aircraftApi.api.dataApi.isFlying
            .flowable
            .subscribe(
                { processNewFlyState(it) },
                {}
            )
            .let { aircraftDisposables.add(it) }
    }

    private fun processNewFlyState(isFlying: Boolean) {
        // On takeoff (false to true) the checklist is hidden, and a completion recorded on the
        // ground is stamped with the takeoff time and persisted. On landing (true to false)
        // progress and the persisted record are cleared, and the displayed checklist is forced to
        // reset.
        val wasLanded = this.isFlying && !isFlying
        val isChecklistResetDueToLanding = if (!this.isFlying && isFlying) {
            shouldShow = false
            completedChecklistInfo?.let { info ->
                if (info.flightTimeStamp == null) {
                    val newInfo = info.copy(flightTimeStamp = System.currentTimeMillis())
                    completedChecklistInfo = newInfo
                    userProgressRepository.saveLastCompletedChecklistInfo(newInfo)
                }
            }
            false
        } else {
            // was flying AND landed now --> reset if needed
            if (wasLanded) {
                resetChecklistProgress()
                userProgressRepository.saveLastCompletedChecklistInfo(null)
                true
            } else {
                false
            }
        }

        val lastLocalCompletedChecklistInfo = userProgressRepository.getLastCompletedChecklistInfo()
        // This restores the record when the aircraft is flying, no completion is held in memory,
        // but one was saved earlier, for example after a restart mid-flight.
        if (isFlying && completedChecklistInfo == null && lastLocalCompletedChecklistInfo != null) {
            val timeStamp = lastLocalCompletedChecklistInfo.flightTimeStamp
            if (timeStamp != null) {
                // Still flying -> check whether the saved checklist belongs to the current flight
                coreApi.connectedAircraftApi?.dataApi?.flightTimeMillis?.subscribe(
                    {
                        // Estimates the flight's start as now minus the flight time. With now
                        // 100000 and flight time 40000, the start is 60000. A stored 50000 is
                        // 10000 before it, beyond the threshold, so it is discarded; a stored
                        // 58000 is 2000 before it, so it is restored. Any timestamp after the
                        // start is always restored.
                        val currentMillis = System.currentTimeMillis() - it
                        if (timeStamp < currentMillis && (currentMillis - timeStamp) > LAST_COMPLETED_CHECKLIST_FLIGHT_TIME_THRESHOLD) {
                            // It is too old -> reset checklist completion
                            userProgressRepository.saveLastCompletedChecklistInfo(null)
                        } else {
                            // Not too old -> accept once again
                            completedChecklistInfo = lastLocalCompletedChecklistInfo
                            processOrganizationChecklistUpdate()
                        }
                    },
                    {}
                )?.let { aircraftDisposables.add(it) }
            } else {
                // A saved record without a flight timestamp cannot be matched to a flight, so it
                // is discarded.
                userProgressRepository.saveLastCompletedChecklistInfo(null)
            }
        }
        // Assigned only here, because the checks above need the previous value.
        this.isFlying = isFlying
        processOrganizationChecklistUpdate(isChecklistResetDueToLanding = isChecklistResetDueToLanding)
    }

    private fun startListeningToCurrentNavigationDestination() {
        processCurrentDestination(navigationManager.peekDestination())
        eventBus
            .getEvents(Destination::class)
            .subscribe(
                { processCurrentDestination(it) },
                {}
            )
            .let { disposables.add(it) }
    }

    private fun processCurrentDestination(destination: Destination) {
        // Any destination other than MainScreen hides the checklist unless it was opened from the
        // alert. destinationChanged is passed on to consumers.
        isOnMainScreen = destination is MainScreen
        processOrganizationChecklistUpdate(destinationChanged = true)
    }

    private fun processOrganizationChecklistUpdate(
        isChecklistResetDueToLanding: Boolean = false,
        destinationChanged: Boolean = false,
    ) {
        // Without drone support, both published values are left as they are.
        if (!coreApi.droneProviderSettings.supportsDrones) {
            return
        }

        val items = organizationChecklistItems

        // Opened from the alert, the checklist is posted regardless of completion, flight state,
        // screen or shouldShow.
        if (hasOpenedChecklistFromAlert) {
            // Update for alert state
            postOrganizationChecklistToShow(items, destinationChanged)
        } else {
            // Any one of these conditions clears the checklist. It is posted only on the main
            // screen, on the ground, with items present, not yet completed, and after a
            // drone-ready edge.
            if (isChecklistResetDueToLanding ||
                isOrganizationChecklistCompleted || !shouldShow || items.isEmpty() || isFlying || !isOnMainScreen
            ) {
                resetOrganizationChecklist()
            } else {
                // passed all validation
                postOrganizationChecklistToShow(items, destinationChanged)
            }
        }
    }

    private fun postOrganizationChecklistToShow(items: List<OrganizationChecklistItem>, destinationChanged: Boolean) {
        organizationChecklistToShowSubject.onNext(
            SingleValue(
                ShowOrganizationChecklist(OrganizationChecklist(items), destinationChanged)
            )
        )
        processOrganizationChecklistAlertVisibilityUpdate()
    }

    /**
     * Publishes a null value and recomputes the alert.
     */
    private fun resetOrganizationChecklist() {
        hasOpenedChecklistFromAlert = false
        organizationChecklistToShowSubject.onNext(SingleValue(null))
        processOrganizationChecklistAlertVisibilityUpdate()
    }

    private fun processOrganizationChecklistAlertVisibilityUpdate() {
        // The alert depends only on drone readiness, items being present and completion, not on
        // the screen, flight state or shouldShow. Its action sets the alert-opened flag and
        // republishes, so the checklist appears on any screen.
        val alertMessage =
            if (isDroneReady && organizationChecklistItems.isNotEmpty() && !isOrganizationChecklistCompleted) {
                SystemAlert(
                    context.getString(R.string.checklist_not_completed),
                    WarningLevel.DANGER,
                    AlertType.ChecklistNotCompleted {
                        hasOpenedChecklistFromAlert = true
                        processOrganizationChecklistUpdate()
                    },
                    DismissParam(false)
                )
            } else {
                null
            }
        organizationChecklistAlertMessageSubject.onNext(SingleValue(alertMessage))
    }

    /**
     * Clears completion and unchecks every item without publishing; callers publish afterwards.
     */
    private fun resetChecklistProgress() {
        completedChecklistInfo = null
        organizationChecklistItems
            .forEachIndexed { index, item ->
                organizationChecklistItems[index] = item.copy(isChecked = false)
            }
    }

    /**
     * Disposes the flying-state and restore-lookup subscriptions. A new container is created
     * because a disposed CompositeDisposable also disposes anything added to it later.
     */
    private fun resetAircraftDisposables() {
        aircraftDisposables.dispose()
        aircraftDisposables = CompositeDisposable()
    }

    companion object {
        /**
         * Milliseconds, compared with the gap between the stored timestamp and the estimated
         * flight start.
         */
        private const val LAST_COMPLETED_CHECKLIST_FLIGHT_TIME_THRESHOLD = 3000L
    }
}
