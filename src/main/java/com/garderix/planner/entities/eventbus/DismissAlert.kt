/*
 * Holds the id of an alert to dismiss, and compares by that id.
 */
package com.garderix.planner.entities.eventbus

data class DismissAlert(val id: Long)
