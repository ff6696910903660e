/*
 * Mirrors two streams from InspectionFindingsManager into LiveData for the UI and forwards confirm
 * and cancel taps back to the manager. Both subscriptions start in init and are handed to
 * addDisposable. A stream error does not propagate; it resets its value to Hidden or null instead.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectionfindings

import androidx.lifecycle.MutableLiveData
import com.garderix.planner.entities.inspectionstandard.FindingsMenuState
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus

class InspectionFindingsHandlerImpl(
    eventBus: DhEventBus,
    private val inspectionFindingsManager: InspectionFindingsManager,
) : RootHandler(eventBus), InspectionFindingsHandler {
    override val findingsMenuState: MutableLiveData<FindingsMenuState> = MutableLiveData(FindingsMenuState.Hidden)
    override val isDeleteFindingConfirmationVisible: MutableLiveData<String?> = MutableLiveData(null)

    init {
        startListeningToIsDeleteFindingConfirmationVisible()
        startListeningFindingsMenuState()
    }

    private fun startListeningFindingsMenuState() {
        addDisposable(
            inspectionFindingsManager
                .getFindingsMenuState()
                .flowable
                .subscribe(
                    {
                        // postValue can be called from any thread; if several values are posted
                        // before the main thread runs, observers see only the last one.
                        findingsMenuState.postValue(it)
                    },
                    {
                        // After onError the Rx subscription is finished, so the menu stays Hidden
                        // and later manager updates are no longer mirrored.
                        findingsMenuState.postValue(FindingsMenuState.Hidden)
                    },
                ),
        )
    }

    private fun startListeningToIsDeleteFindingConfirmationVisible() {
        addDisposable(
            inspectionFindingsManager
                .isDeleteFindingConfirmationVisible()
                .flowable
                .subscribe(
                    {
                        // Unwraps the emitted item's value, which may be null; null is also the
                        // initial value and the error fallback.
                        isDeleteFindingConfirmationVisible.postValue(it.value)
                    },
                    {
                        isDeleteFindingConfirmationVisible.postValue(null)
                    },
                ),
        )
    }

    override fun onConfirmDeleteFindingClick(findingId: String) {
        inspectionFindingsManager.confirmDeleteFinding(findingId)
    }

    override fun onCancelDeleteFindingClick() {
        inspectionFindingsManager.cancelDeleteFinding()
    }
}
