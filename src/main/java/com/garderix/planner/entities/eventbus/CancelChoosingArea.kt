/*
 * A stateless event declared as an object, so only one instance exists.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object CancelChoosingArea : Event()
