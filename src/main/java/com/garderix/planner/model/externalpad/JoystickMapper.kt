/*
 * Declares a marker interface for joystick mapping with no members.
 */
package com.garderix.planner.model.externalpad

interface JoystickMapper {

}
