/*
 * Stateless singleton Event with no fields, so all references are identical.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object UndoRedoShow : Event()
