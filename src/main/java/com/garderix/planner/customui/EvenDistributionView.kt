/*
 * Lays out width-aware child views in as few horizontal rows as fit the screen width, splitting
 * the visible children as evenly as possible between rows. Items are kept in a list with their
 * maximized widths. Add and recalculate calls update that list and can rebuild, which detaches
 * every child, recomputes the rows and creates one horizontal LinearLayout per row. rowsCount and
 * the per-child row index are refreshed only on rebuild, so they reflect the last rebuild rather
 * than the current list.
 */
package com.garderix.planner.customui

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

class EvenDistributionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: EvenDistributionViewBinding =
        EvenDistributionViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each child is stored with the width captured when it was added or last recalculated. Rows
     * are computed from this stored width, not from a fresh read.
     */
    private val children = mutableListOf<Pair<MaxWidthView, Int>>()
    /**
     * Holds the row index of each visible child, in list order, as placed by the last rebuild.
     */
    private val visibleChildrenRows = mutableListOf<Int>()
    var rowsCount: Int = 1
        private set
    var itemsCount: Int = 0
        private set

    private var paddingBetween: Int = 0
    private val rowHorPadding: Int

    private var rowLength = 0

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.EvenDistributionView,
            0,
            0
        )
        try {
            // Attributes are read by index in the styleable. Index 0 is the background color,
            // falling back to black, and index 1 is the gap between rows, falling back to 0. The
            // recycle in finally runs even if reading throws.
            val backgroundColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.black))
            paddingBetween = typedArray.getDimensionPixelSize(1, 0)
            setBackgroundColor(backgroundColor)
        } finally {
            typedArray.recycle()
        }
        rowHorPadding =
            resources.getDimensionPixelSize(R.dimen.telemetry_bar_horizontal_padding)
        // The width budget per row is the full screen width, not this view's measured width, minus
        // the horizontal padding on both sides. A 1080 px screen with 24 px padding gives 1032.
        rowLength = Resources.getSystem().displayMetrics.widthPixels - rowHorPadding * 2
    }

    fun addItem(view: MaxWidthView, rebuild: Boolean): Boolean {
        // A view wider than a whole row is refused and nothing changes, so itemsCount counts only
        // accepted views.
        if (view.maximizedWidth > rowLength) {
            return false
        }
        itemsCount++
        children.add(Pair(view, view.maximizedWidth))
        if (rebuild) rebuild()
        return true
    }

    fun addItems(views: Collection<MaxWidthView>, rebuild: Boolean): Boolean {
        // This is all or nothing: one view wider than a row rejects the whole collection.
        val fatView = views.firstOrNull { it.maximizedWidth > rowLength }
        if (fatView != null) {
            return false
        }
        children.addAll(views.map { view -> Pair(view, view.maximizedWidth) })
        itemsCount += views.size
        if (rebuild) rebuild()
        return true
    }

    fun recalculateMaxWidth(view: MaxWidthView?, rebuild: Boolean) {
        if (view != null) {
            // Null or unknown views are ignored, and a known view keeps its place in the list.
            val id = children.indexOfFirst { it.first == view }
            if (id != -1) {
                children[id] = Pair(view, view.maximizedWidth)
                if (rebuild) rebuild()
            }
        }
    }

    private fun rebuildLayout() {
        val rows = calculateEqualDistribution()
        // With no visible children there are no rows, yet rowsCount still reports 1.
        rowsCount = if (rows.isNotEmpty()) rows.size else 1
        visibleChildrenRows.clear()

        rows.forEachIndexed { rowIndex, rowList ->
            val row = LinearLayout(binding.item.context)
            // Every row except the last gets the gap below it as bottom padding.
            row.setPadding(
                rowHorPadding,
                0,
                rowHorPadding,
                if (rowIndex != rows.size - 1) paddingBetween else 0,
            )
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            // Each child gets zero width and a weight equal to its stored width, so a row's space
            // is shared in proportion to the widths. For widths 100 and 300, the second child gets
            // three quarters of the row.
            rowList.forEach { view ->
                row.addView(
                    view.first,
                    LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        view.second.toFloat(),
                    )
                )
                visibleChildrenRows.add(rowIndex)
            }
            binding.item.addView(row)
        }
    }

    private fun calculateEqualDistribution(): List<List<Pair<View, Int>>> {
        // The search starts from a single row, so the first count that fits is the fewest.
        var rows = 1

        val chunks = mutableListOf<List<Pair<View, Int>>>()
        // Hidden children take no row and no width.
        val visibleViews = children.filter { it.first.visibility == View.VISIBLE }

        // Try increasing row counts until every row fits into the available width
        while (rows != visibleViews.size + 1) {
            chunks.clear()

            var offset = 0
            // Leftover items go one each to the first rows, so 5 items in 2 rows gives sizes 3 and
            // 2.
            val chunkSize = visibleViews.size / rows
            var remainingValues = visibleViews.size % rows
            var fits = true

            for (rowIndex in 0 until rows) {
                var size = chunkSize

                if (remainingValues != 0) {
                    size++
                    remainingValues--
                }

                val from = offset
                offset += size
                val widthRow = getWidthOfCurrentRow(visibleViews, from, offset - 1)

                // A single item is accepted even when it is wider than the row. When rows equals
                // the visible count, every row holds one item, so the search ends there at the
                // latest.
                if (widthRow > rowLength && size > 1) {
                    fits = false
                    break
                }
                chunks.add(visibleViews.subList(from, offset))
            }
            if (fits) {
                return chunks
            }
            rows++
        }
        // This is reached only with no visible children, and then the result is empty.
        return chunks
    }

    private fun getWidthOfCurrentRow(list: List<Pair<View, Int>>, startIndex: Int, endIndex: Int): Int {
        var width = 0
        for (i in startIndex..endIndex) {
            width += list[i].second
        }
        return width
    }

    fun getChildren(): List<View> = children.map { it.first }

    private fun removeAllChildren() {
        // Each child is pulled out of its row first, because a view that still has a parent cannot
        // be added to a new row.
        children.forEach { if (it.first.parent != null) (it.first.parent as ViewGroup).removeView(it.first) }
        binding.item.removeAllViews()
    }

    fun getVisibleViewRowNumber(view: MaxWidthView): Int? {
        // Counts visible children up to and including the view, which gives its index among
        // visible children and so its slot in visibleChildrenRows. A hidden or absent view gives
        // null.
        var count = -1
        var found = false
        for (child in children) {
            if (child.first.isVisible()) {
                count++
            }
            if (child.first == view) {
                found = child.first.isVisible()
                break
            }
        }
        return if (found) visibleChildrenRows.getOrNull(count) else null
    }

    fun rebuild() {
        // Detaching must come first so that rebuildLayout can re-add the same views.
        removeAllChildren()
        rebuildLayout()
    }

    fun clear() {
        // Drops all children and resets the counters to the empty state.
        removeAllChildren()
        rowsCount = 1
        itemsCount = 0
        visibleChildrenRows.clear()
        children.clear()
    }
}
