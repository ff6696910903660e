/*
 * A RecyclerView adapter that shows payload widget settings as rows of four kinds: list, switch,
 * button and input. Each row's enum type becomes its view type, which picks the layout and the
 * holder class. List and button rows pass their item to onClickListener. Switch and input rows
 * send (widgetIndex, WidgetType, value) to onValueApplied, then write the new value into the
 * adapter's own list. Rows appear only after submitList has been called.
 */
package com.garderix.djiv5.ui.payload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.garderix.djiv5.R

import dji.sdk.keyvalue.value.payload.WidgetType

class PayloadSettingsAdapter(
    context: Context,
    private val onClickListener: (PayloadSettingsListItem) -> Unit,
    private val onValueApplied: (Int, WidgetType, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Backing rows. submitList replaces them all at once, and the switch and input handlers edit
     * single entries in place without calling notify, so the stored value shows only when a row is
     * bound again.
     */
    private val data: MutableList<PayloadSettingsListItem> = mutableListOf()

    fun submitList(newData: List<PayloadSettingsListItem>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list itself, not a snapshot, so callers see later in-place value
     * edits.
     */
    fun getCurrentList(): List<PayloadSettingsListItem> = data

    override fun getItemViewType(position: Int): Int {
        // The view type is the index of the item's constant in Type.values(). Both create and bind
        // turn it back with values()[viewType], so the second constant is type 1 in all three
        // places.
        return PayloadSettingsListItem.Type.values().indexOf(data[position].type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = PayloadSettingsListItem.Type.values()[viewType]
        return when (type) {
            PayloadSettingsListItem.Type.LIST -> {
                val view = inflater.inflate(R.layout.list_item_payload_settings_list, parent, false)
                ItemListViewHolder(view)
            }

            PayloadSettingsListItem.Type.SWITCH -> {
                val view = inflater.inflate(R.layout.list_item_payload_settings_switch, parent, false)
                ItemSwitchViewHolder(view)
            }

            PayloadSettingsListItem.Type.BUTTON -> {
                val view = inflater.inflate(R.layout.list_item_payload_settings_button, parent, false)
                ItemButtonViewHolder(view)
            }

            PayloadSettingsListItem.Type.INPUT -> {
                val view = inflater.inflate(R.layout.list_item_payload_settings_input, parent, false)
                ItemInputViewHolder(view)
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        val type = PayloadSettingsListItem.Type.values()[holder.itemViewType]
        when (type) {
            PayloadSettingsListItem.Type.LIST -> {
                val holder = (holder as ItemListViewHolder)
                holder.nameTV.text = item.name
                holder.back.setOnClickListener {
                    onClickListener(item)
                }
            }

            PayloadSettingsListItem.Type.SWITCH -> {
                val holder = (holder as ItemSwitchViewHolder)
                holder.nameTV.text = item.name
                // The listener is cleared before isChecked is set. Otherwise a recycled holder's
                // old listener would fire and send the previous item's value to onValueApplied.
                holder.switch.setOnCheckedChangeListener(null)
                // Only a value of exactly 1 shows as checked. 0 and any other number show as off.
                holder.switch.isChecked = (item.value == 1)
                holder.switch.setOnCheckedChangeListener { _, isChecked ->
                    onValueApplied(item.widgetIndex, WidgetType.SWITCH, if (isChecked) 1 else 0)
                    // The row is found by widgetIndex at the moment of the change rather than by
                    // the captured position, so it still works after submitList. With duplicate
                    // indexes only the first match is updated. A missing index (-1) is skipped.
                    val pos = data.indexOfFirst { it.widgetIndex == item.widgetIndex }
                    if (pos != -1) {
                        data[pos] = data[pos].copy(value = if (isChecked) 1 else 0)
                    }
                }
            }

            PayloadSettingsListItem.Type.BUTTON -> {
                val holder = (holder as ItemButtonViewHolder)
                holder.nameButton.text = item.name
                holder.nameButton.setOnClickListener {
                    onClickListener(item)
                }
            }

            PayloadSettingsListItem.Type.INPUT -> {
                val holder = (holder as ItemInputViewHolder)
                holder.nameTV.text = item.name
                // Each bind resets the text to the stored value, so an edit that was never applied
                // is lost when the row is recycled.
                holder.editText.setText(item.value.toString())
                holder.buttonApply.setOnClickListener {
                    // Empty or non-integer text, or a number outside the Int range, gives null.
                    // The click then does nothing and shows no message.
                    val inputValue = holder.editText.text.toString().toIntOrNull()
                    if (inputValue != null) {
                        // При применении значения
                        onValueApplied(item.widgetIndex, WidgetType.INPUT, inputValue)
                        // Обновляем значение в списке
                        val pos = data.indexOfFirst { it.widgetIndex == item.widgetIndex }
                        if (pos != -1) {
                            data[pos] = data[pos].copy(value = inputValue)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = data.size

    inner class ItemListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The generic findViewById returns null when the id is missing from the layout, and !!
         * then throws when the holder is created.
         */
        var nameTV: TextView = itemView.findViewById(R.id.tv_name)!!
        var back: LinearLayout = itemView.findViewById(R.id.back)!!
    }

    inner class ItemSwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTV: TextView = itemView.findViewById(R.id.tv_name)!!
        val switch: SwitchCompat = itemView.findViewById(R.id.item_switch)!!
    }

    inner class ItemButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameButton: Button = itemView.findViewById(R.id.button)!!
    }

    inner class ItemInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameTV: TextView = itemView.findViewById(R.id.tv_name)!!
        val editText: EditText = itemView.findViewById(R.id.edit_text)!!
        /**
         * The button and input layouts both use R.id.button. Here it is the apply button, not a
         * name label.
         */
        val buttonApply: Button = itemView.findViewById(R.id.button)!!
    }

}
