/*
 * A process-wide event hub that connects the drone UI widgets to whatever reacts to them. Each
 * trigger, set or update method pushes a value into its own private subject, and consumers
 * subscribe through the matching flowable getter. Because the object is a singleton, every
 * subscriber shares the same streams. init should run first with the preferences so the compass
 * position and manual-focus numbers flag start from stored values. Until then, the numbers flag
 * reads as DEFAULT_VALUE.
 */
package com.garderix.djiv5.utils

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.livestream.LiveStreamResolutionType
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.entities.FpvConfirmationDialogState
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey
import com.garderix.shared.entities.Point2d

import dji.sdk.keyvalue.value.common.ComponentIndexType

import io.reactivex.rxjava3.core.Flowable

object WidgetsSettings {

    /**
     * Positions are wrapped in SingleValue so that a null, meaning the position was cleared, can
     * still be emitted. Both resetCompassWidgetPosition and isResetCompassWidgetVisible are
     * derived from this one stream.
     */
    private val compassWidgetPosition = SharedFlowable<SingleValue<Point2d?>>()
    private val mediaGalleryWidgetClick = SharedFlowable<Unit>()
    private val liveStreamWidgetClick = SharedFlowable<Unit>()
    private val setupRtmpUrlClick = SharedFlowable<String>()
    private val startStreamClick = SharedFlowable<Unit>()
    private val stopStreamClick = SharedFlowable<Unit>()
    private val setupNewResolutionClick = SharedFlowable<LiveStreamResolutionType>()
    /**
     * Unlike the manual-focus flag below, this state subject is created without an initial value.
     */
    private val isLiveStreamingSupportedSubject = StateFlowable<Boolean>()
    private val resetCameraIndexAfterLandedSubject = SharedFlowable<Unit>()
    private val updateControlsOverlayCameraIndexChangeSubject =
        SharedFlowable<ComponentIndexType>()
    private val fpvConfirmationDialogStateSubject =
        SharedFlowable<SingleValue<FpvConfirmationDialogState>>()
    private val setComponentIndexTypeSubject = SharedFlowable<ComponentIndexType>()
    private val toggleCameraFeedTypeSubject = SharedFlowable<Unit>()

    /**
     * It starts at DEFAULT_VALUE (false), so the flag already holds a value before init reads the
     * stored preference.
     */
    private val areNumbersVisibleOnManualFocusWidgetSubject = StateFlowable(DEFAULT_VALUE)

    /**
     * The FPV setting's activeByDefault flag is passed as the default argument to the preference
     * lookup.
     */
    fun init(preferencesManager: PreferencesManager) {
        compassWidgetPosition.onNext(SingleValue(preferencesManager.getLatestCompassWidgetScreenLocation()))
        areNumbersVisibleOnManualFocusWidgetSubject.onNext(
            preferencesManager.isFpvSettingsSelected(
                FpvSettingsKey.SHOW_NUMBERS_ON_MANUAL_FOCUS_KEY,
                FpvSettingsKey.SHOW_NUMBERS_ON_MANUAL_FOCUS_KEY.activeByDefault,
            ),
        )
    }

    fun updateCompassWidgetPosition(position: Point2d?) {
        compassWidgetPosition.onNext(SingleValue(position))
    }

    fun triggerMediaGalleryWidgetClick() {
        mediaGalleryWidgetClick.onNext(Unit)
    }

    fun triggerLiveStreamWidgetClick() {
        liveStreamWidgetClick.onNext(Unit)
    }

    fun triggerSetupRtmpUrlClick(url: String) {
        setupRtmpUrlClick.onNext(url)
    }

    fun triggerStartStreamClick() {
        startStreamClick.onNext(Unit)
    }

    fun triggerStopStreamClick() {
        stopStreamClick.onNext(Unit)
    }

    fun triggerNewStreamResolutionClick(streamQuality: LiveStreamResolutionType) {
        setupNewResolutionClick.onNext(streamQuality)
    }

    fun setIsLiveStreamingSupported(isSupported: Boolean) {
        isLiveStreamingSupportedSubject.onNext(isSupported)
    }

    fun triggerResetCameraIndexAfterLanded() {
        resetCameraIndexAfterLandedSubject.onNext(Unit)
    }

    fun updateControlsOverlayCameraIndexChange(cameraIndex: ComponentIndexType) {
        updateControlsOverlayCameraIndexChangeSubject.onNext(cameraIndex)
    }

    fun setFpvConfirmationDialogState(state: FpvConfirmationDialogState) {
        // The state is wrapped in SingleValue so that dismissal can emit an empty wrapper on the
        // same stream.
        fpvConfirmationDialogStateSubject.onNext(SingleValue(state))
    }

    fun dismissFpvConfirmationDialogState() {
        // Emitting SingleValue(null) instead of nothing lets subscribers see the dialog close.
        // Afterwards getCurrentFpvConfirmationDialogState returns null.
        fpvConfirmationDialogStateSubject.onNext(SingleValue(null))
    }

    fun setComponentIndexType(type: ComponentIndexType) {
        setComponentIndexTypeSubject.onNext(type)
    }

    fun toggleCameraFeedType() {
        toggleCameraFeedTypeSubject.onNext(Unit)
    }

    fun updateAreNumberVisibleOnManualFocusWidget(areVisible: Boolean) {
        areNumbersVisibleOnManualFocusWidgetSubject.onNext(areVisible)
    }

    /**
     * There are two levels of null here. The outer ?. covers the case where nothing has been
     * emitted yet, and the inner value is null after a dismissal. In both cases the result is
     * null.
     */
    fun getCurrentFpvConfirmationDialogState(): FpvConfirmationDialogState? =
        fpvConfirmationDialogStateSubject.value?.value

    // Emits whenever the compass widget position is cleared
    val resetCompassWidgetPosition: Flowable<Unit>
        get() = compassWidgetPosition.flowable
            .filter { it.value == null }
            .map { Unit }

    /**
     * This is true while a custom position is stored. distinctUntilChanged drops repeats, so
     * moving the widget from one point to another emits nothing new. Only a switch between set and
     * cleared emits.
     */
    val isResetCompassWidgetVisible: Flowable<Boolean>
        get() = compassWidgetPosition.flowable
            .map { it.value != null }
            .distinctUntilChanged()

    /**
     * The getters expose only the read side of each subject, so callers must emit through the
     * trigger and set methods above.
     */
    fun getMediaGalleryWidgetClickFlow() = mediaGalleryWidgetClick.flowable

    fun getLiveStreamWidgetClickFlow() = liveStreamWidgetClick.flowable

    fun getSetupRtmpUrlClickFlow() = setupRtmpUrlClick.flowable

    fun getStartStreamClickFlow() = startStreamClick.flowable

    fun getStopStreamClickFlow() = stopStreamClick.flowable

    fun getSetupNewResolutionClickFlow() = setupNewResolutionClick.flowable

    fun isLiveStreamingSupportedFlow() = isLiveStreamingSupportedSubject.flowable

    fun getResetCameraIndexAfterLandedFlow() = resetCameraIndexAfterLandedSubject.flowable

    fun getUpdateControlsOverlayCameraIndexChangeFlow() =
        updateControlsOverlayCameraIndexChangeSubject.flowable

    fun getFpvConfirmationDialogStateFlow() = fpvConfirmationDialogStateSubject.flowable

    fun getSetComponentIndexTypeFlow() = setComponentIndexTypeSubject.flowable

    fun getToggleCameraFeedTypeFlow() = toggleCameraFeedTypeSubject.flowable

    fun getAreNumbersVisibleOnManualFocusWidgetFlow() =
        areNumbersVisibleOnManualFocusWidgetSubject.flowable

    /**
     * If the subject holds no value, this falls back to DEFAULT_VALUE, which is false.
     */
    fun getAreNumbersVisibleOnManualFocusWidget() =
        areNumbersVisibleOnManualFocusWidgetSubject.value ?: DEFAULT_VALUE

    /**
     * This one constant is both the initial value of the manual-focus subject and the fallback for
     * its getter.
     */
    private const val DEFAULT_VALUE = false
}
