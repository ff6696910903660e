/*
 * Contract between the launch warning fragment and its view model: LiveData outputs for warning
 * type and checkbox state, plus user-action callbacks.
 */
package com.garderix.planner.screens.launch.warning.viewmodel

import androidx.lifecycle.LiveData

interface LaunchWarningViewModel {

    enum class WarningType {
        TYPE_WP,
        TYPE_VS,
    }

    fun getWarningType(): LiveData<WarningType>
    fun isCheckChecked(): LiveData<Boolean>
    fun onMissionJsonGot(missionJson: String)
    fun onCheckChecked(value: Boolean)
    fun onAgreeClick()
    fun onAgreementDismissed()
}
