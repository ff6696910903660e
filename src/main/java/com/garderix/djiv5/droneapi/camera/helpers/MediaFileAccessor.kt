/*
 * Looks up a MediaFile by string index; null when absent.
 */
package com.garderix.djiv5.droneapi.camera.helpers

import dji.v5.manager.datacenter.media.MediaFile

interface MediaFileAccessor {
    fun getMediaFileByIndex(index: String): MediaFile?
}
