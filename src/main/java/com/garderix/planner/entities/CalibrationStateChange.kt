/*
 * A singleton event with no payload, posted when the calibration state changes.
 */
package com.garderix.planner.entities

import com.garderix.planner.services.eventbus.Event

object CalibrationStateChange : Event()
