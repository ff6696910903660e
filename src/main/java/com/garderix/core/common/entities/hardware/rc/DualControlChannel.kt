/*
 * Two control channels, each paired with a single-letter label.
 */
package com.garderix.core.common.entities.hardware.rc

enum class DualControlChannel(val letter: String) {

    CHANNEL_A("A"),
    CHANNEL_B("B"),
}
