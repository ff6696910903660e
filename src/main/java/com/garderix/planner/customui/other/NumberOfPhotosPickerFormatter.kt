package com.garderix.planner.customui.other

/**
 * Wraps formatNumberOfPhotosPickerValue as a private function object that turns a Float into a
 * String.
 */
private object NumberOfPhotosPickerFormatter : (Float) -> String {
    override fun invoke(value: Float): String {
        return formatNumberOfPhotosPickerValue(value)
    }
}
