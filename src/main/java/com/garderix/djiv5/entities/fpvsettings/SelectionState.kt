/*
 * Selection state of a settings row, including rows that cannot be selected.
 */
package com.garderix.djiv5.entities.fpvsettings

enum class SelectionState {
    SELECTED, NOT_SELECTED, NOT_SELECTABLE
}
