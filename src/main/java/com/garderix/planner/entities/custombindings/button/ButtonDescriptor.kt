package com.garderix.planner.entities.custombindings.button

/**
 * A remote controller button that an action can be bound to: its id and display name.
 */
data class ButtonDescriptor(val id: String, val name: String)
