/*
 * Counterpart of SpiSignInFail with the same single systemKey field.
 */
package com.garderix.planner.entities.eventbus.events

import com.garderix.planner.services.eventbus.Event

data class SpiSignInSuccess(val systemKey: String) : Event()
