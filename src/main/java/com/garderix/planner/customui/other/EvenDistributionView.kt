/*
 * Keeps an ordered list of MaxWidthView children, each paired with the maximized width it had when
 * added or last recalculated, and lays out the visible ones as horizontal rows inside
 * binding.item. rebuild detaches every child, splits the visible children into consecutive rows
 * using the fewest rows whose widths each fit rowLength, and records the row of each visible child
 * for getVisibleViewRowNumber. Adding items or changing widths only updates the list, and the
 * layout changes when rebuild runs, either directly or through the rebuild flag.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.customui.telemetry.MaxWidthView
import com.garderix.planner.databinding.EvenDistributionViewBinding
import com.garderix.planner.utils.isVisible

/**
 * This view distributes views (MaxWidthView children) in rows of its own width,
 * weighted by their maximized width. Each row gets a proportional number of views so children can fill the
 * whole space efficiently without being cut or expanding too much.
 * When a view is added with rebuild set, it recalculates all children and tries to find a new layout for them.
 * An item wider than a row is rejected (false is returned), otherwise true.
 */
class EvenDistributionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = EvenDistributionViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each child is paired with its width as cached when it was added, so a later width change
     * needs recalculateMaxWidth to take effect.
     */
    private val children = mutableListOf<Pair<MaxWidthView, Int>>()
    /**
     * Holds the row index of each visible child, in children order, as of the last rebuild.
     */
    private val visibleChildrenRows = mutableListOf<Int>()
    private val rowHorPadding: Int
    private var rowsCount = 1
    private var itemsCount = 0
    private var rowLength: Int
    private var paddingBetween = 0
    private var onHeightChange: ((newHeight: Int, oldHeight: Int) -> Unit)? = null
    private var lastHeight = 0

    init {
        val a  = context.theme.obtainStyledAttributes(attrs, R.styleable.EvenDistributionView, 0, 0)
        try {
            // background colour
            setBackgroundColor(a.getColor(0, ContextCompat.getColor(context, R.color.black)))
            // gap between rows
            paddingBetween =
                a.getDimensionPixelSize(1, 0)
        } finally {
            // The styled attributes must be recycled after reading, even if a read throws.
            a.recycle()
        }
        rowHorPadding = resources.getDimensionPixelSize(R.dimen.telemetry_bar_horizontal_padding)
        // Uses the screen width rather than this view's width, so a 1080 px screen with 16 px
        // padding gives 1048.
        rowLength = Resources.getSystem().displayMetrics.widthPixels - rowHorPadding * 2
    }

    /**
     * itemsCount only grows with adds and drops back to 0 only in clear.
     */
    val isInitialized get() = itemsCount > 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Passes the previous height to the listener and stores the new one only afterwards.
        if (changed && lastHeight != height){
            onHeightChange?.invoke(height, lastHeight)
            lastHeight = height
        }
    }


    /**
     * The view is not attached until a rebuild, and a non-null index must lie within 0 to
     * children.size.
     */
    fun addItem(view: MaxWidthView, rebuild: Boolean, index: Int?): Boolean {
        if(view.maximizedWidth > rowLength){
            return false
        }
        itemsCount += 1
        val item = Pair(view, view.maximizedWidth)
        children.add(index ?: children.size, item)
        if(rebuild){
            rebuild()
        }
        return true
    }

    fun addItems(views: Collection<MaxWidthView>, rebuild: Boolean): Boolean {
        // All or nothing: if one view is too wide, none are added, while an empty collection still
        // returns true.
        if(views.any { it.maximizedWidth > rowLength }){
            return false
        }
        views.forEach {
            children.add(Pair(it, it.maximizedWidth))
        }
        itemsCount += views.size
        if(rebuild){
            rebuild()
        }
        return true
    }

    /**
     * A null view or one not in the list is ignored.
     */
    fun recalculateMaxWidth(view: MaxWidthView?, rebuild: Boolean){
        if(view != null){
            val idx =  children.indexOfFirst { it.first == view }
            if (idx != -1) {
                children[idx] = Pair(view, view.maximizedWidth)
                if(rebuild){
                    rebuild()
                }
            }
        }
    }

    fun setOnHeightChange(listener: ((newHeight: Int, oldHeight: Int) -> Unit)?){
        onHeightChange = listener
        val current = height
        // The listener is called at once with the current and last recorded heights.
        onHeightChange?.invoke(current, lastHeight)
    }

    private fun rebuildLayout(){
        val rows = calculateEqualDistribution()
        // At least one row is counted even when no child is visible.
        rowsCount = if(rows.isNotEmpty()) rows.size else 1
        visibleChildrenRows.clear()
        rows.forEachIndexed { rowIdx, rowChildren ->
            val row = LinearLayout(binding.item.context)
            // Only rows above the last one get a gap below them.
            val bottomPadding = if(rowIdx != rows.size - 1) paddingBetween else 0
            row.setPadding(
                rowHorPadding,
                0,
                rowHorPadding,
                bottomPadding
            )
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            rowChildren.forEach {
                // A view can have only one parent, so it is detached from its previous row first.
                val parent = it.first.parent as? ViewGroup
                parent?.removeView(it.first)
                // Zero width with the cached width as weight splits the row proportionally, so
                // widths 100 and 300 take a quarter and three quarters.
                row.addView(it.first, LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    it.second.toFloat()
                ))
                visibleChildrenRows.add(rowIdx)
            }
            binding.item.addView(row)
        }
    }

    private fun calculateEqualDistribution(): MutableList<List<Pair<View, Int>>>{
        // The search starts at one row, so the layout can shrink again after children are hidden
        // or narrowed.
        var minRows = 1
        if(minRows == 0) minRows = 1
        val rowDesign = mutableListOf<List<Pair<View, Int>>>()
        val visibleChildren = children.filter { it.first.visibility == View.VISIBLE }
        var rowCount = minRows
        // try more rows until every row fits into the available width
        outer@ while(rowCount != visibleChildren.size + 1){
            rowDesign.clear()
            val perRow = (visibleChildren.size / rowCount)
            var additionalItems = visibleChildren.size.rem(rowCount)
            var left = 0
            var right = 0
            for(i in 0  until rowCount){
                left = right
                right += perRow
                if(additionalItems != 0){
                    right += 1
                    additionalItems -= 1
                }
                // right is exclusive, so right - 1 is the inclusive end.
                val row = getWidthOfCurrentRow(visibleChildren, left, right - 1)
                // A row holding one item is accepted even if it is wider than rowLength, so the
                // search stops at one item per row at the latest.
                if(row > rowLength && right - left > 1){
                    rowCount++
                    continue@outer
                }
                rowDesign.add(visibleChildren.subList(left, right))
            }
            break
        }
        return rowDesign
    }

    private fun getWidthOfCurrentRow(
        visibleViews: List<Pair<View, Int>>,
        start: Int,
        end: Int
    ): Int {
        var weight = 0
        for (i in start..end){
            weight += visibleViews[i].second
        }
        return weight
    }

    fun getChildren(): List<View>{
        return children.map { it.first }
    }

    private fun removeAllChildren(){
        // Detaches each tracked view from whatever parent holds it before the row layouts are
        // dropped.
        children.forEach {
            (it.first.parent as ViewGroup?)?.removeView(it.first)
        }
        binding.item.removeAllViews()
    }

    /**
     * Counts the visible children up to the given view and looks up that position in
     * visibleChildrenRows, returning null for a hidden or unknown view or when the position is
     * beyond the last rebuild.
     */
    fun getVisibleViewRowNumber(view: MaxWidthView): Int? {
        var visibleIdx = -1
        var found = false
        for (child in children) {
            if(child.first.isVisible()) visibleIdx++
            if(child.first == view){
                found = child.first.isVisible()
                break
            }
        }
        if(found){
            return visibleChildrenRows.getOrNull(visibleIdx)
        }
        return null
    }

    fun getRowsCount(): Int {
        return rowsCount
    }

    fun getItemsCount(): Int {
        return itemsCount
    }

    fun rebuild(){
        // Children must be detached before being added to new rows.
        removeAllChildren()
        rebuildLayout()
    }

    fun clear(){
        removeAllChildren()
        rowsCount = 1
        itemsCount = 0
        visibleChildrenRows.clear()
        // Detaching happens before the list is cleared, because removeAllChildren walks the list.
        children.clear()
    }
}
