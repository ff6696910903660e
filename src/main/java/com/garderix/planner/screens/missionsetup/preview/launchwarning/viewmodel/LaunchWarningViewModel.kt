/*
 * Declares the state and callbacks a launch warning page exposes to its view, including which of
 * two warning variants applies.
 */
package com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel

import androidx.lifecycle.LiveData

interface LaunchWarningViewModel {

    val isPageVisible: LiveData<Boolean>
    val isCheckChecked: LiveData<Boolean>

    val warningType: LiveData<WarningType>
    val warningImageResId: LiveData<Int>

    fun onAgreeClick()
    fun onAgreementDismissed()
    fun onCheckChecked(value: Boolean)

    enum class WarningType {
        TYPE_WP,
        TYPE_VS,
    }
}
