package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView without item animations: list updates are drawn at once, with no fade or move.
 */
class NotAnimatedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    init {
        itemAnimator = null
    }
}
