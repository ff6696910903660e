/*
 * Contract for a component that exposes alerts to display as a LiveData pair, lets the UI dismiss
 * the current one and accepts locally raised alerts.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.alerts

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.planner.entities.eventbus.AlertData

interface AlertsHandler {
    val alertToShow: LiveData<Pair<AlertData?, AlertData?>>
    fun dismissAlert()
    fun postLocalAlert(alert: SystemAlert)
}
