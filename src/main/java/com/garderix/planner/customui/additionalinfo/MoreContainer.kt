/*
 * A vertical stack of fixed-height rows registered under string keys, with an optional parallel
 * column of check icons that marks which row is active. addItem appends a row, and an icon when
 * items can be active, and records both in a map. The update methods find a row by key and refresh
 * its values and check state, but only when the row has the expected type. The reported height is
 * the sum of the rows' heights.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import com.garderix.planner.R
import com.garderix.planner.databinding.StorageContainerViewBinding

class MoreContainer @JvmOverloads constructor(
    context: Context, private val itemsCanBeActive: Boolean = false,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

    private val binding: StorageContainerViewBinding =
        StorageContainerViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Maps each key to its row and its check icon, which is null when items cannot be active.
     * Adding an existing key replaces the map entry while the earlier views stay in the
     * containers.
     */
    private val items = HashMap<String, Pair<ExactHeightView, ImageView?>>()

    init {
        binding.checkContainer.visibility = if (itemsCanBeActive) View.VISIBLE else View.GONE
    }

    /**
     * Counts map entries, not child views.
     */
    fun getItemsCount() = items.size

    override val exactHeight: Int
        get() {
            var height = 0
            // Every child is cast to ExactHeightView, which holds because addItem is the only
            // place rows are added; rows of 48 and 96 give 144.
            binding.mainContainer.children.forEach { height += (it as ExactHeightView).exactHeight }
            return height
        }

    fun addItem(key: String, view: ExactHeightView, isActive: Boolean = false) {
        // Each icon is a square the size of its row, so the icons line up with the rows beside
        // them.
        val checkView = if (itemsCanBeActive) ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(view.exactHeight, view.exactHeight)
            setPadding(resources.getDimensionPixelSize(R.dimen.storage_container_check_padding), 0, 0, 0)
            setImageResource(R.drawable.ic_check)
            // INVISIBLE rather than GONE keeps the icon's space so later icons stay aligned.
            visibility = if (isActive) View.VISIBLE else View.INVISIBLE
            binding.checkContainer.addView(this)
        } else null
        binding.mainContainer.addView(view)
        items[key] = Pair(view, checkView)
    }

    fun clearItems() {
        items.clear()
        binding.mainContainer.removeAllViews()
        binding.checkContainer.removeAllViews()
    }

    /**
     * Does nothing if the key is unknown or the row is not a TitledTwoElementsRow.
     */
    fun updateStorageInfo(key: String, firstValue: String, secondValue: Spannable, isActive: Boolean = false) {
        items[key]?.let {
            val view = it.first
            if (view is TitledTwoElementsRow) {
                with(view) {
                    setFirstValue(firstValue)
                    setSecondSpannableValue(secondValue)
                    // The active flag is applied on every update, so omitting it unchecks the row.
                    it.second?.visibility = if (itemsCanBeActive && isActive) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    fun updateGimbalInfo(key: String, firstValue: String, secondValue: String, isActive: Boolean = false) {
        items[key]?.let {
            val view = it.first
            if (view is TwoElementsRow) {
                with(view) {
                    setFirstValue(firstValue)
                    setSecondValue(secondValue)
                    it.second?.visibility = if (itemsCanBeActive && isActive) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    fun setOnMoreButtonClickListener(action: ((v: View) -> Unit)?) {
        // A null action clears the listener; otherwise the lambda is wrapped as a click listener.
        binding.moreButton.setOnClickListener(action?.let { a -> OnClickListener { a(it) } })
    }

    fun getActiveItemKey(): String? {
        if (itemsCanBeActive) {
            // Returns the first row with a visible check in HashMap order, or null if there is
            // none or items cannot be active.
            items.forEach { if (it.value.second?.visibility == View.VISIBLE) return it.key }
        }
        return null
    }
}
