package com.garderix.djiv5.ui.payload

/**
 * Whether a widget can be selected, and how it takes input.
 */
enum class PayloadSettingsWidgetType {
    /**
     * Widget which can be selected and it takes user input as a custom view.
     */
    CUSTOM_VIEW,
    /**
     * Widget which can be selected and displays options list to pick.
     */
    OPTIONS_LIST,
    /**
     * Other type of widgets, widget which is not selectable.
     */
    OTHER
}
