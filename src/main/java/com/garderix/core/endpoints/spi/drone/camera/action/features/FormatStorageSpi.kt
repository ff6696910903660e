/*
 * Provider-side feature whose formatStorage runs as an RxJava 2 Completable.
 */
package com.garderix.core.endpoints.spi.drone.camera.action.features

import com.garderix.core.common.root.features.spi.SpiFeature

import io.reactivex.Completable

interface FormatStorageSpi : SpiFeature {
    fun formatStorage(): Completable
}
