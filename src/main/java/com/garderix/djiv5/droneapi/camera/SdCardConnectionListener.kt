/*
 * Reacts to SD card connection changes by stopping current gallery pulling and state listening,
 * then either loading a first media batch or clearing the list.
 */
package com.garderix.djiv5.droneapi.camera

import com.garderix.core.common.entities.mediagallery.GalleryModeState

import io.reactivex.rxjava3.functions.Consumer

private object SdCardConnectionListener : Consumer<Boolean> {

    override fun accept(isConnected: Boolean) {
        // Stopping runs on every change, so a connection while the gallery is not Enabled leaves
        // nothing loading and the list untouched.
        CameraDroneDataApi.stopMediaGalleryPullingAndStateListening()
        when {
            isConnected && CameraDroneDataApi.galleryModeState.value == GalleryModeState.Enabled -> {
                CameraDroneDataApi.getNewMediaFilesBatch(isInitialLoad = true)
            }
            !isConnected -> CameraDroneDataApi.setEmptyMediaFilesList()
        }
    }
}
