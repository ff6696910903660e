/*
 * Builds a settings row in code: a TextView that takes the free width beside a Spinner. The
 * spinner's listener forwards a position to the stored callback only when it differs from
 * shownPosition. select sets shownPosition before moving the spinner, so a choice made in code is
 * shown without being reported.
 */
package com.garderix.djiv5.ui.accessory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

/** A settings row: a description and a drop-down of choices; reports the choice the user picks. */
class DescSpinnerCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val description = TextView(context)
    private val spinner = Spinner(context)
    private var onSelected: ((Int) -> Unit)? = null
    /**
     * Starts as INVALID_POSITION, so the first position the spinner reports, such as 0 after
     * entries are set, differs and is passed to any callback already set.
     */
    private var shownPosition = AdapterView.INVALID_POSITION

    init {
        orientation = HORIZONTAL
        addView(description, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(spinner)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == shownPosition) return
                shownPosition = position
                onSelected?.invoke(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    fun setDescription(text: CharSequence) {
        description.text = text
    }

    fun setEntries(entries: List<String>) {
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, entries)
    }

    /** Shows a choice without reporting it. */
    fun select(position: Int) {
        val listener = onSelected
        onSelected = null
        // Setting shownPosition before setSelection matters if the spinner reports the change
        // after this method returns and onSelected is restored: the guard then sees the same
        // position and drops it.
        shownPosition = position
        spinner.setSelection(position, false)
        onSelected = listener
    }

    fun setOnItemSelectedListener(listener: (position: Int) -> Unit) {
        onSelected = listener
    }
}
