package com.garderix.planner.screens.menu.fullscreenmediafile

import com.garderix.planner.root.RootFragment

/**
 * Base of the screens that show one media file over the whole screen, so without the telemetry
 * bar.
 */
abstract class AbstractFullscreenMediaFileFragment : RootFragment() {

    override fun isWithTelemetry(): Boolean = false
}
