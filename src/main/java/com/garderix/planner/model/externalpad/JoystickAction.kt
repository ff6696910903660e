/*
 * Holds one joystick action, identified only by an integer axis.
 */
package com.garderix.planner.model.externalpad

data class JoystickAction (
    val axis: Int
)
