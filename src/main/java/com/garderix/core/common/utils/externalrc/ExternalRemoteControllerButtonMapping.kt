package com.garderix.core.common.utils.externalrc

import android.view.KeyEvent
import android.view.MotionEvent

/**
 * Interface for remote control button mapping.
 */
interface ExternalRemoteControllerButtonMapping {
    /**
     * Returns if the event should be allowed to be handled by the system buttonState, or should be just doing nothing.
     */
    fun shouldAllowSystemToHandleEvent(event: KeyEvent): Boolean

    /**
     * Handle the given `event`, e.g. update buttonState and post results
     */
    fun receiveKeyEvent(event: KeyEvent)

    /**
     * Handle the given `event`, e.g. update buttonState and post results
     */
    fun receiveMotionEvent(event: MotionEvent)

    /**
     * Returns if the event should be allowed to be handled by the system buttonState, or should be just doing nothing.
     */
    fun shouldAllowSystemToHandleEvent(event: MotionEvent): Boolean
}
