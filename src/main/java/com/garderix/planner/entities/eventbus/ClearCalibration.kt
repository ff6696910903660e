/*
 * Singleton event with no payload; receivers react only to its type.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object ClearCalibration : Event()
