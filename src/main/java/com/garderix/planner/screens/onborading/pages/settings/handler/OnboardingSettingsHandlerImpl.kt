/*
 * Keeps the stored unit choice and an observable metric flag in step: each selection is saved to
 * the user data repository first, then posted to the flag.
 */
package com.garderix.planner.screens.onborading.pages.settings.handler

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.Units
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus

class OnboardingSettingsHandlerImpl(
    eventBus: DhEventBus,
    private val userDataRepository: UserDataRepository
) : RootHandler(eventBus), OnboardingSettingsHandler {

    /**
     * Holds no value until the init block's posted value is delivered on the main thread, so an
     * observer attached immediately sees nothing at first.
     */
    private val metricUnitsSelected: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    init {
        when (userDataRepository.getSelectedUnits()) {
            Units.METRIC -> metricUnitsSelected.postValue(true)
            Units.IMPERIAL -> metricUnitsSelected.postValue(false)
            // With no stored choice yet, metric is saved as the default, so later repository reads
            // agree with the flag.
            null -> {
                userDataRepository.saveSelectedUnits(Units.METRIC)
                metricUnitsSelected.postValue(true)
            }
        }
    }

    override fun metricUnitsSelected(): MutableLiveData<Boolean> = metricUnitsSelected

    override fun onMetricUnitsSelected() {
        userDataRepository.saveSelectedUnits(Units.METRIC)
        metricUnitsSelected.postValue(true)
    }

    override fun onImperialUnitsSelected() {
        userDataRepository.saveSelectedUnits(Units.IMPERIAL)
        metricUnitsSelected.postValue(false)
    }
}
