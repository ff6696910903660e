/*
 * Maps each window type to its placement and mode; onApplied is handed to Appliable.
 */
package com.garderix.planner.entities

data class WindowsState(
    val state: Map<WindowType, WindowState>,
    private val onApplied: (() -> Unit)? = null
) : Appliable(onApplied) {

    companion object {
        /**
         * Default: only the map window, in front and maximized.
         */
        val DEFAULT = WindowsState(
            mapOf(WindowType.MAP to WindowState(WindowPosition.FRONT, WindowMode.MAXIMIZED))
        )
    }

    override fun toString(): String {
        var result = ""
        state.forEach {
            // One line per entry, e.g. "MAP: P - FRONT; M - MAXIMIZED;".
            result += "${it.key.name}: P - ${it.value.position.name}; M - ${it.value.mode.name};\n"
        }
        return result
    }
}
