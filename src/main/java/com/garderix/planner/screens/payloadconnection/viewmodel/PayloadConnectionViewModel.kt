/*
 * Declares the payload connection screen's contract: one confirm action, plus an observable dialog
 * flag, loading flag, camera list and lens list.
 */
package com.garderix.planner.screens.payloadconnection.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.LensItem
import com.garderix.planner.entities.PayloadItem

interface PayloadConnectionViewModel {
    fun onSelectPayloadSetupClick()
    val isPayloadConnectionDialogVisible: LiveData<Boolean>
    val isLoadingVisible: LiveData<Boolean>
    val payloadList: LiveData<List<PayloadItem>>
    val lensList: LiveData<List<LensItem>>
}
