/*
 * Holds a message string and an isLong flag; this class extends no Event.
 */
package com.garderix.planner.entities.eventbus

data class ToastEvent(val msg: String, val isLong: Boolean)
