/*
 * Row view that inflates a layout holding a back container and a RecyclerView of items, and hands
 * both to InfoElementsRowWithButtons through the provide methods. Its height is fixed at the
 * row_with_buttons_height dimension, rounded to whole pixels.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garderix.planner.R
import com.garderix.planner.customui.other.NotAnimatedRecyclerView
import com.garderix.planner.databinding.ViewActionsOnlyRowBinding
import kotlin.math.roundToInt

class ActionsOnlyRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : InfoElementsRowWithButtons(context, attrs, defStyleAttr) {

    private val binding: ViewActionsOnlyRowBinding =
        ViewActionsOnlyRowBinding.inflate(LayoutInflater.from(context), this, true)

    override val exactHeight: Int = resources.getDimension(R.dimen.row_with_buttons_height).roundToInt()

    /**
     * Both info toggles are empty, so calls to them leave this row unchanged.
     */
    override fun hideInfo() {
    }

    override fun showInfo() {
    }

    override fun provideBackButton(): LinearLayout {
        return binding.backContainer
    }

    override fun provideRecyclerView(): NotAnimatedRecyclerView {
        return binding.rvItems
    }
}
