/*
 * Bus event carrying a systemKey string; equality compares that key.
 */
package com.garderix.planner.entities.eventbus.events

import com.garderix.planner.services.eventbus.Event

data class SpiSignInFail(val systemKey: String) : Event()
