/*
 * Plays short raw-resource sounds through one shared MediaPlayer, and a new sound interrupts a
 * playing one only when its type has a strictly higher priority. At construction it watches the
 * camera API connection together with the connected camera profile. On each Connected state that
 * has a profile, it rebuilds the subscriptions that turn camera recording-state and isRecording
 * changes into shutter, start-video and stop-video sounds. Those sounds play only while both the
 * global setting and shutterSoundOn allow them. player and currentSound are always set and cleared
 * together.
 */
package com.garderix.planner.model.sound

import android.content.Context
import android.media.MediaPlayer
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.sounds.Sound
import com.garderix.core.common.entities.sounds.SoundType
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.model.droneprofile.DroneProfileManager
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SoundManagerImpl @Inject constructor(
        @ApplicationContext private val context: Context,
        private val droneProfileManager: DroneProfileManager,
        private val globalSettings: GlobalSettings,
        private val coreApi: CoreApi,
) : SoundManager {

    /**
     * Volatile so a player cleared by the completion callback is seen by threads that call
     * playSound.
     */
    @Volatile
    private var player: MediaPlayer? = null

    /**
     * Its type priority decides whether a later sound may interrupt the current one.
     */
    private var currentSound: Sound? = null
    /**
     * This runtime switch is checked alongside the global setting by every camera observer.
     */
    internal var shutterSoundOn = true

    /**
     * It is a var because resetDisposables replaces it, since a disposed CompositeDisposable would
     * immediately dispose anything added afterwards.
     */
    private var disposables = CompositeDisposable()

    /**
     * The combined subscription started here is not added to disposables, so resetDisposables
     * never cancels it.
     */
    init {
        startObservingConnectedCameraProfile()
    }

    override fun pauseShutterSoundProducing() {
        shutterSoundOn = false
    }

    override fun resumeShutterSoundProducing() {
        shutterSoundOn = true
    }

    override fun playDangerSound() {
        playSound(Sound(R.raw.danger_beep, SoundType.WARNING))
    }

    override fun playWarningSound() {
        playSound(Sound(R.raw.warning_beep, SoundType.WARNING))
    }

    override fun playSound(sound: Sound) {
        if(shouldPlayNewSound(sound)) {
            // The old player is released first, so at most one MediaPlayer exists at a time.
            stopAndReleaseCurrentPlayer()
            startNewPlayedWithSound(sound)
        }
    }

    override fun getSoundDuration(sound: Sound): Int? {
        // This uses a throwaway player only to read the length in milliseconds and releases it at
        // once. The result is null if the resource cannot be created.
        return MediaPlayer.create(context, sound.alertSoundId)?.let {
            val duration = it.duration
            it.release()
            duration
        }
    }

    // A playing sound is only interrupted by a sound of higher priority
    private fun shouldPlayNewSound(newSound: Sound): Boolean {
        // A released or finished player is null, so any new sound plays.
        if (player == null) return true
        val currentPriority = currentSound?.type?.priority
        // Example: a shutter sound arriving while another shutter sound plays has equal priority,
        // so it is dropped unless the first one has already stopped.
        return currentPriority == null ||
                currentPriority < newSound.type.priority ||
                !isPlayingSound()
    }

    private fun startNewPlayedWithSound(sound: Sound) {
        // If create throws or returns null, nothing plays, and the previous sound has already been
        // stopped by the caller.
        val newPlayer = try {
            MediaPlayer.create(context, sound.alertSoundId)
        } catch (e: Exception) {
            return
        } ?: return
        // Clearing on completion lets the next sound pass the null check immediately.
        newPlayer.setOnCompletionListener {
            releaseCurrentPlayer()
        }
        player = newPlayer
        currentSound = sound
        newPlayer.start()
    }

    private fun stopAndReleaseCurrentPlayer() {
        // Stop is skipped for a player that is no longer playing, and release alone frees it.
        if (isPlayingSound()) {
            player?.stop()
        }
        releaseCurrentPlayer()
    }

    private fun releaseCurrentPlayer() {
        player?.release()
        player = null
        currentSound = null
    }

    private fun startObservingConnectedCameraProfile() {
        // This handles the current state at once, because combineLatest emits only after both
        // sources have produced a value.
        processNewCameraApiAndProfile(
                coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected),
                droneProfileManager.connectedCameraProfile
        )
        // Any change in either source re-runs the handler. The empty error consumer means an error
        // ends this observation without notice.
        Flowable.combineLatest(
                coreApi.cameraApi.flowable,
                droneProfileManager.connectedCameraProfileFlow
        ) { cameraApiConnectionState: CameraApiConnectionState, cameraProfile: SingleValue<ProfileCamera> ->
            processNewCameraApiAndProfile(cameraApiConnectionState, cameraProfile.value)
        }
                .subscribe({
                    // do nothing
                }, {

                })
    }

    private fun processNewCameraApiAndProfile(api: CameraApiConnectionState, profile: ProfileCamera?) {
        // Without a profile, existing camera subscriptions are left running unchanged.
        profile ?: return

        if (api is CameraApiConnectionState.Connected) {
            // Resetting before subscribing keeps repeated Connected emissions from stacking
            // duplicate observers that would each play a sound.
            resetDisposables()
            startObservingMediaTakenWithoutCallback(api)
            startObservingRecordingVideo(api)
        } else {
            resetDisposables()
        }
    }

    private fun startObservingMediaTakenWithCallback(api: CameraApiConnectionState.Connected) {
        disposables.add(
                api.api.dataApi.mediaTaken.flowable.subscribe({
                    val capturedMedia = api.api.dataApi.lastTakenMedia

                    if (
                        shutterSoundEnabled() &&
                            shutterSoundOn &&
                            !it.mediaType.isVideo &&
                            capturedMedia?.size == 1
                    ) {
                        playShutterSound()
                    }
                }, { /*ignore*/
                })
        )
    }

    private fun startObservingMediaTakenWithoutCallback(api: CameraApiConnectionState.Connected) {
        // Any recording state other than RECORDING_VIDEO and IDLE counts as a capture and plays
        // the shutter sound.
        val disposable = api.api.dataApi.cameraRecordingState.flowable.subscribe({
            if (
                shutterSoundEnabled() &&
                shutterSoundOn &&
                it != CameraRecordingState.RECORDING_VIDEO &&
                it != CameraRecordingState.IDLE
            ) {
                playShutterSound()
            }
        }, { /*ignore*/
        })
        disposables.add(disposable)
    }

    private fun startObservingRecordingVideo(api: CameraApiConnectionState.Connected) {
        val disposable = api.api.dataApi.isRecording.flowable.subscribe({
            if (shutterSoundEnabled() && shutterSoundOn) {
                // true plays the start sound and false plays the stop sound.
                if (it) playStartRecordingSound() else playStopRecordingSound()
            }
        }, { /*ignore*/
        })
        disposables.add(disposable)
    }

    private fun resetDisposables() {
        disposables.dispose()
        disposables.clear()
        // A fresh instance is required, because the disposed one cannot hold new subscriptions.
        disposables = CompositeDisposable() // create new disposables
    }

    internal fun playShutterSound() {
        playSound(Sound(R.raw.shutter, SoundType.SHUTTER))
    }

    private fun playStartRecordingSound() {
        playSound(Sound(R.raw.start_video, SoundType.VIDEO))
    }

    private fun playStopRecordingSound() {
        playSound(Sound(R.raw.stop_video, SoundType.VIDEO))
    }

    internal fun shutterSoundEnabled(): Boolean {
        // The setting is read on every event, so a change applies without resubscribing.
        return globalSettings.makeSoundOnImageTaken()
    }

    private fun isPlayingSound(): Boolean {
        return try {
            // isPlaying throws IllegalStateException on a player in an invalid state, and that
            // case is treated as not playing.
            player?.isPlaying ?: false
        } catch (e: IllegalStateException) {
            false
        }
    }
}
