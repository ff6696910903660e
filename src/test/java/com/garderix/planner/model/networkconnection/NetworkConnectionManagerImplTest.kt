/*
 * Drives the ConnectivityManager callback that NetworkConnectionManagerImpl registers, by hand.
 * Wi-Fi and then cellular become available, Wi-Fi is then lost, and the manager must still report
 * the device online.
 */
package com.garderix.planner.model.networkconnection

import android.net.ConnectivityManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkConnectionManagerImplTest {

    @Test
    fun losingWifiWhileCellularIsConnectedStaysOnline() {
        val context = RuntimeEnvironment.getApplication()
        val manager = NetworkConnectionManagerImpl(context)
        // single() fails unless constructing the manager registered exactly one network callback.
        val callback = shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
        // Ids 1 and 2 make two distinct Network objects, so losing one can be told apart from the
        // other.
        val (wifi, cellular) = ShadowNetwork.newInstance(1) to ShadowNetwork.newInstance(2)

        callback.onAvailable(wifi)
        callback.onAvailable(cellular)
        // Wi-Fi is lost only after cellular became available, so one network is still up at the
        // end.
        callback.onLost(wifi)

        assertTrue(manager.isDeviceOnline)
    }
}
