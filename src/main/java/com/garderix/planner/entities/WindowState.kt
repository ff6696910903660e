/*
 * Pairs a window's slot or front placement with its size mode.
 */
package com.garderix.planner.entities

data class WindowState(val position: WindowPosition, val mode: WindowMode)
