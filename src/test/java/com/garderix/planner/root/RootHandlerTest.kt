/*
 * Checks that a RootHandler disposed right after asking to observe a LiveData delivers nothing to
 * the observer. That includes the value the LiveData already held before observing began.
 */
package com.garderix.planner.root

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garderix.planner.services.eventbus.DhEventBus
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RootHandlerTest {

    /**
     * Subclassing gives access to observeWhileNotCleared; the event bus passed in answers every
     * call with null.
     */
    private class Handler : RootHandler(
        Proxy.newProxyInstance(DhEventBus::class.java.classLoader, arrayOf(DhEventBus::class.java)) { _, _, _ -> null } as DhEventBus
    ) {
        fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) = observeWhileNotCleared(liveData, observer)
    }

    @Test
    fun aHandlerDisposedBeforeItsObserverIsRegisteredHearsNothing() {
        // The LiveData starts with the value 1, which an observer attached normally would receive
        // at once.
        val value = MutableLiveData(1)
        val heard = mutableListOf<Int>()
        val handler = Handler()
        handler.observe(value) { heard.add(it) }

        handler.dispose()
        // Idling the main looper runs anything the handler posted to the main thread. A deferred
        // registration would happen here, after dispose.
        shadowOf(Looper.getMainLooper()).idle()
        // The new value is set after the looper ran, so an observer that had been attached would
        // hear 2.
        value.value = 2

        // Nothing may be heard: neither the initial 1 nor the later 2.
        assertEquals(emptyList<Int>(), heard)
    }
}
