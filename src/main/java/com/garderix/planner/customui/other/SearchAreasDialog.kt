/*
 * An in-layout search panel with a text field, a loading indicator and a list of area items,
 * driven by a state object through a data binding adapter. The Visible state calls show, which
 * fills the field, the loader and the list and opens the keyboard the first time the panel
 * appears. The NotVisible state calls dismiss. Edits to the field go to the callback given to
 * setup only when they differ from the last input passed to show, so text set by show does not
 * echo back.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.garderix.planner.R
import com.garderix.planner.databinding.MultiAreaListItemBinding
import com.garderix.planner.databinding.SearchAreasDialogBinding
import com.garderix.planner.entities.AreaListItem
import com.garderix.planner.entities.SearchAreasDialogState
import com.garderix.planner.root.rv.RootRVAdapter
import com.garderix.planner.root.rv.RootRVViewHolder
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.isVisible
import kotlin.jvm.JvmStatic
import kotlin.math.min

class SearchAreasDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SearchAreasDialogBinding =
        SearchAreasDialogBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = SearchAreasDialogAdapter()
    private var dismissAction: (() -> Unit)? = null
    private var inputChangeListener: ((String) -> Unit)? = null
    /**
     * The last input passed to show, used by the TextWatcher to filter out its own setText. For
     * example, after show("ab"), typing "abc" reports "abc". The clearing done in dismiss reports
     * "" unless that last input was already empty.
     */
    private var input = ""

    private val textChangeListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            val value = s.toString()
            if (value != input) {
                inputChangeListener?.invoke(value)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    init {
        binding.adapter = adapter
        binding.closeBtn.setOnClickListener {
            dismissAction?.invoke()
        }
        binding.searchAreasInput.addTextChangedListener(textChangeListener)
        // Hidden until the first show call.
        visibility = View.GONE
    }

    fun setup(
        inputChangeListener: (String) -> Unit,
        dismissAction: () -> Unit,
    ) {
        this.inputChangeListener = inputChangeListener
        this.dismissAction = dismissAction
    }

    fun show(
        input: String,
        isLoading: Boolean,
        items: List<AreaListItem>,
    ) {
        this.input = input
        // The cursor position is read before setText and then clamped to the new length. For
        // example, a cursor at 5 with the new input "abc" is placed at 3.
        val pos = binding.searchAreasInput.selectionStart
        binding.searchAreasInput.setText(input)
        binding.searchAreasInput.setSelection(min(input.length, pos))
        binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        adapter.submitList(items)
        // Tested before the view is made visible below, so focus and the keyboard are requested
        // only when the panel appears, not on every update.
        if (!isVisible()) {
            binding.searchAreasInput.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.searchAreasInput, InputMethodManager.SHOW_IMPLICIT)
        }
        visibility = View.VISIBLE
    }

    fun dismiss() {
        AndroidUtils.hideKeyboard(this)
        binding.searchAreasInput.setText("")
        adapter.submitList(listOf())
        visibility = View.GONE
    }

    class SearchAreasDialogAdapter : RootRVAdapter<AreaListItem>() {

        private class MultiAreaListItemViewHolder(
            private val binding: MultiAreaListItemBinding,
        ) : RootRVViewHolder<AreaListItem>(binding) {
            override fun bindItem(item: AreaListItem) {
                binding.item = item
            }
        }

        /**
         * The view type is a layout resource id, passed straight to DataBindingUtil.inflate.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootRVViewHolder<AreaListItem> =
            MultiAreaListItemViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent, false
                )
            )

        /**
         * Every position uses the same layout, so there is only one view type.
         */
        override fun getItemViewType(position: Int): Int = R.layout.multi_area_list_item
    }

    companion object {

        @JvmStatic
        @BindingAdapter("searchAreasDialogState")
        fun SearchAreasDialog.bindSearchAreasDialogState(state: SearchAreasDialogState) {
            // Maps each state onto show or dismiss, letting layouts bind the panel through the
            // searchAreasDialogState attribute.
            when (state) {
                is SearchAreasDialogState.Visible -> show(
                    state.input,
                    state.isLoading,
                    state.items,
                )

                is SearchAreasDialogState.NotVisible -> dismiss()
            }
        }
    }
}
