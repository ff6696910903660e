package com.garderix.planner.customui.planning

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** Base class for settings cards with an optional label. */
abstract class PlanningLabeledInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LabeledInput {

    /** Returns the view that shows the label text. */
    protected abstract fun provideLabel(): TextView

    /**
     * GONE rather than INVISIBLE, so a hidden label takes no layout space. Its previous text is
     * not cleared, only hidden.
     */
    override fun setLabel(text: String?) {
        provideLabel().apply {
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                this.text = text
                visibility = View.VISIBLE
            }
        }
    }
}
