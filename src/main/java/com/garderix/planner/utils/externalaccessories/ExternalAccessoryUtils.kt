/*
 * Filters Android input devices down to physical game controllers and external keyboards, and
 * chooses which motion axes to read from them. Device acceptance runs a fixed order of checks on
 * the event's source bits. Axis selection uses the same interesting-source mask, and falls back to
 * a standard controller axis list when the device reports none.
 */
package com.garderix.planner.utils.externalaccessories

import android.view.InputDevice
import android.view.MotionEvent

/**
 * Order matters: virtual devices are rejected first, then any noisy source bit rejects the event
 * even if gamepad bits are also set, then gamepad or joystick bits accept it; only what remains is
 * tested as a keyboard. A null device is rejected.
 */
fun isUsefulExternalAccessory(device: InputDevice?, sources: Int): Boolean {
    return device?.let {
        if (device.isVirtual) {
            false
        } else if (isReceivingEventFromNoisySources(sources)) {
            false
        } else if (isReceivingEventFromInterestingSources(sources)) {
            true
        } else
            isReceivingEventFromExternalKeyboard(device, sources)
    } ?: false
}

fun isMoveAction(event: MotionEvent): Boolean {
    return event.action == MotionEvent.ACTION_MOVE
}

fun getUsefulAxes(device: InputDevice?): List<Int> {
    // Keeps the axes of motion ranges whose source shares at least one bit with the interesting
    // mask, with duplicates removed.
    val deviceSupportedAxes = device?.motionRanges
        ?.filter { motionRange ->
        (motionRange.source and getInterestingEventSources()) != 0
    }
        ?.map { motionRange ->
            motionRange.axis
        }
        ?.distinct()
        ?.toList()

    // A null device or one with no matching ranges gets the ten common stick, trigger and hat axes
    // instead of an empty list.
    return if(deviceSupportedAxes.isNullOrEmpty()) {
        listOf(
            MotionEvent.AXIS_X,
            MotionEvent.AXIS_Y,
            MotionEvent.AXIS_RX,
            MotionEvent.AXIS_RY,
            MotionEvent.AXIS_Z,
            MotionEvent.AXIS_RZ,
            MotionEvent.AXIS_LTRIGGER,
            MotionEvent.AXIS_RTRIGGER,
            MotionEvent.AXIS_HAT_X,
            MotionEvent.AXIS_HAT_Y,
        )
    } else {
        deviceSupportedAxes
    }
}

private fun isReceivingEventFromNoisySources(sources: Int): Boolean {
    return (sources and getNoisyEventSourcesToIgnore()) != 0
}
private fun isReceivingEventFromInterestingSources(sources: Int): Boolean {
    return (sources and getInterestingEventSources()) != 0
}

/**
 * A keyboard counts as external only when it reports a nonzero vendor or product id.
 */
private fun isReceivingEventFromExternalKeyboard(it: InputDevice, sources: Int) = (sources and InputDevice.SOURCE_KEYBOARD) != 0 &&
        (it.vendorId != 0 || it.productId != 0)

private fun getInterestingEventSources(): Int {
    val interestingEvents = InputDevice.SOURCE_GAMEPAD or
            InputDevice.SOURCE_JOYSTICK or
            InputDevice.SOURCE_CLASS_NONE or
            InputDevice.SOURCE_CLASS_JOYSTICK
    return interestingEvents
}

private fun getNoisyEventSourcesToIgnore(): Int{
    return (InputDevice.SOURCE_TOUCHPAD
            or InputDevice.SOURCE_TRACKBALL
            or InputDevice.SOURCE_TOUCHSCREEN
            or InputDevice.SOURCE_MOUSE
            or InputDevice.SOURCE_STYLUS)
}
