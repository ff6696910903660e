/*
 * Immutable pairing of a payload widget index with a name.
 */
package com.garderix.dji.entities

data class PayloadSettingsListItem(
    val widgetIndex: Int,
    val name: String
)
