/*
 * Permissions page contract: a grant action, a readiness flag and observable grant-button
 * visibility.
 */
package com.garderix.planner.screens.onborading.pages.permissions.handler

import androidx.lifecycle.MutableLiveData

interface OnboardingPermissionsHandler {

    fun onGrantPermissionsClick()

    fun isReadyToContinue(): Boolean

    fun grantPermissionButtonVisible(): MutableLiveData<Boolean>

}
