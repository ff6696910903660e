/*
 * Immutable payload option, located by widget index, widget type and option index.
 */
package com.garderix.dji.entities

import dji.common.payload.PayloadWidget

data class PayloadOptionListItem(
    val value: String,
    val widgetIndex: Int,
    val widgetType: PayloadWidget.PayloadWidgetType,
    val optionIndex: Int,
    val isChecked: Boolean
)
