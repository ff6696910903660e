/*
 * Feature interface whose formatStorage runs as an RxJava 2 Completable.
 */
package com.garderix.core.endpoints.api.drone.camera.action.features

import com.garderix.core.common.root.features.api.ApiFeature

import io.reactivex.Completable

interface FormatStorageApi : ApiFeature {
    fun formatStorage(): Completable
}
