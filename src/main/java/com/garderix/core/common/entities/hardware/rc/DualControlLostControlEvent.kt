/*
 * Pairs a channel with the lost control type and its failsafe action.
 */
package com.garderix.core.common.entities.hardware.rc

data class DualControlLostControlEvent(
    val channel: DualControlChannel,
    val lostControlType: DualControlType,
    val failsafeAction: DualControlFailsafeAction,
)
