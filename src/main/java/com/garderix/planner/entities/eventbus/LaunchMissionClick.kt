/*
 * A payload-free event singleton whose equality is identity, which suffices with one instance.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object LaunchMissionClick : Event()
