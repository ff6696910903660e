/*
 * Translates DJI diagnostic device statuses and warning levels into the app's own system-message
 * enums. Statuses map one-to-one by name onto SystemStatusCode, while DJI's six warning levels
 * collapse into the app's NORMAL, WARNING and DANGER.
 */
package com.garderix.djiv5.utils

import com.garderix.core.common.entities.systemmessages.SystemStatusCode
import com.garderix.core.common.entities.systemmessages.SystemStatusCode.*
import com.garderix.core.common.entities.systemmessages.WarningLevel
import dji.v5.manager.diagnostic.DJIDeviceStatus
import dji.v5.manager.diagnostic.WarningLevel as DJIWarningLevel

/**
 * This when is an expression with no else branch, so it must cover every DJIDeviceStatus. If the
 * SDK gains a status, this stops compiling until a mapping is added. SystemStatusCode must also
 * define a constant for each name used here.
 */
fun DJIDeviceStatus.getSystemStatusCode(): SystemStatusCode {
    return when (this) {
        // Names on the right are unqualified and resolve to SystemStatusCode through the star
        // import. The left side is qualified to keep the two enums apart.
        DJIDeviceStatus.NORMAL_RTK -> NORMAL_RTK
        DJIDeviceStatus.NORMAL -> NORMAL
        DJIDeviceStatus.REMOTE_DISCONNECT -> REMOTE_DISCONNECT
        DJIDeviceStatus.AIRCRAFT_DISCONNECT -> AIRCRAFT_DISCONNECT
        // In-air and landing-mode variants stay separate codes, so a motor stop during flight can
        // be told apart from one in landing mode.
        DJIDeviceStatus.MOTOR_STOP_LANDING_IN_AIR -> MOTOR_STOP_LANDING_IN_AIR
        DJIDeviceStatus.MOTOR_STOP_LANDING_MODE -> MOTOR_STOP_LANDING_MODE
        DJIDeviceStatus.MC_DATA_ERROR -> MC_DATA_ERROR
        DJIDeviceStatus.IMU_CALI -> IMU_CALI
        DJIDeviceStatus.COMPASS_ERROR -> COMPASS_ERROR
        DJIDeviceStatus.ESC_ERROR_SKY -> ESC_ERROR_SKY
        DJIDeviceStatus.ESC_ERROR -> ESC_ERROR
        DJIDeviceStatus.COMPASS_DISTURB -> COMPASS_DISTURB
        DJIDeviceStatus.FRONT_VISION_CALI -> FRONT_VISION_CALI
        DJIDeviceStatus.DOWN_VISION_CALI -> DOWN_VISION_CALI
        DJIDeviceStatus.BACK_VISION_CALI -> BACK_VISION_CALI
        DJIDeviceStatus.VISION_ERROR -> VISION_ERROR
        DJIDeviceStatus.BATTERY_CONN_EXCEPTION -> BATTERY_CONN_EXCEPTION
        DJIDeviceStatus.BATTERY_EXCEPTION -> BATTERY_EXCEPTION
        DJIDeviceStatus.BATTERY_BROKEN -> BATTERY_BROKEN
        DJIDeviceStatus.BATTERY_OVER_CURRENT -> BATTERY_OVER_CURRENT
        DJIDeviceStatus.BATTERY_OVER_TEMP -> BATTERY_OVER_TEMP
        DJIDeviceStatus.BATTERY_LOW_TEMP -> BATTERY_LOW_TEMP
        DJIDeviceStatus.BATTERY_SELF_RELEASE -> BATTERY_SELF_RELEASE
        DJIDeviceStatus.IMU_INITIALIZING -> IMU_INITIALIZING
        DJIDeviceStatus.SENSOR_ERROR -> SENSOR_ERROR
        DJIDeviceStatus.IMU_ERROR -> IMU_ERROR
        DJIDeviceStatus.IMU_COMPASS_ERROR -> IMU_COMPASS_ERROR
        DJIDeviceStatus.IMU_HEATING -> IMU_HEATING
        DJIDeviceStatus.DEVICE_LOCK -> DEVICE_LOCK
        DJIDeviceStatus.CANT_TAKEOFF_NOVICE -> CANT_TAKEOFF_NOVICE
        DJIDeviceStatus.CANT_TAKEOFF -> CANT_TAKEOFF
        DJIDeviceStatus.CANT_TAKEOFF_HMS -> CANT_TAKEOFF_HMS
        // Each battery severity tier (serious, smart and plain low, with or without a landing
        // action) keeps its own code rather than being merged.
        DJIDeviceStatus.SERIOUS_LOW_VOLTAGE_LANDING -> SERIOUS_LOW_VOLTAGE_LANDING
        DJIDeviceStatus.SERIOUS_LOW_VOLTAGE -> SERIOUS_LOW_VOLTAGE
        DJIDeviceStatus.SERIOUS_LOW_POWER_LANDING -> SERIOUS_LOW_POWER_LANDING
        DJIDeviceStatus.SERIOUS_LOW_POWER -> SERIOUS_LOW_POWER
        DJIDeviceStatus.SMART_LOW_POWER_LANDING -> SMART_LOW_POWER_LANDING
        DJIDeviceStatus.SMART_LOW_POWER -> SMART_LOW_POWER
        DJIDeviceStatus.LOW_VOLTAGE -> LOW_VOLTAGE
        DJIDeviceStatus.NOT_ENOUGH_FORCE -> NOT_ENOUGH_FORCE
        DJIDeviceStatus.GOHOME_FAILED -> GOHOME_FAILED
        DJIDeviceStatus.FAILSAFE_GOHOME -> FAILSAFE_GOHOME
        DJIDeviceStatus.FAILSAFE -> FAILSAFE
        DJIDeviceStatus.LOW_POWER_GOHOME -> LOW_POWER_GOHOME
        DJIDeviceStatus.LOW_POWER -> LOW_POWER
        DJIDeviceStatus.LOW_RC_POWER -> LOW_RC_POWER
        DJIDeviceStatus.LOW_RC_SIGNAL -> LOW_RC_SIGNAL
        DJIDeviceStatus.LOW_RADIO_SIGNAL -> LOW_RADIO_SIGNAL
        DJIDeviceStatus.RC_SIGNAL_DISTURB -> RC_SIGNAL_DISTURB
        DJIDeviceStatus.RADIO_SIGNAL_DISTURB -> RADIO_SIGNAL_DISTURB
        DJIDeviceStatus.GALE_WARNING -> GALE_WARNING
        DJIDeviceStatus.GIMBAL_STUCK -> GIMBAL_STUCK
        DJIDeviceStatus.GIMBAL_END_POINT_STUCK -> GIMBAL_END_POINT_STUCK
        DJIDeviceStatus.GIMBAL_END_POINT_OVERLOAD -> GIMBAL_END_POINT_OVERLOAD
        DJIDeviceStatus.GIMBAL_VIBRATION -> GIMBAL_VIBRATION
        DJIDeviceStatus.IN_NFZ_MAX_HEIGHT -> IN_NFZ_MAX_HEIGHT
        DJIDeviceStatus.NON_GPS_IN_THE_AIR_NONVISION -> NON_GPS_IN_THE_AIR_NONVISION
        DJIDeviceStatus.NON_GPS_IN_THE_AIR -> NON_GPS_IN_THE_AIR
        DJIDeviceStatus.NON_GPS_NONVISION -> NON_GPS_NONVISION
        DJIDeviceStatus.NON_GPS -> NON_GPS
        DJIDeviceStatus.ATTI_STATE_IN_THE_AIR -> ATTI_STATE_IN_THE_AIR
        DJIDeviceStatus.ATTI_STATE -> ATTI_STATE
        DJIDeviceStatus.CHLSTATUS_POOR -> CHLSTATUS_POOR
        DJIDeviceStatus.GOHOME -> GOHOME
        // RTK and non-RTK normal states, on the ground and in the air, are four distinct codes.
        DJIDeviceStatus.NORMAL_IN_THE_AIR_RTK -> NORMAL_IN_THE_AIR_RTK
        DJIDeviceStatus.NORMAL_IN_THE_AIR -> NORMAL_IN_THE_AIR
        DJIDeviceStatus.AIR_SENSE_WARNING_LEVEL_4 -> AIR_SENSE_WARNING_LEVEL_4
        // UNKNOWN passes through as the app's UNKNOWN, unlike the warning-level mapping below,
        // which folds it into NORMAL.
        DJIDeviceStatus.UNKNOWN -> UNKNOWN
    }
}

/**
 * Several DJI levels share one app level, so this mapping cannot be reversed: NOTICE, CAUTION and
 * WARNING all become WARNING.
 */
fun DJIWarningLevel.toSystemMessageWarningLevel(): WarningLevel {
    return when (this) {
        DJIWarningLevel.NORMAL -> WarningLevel.NORMAL
        DJIWarningLevel.NOTICE -> WarningLevel.WARNING
        DJIWarningLevel.CAUTION -> WarningLevel.WARNING
        DJIWarningLevel.WARNING -> WarningLevel.WARNING
        // Only SERIOUS_WARNING reaches DANGER.
        DJIWarningLevel.SERIOUS_WARNING -> WarningLevel.DANGER
        // An unknown DJI level is reported as NORMAL rather than as a warning.
        DJIWarningLevel.UNKNOWN -> WarningLevel.NORMAL
    }
}
