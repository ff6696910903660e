/*
 * Shows a list of MultiSelectionListItem rows in a RecyclerView overlay and reports Apply and
 * Cancel taps through callbacks. The view starts hidden, show fills the title and list, wires the
 * buttons and makes it visible, and hide clears the list, hides it, then runs an optional
 * callback. Button taps never hide the view on their own, so callers must call hide from their
 * callbacks.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import android.widget.FrameLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ListItemSettingsDialogBinding
import com.garderix.planner.databinding.ViewMultiSelectionBinding
import com.garderix.planner.entities.MultiSelectionListItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder
import com.garderix.planner.utils.isVisible

class MultiSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * Passing this with attach set to true adds the inflated layout as a child of this
     * FrameLayout.
     */
    private val binding = ViewMultiSelectionBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = MultiSelectionDialogAdapter()
    
    init {
        binding.rvSelection.adapter = adapter
        
        // Stays gone until show is called, so it takes no space in the parent layout.
        visibility = View.GONE
    }
    
    fun show(
        title: String,
        items: List<MultiSelectionListItem>,
        onApply: () -> Unit,
        onCancel: () -> Unit
    ) {
        binding.dialogTitle.text = title

        // Submit list to adapter
        adapter.submitList(items)

        // Setup buttons
        binding.tvApply.setOnClickListener {
            onApply()
        }
        // The back area and the Cancel button both lead to onCancel, and each show call replaces
        // the listeners, so only the latest callbacks fire.
        binding.multiSelectionBack.setOnClickListener {
            onCancel()
        }
        binding.tvCancel.setOnClickListener {
            onCancel()
        }
        
        visibility = View.VISIBLE
    }
    
    fun hide(onFinished: (() -> Unit)? = null) {
        // Clearing the list means the next show displays only the items it submits itself.
        adapter.submitList(emptyList())
        visibility = View.GONE
        // Runs after the view is set to gone; if null, nothing is called.
        onFinished?.invoke()
    }
    
    fun isDialogVisible(): Boolean {
        return isVisible()
    }

    class MultiSelectionDialogAdapter : RootRVAdapter<MultiSelectionListItem>() {

        /**
         * There is only one row type, so the layout resource id serves as the view type, and
         * onCreateViewHolder passes it straight to inflate.
         */
        override fun getItemViewType(position: Int): Int {
            return R.layout.list_item_settings_dialog
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RootRVViewHolder<MultiSelectionListItem> {
            val binding: ListItemSettingsDialogBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
            return object : RootRVViewHolder<MultiSelectionListItem>(binding) {
                override fun bindItem(item: MultiSelectionListItem) {
                    // Sets the binding's item variable, which the row layout reads its values
                    // from.
                    binding.item = item
                }
            }
        }

    }
}
