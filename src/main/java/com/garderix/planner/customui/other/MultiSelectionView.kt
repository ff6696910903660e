/*
 * An overlay shown inside the layout that acts as a selection dialog, with a title, a RecyclerView
 * list of text and divider items, and apply and cancel actions. It starts GONE. show fills the
 * title and list, installs the handlers and makes the overlay visible. hide empties the list,
 * makes the overlay INVISIBLE and then calls its callback at once. The nested adapter uses each
 * item's layout resource as its view type, which picks the view holder.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.ListDividerItemSettingsDialogBinding
import com.garderix.planner.databinding.ListTextItemSettingsDialogBinding
import com.garderix.planner.databinding.ViewMultiSelectionBinding
import com.garderix.planner.entities.MultiSelectionDivider
import com.garderix.planner.entities.MultiSelectionListItem
import com.garderix.planner.entities.MultiSelectionText
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder
import com.garderix.planner.utils.isVisible

class MultiSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Attached to rvSelection in init, after the binding exists.
     */
    private val adapter = MultiSelectionDialogAdapter()
    private val binding = ViewMultiSelectionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.rvSelection.adapter = adapter
        // Starts as GONE, so the overlay takes no layout space until the first show.
        this.visibility = View.GONE
    }

    fun show(
        title: String,
        items: List<MultiSelectionListItem>,
        onApply: () -> Unit,
        onCancel: () -> Unit,
    ) {
        binding.dialogTitle.text = title
        adapter.submitList(items)
        // Handlers are replaced on each show, so only the latest callbacks fire. The back view and
        // the cancel text both call onCancel.
        binding.tvApply.setOnClickListener { onApply() }
        binding.multiSelectionBack.setOnClickListener { onCancel() }
        binding.tvCancel.setOnClickListener { onCancel() }
        this.visibility = View.VISIBLE
    }

    fun hide(onFinished: (() -> Unit)? = null) {
        // Empties the list so old items are not shown when the overlay appears again.
        adapter.submitList(emptyList())
        // INVISIBLE rather than GONE, so after the first hide the overlay keeps its layout space.
        this.visibility = View.INVISIBLE
        // Runs right after the visibility change, in the same call.
        onFinished?.invoke()
    }

    fun isDialogVisible() = isVisible()

    class MultiSelectionDialogAdapter : RootRVAdapter<MultiSelectionListItem>() {
        // The view type is the layout resource id. The when has no else branch, so it compiles
        // only because these two cases cover every MultiSelectionListItem.
        override fun getItemViewType(position: Int): Int {
            return when (getItem(position)) {
                is MultiSelectionDivider -> R.layout.list_divider_item_settings_dialog
                is MultiSelectionText -> R.layout.list_text_item_settings_dialog
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RootRVViewHolder<MultiSelectionListItem> {
            // Only the text layout id gets a text holder; every other view type falls back to the
            // divider holder.
            return when (viewType) {
                R.layout.list_text_item_settings_dialog -> {
                    ListTextItemSettingsDialogViewHolder(
                        DataBindingUtil.inflate(
                            LayoutInflater.from(parent.context),
                            viewType,
                            parent,
                            false,
                        ),
                    )
                }
                else -> {
                    ListDividerItemSettingsDialogViewHolder(
                        DataBindingUtil.inflate(
                            LayoutInflater.from(parent.context),
                            viewType,
                            parent,
                            false,
                        ),
                    )
                }
            }
        }

        private class ListTextItemSettingsDialogViewHolder(
            private val binding: ListTextItemSettingsDialogBinding,
        ) : RootRVViewHolder<MultiSelectionListItem>(binding) {
            /**
             * Items of the wrong subtype are ignored, leaving the previous binding in place.
             */
            override fun bindItem(item: MultiSelectionListItem) {
                if (item !is MultiSelectionText) return
                binding.item = item
            }
        }

        private class ListDividerItemSettingsDialogViewHolder(
            private val binding: ListDividerItemSettingsDialogBinding,
        ) : RootRVViewHolder<MultiSelectionListItem>(binding) {
            /**
             * Same guard as the text holder: a non-divider item leaves the binding unchanged.
             */
            override fun bindItem(item: MultiSelectionListItem) {
                if (item !is MultiSelectionDivider) return
                binding.item = item
            }
        }
    }
}
