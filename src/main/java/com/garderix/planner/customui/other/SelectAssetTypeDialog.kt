/*
 * A data-bound overlay, hidden by default, for choosing one asset type from a list; the "state"
 * attribute decides whether it shows or is dismissed. show turns each AssetType in a Visible state
 * into an item with a label and a bitmap, and marks the item equal to selectedAssetType as
 * selected. It submits the items to a RecyclerView adapter, scrolls to the selected row after a
 * short delay, and connects proceed and cancel to the state's callbacks. Tapping an item only
 * calls onAssetSelected; the highlight changes only when a new state is bound. dismiss clears the
 * list and hides the view.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.SelectAssetTypeDialogBinding
import com.garderix.planner.databinding.SelectAssetTypeItemBinding
import com.garderix.planner.entities.SelectAssetTypeItem
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder
import com.garderix.planner.screens.menu.bindings.SelectAssetTypeDialogState
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.entities.AssetType

class SelectAssetTypeDialog : FrameLayout {

    companion object {

        /**
         * Every state other than Visible, including null, goes to dismiss, which clears the list
         * and hides the view.
         */
        @BindingAdapter("state")
        @JvmStatic
        fun SelectAssetTypeDialog.setState(state: SelectAssetTypeDialogState?) {
            if (state is SelectAssetTypeDialogState.Visible) {
                show(state)
            } else {
                dismiss()
            }
        }
    }

    private val binding = SelectAssetTypeDialogBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = SelectAssetTypeDialogAdapter()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet
    ?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        binding.list.adapter = adapter
        // Stays hidden until the first Visible state arrives through the binding adapter.
        visibility = View.GONE
    }

    fun show(state: SelectAssetTypeDialogState.Visible) {
        val items = state.allAssetTypes.map { assetType ->
            createItemFromAssetType(
                assetType = assetType,
                isSelected = state.selectedAssetType == assetType
            ) {
                state.onAssetSelected(assetType)
            }
        }

        adapter.submitList(items)
        // indexOfFirst gives -1 when selectedAssetType is null or matches no item, and in that
        // case no scroll is posted.
        val indexToScrollTo = items.indexOfFirst { it.isSelected }
        if (indexToScrollTo != -1) {
            // Scroll to the selected item shortly after the list is submitted
            Handler(Looper.getMainLooper()).postDelayed(
                { binding.list.scrollToPosition(indexToScrollTo) },
                100,
            )
        }

        // Listeners are set again on every show so that they use the latest state; proceed does
        // nothing while no type is selected.
        binding.tvProceed.setOnClickListener {
            if (state.selectedAssetType != null) {
                state.onConfirm()
            }
        }
        binding.tvCancel.setOnClickListener { state.onDismiss() }
        visibility = View.VISIBLE
    }

    fun dismiss() {
        // Clearing the list removes the items whose click lambdas capture the previous state.
        adapter.submitList(emptyList())
        visibility = View.GONE
    }

    private fun createItemFromAssetType(
        assetType: AssetType,
        isSelected: Boolean,
        onItemClicked: () -> Unit,
    ): SelectAssetTypeItem = run {
        // Because this when is used as an expression, it must cover every AssetType, so each new
        // constant needs a label and a drawable here.
        val (labelRes, drawableRes) = when (assetType) {
            AssetType.ELECTRIC_TOWER -> R.string.electric_tower to R.drawable.ic_electric_tower_0
            AssetType.ELECTRIC_POLE -> R.string.electric_pole to R.drawable.ic_electric_d_tower_0
            AssetType.WIND_TURBINE -> R.string.wind_turbine to R.drawable.ic_wind_turbine_0
        }

        SelectAssetTypeItem(
            title = AndroidUtils.formatString(labelRes),
            image = AndroidUtils.getBitmapFromResource(drawableRes)!!,
            isSelected = isSelected,
            onItemClicked = onItemClicked,
        )
    }

    class SelectAssetTypeDialogAdapter : RootRVAdapter<SelectAssetTypeItem>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RootRVViewHolder<SelectAssetTypeItem> {
            // viewType is the layout id from getItemViewType, so each row inflates
            // select_asset_type_item.
            val binding = DataBindingUtil.inflate<SelectAssetTypeItemBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false,
            )
            return SelectAssetTypeItemViewHolder(binding!!)
        }

        override fun getItemViewType(position: Int): Int {
            return R.layout.select_asset_type_item
        }

        private class SelectAssetTypeItemViewHolder(private val binding: SelectAssetTypeItemBinding) :
            RootRVViewHolder<SelectAssetTypeItem>(binding) {

            override fun bindItem(item: SelectAssetTypeItem) {
                // The holder only passes the whole item to the layout's binding variable and sets
                // nothing itself.
                binding.item = item
            }
        }
    }
}
