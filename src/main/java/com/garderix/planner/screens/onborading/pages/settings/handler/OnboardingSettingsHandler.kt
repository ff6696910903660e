/*
 * Contract for the units step: two selection callbacks plus an observable flag that is true when
 * metric units are chosen.
 */
package com.garderix.planner.screens.onborading.pages.settings.handler

import androidx.lifecycle.MutableLiveData

interface OnboardingSettingsHandler {
    fun onMetricUnitsSelected()
    fun onImperialUnitsSelected()
    fun metricUnitsSelected(): MutableLiveData<Boolean>
}
