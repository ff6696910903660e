/*
 * Immutable row value pairing display text with widget and option indices and a checked flag.
 */
package com.garderix.djiv5.ui.payload

import dji.sdk.keyvalue.value.payload.WidgetType

data class PayloadOptionListItem(val value: String, val widgetIndex: Int, val widgetType: WidgetType, val optionIndex: Int, val isChecked: Boolean)
