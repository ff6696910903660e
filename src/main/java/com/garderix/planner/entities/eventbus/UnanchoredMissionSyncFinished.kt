/*
 * Payload-free singleton Event; every reference shares the same object and carries no data.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object UnanchoredMissionSyncFinished : Event()
