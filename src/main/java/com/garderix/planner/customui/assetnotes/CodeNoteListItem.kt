package com.garderix.planner.customui.assetnotes

/**
 * A note code chip: the code text drawn in colorText on a colorBackground chip (both colour
 * strings for Color.parseColor); the selected one is the code attached to the note being written.
 */
data class CodeNoteListItem(
    val code: String,
    val colorBackground: String,
    val colorText: String = "#FFFFFFFF",
    val isSelected: Boolean = false,
)
