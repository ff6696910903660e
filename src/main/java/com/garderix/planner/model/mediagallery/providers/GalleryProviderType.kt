/*
 * Lists the three provider kinds that ImagesProvider.getType() can return.
 */
package com.garderix.planner.model.mediagallery.providers

enum class GalleryProviderType {
    DRONE,
    MAIN_EXTERNAL_STORAGE,
    ADDITIONAL_EXTERNAL_STORAGE
}
