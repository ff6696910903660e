/*
 * Converts between dp, sp and pixels using the context's display metrics, and checks whether a
 * view is visible.
 */
package com.garderix.planner.utils

import android.content.Context
import android.util.TypedValue
import android.view.View

fun dpToPx(context: Context, dp: Float): Float {
    return (dp * context.resources.displayMetrics.density)
}

/**
 * toInt truncates, so 3 dp at density 1.5 gives 4.5 and then 4 px.
 */
fun Int.dpToPx(context: Context): Int {
    return dpToPx(context, this.toFloat()).toInt()
}

fun pxToDp(context: Context, px: Float): Float {
    return px / context.resources.displayMetrics.density
}

fun spToPx(context: Context, sp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        context.resources.displayMetrics
    )
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}
