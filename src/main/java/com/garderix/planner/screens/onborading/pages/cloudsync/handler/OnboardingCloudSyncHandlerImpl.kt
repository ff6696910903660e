/*
 * Keeps the sync choice as LiveData that starts as true. On each change it updates that state and
 * forwards the value to the callback given by the creator.
 */
package com.garderix.planner.screens.onborading.pages.cloudsync.handler

import androidx.lifecycle.MutableLiveData
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus

class OnboardingCloudSyncHandlerImpl(
    eventBus: DhEventBus,
    private val onSyncChange: (isChecked: Boolean) -> Unit
) : RootHandler(eventBus), OnboardingCloudSyncHandler {

    private val syncChecked = MutableLiveData<Boolean>()

    init {
        syncChecked.postValue(true)
    }

    override fun onSyncCheckChange(isChecked: Boolean) {
        // The state is posted before the callback runs, so the LiveData reflects the new value
        // before the owner reacts.
        syncChecked.postValue(isChecked)
        onSyncChange.invoke(isChecked)
    }

    override fun isSyncChecked() = syncChecked

}
