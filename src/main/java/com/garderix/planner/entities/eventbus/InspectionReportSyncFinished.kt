/*
 * Singleton Event with no payload, so it signals only that it happened.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object InspectionReportSyncFinished: Event()
