/*
 * Event with a single Boolean, forward, that sets the guidance step direction.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

data class ManualInspectionGuidanceStep(val forward: Boolean):Event()
