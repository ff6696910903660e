/*
 * Describes one info box: severity colors, message text and an optional checkbox.
 */
package com.garderix.planner.entities

data class InfoBoxState(val colorState: InfoBoxColorState, val text: String,
                        val infoBoxCheckBoxState: InfoBoxCheckBoxState?)
