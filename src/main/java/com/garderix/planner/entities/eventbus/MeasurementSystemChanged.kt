/*
 * Event carrying a MeasurementSystem value, and the data class gives it value equality and copy.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.planner.services.eventbus.Event

data class MeasurementSystemChanged(val measurementSystem: MeasurementSystem):Event()
