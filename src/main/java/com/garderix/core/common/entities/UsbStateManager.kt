/*
 * Contract for tracking USB connection through two boolean streams, one for device attachment and
 * one for connection state.
 */
package com.garderix.core.common.entities

import io.reactivex.rxjava3.core.Flowable

interface UsbStateManager {

    val usbDeviceConnectedFlow: Flowable<Boolean>
    val usbStateConnectedFlow: Flowable<Boolean>

    fun updateUsbState()

    fun setUsbDeviceConnected()

    fun setUsbDeviceDisconnected()

    fun isUsbStateConnected(): Boolean
}
