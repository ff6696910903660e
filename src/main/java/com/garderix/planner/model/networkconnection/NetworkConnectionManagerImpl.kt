/*
 * Tracks whether the device has an internet-capable Wi-Fi or cellular network by registering a
 * system network callback at construction and publishing the result through a state holder. The
 * callback keeps a set of matching networks that are currently available. onAvailable pushes true,
 * and onLost pushes whether any network is left. isDeviceOnline reads the latest pushed value and
 * treats no value as offline, and the flow gives subscribers the same values.
 */
package com.garderix.planner.model.networkconnection

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Flowable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@SuppressLint("MissingPermission")
class NetworkConnectionManagerImpl @Inject constructor(
    @ApplicationContext context: Context
) : NetworkConnectionManager {

    /* Util */
    private val deviceConnectivitySubject: StateFlowable<Boolean> = StateFlowable()
    private val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Transport types in one request are alternatives, so a network matches if it has internet
     * capability and uses either Wi-Fi or cellular.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()

    // Matching networks now connected: losing one leaves the device online while another remains.
    private val availableNetworks = mutableSetOf<Network>()

    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            availableNetworks.add(network)
            // Always true here, because a matching network was just added to the set.
            deviceConnectivitySubject.onNext(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            availableNetworks.remove(network)
            // Example: with Wi-Fi and cellular both available, losing Wi-Fi leaves cellular in the
            // set, so true is pushed again.
            deviceConnectivitySubject.onNext(availableNetworks.isNotEmpty())
        }
    }

    /* Public API ================================================================================== */

    override val isDeviceOnline: Boolean
        get() = deviceConnectivitySubject.value ?: false

    /**
     * Before any callback has pushed a value, this is true.
     */
    override val isDeviceOffline: Boolean
        get() = !isDeviceOnline

    override val deviceConnectivityFlow: Flowable<Boolean>
        get() = deviceConnectivitySubject.flowable

    /* Lifecycle methods =========================================================================== */

    init {
        // Runs after the fields above, because Kotlin initializes properties and init blocks in
        // declaration order, so the request and callback already exist.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }
}
