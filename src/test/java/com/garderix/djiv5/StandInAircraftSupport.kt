package com.garderix.djiv5

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs what the stand-in posted to the main looper until [read] gives a value (10 s at most). */
fun <T : Any> awaitMain(read: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out waiting on the stand-in aircraft" }
        Thread.sleep(20)
    }
}

/** Registers the app with the SDK as djiv5 does; returns the id of the product that connects. */
fun registerWithTheStandInSdk(): Int {
    var product = 0
    DjiRegistrationManager({}, {}, { product = it }, {}, {}).init(RuntimeEnvironment.getApplication() as Application)
    return awaitMain { product.takeIf { it != 0 } }
}
