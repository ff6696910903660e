/*
 * Keeps planner states in a list with a pointer one past the current entry, which gives linear
 * undo and redo. A push builds a new RState from lastState, drops any redo entries beyond the
 * pointer, appends the new state, saves its area and mission parts, then posts a StateChanged
 * event and emits on the subject. Undo and redo only move the pointer and notify; they do not
 * save. stateChangeLock guards the list and the pointer, and notifications happen outside the
 * lock.
 */
package com.garderix.planner.model.state

import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.entities.state.RState
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.entities.state.RStateImpl
import com.garderix.planner.R
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.state.StateChanged
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.services.eventbus.DhEventBus

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RStateManagerImpl @Inject constructor(
    val eventBus: DhEventBus,
    val persistenceManager: PersistenceManager
): RStateManager {

    /**
     * One history entry: the state, the parts it changed relative to its predecessor, and its
     * descriptor. The change set is reused as the event type when undoing from or redoing to this
     * entry.
     */
    data class StateHolder(
        val state: RState,
        val changeType: Set<RStateChangeType>,
        val changeDescriptor: StateChangeDescriptor,
    )

    /**
     * A subject without replay, so subscribers see only states that become current after they
     * subscribe.
     */
    private val statePS: PublishSubject<RState> = PublishSubject.create()
    private val stateChangeLock = Any()

    /**
     * Index 0 holds the initial empty state and is never removed, because clearAfterPointer keeps
     * every index below pointer and pointer never falls below 1.
     */
    private val queue: ArrayList<StateHolder> = arrayListOf()
    /**
     * Number of entries up to and including the current one; the current entry is queue[pointer -
     * 1], and the value stays within 1..queue.size.
     */
    private var pointer: Int

    init {
        // Seeds the history with an empty state tagged with every change type, so undo always has
        // a floor.
        queue.add(
            StateHolder(
                RStateImpl(),
                RStateChangeType.ALL_STATE_CHANGE_TYPES,
                StateChangeDescriptor(R.string.stateChangeEmpty, StateChangeOrigin.Load.Initial)
            )
        )
        pointer = 1
    }

    /**
     * Removes every index >= pointer. Example: size 5 with pointer 3 removes indices 4 and 3 and
     * leaves 3 entries. Walking from the end keeps removeAt from shifting indices that are still
     * to be visited.
     */
    private fun clearAfterPointer() {
        synchronized(stateChangeLock) {
            run {
                var i = queue.size - 1
                while (i > pointer - 1) {
                    queue.removeAt(i)
                    i--
                }
            }
        }
    }

    private fun setState(fromState: RState, toState: RState, changeTypes: Set<RStateChangeType>, changeDescriptor: StateChangeDescriptor) {
        synchronized(stateChangeLock) {
            // Pushing after an undo discards the undone branch, so redo is no longer possible.
            clearAfterPointer()
            queue.add(
                StateHolder(
                    toState,
                    changeTypes,
                    changeDescriptor
                )
            )
            pointer++
        }
        // Only the area and mission parts go into a fresh StateImpl for saving; the save runs when
        // the result is subscribed.
        persistenceManager.stateRepository.saveState(StateImpl().replaceAreaState(toState.areaState).replaceMissionState(toState.missionState)).subscribe({}) {}
        // The event carries the caller's fromState, not a value re-read here, along with the
        // change types of the push.
        eventBus.postEvent(
            StateChanged(
                changeTypes,
                fromState,
                toState
            )
        )
        statePS.onNext(toState)
    }

    /**
     * Under the lock, moves the pointer back one and records both the entry being left and the new
     * current entry. Example: pointer 3 gives fromState queue[2], pointer 2, previousState
     * queue[1]. The event uses the left entry's change types unless an override is given.
     */
    private fun _undo(notifyObservers: Boolean, stateChangeOverride: Set<RStateChangeType>?) {

        var previousState: StateHolder? = null
        var fromState: StateHolder?
        var changeType: Set<RStateChangeType>? = null
        synchronized(stateChangeLock) {
            // canUndo takes the same lock again, which works because JVM monitors are reentrant.
            if (canUndo()) {
                fromState = queue[pointer - 1]
                pointer--
                previousState = queue[pointer - 1]
                changeType = fromState!!.changeType
            } else {
                fromState = null
            }
        }
        if (notifyObservers && fromState != null) {
            eventBus.postEvent(StateChanged(stateChangeOverride ?: changeType!!, fromState!!.state, previousState!!.state))
            statePS.onNext(previousState!!.state)
        }
    }

    /**
     * Example: pointer 2 with size 4 gives fromState queue[1], pointer 3, toState queue[2]. The
     * change types come from toState, the entry that recorded that change.
     */
    private fun _redo(notifyObservers: Boolean, stateChangeOverride: Set<RStateChangeType>?) {
        var toState: StateHolder? = null
        var fromState: StateHolder? = null
        var changeType: Set<RStateChangeType>? = null
        synchronized(stateChangeLock) {
            if (canRedo()) {
                fromState = queue[pointer - 1]
                pointer++
                toState = queue[pointer - 1]
                changeType = toState!!.changeType
            }
        }

        if (notifyObservers && fromState != null) {
            eventBus.postEvent(StateChanged(stateChangeOverride ?: changeType!!, fromState!!.state, toState!!.state))
            statePS.onNext(toState!!.state)
        }
    }

    override val lastState: RState
        get() {
            var result: RState
            synchronized(stateChangeLock) {
                result = queue[pointer - 1].state
            }
            return result
        }

    /**
     * Tagged as an AREAS change only.
     */
    override fun pushSiteId(siteId: String) {
        val lastState = this.lastState
        setState(
            lastState,
            lastState.replaceSiteId(siteId).replaceSiteId(siteId),
            setOf(RStateChangeType.AREAS),
            StateChangeDescriptor("Site id updated", StateChangeOrigin.Edit.Displayed)
        )
    }

    override fun pushAreaState(siteId: String, state: AreaState, changeDescriptor: StateChangeDescriptor) {
        val lastState = this.lastState
        setState(
            lastState,
            lastState.replaceAreaState(state).replaceSiteId(siteId),
            setOf(RStateChangeType.AREAS),
            changeDescriptor
        )
    }

    /**
     * Replaces the whole state and tags both areas and missions as changed.
     */
    override fun pushState(state: RState, changeDescriptor: StateChangeDescriptor) {
        setState(
            lastState,
            state,
            setOf(
                RStateChangeType.AREAS,
                RStateChangeType.MISSIONS
            ), changeDescriptor
        )
    }

    override fun pushAreaState(state: AreaState, changeDescriptor: StateChangeDescriptor) {
        val lastState = this.lastState
        setState(
            lastState,
            lastState.replaceAreaState(state),
            setOf(RStateChangeType.AREAS),
            changeDescriptor
        )
    }

    override fun pushMissionState(missionState: MissionState, changeDescriptor: StateChangeDescriptor) {
        val lastState = this.lastState
        setState(
            lastState,
            lastState.replaceMissionState(missionState),
            setOf(RStateChangeType.MISSIONS),
            changeDescriptor
        )
    }

    override fun pushAreaAndMissionState(areaState: AreaState, missionState: MissionState, changeDescriptor: StateChangeDescriptor) {
        setState(
            lastState,
            lastState
                .replaceMissionState(missionState)
                .replaceAreaState(areaState),
            setOf(
                RStateChangeType.AREAS,
                RStateChangeType.MISSIONS
            ), changeDescriptor
        )
    }

    /**
     * A null siteId is passed to replaceSiteId as it stands.
     */
    override fun pushAllStates(siteId: String?, areaState: AreaState, missionState: MissionState, changeDescriptor: StateChangeDescriptor) {
        setState(
            lastState,
            lastState
                .replaceAreaState(areaState)
                .replaceSiteId(siteId)
                .replaceMissionState(missionState),
            setOf(
                RStateChangeType.AREAS,
                RStateChangeType.MISSIONS
            ), changeDescriptor
        )
    }

    override fun clearInstance(
        clearPolygons: Boolean,
        clearLines: Boolean,
        clearPois: Boolean,
        clearFences: Boolean,
        clearTowers: Boolean,
        clearMissions: Boolean
    ) {
        val fromState = lastState
        var areaState = fromState.areaState
        // When all five area flags are set, the area state is replaced by a fresh AreaStateImpl.
        // Otherwise each selected clear is applied in turn to the current area state.
        if (clearPolygons && clearLines && clearPois && clearFences && clearTowers) {
            areaState = AreaStateImpl()
        } else {
            if (clearPolygons) {
                areaState = areaState.clearPolygonsAndPolygonComposites()
            }
            if (clearLines) {
                areaState = areaState.clearLines()
            }
            if (clearPois) {
                areaState = areaState.clearPois()
            }
            if (clearFences) {
                areaState = areaState.clearFences()
            }
            if (clearTowers) {
                // The towers flag maps to clearing composites.
                areaState = areaState.clearComposites()
            }
        }
        // Clearing missions builds a mission state from an empty list; otherwise the current
        // mission state is kept.
        val missionState = if (clearMissions) {
            MissionStateImpl.createFromData(emptyList())
        } else fromState.missionState

        setState(
            fromState, fromState
                .replaceAreaState(areaState)
                .replaceMissionState(missionState), setOf(
                RStateChangeType.AREAS,
                RStateChangeType.MISSIONS
            ), StateChangeDescriptor("State items deleted!", StateChangeOrigin.Edit.Displayed)
        )
    }

    override fun getStateChangeHistory(): Pair<List<StateChangeDescriptor>, Int> {
        return Pair(listOf(), 0)
    }

    override fun revertToIndex(index: Int) {
    }

    /**
     * A pointer of 1 means only the initial entry is current, so there is nothing to undo.
     */
    override fun canUndo(): Boolean {
        synchronized(stateChangeLock) {
            return pointer > 1
        }
    }

    /**
     * True while entries remain past the current one, which happens only after an undo with no
     * push since.
     */
    override fun canRedo(): Boolean {
        var result = false
        synchronized(stateChangeLock) {
            result = pointer < queue.size
        }
        return result
    }

    /**
     * Notifies observers using the change types of the entry being left.
     */
    override fun undo() {
        _undo(true, null)
    }

    override fun redo() {
        _redo(true, null)
    }

    /**
     * Each access returns a new Observable whose subscription runs on the io scheduler. Values
     * still arrive on whichever thread calls onNext, since a PublishSubject emits on the caller's
     * thread.
     */
    override val state: Observable<RState> get() {
        return statePS.subscribeOn(Schedulers.io())
    }
}
