/*
 * Inflates the view_divider layout into itself from every constructor, whether built in code or
 * from XML.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garderix.planner.R

class Divider:FrameLayout {

    constructor(context: Context) : super(context) {
        inflate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate()
    }

    /**
     * Uses this view as the root, so the layout's views become its children.
     */
    private fun inflate(){
        inflate(context, R.layout.view_divider, this)
    }
}
