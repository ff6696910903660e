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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.view.View
import android.widget.EditText
import com.garderix.planner.entities.WindowType
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garderix.planner.entities.json.request.JsonRequestAppOnboardingComplete
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.model.systeminfo.SystemInfoProvider
import com.garderix.planner.screens.menu.flightlogs.FlightLogsFragment
import com.garderix.planner.screens.sharelogs.ShareLogsFragment
import com.garderix.planner.MainActivity
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import android.widget.TextView
import dji.sdk.keyvalue.key.DJIActionKeyInfo
import org.junit.Assert.assertFalse
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadStatus
import com.garderix.planner.customui.gallery.PhotoFilePreviewView
import com.garderix.planner.screens.menu.fullscreenmediafile.FullscreenMediaFileFragment
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModelImpl
import com.garderix.core.common.entities.mediagallery.MediaCaptureCamera
import com.garderix.core.common.entities.mediagallery.MediaFileCacheStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.entities.mediagallery.MediaFileType
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.entities.mediagallery.FileUploadStatus
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManager

// Job 32: the FPV window's live stream goes to the RTMP server the user sets up, and stops.
// Media and log jobs from the start, signed in, with the stand-in aircraft connected through djiv5.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class MediaJobsTest {
    @After
    fun closeWindows() = closeAppWindows()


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

        // the photos' day (and group) opened, the first photo tapped: its preview opens, and zooming in downloads it
        while (gallery.displayedGalleryItems.value!!.items.none { it is GalleryItem.ImageItem }) {
            val shown = gallery.displayedGalleryItems.value!!
            val header = shown.items.indexOfFirst { it is GalleryItem.Collapsible && !it.isOpen }
            if (shown.items[header] is GalleryItem.DateHeader) gallery.onDateHeaderClick(header) else gallery.onGroupHeaderClick(header)
            await("the header opened") { gallery.displayedGalleryItems.value?.takeIf { it !== shown } }
        }
        val photo = gallery.displayedGalleryItems.value!!.items.filterIsInstance<GalleryItem.ImageItem>().first()
        gallery.onGalleryItemClick(photo, gallery.displayedGalleryItems.value!!.items.indexOf(photo))
        val page = activity.shown<FullscreenMediaFileFragment>()
        val preview = page.requireView().findViewById<PhotoFilePreviewView>(R.id.photo_file_preview)
        await("the preview") { preview.takeIf { it.isShown } }
        preview.onZoomChanged!!.invoke(2f)
        val file = ViewModelProvider(page)[FullscreenMediaFileViewModelImpl::class.java]
        await("the photo downloaded") { file.fileDownloadStatus.value as? MediaFileDownloadStatus.Completed }
    }

    @Test
    fun job53TheDebugMenuSendsTheLogOfTheFlightSoFarToTheServer() {
        // a user who turned cloud sync on (the app sends flight logs only then)
        val activity = SignedInApp.start()
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        // the pilot takes off: while it flies the app logs the aircraft's updates
        pilot(FlightControllerKey.KeyStartTakeoff)
        await("the flight") { activity.coreApi.aircraftDataApi?.isFlying?.value?.takeIf { it } }
        Thread.sleep(2500)

        // the debug group (long-press on About), then its "Send current flight log"
        activity.openDebugGroup()
        activity.pickInMore(R.string.send_current_flight_log)
        @Suppress("UNCHECKED_CAST")
        val received = Class.forName("backend.Store").getDeclaredField("logs").apply { isAccessible = true }.get(null) as List<Any>
        await("the flight log on the server") { synchronized(Class.forName("backend.Server")) { received.map { it.toString() } }.firstOrNull { it.contains("\"kind\":\"flight\"") } }
        // the pilot lands (the stand-in aircraft stays for the next test of this JVM, which must find it landed)
        pilot(FlightControllerKey.KeyStartAutoLanding)
        pilot(FlightControllerKey.KeyConfirmLanding)
        await("the landing") { activity.coreApi.aircraftDataApi?.isFlying?.value?.takeIf { !it } }
    }

    /** More's debug group: a long-press on About adds it. */
    private fun MainActivity.openDebugGroup() {
        val more = (shown<MainScreenFragment>() as MenuHandlerProvider).provideMenuHandler().getMoreHandler()
        more.onShowMoreClick()
        await("the More menu") { more.moreMenuStateFlow.value as? MoreMenuState.Visible }.onAboutLongClick()
    }

    @Test
    fun job53ShareLogsHandsTheAppsLogFileToTheShareSheet() {
        val activity = SignedInApp.start()
        activity.openDebugGroup()
        activity.pickInMore(R.string.share_logs)
        val list = activity.shown<ShareLogsFragment>().requireView().findViewById<RecyclerView>(R.id.rvLogFiles)
        val row = await("the app's log file") { list.findViewHolderForAdapterPosition(0)?.itemView }
        row.findViewById<View>(R.id.btnShare).performClick()
        val chooser = await("the share sheet") { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val file = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(row.findViewById<TextView>(R.id.tvFileName).text.toString(), file.lastPathSegment)
    }

    /** The pilot's command on the remote controller, carried out by the stand-in aircraft. */
    private fun pilot(action: DJIActionKeyInfo<EmptyMsg, EmptyMsg>) =
        KeyManager.getInstance().performAction(KeyTools.createKey(action),
            object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                override fun onSuccess(result: EmptyMsg?) = Unit
                override fun onFailure(error: IDJIError) = throw AssertionError(error.toString())
            })

    @Test
    fun job53TheFlightLogsScreenListsSharesAndDeletesTheLogOfALandedFlight() {
        // a user who left cloud sync off: the app keeps the logs of its flights on the tablet
        val activity = SignedInApp.start {
            SignedInApp.singleton<NetworkManager>().updateSyncFlags(
                JsonRequestAppOnboardingComplete(true, 0, SignedInApp.singleton<SystemInfoProvider>().versionCode)).blockingAwait()
        }
        await("the aircraft on the ground") { activity.coreApi.aircraftDataApi?.isFlying?.value?.takeIf { !it } }
        pilot(FlightControllerKey.KeyStartTakeoff)
        await("the flight") { activity.coreApi.aircraftDataApi?.isFlying?.value?.takeIf { it } }
        Thread.sleep(2500)
        pilot(FlightControllerKey.KeyStartAutoLanding)
        pilot(FlightControllerKey.KeyConfirmLanding)
        await("the landing") { activity.coreApi.aircraftDataApi?.isFlying?.value?.takeIf { !it } }
        val log = await("the flight's log") { SignedInApp.singleton<PersistenceManager>().flightRepository.getFinishedLogFiles().singleOrNull() }

        // More, Drone, Flight logs: the flight's log is listed
        activity.pickInMore(R.string.flight_logs)
        val screen = activity.shown<FlightLogsFragment>().requireView() as ViewGroup
        activity.showsMessage(log.name)
        // selected, then shared: the share sheet gets the file
        ((screen.getChildAt(5) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0).performClick()
        await("share") { screen.getChildAt(3).takeIf { it.isShown } }.performClick()
        val shared = await("the share sheet") { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEND_MULTIPLE } }
        assertEquals(listOf(log.name), shared.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment })
        // then deleted: the confirmation's "Delete" (the Compose dialog's onProceed)
        screen.getChildAt(1).performClick()
        await("the confirmation") { activity.provideConfirmationDialog().data.value }.onProceed()
        activity.showsMessage(activity.getString(R.string.no_logs_sync_off_device_online))
        assertFalse(log.exists())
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
        fun submit(url: String) {
            settings.findViewById<EditText>(R.id.enter_rtmp_url).setText(url)
            // the window takes clicks once its view is set up: the URL is submitted until the app keeps it
            await("the RTMP URL kept") { settings.findViewById<View>(R.id.submit_rtmp).performClick()
                component<UserDataRepository>("userDataRepository").getRtmpUrlPreference()?.takeIf { it == url } }
        }
        // first a URL where nobody listens: that start fails, and the next one still starts
        submit("rtmp://localhost:${ServerSocket(0).use { it.localPort }}/live")
        settings.findViewById<View>(R.id.start_streaming).performClick()
        activity.showsMessage(activity.getString(R.string.failed_to_start_streaming))
        ServerSocket(0).use { rtmp ->
            submit("rtmp://localhost:${rtmp.localPort}/live")
            settings.findViewById<View>(R.id.start_streaming).performClick()
            // the server's side runs beside the app's main looper, which the waits below keep running
            val accepted = CompletableFuture.supplyAsync { rtmp.accept() }
            await("the stream") { accepted.getNow(null)?.takeIf { windows.getFpvHandler().isStreaming() } }.use { stream ->
                val end = CompletableFuture.supplyAsync { stream.getInputStream().read() }
                // as with the URL: stop is pressed until the app's stream has ended
                assertEquals("the stream closed", -1, await("the stream's end") {
                    if (windows.getFpvHandler().isStreaming()) settings.findViewById<View>(R.id.stop_streaming).performClick()
                    end.getNow(null) })
            }
        }
    }

    @Test
    fun job32TheFpvWindowAsksBeforeItStopsTheGalleryUpload() {
        val activity = SignedInApp.start()
        await("the aircraft") { activity.coreApi.connectedAircraftApi }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        await("the aircraft's camera") { activity.coreApi.connectedCameraApi }
        val windows = activity.shown<MainScreenFragment>().provideWindowHandler()
        // a photo of the aircraft's card on its way to the cloud
        val photo = MediaFileMetadata("DJI_0001", MediaFileMetadata.Group(MediaFileMetadata.ID.Integer(1)), "DJI_0001.JPG", 1000,
            1_700_000_000_000, MediaFileMetadata.AspectRatio(4, 3), MediaFileType.Photo, MediaFileCacheStatus.NOT_CACHED,
            MediaFileOrigin.DRONE, captureCamera = MediaCaptureCamera.DH)
        val uploads = component<FileUploadManager>("galleryManager.fileUploadManager").mediaFilesUploadStateObserver
        // set until the windows' handler has it (a gallery provider change in the app's start breaks running uploads)
        await("the upload seen") {
            uploads.updateUploadState(FileUploadState(listOf(FileUploadStatus.Uploading(photo))))
            (windows.javaClass.getDeclaredField("fileUploadState").apply { isAccessible = true }.get(windows) as FileUploadState?)
                ?.takeIf { it.isUploadInProgress() }
        }
        val fpv = await("the FPV window") { windows.getCurrentWindowsState().state[WindowType.FPV] }
        // the expand button: the warning asks first, and the window stays as it was
        windows.onExpandWindowClick(WindowType.FPV)
        assertEquals(FileUploadInProgressConfirmationState.Showing(0, 1),
            await("the warning") { windows.galleryModeWarningData().value as? FileUploadInProgressConfirmationState.Showing })
        assertEquals(fpv, windows.getCurrentWindowsState().state[WindowType.FPV])
    }
}
