/*
 * Shows one list-type payload setting as a title and its current value, and builds the options
 * list for it. setup stores the feature and a width callback, then triggers an update. updateData
 * picks the matching payload widget and hides this view unless that widget is a list. It then
 * turns the sub items into option rows kept per widget index and reports the width the widest
 * option needs. The options adapter gets the rows only while this widget is the selected one.
 */
package com.garderix.djiv5.ui.payload

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.garderix.core.common.entities.payloadfeatures.Feature
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.ViewPayloadTelemetryWithOptionsListBinding
import dji.sdk.keyvalue.value.payload.WidgetType as DjiWidgetType
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import kotlin.math.roundToInt

/**
 * Shows one list setting of the payload (ISO, shutter, ...) as title and current value; while
 * selected, its options list is the one shown under the bar.
 */
class PayloadTelemetryWithOptionsListWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PayloadSettingsWithOptionsListWidget(context, attrs, defStyleAttr) {
    private val binding = ViewPayloadTelemetryWithOptionsListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Option rows per payload widget index; updateData replaces the entry for its widget each
     * time.
     */
    override val subItems: MutableMap<Int, List<PayloadOptionListItem>> = mutableMapOf()

    /** Binds the widget to a payload feature; onMaxItemWidthChange gets the width its options need. */
    fun setup(feature: Feature, onMaxItemWidthChange: (maxWidth: Int) -> Unit): PayloadTelemetryWithOptionsListWidget {
        // Both are stored before the update call because updateData matches on feature and reports
        // width through the callback.
        this.feature = feature
        onMaxItemWidthChangeAction = onMaxItemWidthChange
        updateDataWithCurrentPayloadWidgetList()
        return this
    }

    override fun onSelectedStateChanged(isSelected: Boolean) {
        // The selected bar item gets the active blue background, the others the dark one.
        binding.telemetryBg.setBackgroundColor(
            ContextCompat.getColor(context, if (isSelected) R.color.blue_active else R.color.black_light_dark)
        )
    }

    override fun updateData(widgets: List<PayloadWidget>) {
        // The first widget whose name maps to this feature wins; names missing from
        // supportedWidgetFeatures never match.
        val widget = widgets.firstOrNull { supportedWidgetFeatures[it.widgetName]?.first?.feature == feature }
        // Hidden when the payload has no such widget or it is not a list type.
        visibility = if (widget == null || widget.widgetType != DjiWidgetType.LIST) GONE else VISIBLE
        if (widget == null || widget.widgetType != DjiWidgetType.LIST) return
        // A null sub item list gives no options; the row whose index equals widgetValue is marked
        // selected.
        val options = widget.subItemsList.orEmpty().mapIndexed { index, subItem ->
            PayloadOptionListItem(subItem.subItemsName, widget.widgetIndex, widget.widgetType, index, index == widget.widgetValue)
        }
        subItems[widget.widgetIndex] = options
        binding.title.text = widget.widgetName
        // A widgetValue outside the options leaves the value text empty.
        binding.value.text = options.getOrNull(widget.widgetValue)?.value.orEmpty()
        // Only the selected widget feeds the shared options list.
        if (isWidgetSelected) optionsAdapter.submitList(options)
        val widestOption = options.maxOfOrNull { binding.value.paint.measureText(it.value) } ?: 0f
        // e.g. a widest option of 80.4 px with 12 px padding on each side gives 104.
        maxItemWidth = (widestOption + binding.value.paddingStart + binding.value.paddingEnd).roundToInt()
        onMaxItemWidthChangeAction?.invoke(maxItemWidth)
    }
}
