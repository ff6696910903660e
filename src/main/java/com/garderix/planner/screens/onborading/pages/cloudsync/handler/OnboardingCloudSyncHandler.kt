/*
 * Lets the cloud-sync page report checkbox changes and observe the checked state.
 */
package com.garderix.planner.screens.onborading.pages.cloudsync.handler

import androidx.lifecycle.MutableLiveData

interface OnboardingCloudSyncHandler {

    fun onSyncCheckChange(isChecked: Boolean)

    fun isSyncChecked(): MutableLiveData<Boolean>

}
