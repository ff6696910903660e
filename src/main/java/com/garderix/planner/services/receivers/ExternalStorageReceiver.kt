package com.garderix.planner.services.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.garderix.planner.model.externalstorages.ExternalStorageManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Tells the external storage manager when removable storage (an SD card or a USB drive) is mounted
 * or goes away. The intent data is the storage's mount point, e.g. file:///storage/1234-ABCD.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class ExternalStorageReceiver : Hilt_ExternalStorageReceiver() {

    @Inject
    lateinit var externalStorageManager: ExternalStorageManager

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt injects the @Inject fields inside super.onReceive, so this call must stay first.
        super.onReceive(context, intent)
        val path = intent.data?.path ?: return
        when (intent.action) {
            Intent.ACTION_MEDIA_MOUNTED -> externalStorageManager.setExternalStorageConnected(path)

            Intent.ACTION_MEDIA_UNMOUNTED,
            Intent.ACTION_MEDIA_REMOVED,
            Intent.ACTION_MEDIA_EJECT -> externalStorageManager.setExternalStorageDisconnected(path)
        }
    }
}
