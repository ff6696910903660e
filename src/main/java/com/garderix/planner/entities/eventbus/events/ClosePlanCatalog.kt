/*
 * A payload-free event declared as a singleton object, giving exactly one instance.
 */
package com.garderix.planner.entities.eventbus.events

import com.garderix.planner.services.eventbus.Event

object ClosePlanCatalog : Event()
