/*
 * Converts dp values to pixels with the display density and reads the screen size in pixels, all
 * from the resources of the given context.
 */
package com.garderix.djiv5.ui.widgets.utils

import android.content.Context

object DisplayUtil {

    /**
     * Rounds by adding 0.5 before truncation: at density 2.625, 10 dip gives 26.25 + 0.5 = 26.75,
     * so 26 pixels.
     */
    fun dip2px(context: Context, dip: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dip * scale + 0.5f).toInt()
    }

    /**
     * Keeps the fractional pixel value, for callers that draw in floats.
     */
    fun dp2px(context: Context, dp: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dp * scale
    }

    fun getScreenHeight(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.widthPixels
    }
}
