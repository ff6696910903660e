/*
 * Event wrapping one SystemAlert; equality and hashCode come from that alert.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.planner.services.eventbus.Event

data class ShowLocalAlert(val alert: SystemAlert) : Event()
