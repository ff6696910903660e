/*
 * Event that carries an Android string resource ID rather than resolved text.
 */
package com.garderix.planner.entities.eventbus.message

import androidx.annotation.StringRes
import com.garderix.planner.services.eventbus.Event

data class MessageResEvent(@StringRes val message: Int) : Event()
