/*
 * Fieldless singleton Event, so every reference points to the same instance.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object ShowResumeMissionDialogBeforeTakingSuperResolution : Event()
