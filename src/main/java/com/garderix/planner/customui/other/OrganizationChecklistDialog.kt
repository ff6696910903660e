/*
 * Overlay card listing checklist items, each with a checkbox, plus select-all, confirm and close
 * controls. setup stores the caller's callbacks and also hands the item-toggle callback to the
 * nested adapter. show submits the items and makes the overlay visible; dismiss clears the list
 * and hides it. Row taps flip the checkbox on screen and report the new state with the item's
 * index. The item list changes only when show is called again.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil

import com.garderix.planner.R
import com.garderix.planner.customui.buttons.CheckboxButton
import com.garderix.planner.databinding.OrganizationChecklistDialogBinding
import com.garderix.planner.databinding.OrganizationChecklistItemBinding
import com.garderix.planner.entities.OrganizationChecklistItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder

import kotlin.math.roundToInt

class OrganizationChecklistDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Single-type adapter whose view type is the row layout id, which onCreateViewHolder inflates
     * directly through data binding.
     */
    class OrganizationChecklistDialogAdapter : RootRVAdapter<OrganizationChecklistItem>() {

        var setItemChecked: ((Boolean, Int) -> Unit)? = null

        override fun getItemViewType(position: Int): Int {
            return R.layout.organization_checklist_item
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<OrganizationChecklistItem> {
            val binding = DataBindingUtil.inflate<OrganizationChecklistItemBinding>(
                LayoutInflater.from(parent.context), viewType, parent, false
            )
            return OrganizationChecklistItemViewHolder(binding)
        }

        /**
         * After the base binding, the checkbox is set from item.isChecked. A row tap toggles it
         * and passes the new state and item.index, not the adapter position, to setItemChecked;
         * the item object itself is not changed here.
         */
        override fun onBindViewHolder(holder: RootRVViewHolder<OrganizationChecklistItem>, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = getItem(position)
            val checkbox = holder.itemView.findViewById<CheckboxButton>(R.id.checkbox)!!
            checkbox.setButtonChecked(item.isChecked)
            holder.itemView.findViewById<LinearLayout>(R.id.rootLayout)!!.setOnClickListener {
                checkbox.setButtonChecked(!checkbox.isButtonChecked())
                setItemChecked?.invoke(checkbox.isButtonChecked(), item.index)
            }
        }

        private class OrganizationChecklistItemViewHolder(
            private val binding: OrganizationChecklistItemBinding
        ) : RootRVViewHolder<OrganizationChecklistItem>(binding) {

            /**
             * Hands the item to the row layout's binding variable.
             */
            override fun bindItem(item: OrganizationChecklistItem) {
                binding.item = item
            }
        }
    }

    private val binding = OrganizationChecklistDialogBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private val adapter = OrganizationChecklistDialogAdapter()
    private var confirmAction: (() -> Unit)? = null
    private var selectAllAction: (() -> Unit)? = null
    private var closeAction: (() -> Unit)? = null

    private var setItemChecked: ((Boolean, Int) -> Unit)? = null

    /**
     * Starts hidden with confirm disabled. Callbacks stay null until setup runs, so taps before
     * then do nothing, except close, which still dismisses.
     */
    init {
        binding.close.setOnClickListener {
            closeAction?.invoke()
            dismiss()
        }
        // Select all and confirm only invoke their callbacks; neither hides the dialog nor changes
        // the list.
        binding.selectAll.setOnClickListener {
            selectAllAction?.invoke()
        }
        binding.confirm.setOnClickListener {
            confirmAction?.invoke()
        }
        binding.confirm.setButtonEnabled(false)
        binding.list.adapter = adapter
        visibility = GONE
    }

    fun setup(selectAllAction: () -> Unit, setItemCheckedAction: (Boolean, Int) -> Unit, confirmAction: () -> Unit, closeAction: () -> Unit) {
        this.selectAllAction = selectAllAction
        adapter.setItemChecked = setItemCheckedAction
        this.setItemChecked = setItemCheckedAction
        this.confirmAction = confirmAction
        this.closeAction = closeAction
    }

    fun show(items: List<OrganizationChecklistItem>) {
        adapter.submitList(items)
        // Confirm is enabled only when every item is checked, and only this line recomputes it, so
        // toggling rows leaves it unchanged until show is called again. An empty list counts as
        // all checked.
        binding.confirm.setButtonEnabled(items.all { it.isChecked })
        visibility = VISIBLE
    }

    fun dismiss() {
        // Empties the list so no rows remain while the dialog is hidden.
        adapter.submitList(listOf())
        visibility = GONE
    }

    /**
     * Acts only in landscape; in portrait the card's layout params are left unchanged.
     */
    fun setBottomMargin(isSmall: Boolean) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The cast requires the card's parent to be a RelativeLayout.
            val cardLayoutParams = binding.card.layoutParams as RelativeLayout.LayoutParams
            // Left and right take the horizontal margin and the top takes the vertical one. The
            // bottom takes the big margin unless isSmall, in which case it matches the vertical
            // margin. Each float dimension is rounded to whole pixels.
            cardLayoutParams.setMargins(
                resources.getDimension(R.dimen.org_checklist_horizontal_margin).roundToInt(),
                resources.getDimension(R.dimen.org_checklist_vertical_margin).roundToInt(),
                resources.getDimension(R.dimen.org_checklist_horizontal_margin).roundToInt(),
                resources.getDimension(
                    if (!isSmall) R.dimen.org_checklist_bottom_margin_big
                    else R.dimen.org_checklist_vertical_margin
                ).roundToInt()
            )
            // A small card is centered in its parent; otherwise the centering rule is removed so
            // the margins alone place it.
            if (isSmall) cardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            else cardLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
            // Assigning the params back makes the view apply the new margins and rules.
            binding.card.layoutParams = cardLayoutParams
        }
    }
}
