package com.garderix.planner.entities.eventbus.events

import com.garderix.planner.services.eventbus.Event

/**
 * Object used for letting all subscribers know user press on back button
 */
object BackPressed : Event()
