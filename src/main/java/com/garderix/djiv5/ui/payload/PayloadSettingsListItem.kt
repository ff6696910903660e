/*
 * Plain data row for one payload setting: its widget index, name, numeric and resolved text
 * values, and control type.
 */
package com.garderix.djiv5.ui.payload

data class PayloadSettingsListItem(val widgetIndex: Int,
                                   val name: String,
                                   val value: Int,
                                   val resolvedValue: String,
                                   val type: Type) {

    enum class Type {
        LIST, SWITCH, BUTTON, INPUT
    }
}
