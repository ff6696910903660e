/*
 * Listens for USB state broadcasts and asks the injected UsbStateManager to refresh its state when
 * the action matches the USB state action.
 */
package com.garderix.planner.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.UsbStateManager
import com.garderix.core.endpoints.api.CoreApi

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * This BroadcastReceiver is used to detect any USB State Changes (In/Out)
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class USBReceiver : Hilt_USBReceiver() {

    companion object {
        private const val usbStateChangeAction = "android.hardware.usb.action.USB_STATE"
    }

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var usbManager: UsbStateManager

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt fills the lateinit fields inside this call, so usbManager must not be touched
        // before it.
        super.onReceive(context, intent)
        // Intents with any other action are ignored.
        if (intent.action == usbStateChangeAction) {
            usbManager.updateUsbState()
        }
    }
}
