package com.garderix.planner.jobs

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.planner.R
import com.garderix.planner.entities.moremenu.MoreMenuState
import com.garderix.planner.screens.main.MainScreenFragment
import com.garderix.planner.screens.main.nested.menu.MenuHandlerProvider
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.model.mediagallery.providers.GalleryProviderType
import com.garderix.planner.screens.menu.mediagallery.fragment.GalleryFragment
import com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModelImpl
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.sdk.keyvalue.key.KeyTools
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.view.View
import android.widget.EditText
import com.garderix.planner.entities.WindowType
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture

// Job 32 (issue 16): the FPV window's live stream goes to the RTMP server the user sets up, and stops.
// Issue 17: media and log jobs from the start, signed in, with the stand-in aircraft connected through djiv5.
@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {

    @Test
    fun job46TheGalleryListsThePhotosOnTheAircraftsCard() {
        val activity = startSignedIn()
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        // the camera joins 2 s after the aircraft (a delayed task of the main looper, whose clock the test moves)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await("the aircraft's camera") { activity.coreApi.connectedCameraApi }
        // the pilot takes two photos
        repeat(2) {
            var done = false
            KeyManager.getInstance().performAction(KeyTools.createKey(CameraKey.KeyStartShootPhoto),
                object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                    override fun onSuccess(result: EmptyMsg?) { done = true }
                    override fun onFailure(error: IDJIError) = throw AssertionError(error.toString())
                })
            await("the photo") { done.takeIf { it } }
            Thread.sleep(600)
        }

        // the gallery of the aircraft opens once its camera is idle again
        await("the camera idle") {
            activity.coreApi.connectedCameraApi?.dataApi?.cameraRecordingState?.value?.takeIf { it == CameraRecordingState.IDLE }
        }
        activity.pickInMore(R.string.media_gallery)
        val gallery = ViewModelProvider(activity.shown<GalleryFragment>())[GalleryViewModelImpl::class.java]
        gallery.onNewGalleryTypeSelected(GalleryProviderType.DRONE)

        val photos = await("the aircraft's photos") {
            gallery.displayedGalleryItems.value?.items?.filterIsInstance<GalleryItem.DateHeader>()?.sumOf { it.totalImagesNumber }?.takeIf { it > 0 }
        }
        assertEquals(2, photos)
    }

    @Test
    fun job53TheDebugMenuSendsTheLogOfTheFlightSoFarToTheServer() {
        // a user who turned cloud sync on (the app sends flight logs only then)
        val activity = SignedInApp.start()
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        // the pilot takes off: while it flies the app logs the aircraft's updates
        KeyManager.getInstance().performAction(KeyTools.createKey(FlightControllerKey.KeyStartTakeoff),
            object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                override fun onSuccess(result: EmptyMsg?) = Unit
                override fun onFailure(error: IDJIError) = throw AssertionError(error.toString())
            })
        await("the flight") { activity.coreApi.aircraftDataApi?.isFlying?.value?.takeIf { it } }
        Thread.sleep(2500)

        // the debug group (long-press on About), then its "Send current flight log"
        val more = (activity.shown<MainScreenFragment>() as MenuHandlerProvider).provideMenuHandler().getMoreHandler()
        more.onShowMoreClick()
        await("the More menu") { more.moreMenuStateFlow.value as? MoreMenuState.Visible }.onAboutLongClick()
        activity.pickInMore(R.string.send_current_flight_log)
        @Suppress("UNCHECKED_CAST")
        val received = Class.forName("backend.Store").getDeclaredField("logs").apply { isAccessible = true }.get(null) as List<Any>
        await("the flight log on the server") { synchronized(Class.forName("backend.Server")) { received.map { it.toString() } }.firstOrNull { it.contains("\"kind\":\"flight\"") } }
    }

    @Test
    fun job32TheFpvWindowsLiveStreamGoesToTheRtmpServerAndStops() {
        val activity = SignedInApp.start()
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await("the aircraft's camera") { activity.coreApi.connectedCameraApi }
        // the FPV window: minimised, then in front
        val windows = activity.shown<MainScreenFragment>().provideWindowHandler()
        repeat(2) { windows.onExpandWindowClick(WindowType.FPV); idle() }
        val settings = await("the live stream settings") { activity.findViewById<View>(R.id.liveStreamSettings) }
        ServerSocket(0).use { rtmp ->
            settings.findViewById<EditText>(R.id.enter_rtmp_url).setText("rtmp://localhost:${rtmp.localPort}/live")
            settings.findViewById<View>(R.id.submit_rtmp).performClick()
            settings.findViewById<View>(R.id.start_streaming).performClick()
            // the server's side runs beside the app's main looper, which the waits below keep running
            val accepted = CompletableFuture.supplyAsync { rtmp.accept() }
            await("the stream") { accepted.getNow(null)?.takeIf { windows.getFpvHandler().isStreaming() } }.use { stream ->
                settings.findViewById<View>(R.id.stop_streaming).performClick()
                val end = CompletableFuture.supplyAsync { stream.getInputStream().read() }
                assertEquals("the stream closed", -1, await("the stream's end") { end.getNow(null) })
            }
        }
    }
}
