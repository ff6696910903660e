/*
 * Derives whether an SD card is present from a memory state's storage keys and passes that flag to
 * CameraDroneDataApi through onNextIfChanged.
 */
package com.garderix.djiv5.droneapi.camera

import com.garderix.core.common.entities.hardware.camera.MemoryState

import io.reactivex.rxjava3.functions.Consumer

private object MemoryStateListener : Consumer<MemoryState> {

    override fun accept(memoryState: MemoryState) {
        // Storage entries of other types are ignored; an empty storages map gives false.
        val sdCardStorage = memoryState.storages.keys.filter { it == MemoryState.StorageType.SD_CARD }

        val isSdCardConnected = sdCardStorage.isNotEmpty()
        CameraDroneDataApi.isDroneSdCardConnected.onNextIfChanged(isSdCardConnected)
    }
}
