/*
 * Shows a row of telemetry buttons built from a list. For one button that carries a popup, it also
 * shows a history table with a header, scrolling rows and an optional summary. setTelemetry is the
 * only entry point: it stores the list, reuses or trims the child buttons, highlights them, then
 * calls updateHistoryPopup. Clicks on popup buttons and on the close button change
 * selectedPopupTelemetryIndex, then call setTelemetry again with the stored list, so every render
 * comes from latestTelemetry plus that index. renderedHistoryRowsCount carries over between
 * renders and decides whether to jump to the newest row or keep the current scroll position.
 */
package com.garderix.planner.customui.inspectioncontrols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import com.garderix.planner.R
import com.garderix.planner.databinding.InspectionTelemetryBarBinding
import com.garderix.planner.databinding.InspectionTelemetryPopupRowBinding
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetryPopup
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetryPopupRow
import kotlin.math.ceil

class InspectionTelemetryBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = InspectionTelemetryBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last list given to setTelemetry; click handlers re-render from it instead of capturing a
     * list of their own.
     */
    private var latestTelemetry: List<InspectionTelemetry> = emptyList()
    /**
     * Index into latestTelemetry of the item whose popup is open, or null when it is closed;
     * hideHistoryPopup resets it.
     */
    private var selectedPopupTelemetryIndex: Int? = null
    /**
     * Row count of the popup last rendered; null means none is shown, which makes the next render
     * scroll to the bottom.
     */
    private var renderedHistoryRowsCount: Int? = null

    init {
        // Clearing the selection before re-rendering makes updateHistoryPopup hide the popup.
        binding.historyPopupClose.setOnClickListener {
            selectedPopupTelemetryIndex = null
            setTelemetry(latestTelemetry)
        }
    }

    fun setTelemetry(telemetry: List<InspectionTelemetry>) {
        latestTelemetry = telemetry

        // An empty list removes every button, hides the popup (which also clears the selection and
        // row count) and collapses the bar.
        if (telemetry.isEmpty()) {
            binding.container.removeAllViews()
            hideHistoryPopup()
            visibility = GONE
            return
        }

        visibility = VISIBLE
        // Runs before the buttons are styled, so an index that is now past the end, or points at
        // an item without a popup, highlights nothing.
        clearSelectedPopupIfUnavailable(telemetry)

        // Trims from the end so the child count matches the list; the remaining children are
        // reused in place. For example, 5 children and 3 items removes index 4, then index 3.
        while (binding.container.childCount > telemetry.size) {
            binding.container.removeViewAt(binding.container.childCount - 1)
        }

        telemetry.forEachIndexed { index, info ->
            val telemetryView = getOrCreateTelemetryView(index)
            // A button is highlighted when its model says so or when its popup is open.
            val isSelected = info.isSelected || selectedPopupTelemetryIndex == index
            telemetryView.setInfo(info, isSelected, createTelemetryClickListener(index, info))
        }

        updateHistoryPopup()
    }

    private fun clearSelectedPopupIfUnavailable(telemetry: List<InspectionTelemetry>) {
        val selectedIndex = selectedPopupTelemetryIndex ?: return
        val selectedTelemetry = telemetry.getOrNull(selectedIndex)
        if (selectedTelemetry?.popup == null) {
            selectedPopupTelemetryIndex = null
        }
    }

    private fun getOrCreateTelemetryView(index: Int): InspectionTelemetryView {
        // Reuses the child at this index if it is an InspectionTelemetryView, otherwise inserts a
        // new one at that position.
        return (binding.container.children.elementAtOrNull(index) as? InspectionTelemetryView)
            ?: InspectionTelemetryView(binding.container.context).also {
                binding.container.addView(it, index)
            }
    }

    private fun createTelemetryClickListener(index: Int, info: InspectionTelemetry): (() -> Unit)? {
        // Items without a popup pass their own onClick through unchanged; a null here makes
        // setInfo fall back to info.onClick, which is also null.
        return if (info.popup == null) {
            info.onClick
        } else {
            // Toggles the history popup of this telemetry item
            {
                // Clicking the open item closes it, and clicking another item moves the popup
                // there; the item's own onClick still runs before the re-render.
                selectedPopupTelemetryIndex = if (selectedPopupTelemetryIndex == index) null else index
                info.onClick?.invoke()
                setTelemetry(latestTelemetry)
            }
        }
    }

    private fun updateHistoryPopup() {
        val selectedIndex = selectedPopupTelemetryIndex
        if (selectedIndex == null) {
            hideHistoryPopup()
            return
        }

        val popup = latestTelemetry.getOrNull(selectedIndex)?.popup
        if (popup == null) {
            hideHistoryPopup()
            return
        }

        showHistoryPopup(popup)
    }

    private fun showHistoryPopup(popup: InspectionTelemetryPopup) {
        // Read before the rows are rebuilt so the position can be restored afterwards.
        val previousScrollY = binding.historyPopupRowsScroll.scrollY
        // Must be evaluated before renderedHistoryRowsCount is overwritten below.
        val shouldScrollToBottom = shouldScrollHistoryRowsToBottom(popup.rows.size)

        binding.historyPopupTitle.text = popup.title
        binding.historyPopupHeader.removeAllViews()
        binding.historyPopupRows.removeAllViews()
        binding.historyPopupSummary.removeAllViews()

        val headerRowBinding = createHistoryPopupRowBinding(popup.headerRow)
        val rowBindings = popup.rows.map { createHistoryPopupRowBinding(it) }
        val summaryRowBinding = popup.summaryRow?.let { createHistoryPopupRowBinding(it) }
        // Header, summary and body rows are measured together so the columns line up across all
        // three containers.
        val allRowBindings = listOfNotNull(headerRowBinding, summaryRowBinding) + rowBindings
        val columnWidths = calculateHistoryPopupColumnWidths(allRowBindings)
        allRowBindings.forEach { applyHistoryPopupColumnWidths(it, columnWidths) }

        binding.historyPopupHeader.addView(headerRowBinding.root)
        rowBindings.forEach { binding.historyPopupRows.addView(it.root) }
        renderedHistoryRowsCount = popup.rows.size
        updateHistoryPopupRowsScrollHeight(popup.rows.size)

        if (summaryRowBinding != null) {
            binding.historyPopupSummary.addView(createHistoryPopupDivider())
            binding.historyPopupSummary.addView(summaryRowBinding.root)
        }

        binding.historyPopup.visibility = VISIBLE
        // Posted so the scroll runs after the new rows have been laid out.
        binding.historyPopupRowsScroll.post {
            if (shouldScrollToBottom) {
                scrollHistoryPopupRowsToBottom()
            } else {
                scrollHistoryPopupRowsTo(previousScrollY)
            }
        }
    }

    private fun hideHistoryPopup() {
        // Resetting the count makes the next opening scroll to the newest row.
        selectedPopupTelemetryIndex = null
        renderedHistoryRowsCount = null
        binding.historyPopup.visibility = GONE
    }

    // Scroll to the newest row when rows were added or the popup is rendered for the first time
    private fun shouldScrollHistoryRowsToBottom(rowsCount: Int): Boolean {
        val previousRowsCount = renderedHistoryRowsCount
        return if (previousRowsCount != null) {
            // Scrolls only when rows were added: 4 rows before and 5 now gives true, while 4 again
            // keeps the previous scroll offset.
            rowsCount > previousRowsCount
        } else {
            true
        }
    }

    private fun updateHistoryPopupRowsScrollHeight(rowsCount: Int) {
        // The scroll viewport fits at most 3 rows. For example, 7 rows with a 40px row height
        // gives 120px, 2 rows give 80px, and 0 rows give a zero height.
        val visibleRowsCount = rowsCount.coerceAtMost(MAX_VISIBLE_HISTORY_ROWS)
        val rowHeight = resources.getDimensionPixelSize(R.dimen.inspection_telemetry_history_popup_row_height)
        binding.historyPopupRowsScroll.updateLayoutParams {
            height = visibleRowsCount * rowHeight
        }
    }

    private fun scrollHistoryPopupRowsToBottom() {
        binding.historyPopupRowsScroll.fullScroll(View.FOCUS_DOWN)
    }

    private fun scrollHistoryPopupRowsTo(scrollY: Int) {
        binding.historyPopupRowsScroll.scrollTo(0, scrollY)
    }

    private fun createHistoryPopupRowBinding(row: InspectionTelemetryPopupRow): InspectionTelemetryPopupRowBinding {
        // The row is inflated against this view for its layout params only, not attached; the
        // caller adds it to the right container.
        return InspectionTelemetryPopupRowBinding.inflate(LayoutInflater.from(context), this, false).apply {
            // A null cell becomes empty text, which measures to just its horizontal padding.
            indexText.text = row.indexText.orEmpty()
            nameText.text = row.nameText.orEmpty()
            radiusText.text = row.radiusText.orEmpty()
            gimbalText.text = row.gimbalText.orEmpty()
            timeText.text = row.timeText.orEmpty()
            photoText.text = row.photoText.orEmpty()
        }
    }

    private fun calculateHistoryPopupColumnWidths(rowBindings: List<InspectionTelemetryPopupRowBinding>): List<Int> {
        // Pairs each text view with its column position, then groups by position, giving one list
        // per column across every row.
        val columnTextViews = rowBindings
            .flatMap { row ->
                row.getColumnTextViews().mapIndexed { index, textView -> index to textView }
            }
            .groupBy({ it.first }, { it.second })

        // Sorting by column index keeps the result in the same order as getColumnTextViews. Each
        // column takes its widest cell, so preferred widths of 30, 48 and 36 give 48.
        return columnTextViews.toSortedMap().values.map { textViews ->
            textViews.maxOfOrNull { it.getTextViewPreferredWidth() } ?: 0
        }
    }

    private fun applyHistoryPopupColumnWidths(
        rowBinding: InspectionTelemetryPopupRowBinding,
        columnWidths: List<Int>
    ) {
        // A column with no computed width keeps its layout params from the row layout.
        rowBinding.getColumnTextViews().forEachIndexed { index, textView ->
            val width = columnWidths.getOrNull(index) ?: return@forEachIndexed
            textView.updateLayoutParams<LinearLayout.LayoutParams> {
                this.width = width
                // Zero weight stops LinearLayout from redistributing space, so the measured width
                // stays exact.
                weight = NO_COLUMN_WEIGHT
            }
        }
    }

    private fun TextView.getTextViewPreferredWidth(): Int {
        // The single-line text width is rounded up, then start and end padding are added. For
        // example, 41.2px of text with 8px padding on each side gives 42 + 16 = 58.
        return ceil(paint.measureText(text.toString())).toInt() + paddingStart + paddingEnd
    }

    private fun InspectionTelemetryPopupRowBinding.getColumnTextViews(): List<TextView> {
        return listOf(
            indexText,
            nameText,
            radiusText,
            gimbalText,
            timeText,
            photoText
        )
    }

    private fun createHistoryPopupDivider(): View {
        return View(context).apply {
            // Divider placed between the scrolling rows and the summary row.
            setBackgroundResource(R.color.white_transparent)
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.inspection_telemetry_history_popup_divider_height)
            ).apply {
                val margin = resources.getDimensionPixelSize(
                    R.dimen.inspection_telemetry_history_popup_divider_margin
                )
                topMargin = margin
                bottomMargin = margin
            }
        }
    }

    companion object {
        private const val MAX_VISIBLE_HISTORY_ROWS = 3
        private const val NO_COLUMN_WEIGHT = 0f
    }
}
