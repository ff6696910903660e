/*
 * Immutable snapshot mapping each window type to its position and mode, with a default value and a
 * readable dump.
 */
package com.garderix.planner.screens.windows

import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType

data class WindowsState(
    val state: Map<WindowType, WindowState>
) {
    companion object {
        /**
         * Lists only the map window, at the front and maximized; other types are absent from the
         * map rather than given a state.
         */
        val DEFAULT = WindowsState(
            mapOf(
                WindowType.MAP to WindowState(WindowPosition.FRONT, WindowMode.MAXIMIZED),
            )
        )
    }

    /**
     * Writes one line per entry, such as "MAP: P - FRONT; M - MAXIMIZED;" plus a newline; an empty
     * map gives an empty string.
     */
    override fun toString(): String {
        val result = StringBuilder()
        state.forEach {
            result.append("${it.key.name}: P - ${it.value.position.name}; M - ${it.value.mode.name};").append("\n")
        }
        return result.toString()
    }
}
