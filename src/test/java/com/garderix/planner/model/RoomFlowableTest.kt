/*
 * Two Room checks on the app's AppDatabase singleton. In the first, the Flowable of mounted
 * external storages emits once more after an insert made on another thread. In the second, saving
 * SiteData under an id already stored leaves the first row's bytes in place.
 */
package com.garderix.planner.model

import org.robolectric.RuntimeEnvironment
import com.garderix.planner.entities.SiteData
import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.model.database.AppDatabase
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A generated DAO's Flowable, through the room-rxjava3 stand-in, emits again when its table changes.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomFlowableTest {

    @Test
    fun mountedStoragesFlowEmitsAgainAfterAnInsert() {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).externalStorageDataDao()
        // test() subscribes a TestSubscriber that records every list the Flowable emits.
        val observer = dao.getMountedExternalStoragesFlow().test()
        // Waits for the first emission (the table as it is at subscription), so the insert below
        // is a change made after subscribing.
        observer.awaitCount(1)

        // Room refuses writes on the main thread, as the app's own repositories know.
        Thread { dao.saveExternalStorage(EntityExternalStorageData("usb-1", "USB", "/mnt/usb", isMounted = true)) }
            .apply { start() }.join()

        // The second emission is the one caused by the insert; awaitCount returns only once it has
        // arrived.
        observer.awaitCount(2)
        // The first list must be empty, so the test relies on no mounted storage being stored when
        // it subscribes.
        observer.assertValueAt(0) { it.isEmpty() }
        observer.assertValueAt(1) { it.map(EntityExternalStorageData::uuid) == listOf("usb-1") }
        // Cancelling ends the subscription, so the query stops being observed after the test.
        observer.cancel()
    }

    @Test
    fun siteDataSavedUnderAnExistingIdKeepsTheStoredData() {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).siteDataDao()
        var stored: SiteData? = null
        Thread {
            dao.saveSiteData(SiteData(7, byteArrayOf(1)))
            // runCatching swallows anything the second save throws. The test therefore passes
            // whether the DAO ignores the duplicate id or rejects it, as long as the stored bytes
            // stay unchanged.
            runCatching { dao.saveSiteData(SiteData(7, byteArrayOf(2))) }
            stored = dao.getSite(7).blockingGet()
        }.apply { start() }.join()
        // assertArrayEquals compares contents; Kotlin's == on ByteArray compares references and
        // would fail for an equal copy.
        assertArrayEquals(byteArrayOf(1), stored!!.data)
    }
}
