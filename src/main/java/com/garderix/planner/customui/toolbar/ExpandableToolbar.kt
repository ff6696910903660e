package com.garderix.planner.customui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ExpandableToolbarRowBinding

/**
 * A column of tool rows. A row with a single tool shows just that tool. A row with more tools
 * shows an expander tool that opens or closes a list of them, one column per group. Every tool
 * action of a row goes through the row's validator, which runs it or refuses it.
 */
class ExpandableToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * activeAfterClick keeps the tool highlighted after a click; isActive is its first state.
     */
    class ExpandableToolData(
        val iconResId: Int,
        val activeAfterClick: Boolean,
        val isActive: Boolean = false,
        val action: () -> Unit,
    )

    class ExpandableToolbarRowData(
        val id: String,
        val tools: Collection<Collection<ExpandableToolData>>,
        val validator: (action: () -> Unit) -> Boolean,
    )

    private class Row(
        val data: ExpandableToolbarRowData,
        val binding: ExpandableToolbarRowBinding,
    ) {
        val isSingleTool: Boolean = data.tools.sumOf { it.size } == 1
    }

    private val rows = mutableListOf<Row>()

    /**
     * Told true when a row's tool list opens and false when the lists close.
     */
    var onListShown: (Boolean) -> Unit = {}

    init {
        orientation = VERTICAL
    }

    fun addRows(rowsData: List<ExpandableToolbarRowData>) {
        rowsData.forEach { addRow(it) }
    }

    private fun addRow(data: ExpandableToolbarRowData) {
        val rowBinding = ExpandableToolbarRowBinding.inflate(LayoutInflater.from(context), this, true)
        val row = Row(data, rowBinding)
        rows.add(row)
        rowBinding.openableList.visibility = View.GONE

        if (row.isSingleTool) {
            val tool = data.tools.flatten().first()
            rowBinding.mainTool.setupIconTool(tool.iconResId, tool.activeAfterClick, true)
            rowBinding.mainTool.forceSetActive(tool.isActive)
            rowBinding.mainTool.setOnClickListener { data.validator(tool.action) }
        } else {
            rowBinding.mainTool.setupIconTool(
                R.drawable.ic_add,
                activeAfterClick = false,
                setActiveOnClick = false,
                moreLessState = ExpandableTool.MoreLessState.MORE
            )
            rowBinding.mainTool.setOnClickListener {
                val open = rowBinding.openableList.visibility != View.VISIBLE
                hideAllRows()
                if (open) showRow(row)
            }
            data.tools.filter { it.isNotEmpty() }.forEach { group ->
                val column = LinearLayout(context).apply { orientation = if (rowBinding.openableList.orientation == VERTICAL) HORIZONTAL else VERTICAL }
                group.forEach { tool ->
                    column.addView(
                        ExpandableTool(context).setupIconTool(tool.iconResId, tool.activeAfterClick, true).also {
                            it.forceSetActive(tool.isActive)
                            it.setOnClickListener { data.validator(tool.action) }
                        }
                    )
                }
                rowBinding.openableList.addView(column)
            }
        }
    }

    private fun showRow(row: Row) {
        row.binding.openableList.visibility = View.VISIBLE
        row.binding.mainTool.moreLessState = ExpandableTool.MoreLessState.LESS
        onListShown(true)
    }

    /**
     * Closes every open tool list; the rows themselves stay shown.
     */
    fun hideAllRows() {
        rows.filterNot { it.isSingleTool }.forEach {
            it.binding.openableList.visibility = View.GONE
            it.binding.mainTool.moreLessState = ExpandableTool.MoreLessState.MORE
        }
        onListShown(false)
    }

    fun switchRowVisibilityById(id: String, visible: Boolean) {
        rows.filter { it.data.id == id }.forEach {
            it.binding.root.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setForceActiveIfSingleToolRowById(id: String, active: Boolean) {
        rows.filter { it.data.id == id && it.isSingleTool }.forEach {
            it.binding.mainTool.forceSetActive(active)
        }
    }

    fun setIconIfSingleToolRowById(id: String, iconResId: Int) {
        rows.filter { it.data.id == id && it.isSingleTool }.forEach {
            it.binding.mainTool.setIcon(iconResId)
        }
    }

    /**
     * Shows the toolbar; animated only while the map is maximized.
     */
    fun fadeIn(isMaximized: Boolean = true) {
        animate().cancel()
        if (!isMaximized) {
            alpha = 1f
            visibility = View.VISIBLE
            return
        }
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
        }
        animate().alpha(1f).setDuration(FADE_DURATION_MS).start()
    }

    /**
     * Hides the toolbar and closes its open lists; animated only while the map is maximized.
     */
    fun fadeOut(isMaximized: Boolean = true) {
        animate().cancel()
        hideAllRows()
        if (!isMaximized || visibility != View.VISIBLE) {
            visibility = View.GONE
            return
        }
        animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }.start()
    }

    companion object {
        private const val FADE_DURATION_MS = 200L
    }
}
