/*
 * Enumerates the supported action kinds, each paired with the fixed string exposed through
 * actionName.
 */
package com.garderix.djiv5.utils.wpml.actions

enum class ActionType(val actionName: String) {
    TAKE_PHOTO("takePhoto"),
    ORIENTED_SHOOT("orientedShoot"),
    START_RECORDING("startRecord"),
    STOP_RECORDING("stopRecord"),
    GIMBAL_ROTATE("gimbalRotate"),
    GIMBAL_EVENLY_ROTATE("gimbalEvenlyRotate"),
    ROTATE_YAW("rotateYaw"),
    HOVER("hover"),
}
