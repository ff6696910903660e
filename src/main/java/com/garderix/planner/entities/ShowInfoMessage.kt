/*
 * An event that carries a title and an optional, nullable description.
 */
package com.garderix.planner.entities

import com.garderix.planner.services.eventbus.Event

data class ShowInfoMessage(
    val title: String,
    val description: String?,
) : Event()
