/*
 * Runs a bar of camera setting widgets (ISO, shutter, aperture, EV and an "other" group) that
 * share one RecyclerView list. Each click goes through updateSelectedSettingsAdditionalInfo. It
 * clears the previous selection, records the new widget in selectedSettings and
 * selectedWidgetType, and tells the external listener. Then it moves the list anchor under that
 * widget and swaps in its adapter and width. The selected type is saved by enum name in
 * SavedState, and on restore setupActiveSetting replays the same path a click would take.
 */
package com.garderix.djiv5.ui.payload

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.garderix.core.common.entities.payloadfeatures.Feature
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.ViewPayloadSettingsBinding

import kotlin.math.roundToInt

@Suppress("MagicNumber")
class PayloadSettingsBarWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewPayloadSettingsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Pixel width of one widget slot. It is the step for the list's end margin and the unit for
     * the width of the other-settings list.
     */
    private val offsetX = resources.getDimension(R.dimen.payload_widget_width).roundToInt()

    /**
     * Set and cleared together with selectedWidgetType in updateSelectedSettingsAdditionalInfo.
     * selectedWidgetType can still be null here when a widget's feature maps to no type.
     */
    private var selectedSettings: PayloadSettingsWidget? = null
    private var selectedWidgetType: WidgetType? = null
    private var onItemSelected: ((isWidgetSelected: Boolean) -> Unit)? = null

    /**
     * The list is hidden before any widget listener is attached, so the bar starts with no list
     * shown.
     */
    init {
        setupRecyclerView()
        setupSettings()
    }

    override fun onSaveInstanceState(): Parcelable =
        SavedState(super.onSaveInstanceState()).apply {
                // Only the enum name is stored; null means nothing was selected.
                selectedWidget = selectedWidgetType?.name
        }

    /**
     * The cast expects the state built by onSaveInstanceState; any other Parcelable throws
     * ClassCastException.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        (state as SavedState).also { savedState ->
            super.onRestoreInstanceState(savedState.superState)

            // A null name or one matching no entry leaves selectedWidgetType null, and nothing is
            // reselected.
            selectedWidgetType = WidgetType.values().find { widgetType ->
                widgetType.name == savedState.selectedWidget
            }
            selectedWidgetType?.let(::setupActiveSetting)
        }
    }

    /**
     * The action gets true when a widget becomes selected and false when it is unselected,
     * including selections replayed on restore.
     */
    fun setOnItemSelectedAction(action: (isSelected: Boolean) -> Unit) {
        onItemSelected = action
    }

    /**
     * Each branch marks its widget as selected, then runs the same update a click with isSelected
     * true would run.
     */
    private fun setupActiveSetting(widgetType: WidgetType) {
        when (widgetType) {
            WidgetType.ISO -> binding.iso.also {
                it.setWidgetSelected(true)
                updateSelectedSettingsAdditionalInfo(true, it)
            }
            WidgetType.SHUTTER -> binding.shutter.also {
                it.setWidgetSelected(true)
                updateSelectedSettingsAdditionalInfo(true, it)
            }
            WidgetType.APERTURE -> binding.aperture.also {
                it.setWidgetSelected(true)
                updateSelectedSettingsAdditionalInfo(true, it)
            }
            WidgetType.EV -> binding.ev.also {
                it.setWidgetSelected(true)
                updateSelectedSettingsAdditionalInfo(true, it)
            }
            WidgetType.OTHER -> binding.other.also {
                it.setWidgetSelected(true)
                updateSelectedSettingsAdditionalInfo(true, it)
            }
            else -> {}
        }
    }

    private fun setupSettings() {
        // The width callback resizes the list only while ISO is the selected type, so a background
        // width change cannot resize another widget's list. The same check is repeated for each
        // widget below.
        binding.iso.setup(Feature.ISO) { newWidth ->
            if (selectedWidgetType == WidgetType.ISO) {
                updateListWidth(newWidth)
            }
        }.setOnWidgetClickListener { isSelected ->
            updateSelectedSettingsAdditionalInfo(isSelected, binding.iso)
        }
        binding.shutter.setup(Feature.SHUTTER_SPEED) { newWidth ->
            if (selectedWidgetType == WidgetType.SHUTTER) {
                updateListWidth(newWidth)
            }
        }.setOnWidgetClickListener { isSelected ->
            updateSelectedSettingsAdditionalInfo(isSelected, binding.shutter)
        }
        binding.aperture.setup(Feature.APERTURE) { newWidth ->
            if (selectedWidgetType == WidgetType.APERTURE) {
                updateListWidth(newWidth)
            }
        }.setOnWidgetClickListener { isSelected ->
            updateSelectedSettingsAdditionalInfo(isSelected, binding.aperture)
        }
        binding.ev.setup(Feature.EXPOSURE_COMPENSATION) { newWidth ->
            if (selectedWidgetType == WidgetType.EV) {
                updateListWidth(newWidth)
            }
        }.setOnWidgetClickListener { isSelected ->
            updateSelectedSettingsAdditionalInfo(isSelected, binding.ev)
        }
        // When the other widget switches between its settings and options lists, the switch is
        // mapped to null while that widget is unselected, which keeps the list hidden.
        binding.other.setActiveListSwitchListener { activeList, scrollPosition ->
            val filteredActiveList = activeList.takeIf { binding.other.isWidgetSelected }
            updateListAdapterWithOtherSettingsList(filteredActiveList, binding.other, scrollPosition)
        }
        binding.other.setUnselectWidgetListener {
            updateSelectedSettingsAdditionalInfo(false, binding.other)
        }
        binding.other.setOnWidgetClickListener { isSelected ->
            updateSelectedSettingsAdditionalInfo(isSelected, binding.other)
        }
    }

    /**
     * The previous selection is always torn down first, even if the same widget is tapped again.
     * For example, with ISO open and shutter tapped: ISO is unselected and the list hidden, then
     * shutter is recorded and the anchor moves to shutter's position.
     */
    private fun updateSelectedSettingsAdditionalInfo(isSelected: Boolean, widget: PayloadSettingsWidget) {
        if (selectedSettings != null) {
            selectedSettings?.setWidgetSelected(false)
            updateListAdapter(null)
            selectedSettings = null
            selectedWidgetType = null
        }

        if (isSelected) {
            selectedSettings = widget
            selectedWidgetType = when (widget.feature) {
                Feature.ISO -> WidgetType.ISO
                Feature.SHUTTER_SPEED -> WidgetType.SHUTTER
                Feature.APERTURE -> WidgetType.APERTURE
                Feature.EXPOSURE_COMPENSATION -> WidgetType.EV
                else -> {
                    if (widget is PayloadOtherSettingsWidget) WidgetType.OTHER else null
                }
            }
        }
        // The listener runs before the list is shown or resized.
        onItemSelected?.invoke(isSelected)

        // Uses the type just set; with no selection the margin falls back to zero.
        updateListOffset()

        // With 60 px slots and five WidgetType entries, the other-settings list would open 300 px
        // wide, spanning every slot.
        if (widget is PayloadOtherSettingsWidget) {
            val recyclerViewList = if (isSelected) {
                PayloadOtherSettingsWidget.ActiveList.SETTINGS
            } else {
                null
            }
            updateListAdapterWithOtherSettingsList(recyclerViewList, widget)
            if (isSelected) {
                updateListWidth(offsetX * WidgetType.values().size)
            }
        } else if (widget is PayloadSettingsWithOptionsListWidget) {
            // The list scrolls to the currently chosen option. The width is set even on unselect,
            // while the list is already gone.
            val adapter = if (isSelected) widget.optionsAdapter else null
            updateListAdapter(adapter, widget.selectedOptionIndex)
            updateListWidth(widget.maxItemWidth)
        }
    }

    /**
     * scrollToPosition defaults to 0, so opening a list starts at the top unless the caller passes
     * a position; a null activeList hides the list.
     */
    private fun updateListAdapterWithOtherSettingsList(
        activeList: PayloadOtherSettingsWidget.ActiveList?,
        widget: PayloadOtherSettingsWidget,
        scrollToPosition: Int? = 0,
    ) = with(widget) {
        val adapter = when (activeList) {
            null -> null
            PayloadOtherSettingsWidget.ActiveList.SETTINGS -> settingsAdapter
            PayloadOtherSettingsWidget.ActiveList.OPTIONS -> optionsAdapter
        }
        updateListAdapter(adapter, scrollToPosition)
    }

    private fun setupRecyclerView() {
        (binding.list.itemAnimator as SimpleItemAnimator).apply {
            supportsChangeAnimations = false
        }
        updateListAdapter(null)
    }

    /**
     * Visibility follows the adapter, so passing null both detaches the adapter and hides the
     * list; a null position skips scrolling.
     */
    private fun updateListAdapter(
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?,
        scrollToPosition: Int? = null,
    ) {
        binding.list.visibility = if (adapter == null) GONE else VISIBLE
        binding.list.adapter = adapter
        scrollToPosition?.let(binding.list::scrollToPosition)
    }

    private fun updateListOffset() {
        val params = binding.listAnchor.layoutParams as RelativeLayout.LayoutParams
        // The anchor's end margin is the widget's rtlPosition times one slot width, so it is
        // counted from the end edge.
        params.marginEnd = (selectedWidgetType?.rtlPosition ?: 0) * offsetX
        binding.listAnchor.layoutParams = params
    }

    private fun updateListWidth(newWidth: Int) {
        val params = binding.list.layoutParams as RelativeLayout.LayoutParams
        params.width = newWidth
        binding.list.layoutParams = params
    }

    /**
     * Carries only the selected widget's enum name beside the superclass state.
     */
    private class SavedState : BaseSavedState {
        var selectedWidget: String? = null

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads fields in the same order writeToParcel writes them, after the superclass state.
         */
        private constructor(into: Parcel) : super(into) {
            selectedWidget = into.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Always written, even when null, so the read side stays aligned
            out.writeString(selectedWidget)
        }

        companion object {
            @Suppress("UNUSED")
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(parcel: Parcel) = SavedState(parcel)

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
