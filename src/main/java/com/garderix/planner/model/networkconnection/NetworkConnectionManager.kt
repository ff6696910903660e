package com.garderix.planner.model.networkconnection

import io.reactivex.rxjava3.core.Flowable

/**
 * Manager that provides information whether user's mobile device is connected to the internet.
 */
interface NetworkConnectionManager {

    /**
     * Easy check of whether user's mobile device is currently connected to the internet.
     *
     * @return Connectivity status of the device
     */
    val isDeviceOnline: Boolean

    /**
     * Easy check of whether user's mobile device is currently not connected to the internet.
     *
     * @return Connectivity status of the device
     */
    val isDeviceOffline: Boolean

    /**
     * Flow of user's mobile device connectivity status.
     *
     * @return Flow of [Boolean] values, `true` if connected to the internet, `false` otherwise.
     */
    val deviceConnectivityFlow: Flowable<Boolean>
}
