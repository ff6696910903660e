/*
 * Lists the payload features a widget can be bound to, each pairing a constant name with a
 * readable label and an optional widget position. WidgetFeature matches the JSON feature string
 * against the constant names through valueOf, so the label plays no part in that lookup. Only two
 * entries set a widget index, and every other entry keeps the default of -1.
 */
package com.garderix.core.common.entities.payloadfeatures

/**
 * displayName is shown text only, while widgetIndex defaults to -1. Because every entry that omits
 * the index shares that value, -1 cannot single out one feature, and only a value other than -1
 * points to one entry.
 */
enum class Feature(
    val displayName: String,
    val widgetIndex: Int = -1
) {
    /**
     * Renaming any constant changes the exact, case-sensitive string that WidgetFeature.feature
     * accepts. Stored payload data that still spells the old name would then resolve to null
     * rather than to this entry.
     */
    PLUS(
        displayName = "Plus"
    ),
    MINUS(
        displayName = "Minus"
    ),
    /**
     * Labels differ from constant names in spacing and case, so the JSON must carry "AE_LOCK" to
     * resolve here, while "AE Lock" would resolve to null.
     */
    AE_LOCK(
        displayName = "AE Lock"
    ),
    SHUTTER_SPEED_PLUS(
        displayName = "Shutter +"
    ),
    SHUTTER_SPEED_MINUS(
        displayName = "Shutter -"
    ),
    APERTURE_PLUS(
        displayName = "Aperture +"
    ),
    APERTURE_MINUS(
        displayName = "Aperture -"
    ),
    IMAGE_METADATA(
        displayName = "Image Metadata"
    ),
    ISO(
        displayName = "ISO"
    ),
    SHUTTER_SPEED(
        displayName = "Shutter"
    ),
    APERTURE(
        displayName = "Aperture"
    ),
    /**
     * The label may share no words with the constant name: this entry shows "EV", yet parsing
     * still requires "EXPOSURE_COMPENSATION".
     */
    EXPOSURE_COMPENSATION(
        displayName = "EV"
    ),
    WHITE_BALANCE_MODE(
        displayName = "White Balance Mode"
    ),
    AWB_LOCK_UNLOCK(
        displayName = "AWB Lock/Unlock"
    ),
    REBOOT(
        displayName = "Reboot"
    ),
    FOCUS_MODE(
        displayName = "Focus Mode"
    ),
    AE_PRIORITY(
        displayName = "AE Priority"
    ),
    MASS_STORAGE(
        displayName = "Mass Storage"
    ),
    NEW_FOLDER(
        displayName = "New Folder"
    ),
    AE_ISO_MIN(
        displayName = "AE ISO Min"
    ),
    AE_ISO_MAX(
        displayName = "AE ISO Max"
    ),
    AE_SHUTTER_SPEED_MIN(
        displayName = "AE Shutter Speed Min"
    ),
    AE_SHUTTER_SPEED_MAX(
        displayName = "AE Shutter Speed Max"
    ),
    AE_APERTURE_MIN(
        displayName = "AE Aperture Min"
    ),
    AE_APERTURE_MAX(
        displayName = "AE Aperture Max"
    ),
    AUTO_CAPTURE_MODE(
        displayName = "Auto Capture Mode"
    ),
    CAPTURE_DISTANCE(
        displayName = "Capture Distance"
    ),
    /**
     * This is one of only two entries with an explicit widgetIndex. It uses 15 and AF_MIN_DISTANCE
     * uses 18, and no other entry repeats either value.
     */
    TIME_INTERVAL(
        displayName = "Time Interval",
        widgetIndex = 15
    ),
    FOCUS_DISTANCE(
        displayName = "Focus Distance"
    ),
    /**
     * This entry sets widgetIndex to 18. AF_MAX_DISTANCE just below keeps the -1 default, so the
     * paired minimum and maximum entries do not share an index.
     */
    AF_MIN_DISTANCE(
        displayName = "AF Min Distance",
        widgetIndex = 18
    ),
    AF_MAX_DISTANCE(
        displayName = "AF Max Distance"
    ),
    FOCUS_LIMIT_CONTROL(
        displayName = "Focus Limit Control"
    ),
    RELATIVE_CHANGE_THRESHOLD(
        displayName = "Relative Change Threshold"
    ),
    FOCUS_BRACKETING(
        displayName = "Focus Bracketing"
    ),
    BRACKETING_MODE(
        displayName = "Bracketing Mode"
    ),
    BRACKETING_SETTINGS(
        displayName = "Bracketing Settings"
    ),
    BRACKETING_SETTING_VALUE(
        displayName = "Bracketing Setting Value"
    ),
    ORIENTATION_SETUP(
        displayName = "Orientation Setup"
    ),
    OVERLAY_PREVIEW(
        displayName = "Overlay Preview"
    ),
    OVERLAY_SETTING(
        displayName = "Overlay Setting"
    ),
    SETTING_VALUE(
        displayName = "Setting Value"
    ),
    GIMBAL_SETTING(
        displayName = "Gimbal Setting"
    ),
    LASER_TRIGGERED_CAPTURE_COUNT(
        displayName = "Laser Triggered Capture Count"
    ),
    LASER_TRIGGERED_CAPTURE_CORRECTION(
        displayName = "Laser Triggered Capture Correction"
    ),
    LASER_MEASUREMENT_FORWARDING(
        displayName = "Laser Measurement Forwarding"
    ),
    LASER_MEASUREMENT_FORWARDING_CHANNEL(
        displayName = "Laser Measurement Forwarding Channel"
    ),
    LASER_MEASUREMENT_VALUE(
        displayName = "Laser Measurement Value"
    ),
    STREAM_SOURCE(
        displayName = "Stream Source"
    ),
    FOCUS_AREA(
        displayName = "Focus Area"
    ),
    EXPOSURE_MODE(
        displayName = "Exposure Mode"
    ),
    STILL_CAPTURE(
        displayName = "Still Capture"
    ),
    AXIS_SETTING(
        displayName = "Axis Setting"
    ),
    STIFFNESS(
        displayName = "Stiffness"
    ),
    HOLD_STRENGTH(
        displayName = "Hold Strength"
    ),
    GYRO_FILTER(
        displayName = "Gyro Filer"
    ),
    OUTPUT_FILER(
        displayName = "Output Filer"
    ),
    HDMI_OVERLAY(
        displayName = "Hdmi Overlay"
    ),
    HDMI_PREVIEW(
        displayName = "Hdmi Preview"
    ),
    FOCUS_PEEKING(
        displayName = "Focus Peeking"
    ),
    LOAD_FROM_PROFILE(
        displayName = "Load From Profile"
    ),
    CAPTURE_TOOLS(
        displayName = "Capture Tools"
    ),
    AUTO_CAPTURE_SETTING(
        displayName = "Auto Capture Setting"
    ),
    AF_LIMIT_CONTROL(
        displayName = "AF Limit Control"
    ),
    AF_SETTING(
        displayName = "AF Setting"
    ),
    MANUAL_FOCUS_DISTANCE(
        displayName = "Manual Focus Distance"
    ),
    FOCUS_BRACKETING_MODE(
        displayName = "Focus Bracketing Mode"
    ),
    BRACKETING_OBJECT_DEPTH(
        displayName = "Bracketing Object Depth"
    ),
    BRACKETING_OVERLAP(
        displayName = "Bracketing Overlap"
    ),
    CAMERA_SETTINGS(
        displayName = "Camera Settings"
    ),
    SAVE_TO_PROFILE(
        displayName = "Save To Profile"
    ),
    FORMAT_MEMORY_CARD(
        displayName = "Format Memory Card"
    ),
    GIMBAL_PITCH_ANGLE(
        displayName = "Gimbal Pitch Angle"
    ),
    /**
     * The parenthetical is part of the label text only, and the string used for parsing stays
     * "PARAMETER_MODE". As the last entry it carries no trailing comma, so an entry added after it
     * needs one here.
     */
    PARAMETER_MODE(
        displayName = "Parameter Mode (Camera Reboot Required)"
    )
}
