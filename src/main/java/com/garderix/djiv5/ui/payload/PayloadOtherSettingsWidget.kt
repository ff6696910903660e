/*
 * Shows the aircraft's payload widgets as a settings list and, for LIST settings, a second list of
 * options. updateData rebuilds the rows and each LIST's options, keeping the open setting by its
 * widgetIndex. Clicking a setting either opens its options or sends a value through
 * setWidgetValue, with the result shown as a toast. selectedSettingIndex is shared by clicks,
 * refreshes, hideOptions and saved state. The host learns through two listeners which list is
 * active and when the widget should be unselected.
 */
package com.garderix.djiv5.ui.payload

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.ViewPayloadOtherSettingsBinding
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi

import dji.sdk.keyvalue.value.payload.WidgetType as DjiWidgetType
import dji.sdk.keyvalue.value.payload.WidgetValue
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class PayloadOtherSettingsWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PayloadSettingsWithOptionsListWidget(context, attrs, defStyleAttr) {

    /**
     * Tells the host which list is in front: the settings rows or the options of the open LIST
     * setting.
     */
    enum class ActiveList {
        SETTINGS,
        OPTIONS
    }

    override val type: PayloadSettingsWidgetType = PayloadSettingsWidgetType.OTHER

    /**
     * The adapter calls back into this class for row clicks and for values picked or toggled
     * inside a row.
     */
    val settingsAdapter = PayloadSettingsAdapter(
        context,
        ::onListItemClick,
        ::processNewValueSelected,
    )
    /**
     * The third argument attaches the inflated layout to this view at once.
     */
    private val binding = ViewPayloadOtherSettingsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A position in settingsList, not a widgetIndex; null while no options are open.
     */
    private var selectedSettingIndex: Int? = null

    /**
     * Keyed by widgetIndex and filled only for LIST widgets, so other types have no entry.
     */
    override val subItems: MutableMap<Int, List<PayloadOptionListItem>> = mutableMapOf()

    /**
     * Receives the list now in front and a position to focus, or null if there is none.
     */
    private var onActiveListSwitchListener: ((ActiveList, Int?) -> Unit)? = null
    private var onUnselectWidgetListener: (() -> Unit)? = null

    private val settingsList = mutableListOf<PayloadSettingsListItem>()

    /**
     * Features that have a dedicated widget type; updateData leaves them out of this list.
     */
    private val singleFeatures = createSingleFeaturesSet()

    init {
        // Needed for the framework to call onSaveInstanceState; a view also needs an id for its
        // state to be kept.
        isSaveEnabled = true
        updateDataWithCurrentPayloadWidgetList()
    }

    override fun onSelectedStateChanged(isSelected: Boolean) {
        // Colours the background to show whether this widget is selected; unselecting also closes
        // any open options.
        binding.otherBg.setBackgroundColor(ContextCompat.getColor(context, if (isSelected) R.color.blue_active else R.color.black_light_dark))
        if (!isSelected) {
            hideOptions()
        }
    }

    override fun hideOptions() {
        // The index is read before it is cleared, so the host can return to the setting whose
        // options were open.
        val index = selectedSettingIndex
        selectedSettingIndex = null
        if (isWidgetSelected) {
            onActiveListSwitchListener?.invoke(ActiveList.SETTINGS, index)
        }
        optionsAdapter.submitList(emptyList())
        super.hideOptions()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.selectedSettingIndex = selectedSettingIndex
        return savedState
    }

    /**
     * The saved index is replayed as a click so a LIST setting reopens its options. An index that
     * settingsList does not hold is dropped.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        selectedSettingIndex = savedState.selectedSettingIndex?.takeIf { it in settingsList.indices }
        selectedSettingIndex?.let {
            onListItemClick(settingsList[it])
        }
    }

    override fun updateData(widgets: List<PayloadWidget>) {
        // An empty update leaves the current rows untouched.
        if (settingsList == widgets || widgets.isEmpty()) {
            return
        }
        // The old row is remembered so the selection can follow its widgetIndex into the rebuilt
        // list.
        val oldItem = selectedSettingIndex?.let { settingsList[it] }
        selectedSettingIndex = null
        settingsList.clear()
        subItems.clear()
        // A widget is kept only if its type is supported, supportedWidgetFeatures has an entry for
        // its name and that feature has no dedicated widget; the rest are sorted by the entry's
        // second value.
        widgets.filter { hasSupportedType(it) }
            // Features that have a dedicated widget type are not listed here
            .filter { supportedWidgetFeatures[it.widgetName]?.first?.feature?.let { feature -> !singleFeatures.contains(feature) } == true }
            .sortedBy { supportedWidgetFeatures[it.widgetName]?.second }
            .forEach { widget ->
                val widgetId = widget.widgetIndex
                val name = createNameFromWidget(widget)
                val value = widget.widgetValue
                val resolvedValue = createResolvedValue(widget)
                val type = widget.toDhType()
                settingsList.add(PayloadSettingsListItem(widgetId, name, value, resolvedValue, type))
                if (widget.widgetType == DjiWidgetType.LIST) {
                    subItems[widget.widgetIndex] =
                        if (widget.subItemsList.isNullOrEmpty()) {
                            emptyList()
                        } else {
                            // An option is checked when its position equals the widget's current
                            // value; for example, widgetValue 2 checks the third option.
                            widget.subItemsList.mapIndexed { index, subItem ->
                                PayloadOptionListItem(
                                    subItem.subItemsName,
                                    widget.widgetIndex,
                                    widget.widgetType,
                                    index,
                                    index == widget.widgetValue
                                )
                            }
                        }
                }
                // If widgetIndex 7 was open at position 0 and now sorts third, the selection moves
                // to position 2.
                if (oldItem?.widgetIndex == widget.widgetIndex) {
                    selectedSettingIndex = settingsList.size - 1
                }
            }

        val settingsIndex = selectedSettingIndex
        // The open setting is gone after the refresh, so the host is asked to unselect the widget;
        // if it is still there, its new options are shown.
        if (isWidgetSelected && settingsIndex == null && oldItem != null) {
            onUnselectWidgetListener?.invoke()
        } else if (isWidgetSelected && settingsIndex != null) {
            val settingsItem = settingsList[settingsIndex]
            optionsAdapter.submitList(subItems[settingsItem.widgetIndex] ?: emptyList())
        }

        settingsAdapter.submitList(settingsList)
    }

    fun setActiveListSwitchListener(action: (ActiveList, Int?) -> Unit) = also {
        onActiveListSwitchListener = action
    }

    fun setUnselectWidgetListener(action: () -> Unit) = also {
        // The widget is marked unselected before the host's action runs.
        onUnselectWidgetListener = {
            isWidgetSelected = false
            action()
        }
    }

    private fun onListItemClick(item: PayloadSettingsListItem) {
        when (item.type) {
            PayloadSettingsListItem.Type.LIST -> {
                // The position comes from the adapter's current list, which updateData fills from
                // settingsList.
                selectedSettingIndex = settingsAdapter.getCurrentList().indexOf(item)
                val subItemsList = subItems[item.widgetIndex] ?: emptyList()
                optionsAdapter.submitList(subItemsList)
                // Passes the position of the checked option, or null when none is checked.
                onActiveListSwitchListener?.invoke(ActiveList.OPTIONS, subItemsList.indexOfFirst { it.isChecked }.takeIf { it != -1 })
            }

            // A BUTTON row has no options, so a click sends the value 1 at once.
            PayloadSettingsListItem.Type.BUTTON ->
                processNewValueSelected(item.widgetIndex, DjiWidgetType.BUTTON, 1)
            else -> {}
        }
    }

    private fun processNewValueSelected(widgetIndex: Int, widgetType: DjiWidgetType, newValue: Int) {
        // If getPayloadManager returns null, nothing is sent and no toast is shown.
        getPayloadManager()?.setWidgetValue(
            WidgetValue(widgetType, widgetIndex, newValue),
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    // The callback may come off the main thread, so both toasts are posted to it.
                    AndroidSchedulers.mainThread().scheduleDirect { Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show() }
                }

                override fun onFailure(error: IDJIError) {
                    AndroidSchedulers.mainThread().scheduleDirect {
                        Toast.makeText(
                            context,
                            error.description()?.let { "DJI error: $it" }
                                ?: "Error: Camera possibly in Auto Exposure mode.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        )
    }

    private fun createNameFromWidget(widget: PayloadWidget): String {
        // Names containing "Setting Value" take the display name of a camera payload feature that
        // matches by name or widgetIndex, falling back to the raw name.
        var name = if (widget.widgetName.contains("Setting Value")) {
            CameraDroneDataApi.getCameraPayloadFeatures()?.widgetFeatures
                ?.find { it.widgetName == widget.widgetName || it.feature?.widgetIndex == widget.widgetIndex }
                ?.feature?.displayName ?: widget.widgetName
        } else {
            widget.widgetName
        }
        if (widget.widgetType == DjiWidgetType.INPUT && !widget.hintMessage.isNullOrEmpty()) {
            // An INPUT named "Zoom" with hint "0-100" becomes "Zoom, 0-100".
            name += ", ${widget.hintMessage}"
        }
        return name
    }

    private fun createResolvedValue(widget: PayloadWidget): String {
        // Only a LIST whose value lies within its sub-items gives the chosen option's name; any
        // other widget shows an empty string.
        return if (widget.widgetType == DjiWidgetType.LIST && widget.subItemsList.lastIndex >= widget.widgetValue) {
            widget.subItemsList[widget.widgetValue].subItemsName
        } else {
            ""
        }
    }

    /**
     * Only these four types are listed; every other type is dropped by updateData.
     */
    private fun hasSupportedType(data: PayloadWidget) = when (data.widgetType) {
        DjiWidgetType.BUTTON,
        DjiWidgetType.SWITCH,
        DjiWidgetType.LIST,
        DjiWidgetType.INPUT
        -> true

        else -> false
    }

    private fun PayloadWidget.toDhType() = when (widgetType) {
        DjiWidgetType.SWITCH -> PayloadSettingsListItem.Type.SWITCH
        DjiWidgetType.LIST -> PayloadSettingsListItem.Type.LIST
        DjiWidgetType.INPUT -> PayloadSettingsListItem.Type.INPUT
        else -> PayloadSettingsListItem.Type.BUTTON
    }

    private fun createSingleFeaturesSet() =
        WidgetType.values().mapNotNull { it.feature }.toSet()


    private class SavedState : View.BaseSavedState {
        var selectedSettingIndex: Int? = null

        constructor(superState: Parcelable?) : super(superState)

        private constructor(into: Parcel) : super(into) {
            // -1 marks that no setting was selected
            selectedSettingIndex = into.readInt().takeIf { it >= 0 }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The value -1 is read back as null by the Parcel constructor.
            out.writeInt(selectedSettingIndex ?: -1)
        }

        // Parcelable needs this static CREATOR to rebuild the state from its parcel.
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
