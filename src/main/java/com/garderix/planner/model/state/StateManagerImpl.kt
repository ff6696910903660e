/*
 * Keeps an undo/redo history of whole planner states and is the single path through which state
 * changes are applied and announced. Every push builds a new state from the current head,
 * validates it, drops any redo branch and appends it; undo and redo only move a pointer over the
 * same list. After a push the new state may be handed to merge sync, is saved through the
 * repository, and is posted to listeners with its origin. That origin also decides whether a
 * session sync and last-used-site bookkeeping run. After construction, every read and write of the
 * list and pointer goes through one lock.
 */
package com.garderix.planner.model.state

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.LastUsedSiteIdData
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.ClearCalibration
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.mergesync.domain.manager.MergeSyncManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.state.StateManager.PushStateResult
import com.garderix.planner.model.persistance.repositories.state.StateRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.unmergedstate.UnmergedStateManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.isStateChangeValid

import dagger.Lazy

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton it holds the only history. Collaborators are Dagger Lazy, so each one is resolved
 * on its first get() rather than at construction.
 */
@Singleton
class StateManagerImpl @Inject constructor(
        private val eventBus: DhEventBus,
        private val coreApi: Lazy<CoreApi>,
        private val missionManager: Lazy<MissionManager>,
        private val stateRepository: Lazy<StateRepository>,
        private val networkManager: Lazy<NetworkManager>,
        private val userDataRepository: Lazy<UserDataRepository>,
        private val mergeSyncManager: Lazy<MergeSyncManager>,
        private val unmergedStateManager: Lazy<UnmergedStateManager>,
        private val appSetupManager: Lazy<AppSetupManager>
) : StateManager {

    /**
     * Count of applied history entries. The current state is queue[pointer - 1], and entries at
     * index pointer and above form the redo branch; after init it stays between 1 and queue.size.
     */
    private var pointer: Int = 0
    /**
     * A PublishSubject keeps no value, so a late subscriber gets nothing until the next change and
     * must read lastState for the current one.
     */
    private val statePS: PublishSubject<Pair<State, StateChangeOrigin>> = PublishSubject.create()
    private val stateChangeLock: Any = Any()
    private val queue = ArrayList<StateHolder>()

    /**
     * Runs after the field initializers above, so the subject and list exist when the empty state
     * is seeded and posted. From here on the queue is never empty.
     */
    init {
        setDefaultEmpty()
    }

    /**
     * Undo the last state change and make the second last a last one (if there is one)
     */
    override fun undo() {
        val changeDescriptor: StateHolder
        val fromState: State
        val toState: State
        synchronized(stateChangeLock) {
            if (!canUndo()) return
            // The entry being undone supplies the origin used below. Example: [empty, A, B] with
            // pointer 3 gives fromState B and toState A, and leaves pointer at 2, so B becomes the
            // redo branch.
            changeDescriptor = queue[pointer - 1]
            fromState = queue[pointer - 1].state
            toState = queue[pointer - 1 - 1].state
            pointer--
            unmergedStateManager.get().updateLastUnmergedState(toState, false)
        }
        // Mission-wide changes keep their own origin and let the mission manager reverse its side.
        // Any other change is re-announced as Load.Regular, which in postState triggers session
        // sync and site bookkeeping.
        val origin = changeDescriptor.changeDescriptor.changeOrigin
        if (origin is StateChangeOrigin.GlobalMission) {
            postState(fromState, toState, origin)
            missionManager.get().undoChange(origin)
        } else {
            postState(fromState, toState, StateChangeOrigin.Load.Regular)
        }
    }

    /**
     * Redo the last state change go back to the last one
     * if the last state change has been undone (by calling undo)
     */
    override fun redo() {
        val changeDescriptor: StateHolder
        val fromState: State
        val toState: State
        synchronized(stateChangeLock) {
            if (!canRedo()) return
            // Example: [empty, A, B] with pointer 2 gives fromState A and moves pointer to 3.
            // toState and the descriptor then come from B, the same entry undo takes its origin
            // from.
            fromState = queue[pointer - 1].state
            pointer++
            toState = queue[pointer - 1].state
            changeDescriptor = queue[pointer - 1]
            unmergedStateManager.get().updateLastUnmergedState(toState, false)
        }
        // Same origin handling as in undo, with the mission manager replaying the change instead
        // of reversing it.
        val origin = changeDescriptor.changeDescriptor.changeOrigin
        if (origin is StateChangeOrigin.GlobalMission) {
            postState(fromState, toState, origin)
            missionManager.get().redoChange(origin)
        } else {
            postState(fromState, toState, StateChangeOrigin.Load.Regular)
        }
    }

    /**
     * Valid from construction on, since pointer is then at least 1. The lock is reentrant, so
     * setState can read this while already holding it.
     */
    override val lastState: State
        get() = synchronized(stateChangeLock) {
            queue[pointer - 1].state
        }

    /**
     * Push new site id and site name.
     */
    override fun pushSiteInfo(siteId: String, siteName: String) {
        // The PushStateResult is dropped, so a rejected site change is not reported to any caller.
        val changeDescriptor = StateChangeDescriptor("Site id updated", StateChangeOrigin.Edit.Displayed)

        setState(changeDescriptor) { prevState -> prevState.replaceSiteIdAndName(siteId to siteName) }
    }

    /**
     * Push new area state together with site id and site name
     */
    override fun pushAreaState(
            siteId: String,
            siteName: String,
            state: AreaState,
            changeDescriptor: StateChangeDescriptor
    ): PushStateResult {
        // The area state is replaced first and the site id and name second, both applied to the
        // head read under the lock.
        return setState(changeDescriptor) { prevState ->
            prevState
                .replaceAreaState(state)
                .replaceSiteIdAndName(siteId to siteName)
        }
    }

    /**
     * Push a whole new state
     */
    override fun pushState(
            state: State,
            changeDescriptor: StateChangeDescriptor,
            isUnmergedStateSaveRequired: Boolean?
    ): PushStateResult {
        // Reads the head and pushes under one lock acquisition.
        return setState(changeDescriptor, isUnmergedStateSaveRequired) { state }
    }

    /**
     * Push new area state
     */
    override fun pushAreaState(state: AreaState, changeDescriptor: StateChangeDescriptor): PushStateResult {
        return setState(changeDescriptor) { prevState -> prevState.replaceAreaState(state) }
    }

    override fun pushMissionState(
            missionState: MissionState,
            changeDescriptor: StateChangeDescriptor
    ): PushStateResult {
        return setState(changeDescriptor) { prevState -> prevState.replaceMissionState(missionState) }
    }

    override fun pushAreaAndMissionState(areaState: AreaState, missionState: MissionState, changeDescriptor: StateChangeDescriptor): PushStateResult {
        // The mission is replaced before the area, and each replace works on the result of the
        // previous one.
        return setState(changeDescriptor) { prevState ->
            prevState
                .replaceMissionState(missionState)
                .replaceAreaState(areaState)
        }
    }

    /**
     * Replacements run in the order area, site info, mission. The site pair is passed on as given,
     * including null.
     */
    override fun pushAllStates(siteIdAndName: Pair<String, String>?, areaState: AreaState?, missionState: MissionState?, changeDescriptor: StateChangeDescriptor, isUnmergedStateSaveRequired: Boolean?): PushStateResult {
        return setState(changeDescriptor, isUnmergedStateSaveRequired) { prevState ->
            // A null area or mission state keeps the current one.
            prevState
                .let { state -> areaState?.let { state.replaceAreaState(it) } ?: state }
                .replaceSiteIdAndName(siteIdAndName)
                .let { state -> missionState?.let { state.replaceMissionState(it) } ?: state }
        }
    }

    /**
     * @return true if can undo, false otherwise
     */
    override fun canUndo(): Boolean {
        // The first entry, the seeded empty state, is never undone, so at least two applied
        // entries are needed.
        synchronized(stateChangeLock) {
            return pointer > 1
        }
    }

    /**
     * @return true if can redo, false otherwise
     */
    override fun canRedo(): Boolean {
        synchronized(stateChangeLock) {
            // True while undone entries remain above the pointer; any successful push removes
            // them.
            return pointer < queue.size
        }
    }

    /**
     * @return an observable of state changes
     */
    override val state: Observable<Pair<State, StateChangeOrigin>> get() = statePS.subscribeOn(Schedulers.io())

    /**
     * Removes all currently stored states and load default empty state
     */
    override fun eraseState() {
        // Replaces the whole history, redo branch included, with a fresh empty state. The change
        // is posted from the old head while the lock is still held.
        synchronized(stateChangeLock) {
            setDefaultEmpty()
        }
    }

    override val lastStateHolder: StateHolder
        get() = synchronized(stateChangeLock) {
            queue[pointer - 1]
        }

    private fun setDefaultEmpty() {
        val lastIndex = queue.lastIndex
        // The range check covers construction, when the queue is empty and pointer is 0. There
        // lastIndex is -1, 1..0 is empty, and there is no previous state to post from.
        val prevState = if (pointer in 1..lastIndex + 1) {
            queue[pointer - 1]
        } else {
            null
        }

        queue.clear()
        val stateHolder = StateHolder(
                state = StateImpl(),
                changeDescriptor = StateChangeDescriptor(R.string.stateChangeEmpty, StateChangeOrigin.Load.Initial)
        )

        // Pointer 1 makes this the only applied entry, which canUndo treats as the floor.
        queue.add(stateHolder)
        pointer = 1

        // Posted with the Load.Initial origin. ClearCalibration follows only if the empty state's
        // selected site id differs from the previous head's, a missing previous head counting as
        // null.
        postState(prevState?.state, stateHolder.state, stateHolder.changeDescriptor.changeOrigin)
    }

    private fun clearAfterPointer() {
        synchronized(stateChangeLock) {
            // Removal runs from the end down to index pointer, so indices still to be removed do
            // not shift. Example: size 4 with pointer 2 removes index 3, then index 2.
            for (i in queue.lastIndex downTo pointer) {
                queue.removeAt(i)
            }
        }
    }

    private fun setState(
            changeDescriptor: StateChangeDescriptor,
            isUnmergedStateSaveRequired: Boolean? = true,
            newStateOf: (State) -> State,
    ): PushStateResult {
        // The head is read, the change validated and the entry appended under one lock, so a
        // concurrent push builds on this one. A rejected change leaves the history, the persisted
        // state and the listeners untouched. Listeners are called after the lock is released.
        val fromState: State
        val toState: State
        synchronized(stateChangeLock) {
            fromState = lastState
            // newStateOf runs under the lock on the current head, and the validator compares its
            // result with that head.
            toState = newStateOf(fromState)
            if (!isStateChangeValid(
                    toState,
                    fromState,
                    coreApi.get().droneProviderSettings.supportsDrones,
                    changeDescriptor.changeOrigin
            )) {
                return PushStateResult.SCENE_TOO_LARGE
            }
            // Pushing after an undo discards the redo branch before appending.
            clearAfterPointer()
            queue.add(
                StateHolder(
                    state = toState,
                    changeDescriptor = changeDescriptor,
                )
            )
            pointer++
        }
        // The parameter defaults to true. Only an explicit true runs merge sync handling; null and
        // false both skip it.
        if (isUnmergedStateSaveRequired == true) {
            handleUnmergedState(toState)
        }

        // The save is asynchronous and a failure is only logged. The history has already moved,
        // whatever the outcome.
        stateRepository.get().saveState(toState).subscribe({}, {
            Logger.logError("Failed to save state: ${it.localizedMessage}")
        })

        // Posting happens after the pointer moves, so syncSession's lastState already returns
        // toState.
        postState(fromState, toState, changeDescriptor.changeOrigin)
        return PushStateResult.SUCCESS
    }

    private fun handleUnmergedState(newState: State) {
        // Runs only with the merge sync feature on. The state is recorded as the last unmerged
        // state, with the true flag, only after it has become the current synced state. Undo and
        // redo record with false directly instead.
        if (appSetupManager.get().isEnabled(AppFunctionality.USE_STATE_MERGE_SYNC)) {
            mergeSyncManager.get().setupCurrentSyncedState(newState)
                .subscribe({
                    unmergedStateManager.get().updateLastUnmergedState(newState, true)
                }, {
                    Logger.logError("Failed to update current state: ${it.localizedMessage}")
                })
        }
    }

    private fun postState(
            previousState: State?,
            newState: State,
            changeOrigin: StateChangeOrigin
    ) {
        // Only edits and regular loads sync the session and update the last used site. This
        // includes undo and redo of non-mission changes.
        if (changeOrigin is StateChangeOrigin.Edit || changeOrigin is StateChangeOrigin.Load.Regular) {
            syncSession()
            saveLastUsedSiteId(newState)
        }

        val nextSelectedSiteId = newState.selectedSiteId
        // A change of selected site clears calibration. This includes the first non-null site
        // after a null previous state.
        if (previousState?.selectedSiteId != nextSelectedSiteId) {
            eventBus.postEvent(ClearCalibration)
        }

        // Emitted last, on the calling thread. The subscribeOn in state affects only subscribing,
        // not these emissions.
        statePS.onNext(newState to changeOrigin)
    }

    private fun syncSession() {
        // Skipped when the user has session sync off. It sends lastState, which every caller has
        // already moved to the posted state; errors are only logged.
        if (!userDataRepository.get().getIsSessionSyncEnabled()) return
        networkManager.get().sessionSyncAndroidTerrain(lastState, false, "android")
            .subscribe({ }, { error -> Logger.logError("Error on session sync ${error.message}") })
    }

    private fun saveLastUsedSiteId(newState: State) {
        if (appSetupManager.get().isEnabled(AppFunctionality.USE_STATE_MERGE_SYNC)) {
            val userDetails = userDataRepository.get().getSavedUserDetails()
            val dhUserId = userDetails?.dhUserId
            val orgId = userDetails?.currentOrganizationId
            val currentSiteId = newState.selectedSiteId

            // Needs both the user id and the organisation id. With them, a selected site is saved
            // and no selected site clears the saved one; if either id is missing, nothing changes.
            if (dhUserId != null && currentSiteId != null && orgId != null) {
                val lastUsedSiteIdData = LastUsedSiteIdData(currentSiteId, dhUserId, orgId)
                userDataRepository.get().saveLastUsedSiteId(lastUsedSiteIdData)
            } else if (dhUserId != null && currentSiteId == null && orgId != null) {
                userDataRepository.get().clearLastUsedSiteId()
            }
        }
    }
}
