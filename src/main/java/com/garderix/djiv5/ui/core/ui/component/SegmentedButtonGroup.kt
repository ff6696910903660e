/*
 * Every child added to the row gets a click listener that selects it and deselects the rest, and
 * the first child added starts selected.
 */
package com.garderix.djiv5.ui.core.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A row of buttons of which exactly one, the last tapped, is selected. */
class SegmentedButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // This replaces any click listener the child already had. The loop reads the children at
        // click time, so children added later are included.
        child.setOnClickListener { selected ->
            for (i in 0 until childCount) getChildAt(i).isSelected = getChildAt(i) == selected
        }
        // The first child added starts selected, so the row has a selection before any tap.
        if (childCount == 1) child.isSelected = true
    }
}
