package com.garderix.djiv5.ui.core.util

object SettingDefinitions {
    /** What a tap on the live view does: meter exposure at the spot, or focus there. */
    enum class ControlMode {
        SPOT_METER,
        AUTO_FOCUS,
        MANUAL_FOCUS,
    }
}
