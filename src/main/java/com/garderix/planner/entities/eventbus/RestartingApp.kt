package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

/**
 * This event is sent when app is going to be restarted.
 */
object RestartingApp : Event()
