/*
 * Tracks two things and exposes each as a Flowable backed by a StateFlowable: whether the device
 * is charging over AC or USB, and whether a USB device is attached. Charging is polled from the
 * battery broadcast in updateUsbState, which runs once at construction and again whenever callers
 * invoke it. Device attachment is pushed in through setUsbDeviceConnected and
 * setUsbDeviceDisconnected.
 */
package com.garderix.planner.model.usb

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import com.garderix.core.common.entities.UsbStateManager
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Flowable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UsbStateManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : UsbStateManager {
    private val usbStateConnectedSubject = StateFlowable<Boolean>()
    private val usbDeviceConnectedSubject = StateFlowable<Boolean>()

    init {
        updateUsbState()
    }

    override fun updateUsbState() {
        // The polled value is only pushed when it differs from the subject's current value, so
        // subscribers see changes rather than repeats.
        if (isUsbStateConnected() != usbStateConnectedSubject.value) {
            usbStateConnectedSubject.onNext(isUsbStateConnected())
        }
    }

    override fun isUsbStateConnected(): Boolean =
        isConnected(context)

    override val usbStateConnectedFlow: Flowable<Boolean> get() {
        return usbStateConnectedSubject.flowable
    }

    override fun setUsbDeviceConnected() {
        usbDeviceConnectedSubject.onNext(true)
    }

    override fun setUsbDeviceDisconnected() {
        usbDeviceConnectedSubject.onNext(false)
    }

    override val usbDeviceConnectedFlow: Flowable<Boolean> get() {
        return usbDeviceConnectedSubject.flowable
    }

    private fun isConnected(context: Context): Boolean {
        val plugged: Int
        try {
            // A null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
            // subscribing to later broadcasts. No intent counts as disconnected.
            val intent = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            ) ?: return false
            plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        } catch (e: NullPointerException) {
            return false
        }
        // Wireless charging, unplugged (0) and a missing extra (-1) all yield false.
        return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB
    }
}
