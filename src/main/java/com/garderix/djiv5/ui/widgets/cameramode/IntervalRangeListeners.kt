/*
 * Holds the callback that receives the tapped interval value in seconds.
 */
package com.garderix.djiv5.ui.widgets.cameramode

class IntervalRangeListeners(
    val onIntervalRangeClickListener: (Double) -> Unit,
)
