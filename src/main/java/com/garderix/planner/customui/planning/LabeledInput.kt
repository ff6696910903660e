package com.garderix.planner.customui.planning

/** Common interface for settings cards. */
interface LabeledInput {
    /** Sets the label text. Pass null or an empty string to hide the label. */
    fun setLabel(text: String?)
}
