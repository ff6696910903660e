/*
 * Shows a collapsible camera-mode picker for a drone camera and keeps it in step with camera keys
 * read and watched through the DJI KeyManager. Once attached, it reads and then listens to four
 * keys (current mode, supported mode range, interval range and interval shoot settings). Each
 * update goes through a process method into shared state (cameraModes, currentCameraMode and
 * previousCameraMode, intervalsRange, currentInterval) and from there into view visibility,
 * selection and backgrounds. A tap on a mode is applied at once and locks input behind a spinning
 * icon until the child widget reports failure, or success plus a confirming mode update. Expanding
 * shows the first level, a second scrolling level for photo modes, and an interval list for
 * interval mode.
 */
package com.garderix.djiv5.ui.widgets.cameramode

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.children
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.CameraModeWidgetBinding
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.entities.IntervalRangeItem
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.planner.customui.showWord
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.PhotoIntervalShootSettings
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A FrameLayout that is also its own click listener: tapping the main button toggles isExpanded.
 */
class CameraModeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    
    /**
     * The setter acts only on a change and stores the result of setWidgetPartsVisibility, not the
     * requested value. If currentCameraMode is not in cameraModes, setting true stores false, so
     * the widget stays collapsed.
     */
    var isExpanded = false
        set(value) {
            if (field != value) {
                field = setWidgetPartsVisibility(value)
            }
        }
    /**
     * True from an accepted tap until that change succeeds, fails or times out. While it is true,
     * further mode taps are refused.
     */
    private var isUserInteractionLocked = false
    private var expandAction: (() -> Unit)? = null
    private var collapseAction: (() -> Unit)? = null
    /**
     * Visibility is derived from three flags: not forced invisible, mode not UNKNOWN, and more
     * than one displayable mode. The same test is repeated in forceInvisible,
     * setHiddenBecauseCameraUnknown and updateCameraModes, and all three must change together.
     */
    private var hiddenBecauseCameraUnknown = false
    var forceInvisible = false
        set(value) {
            visibility = if (!value && !hiddenBecauseCameraUnknown && cameraModes.size > 1) VISIBLE else GONE
            field = value
        }
    
    /**
     * Inflated straight into this FrameLayout (attachToRoot is true), so the layout's views are
     * this widget's children.
     */
    private val binding = CameraModeWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * All four keys are bound to the component index from getComponentIndexType.
     */
    private val cameraModeKey = KeyTools.createKey(CameraKey.KeyCameraMode, getComponentIndexType())
    private val cameraModeRangeKey = KeyTools.createKey(CameraKey.KeyCameraModeRange, getComponentIndexType())
    private val intervalRangeKey = KeyTools.createKey(CameraKey.KeyIntervalModeParamRange, getComponentIndexType())
    private val currentIntervalKey = KeyTools.createKey(CameraKey.KeyPhotoIntervalShootSettings, getComponentIndexType())
    
    /**
     * Iteration order follows getSupportedCameraModes, because processNewCameraModeRange fills it
     * from an intersect that keeps that list's order.
     */
    private val cameraModes = LinkedHashSet<CameraMode>()
    
    /**
     * The mode in force before the last non-rollback update. Failure handlers and the timeout roll
     * back to it.
     */
    private var previousCameraMode = CameraMode.UNKNOWN
    private var currentCameraMode = CameraMode.UNKNOWN
    /**
     * Null until the camera reports interval settings.
     */
    private var currentInterval: Double? = null
    
    /**
     * Keyed by interval value. The order of entries is the order of the range list, and that is
     * the order the adapter shows.
     */
    private val intervalsRange = LinkedHashMap<Double, IntervalRangeItem>()
    
    private val intervalRangeAdapter = IntervalRangeAdapter(IntervalRangeListeners {
        setInterval(it)
    })
    
    /**
     * Must be declared after binding, because the mapping reads binding's views while properties
     * are being initialised.
     */
    private val modeWidgets = createWidgetsMapping()
    
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Non-null only between a reported success and the next mode update or rollback.
     */
    private var cameraModeSuccessTimeoutRunnable: Runnable? = null
    
    init {
        binding.widgetButton.setOnClickListener(this)
        binding.intervalRangeRV.adapter = intervalRangeAdapter
        setupWidgets()
        // Runs before any mode is known, so the initial column heights come from the layout's
        // default child visibility.
        setupColumnHeights()
    }
    
    fun setExpandAction(action: (() -> Unit)?) {
        expandAction = action
    }
    
    fun setCollapseAction(action: (() -> Unit)?) {
        collapseAction = action
    }
    
    private fun setHiddenBecauseCameraUnknown(hide: Boolean) {
        visibility = if (!hide && !forceInvisible && cameraModes.size > 1) VISIBLE else GONE
        hiddenBecauseCameraUnknown = hide
    }
    
    override fun onClick(v: View?) {
        isExpanded = !isExpanded
    }
    
    /**
     * Each startListening method first applies the current value, then subscribes, so the widget
     * is filled in before the first change arrives.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startListeningToCameraMode()
        startListeningToCameraModeRange()
        startListeningToIntervalRange()
        startListeningToCurrentInterval()
    }
    
    override fun onDetachedFromWindow() {
        // Removes every listener registered with this as holder. Clearing cameraModes makes a
        // later attach rebuild it from the range key.
        KeyManager.getInstance().cancelListen(this)
        cameraModes.clear()
        super.onDetachedFromWindow()
    }
    
    private fun startListeningToCameraMode() {
        // Asynchronous read. A failure is ignored, and the listener below supplies later values.
        KeyManager.getInstance().getValue(cameraModeKey, object : CommonCallbacks.CompletionCallbackWithParam<CameraMode> {
            override fun onSuccess(model: CameraMode?) {
                processNewCameraMode(model)
            }
            override fun onFailure(error: IDJIError) = Unit
        })
        KeyManager.getInstance().listen(cameraModeKey, this) { _, newValue ->
            processNewCameraMode(newValue)
        }
    }
    
    /**
     * With isModeResetInResponseToError false, the current mode becomes the previous one and is
     * deselected. For example, going from VIDEO_NORMAL to PHOTO_PANORAMA sets previous to
     * VIDEO_NORMAL and deselects video. In a rollback, previousCameraMode is kept and the rejected
     * current mode is deselected instead: PHOTO_PANORAMA is deselected and VIDEO_NORMAL is
     * selected again.
     */
    private fun processNewCameraMode(cameraMode: CameraMode?, isModeResetInResponseToError: Boolean = false) {
        resetCameraModeIfNeeded(cameraMode)
        // Any mode update, including the real confirmation from the key listener, cancels the
        // pending rollback timeout.
        clearModeSelectedSuccessRunnable()
        if (!isModeResetInResponseToError) {
            previousCameraMode = currentCameraMode
        }
        val oldCameraState = if (isModeResetInResponseToError) currentCameraMode else previousCameraMode
        currentCameraMode = cameraMode ?: CameraMode.UNKNOWN
        setHiddenBecauseCameraUnknown(currentCameraMode == CameraMode.UNKNOWN)
        // Until the range is known no selection is drawn. processNewCameraModeRange re-applies it
        // once modes arrive.
        if (cameraModes.isEmpty()) return
        updateCurrentCameraMode(currentCameraMode, oldCameraState)
    }
    
    /**
     * A new mode is highlighted only if it is known and displayable. Highlighting it also unlocks
     * input and restores the mode icon in place of the spinner, falling back to the photo icon
     * when the widget has no iconRes.
     */
    private fun updateCurrentCameraMode(cameraMode: CameraMode, oldMode: CameraMode) {
        modeWidgets[oldMode]?.setModeSelected(false)
        // Photo modes also highlight the first-level camera button, so leaving any photo mode must
        // clear it.
        if (oldMode.isPhotoMode()) binding.cameraWidget.setModeSelected(false)
        
        if (cameraMode != CameraMode.UNKNOWN && cameraModes.contains(cameraMode)) {
            modeWidgets[cameraMode]?.let {
                it.setModeSelected(true)
                setUserInteractionLocked(false)
                binding.widget.setImageResource(it.iconRes ?: R.drawable.ic_camera_photo)
                binding.widget.showWord(it.iconRes ?: R.drawable.ic_camera_photo)
            }
            if (cameraMode.isPhotoMode()) {
                binding.cameraWidget.setModeSelected(true)
            }
            setLevelsVisibilityAndBackgrounds()
        }
    }
    
    private fun startListeningToCameraModeRange() {
        // Synchronous read of the range, then a listener for changes.
        processNewCameraModeRange(
            KeyManager.getInstance().getValue(cameraModeRangeKey)
        )
        KeyManager.getInstance().listen(cameraModeRangeKey, this) { _, newValue ->
            processNewCameraModeRange(newValue)
        }
    }
    
    /**
     * Displayed modes are the supported modes that the camera reports; a null range gives none,
     * which hides the widget. For example, a range of only PHOTO_NORMAL gives one mode and the
     * widget is hidden, while PHOTO_NORMAL plus VIDEO_NORMAL gives two and it shows.
     */
    private fun processNewCameraModeRange(newRange: List<CameraMode>?) {
        cameraModes.clear()
        val displayedCameraModes = newRange?.let { ranges ->
            getSupportedCameraModes().intersect(ranges.toSet()).toMutableSet()
        } ?: mutableSetOf()
        // When isPhaseOneCameraConnected is true, interval mode is always offered and video is
        // always removed, whatever the camera's range says.
        if (isPhaseOneCameraConnected()) {
            displayedCameraModes.add(CameraMode.PHOTO_INTERVAL)
            displayedCameraModes.remove(CameraMode.VIDEO_NORMAL)
        }
        cameraModes.addAll(displayedCameraModes)
        updateCameraModes()
        // Re-applies the selection, since the new range may now include or exclude the current
        // mode.
        updateCurrentCameraMode(currentCameraMode, previousCameraMode)
    }
    
    private fun updateCameraModes() {
        visibility = if (cameraModes.size > 1 && !forceInvisible && !hiddenBecauseCameraUnknown) VISIBLE else GONE
        getSupportedCameraModes().forEach {
            val isVisible = cameraModes.contains(it)
            modeWidgets[it]?.visibility = if (isVisible) VISIBLE else GONE
        }
        // The number of visible children changed, so the column heights must be measured again.
        setupColumnHeights()
    }
    
    private fun startListeningToIntervalRange() {
        processNewIntervalRange(
            KeyManager.getInstance().getValue(intervalRangeKey)
        )
        KeyManager.getInstance().listen(intervalRangeKey, this) { _, newRange ->
            processNewIntervalRange(newRange)
        }
    }
    
    /**
     * Each entry's selected flag is taken from currentInterval, so the selection is marked even
     * when the interval arrived before its range.
     */
    private fun processNewIntervalRange(newRange: List<Double>?) {
        intervalsRange.clear()
        newRange.orEmpty().forEach {
            intervalsRange[it] = IntervalRangeItem(it, it == currentInterval)
        }
        refreshIntervalsList()
    }
    
    private fun startListeningToCurrentInterval() {
        val interval = KeyManager.getInstance().getValue(currentIntervalKey)?.interval
        processNewInterval(interval)
        KeyManager.getInstance().listen(currentIntervalKey, this) { _, newValue ->
            val newInterval = newValue?.interval
            processNewInterval(newInterval)
        }
    }
    
    /**
     * Clears the flag on the old entry and sets it on the new one through copies of the items. A
     * value that is not in the range is still stored, and processNewIntervalRange marks it later
     * if it appears.
     */
    private fun processNewInterval(newInterval: Double?) {
        currentInterval?.let {
            intervalsRange[it]?.let { item ->
                intervalsRange[it] = item.copy(isSelected = false)
            }
        }
        currentInterval = newInterval
        newInterval?.let {
            intervalsRange[it]?.let { item ->
                intervalsRange[it] = item.copy(isSelected = true)
            }
        }
        
        refreshIntervalsList()
    }
    
    private fun refreshIntervalsList() {
        val intervals = intervalsRange.values.toList()
        intervalRangeAdapter.submitList(intervals)
        
        // Scrolls the list so the selected interval is in view. If nothing is selected, the
        // position is left alone.
        val itemIndex = intervals.indexOfFirst { it.isSelected }
        if (itemIndex != -1) {
            binding.intervalRangeRV.scrollToPosition(itemIndex)
        }
        
        // Whether the interval list shows depends on the adapter's item count, so visibility is
        // recomputed after every submit.
        setLevelsVisibilityAndBackgrounds()
    }
    
    private fun setupWidgets() {
        // The selected action's return value tells the child widget whether the tap was accepted.
        modeWidgets.forEach { (key, widget) ->
            widget.setOnModeSelectedAction {
                // A tap is refused while input is locked or when it targets the mode already
                // current.
                val shouldSelect = (!isUserInteractionLocked && currentCameraMode != key)
                val simplifiedState = FlightControllerDroneDataApi.missionExecutionState.value
                // A missing mission state counts as idle. Panorama and interval are refused with a
                // toast only while a mission state other than IDLE is reported.
                val isIdle = simplifiedState == null || simplifiedState == SimplifiedState.IDLE
                if ((key == CameraMode.PHOTO_PANORAMA || key == CameraMode.PHOTO_INTERVAL) && shouldSelect && !isIdle) {
                    Toast.makeText(context, context.getString(if (key == CameraMode.PHOTO_PANORAMA) R.string.cant_switch_to_panorama_mission_executing else R.string.cant_switch_to_interval_mission_executing), Toast.LENGTH_SHORT).show()
                    return@setOnModeSelectedAction false
                }
                if (shouldSelect) {
                    // Applied before the camera confirms it. Input stays locked until
                    // confirmation, failure or the timeout.
                    processNewCameraMode(key)
                    setUserInteractionLocked(true)
                    if (key.isVideoMode()) setLevelsVisibilityAndBackgrounds()
                }
                shouldSelect
            }
            widget.setOnModeSelectedFailureAction {
                val isVideoMode = currentCameraMode.isVideoMode()
                setUserInteractionLocked(false)
                // Rolls back to the mode held before the refused change.
                processNewCameraMode(previousCameraMode, isModeResetInResponseToError = true)
                if (isVideoMode) setLevelsVisibilityAndBackgrounds()
            }
            widget.setOnModeSelectedSuccessAction {
                onModeSelectedSuccess()
                // Interval mode keeps the panel open so an interval can be chosen next.
                if (key != CameraMode.PHOTO_INTERVAL) isExpanded = false
            }
        }
        // The first-level camera button switches to PHOTO_NORMAL, and only when the current mode
        // is not a photo mode (for example, from video).
        binding.cameraWidget.setOnModeSelectedAction {
            val shouldSelect = (!isUserInteractionLocked && !currentCameraMode.isPhotoMode())
            if (shouldSelect) {
                processNewCameraMode(CameraMode.PHOTO_NORMAL)
                setUserInteractionLocked(true)
                setLevelsVisibilityAndBackgrounds()
            }
            shouldSelect
        }
        binding.cameraWidget.setOnModeSelectedFailureAction {
            val isVideoMode = previousCameraMode.isVideoMode()
            setUserInteractionLocked(false)
            processNewCameraMode(previousCameraMode, isModeResetInResponseToError = true)
            if (isVideoMode) setLevelsVisibilityAndBackgrounds()
        }
        binding.cameraWidget.setOnModeSelectedSuccessAction {
            onModeSelectedSuccess()
            isExpanded = false
        }
    }
    
    private fun onModeSelectedSuccess() {
        // After the child reports success, waits TIMEOUT_CAMERA_MODE for the key listener to
        // report the new mode. That report calls processNewCameraMode, which removes this
        // runnable. Without a report, input is unlocked and the previous mode is restored.
        cameraModeSuccessTimeoutRunnable = Runnable {
            setUserInteractionLocked(false)
            processNewCameraMode(previousCameraMode, isModeResetInResponseToError = true)
        }.also {
            handler.postDelayed(it, TIMEOUT_CAMERA_MODE)
        }
    }
    
    private fun clearModeSelectedSuccessRunnable() {
        cameraModeSuccessTimeoutRunnable?.let {
            handler.removeCallbacks(it)
        }
        cameraModeSuccessTimeoutRunnable = null
    }
    
    /**
     * When the camera reports a known mode outside getSupportedCameraModes, it writes PHOTO_NORMAL
     * back to the camera. The outcome is only logged; the widget learns of the change through the
     * mode listener. Null and UNKNOWN are skipped.
     */
    private fun resetCameraModeIfNeeded(cameraMode: CameraMode?) {
        if (cameraMode != null && cameraMode != CameraMode.UNKNOWN) {
            if (!getSupportedCameraModes().contains(cameraMode)) {
                KeyManager.getInstance().setValue(cameraModeKey, CameraMode.PHOTO_NORMAL, object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        Logger.logInfo("Successfully reset camera mode, as ${cameraMode.name} is not supported by Northwind")
                    }
                    override fun onFailure(error: IDJIError) {
                        Logger.logError("Failed to reset camera mode, ${cameraMode.name} is not supported by Northwind: ${error.description()}, ${error.errorCode()}")
                    }
                })
            }
        }
    }
    
    /**
     * First resets all items to wrap content so they measure at natural size. It then gives the
     * first level, the second level and the interval list the taller of the two level heights, and
     * finally applies the measured item height.
     */
    private fun setupColumnHeights() {
        minimizeAllItems(-1)
        binding.mainModesLayout.measure(MeasureSpec.EXACTLY, 0)
        val height1 = binding.mainModesLayout.measuredHeight
        val (minChildHeight, height2) = measureSecondLevel()
        val maxHeight = max(height1, height2)
        binding.mainModesLayout.layoutParams = (binding.mainModesLayout.layoutParams as LinearLayout.LayoutParams).apply {
            height = maxHeight
        }
        binding.cameraModesLayoutScroll.layoutParams = (binding.cameraModesLayoutScroll.layoutParams as LinearLayout.LayoutParams).apply {
            height = maxHeight
        }
        binding.intervalRangeRV.layoutParams = (binding.intervalRangeRV.layoutParams as LinearLayout.LayoutParams).apply {
            height = maxHeight
        }
        minimizeAllItems(minChildHeight)
    }
    
    /**
     * A negative height means reset to wrap content. Otherwise the camera and video buttons share
     * the first level by weight, and the other mode widgets get the fixed minChildHeight.
     */
    private fun minimizeAllItems(minChildHeight: Int) {
        if (minChildHeight < 0) {
            binding.cameraWidget.layoutParams = (binding.cameraWidget.layoutParams as LinearLayout.LayoutParams).apply {
                height = LayoutParams.WRAP_CONTENT
                weight = 0f
            }
            modeWidgets.forEach {
                it.value.layoutParams = (it.value.layoutParams as LinearLayout.LayoutParams).apply {
                    height = LayoutParams.WRAP_CONTENT
                    weight = 0f
                }
            }
        } else {
            binding.cameraWidget.layoutParams = (binding.cameraWidget.layoutParams as LinearLayout.LayoutParams).apply {
                height = 0
                weight = 1f
            }
            modeWidgets[CameraMode.VIDEO_NORMAL]?.let {
                binding.videoWidget.layoutParams = (binding.videoWidget.layoutParams as LinearLayout.LayoutParams).apply {
                    height = 0
                    weight = 1f
                }
            }
            modeWidgets.filter { it.key != CameraMode.VIDEO_NORMAL }.forEach {
                it.value.layoutParams = (it.value.layoutParams as LinearLayout.LayoutParams).apply {
                    height = minChildHeight
                    weight = 0f
                }
            }
        }
    }
    
    private fun measureSecondLevel(): Pair<Int, Int> {
        // A lazy sequence, evaluated once by fold and again by count.
        val visibleViews = binding.cameraModesLayout.children.filter { it.visibility == VISIBLE }
        
        // The first value is the tallest visible second-level child. The second is the height for
        // at most three such rows plus dividers. For example, four visible children with a tallest
        // of 40 px and a divider of 2.0 give itemsCount 3, dividers of 4 and a result of (40,
        // 124).
        val minChildHeight = visibleViews.fold(0) { maxHeight, child ->
            child.measure(MeasureSpec.EXACTLY, 0)
            val height = child.measuredHeight
            max(maxHeight, height)
        }
        val visibleViewsSize = visibleViews.count()
        // trying to always show max 3 items
        val itemsCount = min(visibleViewsSize, 3)
        // adding dividers height
        val additionalHeight = if (visibleViewsSize > 1) {
            val divider = (itemsCount - 1) * resources.getDimension(R.dimen.camera_mode_items_divider_height)
            divider.roundToInt()
        } else 0
        return Pair(minChildHeight, minChildHeight * itemsCount + additionalHeight)
    }
    
    private fun createWidgetsMapping(): HashMap<CameraMode, SingleCameraModeWidget> {
        return hashMapOf(
            CameraMode.VIDEO_NORMAL to binding.videoWidget,
            CameraMode.PHOTO_NORMAL to binding.singleShotWidget,
            CameraMode.PHOTO_PANORAMA to binding.panoramaWidget,
            CameraMode.PHOTO_SUPER_RESOLUTION to binding.superResWidget,
            CameraMode.PHOTO_INTERVAL to binding.intervalWidget
        )
    }
    
    /**
     * Locking shows a rotating repeat icon. Unlocking only stops the animation; the mode icon
     * comes back through updateCurrentCameraMode or setUserInteractionLockedWhenIntervalChanges.
     */
    private fun setUserInteractionLocked(locked: Boolean) {
        isUserInteractionLocked = locked
        if (locked) {
            binding.widget.setImageResource(R.drawable.ic_repeat)
            val rotation = AnimationUtils.loadAnimation(context, R.anim.uxsdk_anim_rotate)
            binding.widget.startAnimation(rotation)
        } else {
            binding.widget.clearAnimation()
        }
    }
    
    /**
     * Returns whether the first level is visible, and calls the expand or collapse action to
     * match.
     */
    private fun setWidgetPartsVisibility(isExpanded: Boolean): Boolean {
        val isScrollViewBackgroundVisible = setLevelsVisibilityAndBackgrounds(isExpanded)
        if (isScrollViewBackgroundVisible) {
            expandAction?.invoke()
        } else {
            collapseAction?.invoke()
        }
        binding.widgetButton.setBackgroundResource(
            if (isScrollViewBackgroundVisible) R.drawable.camera_mode_widget_first_level_full_bg_active
            else R.drawable.dark_widget_all_corners_bg
        )
        // Posted so the scroll runs after layout, when the selected photo widget's top is valid.
        // It rechecks isExpanded in case the panel collapsed in the meantime.
        binding.cameraModesLayoutScroll.post {
            if (this.isExpanded && currentCameraMode.isPhotoMode()) {
                modeWidgets[currentCameraMode]?.let {
                    binding.cameraModesLayoutScroll.scrollTo(0, it.top)
                }
            }
        }
        return isScrollViewBackgroundVisible
    }
    
    /**
     * Defaults to the stored isExpanded. When expanded, each level needs the one before it: the
     * first level needs the current mode to be displayable, the second needs a photo mode, and the
     * interval list needs PHOTO_INTERVAL and at least one adapter item. When collapsed, it hides
     * all three.
     */
    private fun setLevelsVisibilityAndBackgrounds(isExpanded: Boolean = this.isExpanded): Boolean {
        if (isExpanded) {
            val isFirstLevelVisible = cameraModes.isNotEmpty() && cameraModes.contains(currentCameraMode)
            val isScrollViewBackgroundVisible = isFirstLevelVisible && currentCameraMode.isPhotoMode()
            val isIntervalRangeVisible = isScrollViewBackgroundVisible && currentCameraMode == CameraMode.PHOTO_INTERVAL && intervalRangeAdapter.itemCount != 0
            
            binding.mainModesLayout.visibility = if (isFirstLevelVisible) VISIBLE else GONE
            binding.cameraModesLayoutScroll.visibility = if (isScrollViewBackgroundVisible) VISIBLE else GONE
            binding.intervalRangeRV.visibility = if (isIntervalRangeVisible) VISIBLE else GONE
            
            binding.mainModesLayout.setBackgroundResource(
                if (isScrollViewBackgroundVisible) R.drawable.camera_mode_widget_first_level_bg
                else R.drawable.dark_widget_all_corners_bg
            )
            binding.cameraModesLayoutScroll.setBackgroundResource(
                if (isIntervalRangeVisible) R.color.black_light_mid
                else R.drawable.camera_mode_widget_second_level_bg
            )
            
            return isFirstLevelVisible
        } else {
            binding.mainModesLayout.visibility = GONE
            binding.cameraModesLayoutScroll.visibility = GONE
            binding.intervalRangeRV.visibility = GONE
            return false
        }
    }
    
    /**
     * Selects the new interval in the list before the write completes. The write sends the new
     * interval with a count of Int.MAX_VALUE. Success unlocks input and collapses the panel;
     * failure restores the old interval and unlocks input.
     */
    private fun setInterval(newInterval: Double) {
        setUserInteractionLockedWhenIntervalChanges(true)
        val oldInterval = currentInterval
        processNewInterval(newInterval)
        KeyManager.getInstance().setValue(currentIntervalKey, PhotoIntervalShootSettings(Int.MAX_VALUE, newInterval),
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    isUserInteractionLocked = false
                    setUserInteractionLockedWhenIntervalChanges(false)
                    isExpanded = false
                }
                override fun onFailure(error: IDJIError) {
                    processNewInterval(oldInterval)
                    setUserInteractionLockedWhenIntervalChanges(false)
                }
            })
    }
    
    /**
     * Unlocking also puts back the current mode's icon in place of the spinner.
     */
    private fun setUserInteractionLockedWhenIntervalChanges(isLocked: Boolean) {
        setUserInteractionLocked(isLocked)
        if (!isLocked) {
            modeWidgets[currentCameraMode]?.let {
                binding.widget.setImageResource(it.iconRes ?: R.drawable.ic_camera_photo)
                binding.widget.showWord(it.iconRes ?: R.drawable.ic_camera_photo)
            }
        }
    }
    
    /**
     * False when no camera profile is available.
     */
    private fun isPhaseOneCameraConnected(): Boolean =
        CameraDroneDataApi.getCameraProfile()?.isPhaseOneCamera() == true
    
    /**
     * Panorama is left out when the camera type name starts with either of the two listed
     * prefixes. An unknown type gives an empty name, so panorama stays in.
     */
    private fun getSupportedCameraModes(): List<CameraMode> {
        val currentCameraType = CameraDroneDataApi.getCurrentCameraType()?.name ?: ""
        return listOfNotNull(
            CameraMode.PHOTO_NORMAL,
            CameraMode.PHOTO_INTERVAL,
            CameraMode.PHOTO_PANORAMA.takeIf { !currentCameraType.startsWith("ZENMUSE_H20") && !currentCameraType.startsWith("ZENMUSE_H30") },
            CameraMode.PHOTO_SUPER_RESOLUTION,
            CameraMode.VIDEO_NORMAL
        )
    }

    companion object {
        /**
         * Rollback delay in milliseconds, used by onModeSelectedSuccess.
         */
        private const val TIMEOUT_CAMERA_MODE = 5000L
    }
}

/**
 * Classifies modes by the prefix of their enum name, so UNKNOWN is neither a photo mode nor a
 * video mode.
 */
internal fun CameraMode.isPhotoMode(): Boolean = name.startsWith("PHOTO_")

internal fun CameraMode.isVideoMode(): Boolean = name.startsWith("VIDEO_")
