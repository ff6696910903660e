/*
 * A FrameLayout that shows the payload camera mode as an icon button and, when expanded, shows up
 * to three columns: the first-level modes, the photo sub-modes and a list of time intervals. On
 * attach it reads the current mode and interval from CameraDroneDataApi and then subscribes to
 * their flows on the main thread. Each update goes through processNewCameraMode or
 * processNewInterval, which change the selection state and then recompute which columns are
 * visible. Tapping a sub-mode or an interval sends a payload widget update through the
 * left-or-main payload manager, and the icon is locked and spinning until a result comes back.
 * Subscriptions are cleared when the view is detached.
 */
package com.garderix.djiv5.ui.widgets.cameramode.payload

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
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.payloadfeatures.Feature
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.CameraModePayloadWidgetBinding
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.camera.commands.payload.UpdateInputWidgetValue
import com.garderix.djiv5.droneapi.camera.commands.payload.UpdateListWidgetValue
import com.garderix.djiv5.droneapi.camera.utils.getWidgetCameraModeValueFromCameraMode
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.entities.IntervalRangeItem
import com.garderix.djiv5.ui.widgets.cameramode.IntervalRangeAdapter
import com.garderix.djiv5.ui.widgets.cameramode.IntervalRangeListeners
import com.garderix.djiv5.ui.widgets.cameramode.SingleCameraModeWidget
import com.garderix.djiv5.ui.widgets.cameramode.isPhotoMode
import com.garderix.djiv5.ui.widgets.cameramode.isVideoMode
import com.garderix.planner.customui.showWord
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.v5.manager.aircraft.payload.PayloadCenter
import dji.v5.manager.aircraft.payload.PayloadIndexType
import dji.v5.manager.interfaces.IPayloadManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CameraModePayloadWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Interval in seconds, taken either from the drone flow (milliseconds divided by 1000) or from
     * the user's pick, and null until known. It is used as a key into intervalsRange, so it only
     * selects an item when it exactly equals one of cameraModeRanges.
     */
    private var currentInterval: Double? = null
    private var currentCameraMode: CameraMode = CameraMode.UNKNOWN
    /**
     * Holds the mode that was shown before the latest non-revert update, and the success timeout
     * uses it to roll back.
     */
    private var previousCameraMode: CameraMode = CameraMode.UNKNOWN
    /**
     * The setter acts only on a change, and it stores what setWidgetPartsVisibility returns.
     * Setting true while the current mode is not in cameraModes therefore leaves the field false.
     */
    var isExpanded: Boolean = false
        set(value) {
            if (field != value) {
                field = setWidgetPartsVisibility(value)
            }
        }

    private val handler = Handler(Looper.getMainLooper())
    private val binding = CameraModePayloadWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Resolved on first use and may be null. The request methods return early in that case,
     * without sending anything.
     */
    private val payloadManager: IPayloadManager? by lazy {
        val payloadCenter = PayloadCenter.getInstance()
        payloadCenter.payloadManager[PayloadIndexType.LEFT_OR_MAIN]
    }
    /**
     * True while a mode or interval request is in flight. Mode taps are refused while it is set.
     */
    private var isUserInteractionLocked: Boolean = false
    /**
     * Filled from supportedCameraModes at the end of init. Only modes in this set get selected or
     * open the expanded columns.
     */
    private val cameraModes: MutableSet<CameraMode> = mutableSetOf()
    /**
     * The LinkedHashMap keeps the order of cameraModeRanges, so replacing an item with a copy does
     * not reorder the adapter list.
     */
    private val intervalsRange: MutableMap<Double, IntervalRangeItem> = LinkedHashMap()
    private val intervalRangeAdapter = IntervalRangeAdapter(IntervalRangeListeners(onIntervalRangeClickListener = ::setInterval))
    private val disposables = CompositeDisposable()

    /**
     * Visibility combines two flags. The view is GONE when either this or forceInvisible is true,
     * and each setter works out visibility from the other flag.
     */
    private var hiddenBecauseCameraUnknown: Boolean = false
    var forceInvisible: Boolean = false
        set(value) {
            this.visibility = if (value || hiddenBecauseCameraUnknown) View.GONE else View.VISIBLE
            field = value
        }
    private var expandAction: (() -> Unit)? = null
    private var collapseAction: (() -> Unit)? = null
    /**
     * The rollback scheduled after a request succeeds. It is cancelled whenever any new mode is
     * processed.
     */
    private var cameraModeSuccessTimeoutRunnable: Runnable? = null

    /**
     * Property initializers run in order, so binding already exists here, and setupWidgets in init
     * can use this map.
     */
    private val modeWidgets = createWidgetsMapping()

    init {
        binding.widgetButton.setOnClickListener(this)
        binding.intervalRangeRV.adapter = intervalRangeAdapter
        setupWidgets()
        setupColumnHeights()
        cameraModes.addAll(supportedCameraModes)
    }

    override fun onClick(v: View) {
        isExpanded = !isExpanded
    }

    override fun onDetachedFromWindow() {
        // clear (rather than dispose) empties the container but keeps it usable, so
        // onAttachedToWindow can add new subscriptions after a re-attach.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Each attach rebuilds the interval items with the current selection and subscribes again. The
     * current values are read synchronously before the flows, so the UI reflects the drone state
     * at once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupIntervalRange()
        startListeningToCurrentInterval()
        startListeningToCameraMode()
    }

    fun setExpandAction(action: () -> Unit) {
        expandAction = action
    }

    fun setCollapseAction(action: () -> Unit) {
        collapseAction = action
    }

    /**
     * Either way, modeFrom ends up as the mode displayed before this call. Example: current
     * PHOTO_NORMAL and the flow sends PHOTO_INTERVAL, so previous and modeFrom become
     * PHOTO_NORMAL. A later revert to PHOTO_NORMAL then gives modeFrom PHOTO_INTERVAL and leaves
     * previous as PHOTO_NORMAL.
     */
    private fun processNewCameraMode(cameraMode: CameraMode?, revertMode: Boolean = false) {
        // A confirmed mode arriving from the flow within the timeout cancels the pending rollback,
        // so the new mode is kept.
        clearModeSelectedSuccessRunnable()

        if (!revertMode) {
            previousCameraMode = currentCameraMode
        }
        val modeFrom = if (revertMode) currentCameraMode else previousCameraMode
        // A null mode becomes UNKNOWN, which hides the whole widget.
        currentCameraMode = cameraMode ?: CameraMode.UNKNOWN
        setHiddenBecauseCameraUnknown(currentCameraMode == CameraMode.UNKNOWN)
        updateCurrentCameraMode(currentCameraMode, modeFrom)
    }

    private fun setHiddenBecauseCameraUnknown(noCameraAttached: Boolean) {
        this.visibility = if (noCameraAttached || forceInvisible) View.GONE else View.VISIBLE
        hiddenBecauseCameraUnknown = noCameraAttached
    }

    /**
     * Deselects the old mode's widget, and also the photo group widget if the old mode was a photo
     * mode. The new mode is then selected and interaction unlocked, but only for a supported mode,
     * with ic_camera_photo as the icon when the widget has no iconRes. For an unsupported mode
     * nothing is selected and the button icon stays as it was.
     */
    private fun updateCurrentCameraMode(cameraMode: CameraMode, modeFrom: CameraMode) {
        modeWidgets[modeFrom]?.apply {
            setModeSelected(false)
        }
        if (modeFrom.isPhotoMode()) {
            binding.cameraWidget.setModeSelected(false)
        }
        if (cameraMode != CameraMode.UNKNOWN && cameraModes.contains(cameraMode)) {
            modeWidgets[cameraMode]?.apply {
                setModeSelected(true)
                setUserInteractionLocked(false)
                binding.widget.setImageResource(iconRes ?: R.drawable.ic_camera_photo)
                binding.widget.showWord(iconRes ?: R.drawable.ic_camera_photo)
            }
            if (cameraMode.isPhotoMode()) {
                binding.cameraWidget.setModeSelected(true)
            }
        }
        setLevelsVisibilityAndBackgrounds(isExpanded)
    }

    /**
     * Each item is marked selected only if it equals the current interval.
     */
    private fun setupIntervalRange() {
        intervalsRange.clear()
        cameraModeRanges.forEach { value ->
            intervalsRange[value] = IntervalRangeItem(value, isSelected = value == currentInterval)
        }
        refreshIntervalsList()
    }

    private fun startListeningToCurrentInterval() {
        // The value arrives in milliseconds and is converted to seconds, for example 2000 gives
        // 2.0, which selects the 2.0 item. The empty error handler ends the subscription without
        // any UI change.
        CameraDroneDataApi.getCurrentPayloadTimeIntervalMs()?.let {
            processNewInterval(it / 1000)
        }

        val subscription = CameraDroneDataApi.getTimeIntervalMsPayloadFlow()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> result.value?.let { processNewInterval(it / 1000) } },
                { }
            )
        disposables.add(subscription)
    }

    private fun startListeningToCameraMode() {
        CameraDroneDataApi.getCurrentPayloadCameraMode()?.let {
            processNewCameraMode(it)
        }
        val subscription = CameraDroneDataApi.getPayloadCameraModeFlow()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cameraMode -> processNewCameraMode(cameraMode.value) },
                {  }
            )
        disposables.add(subscription)
    }

    /**
     * Items are replaced by copies with the flag flipped: first the old key is cleared, then the
     * new key is set. A value missing from the range list is still stored, but then no item is
     * selected.
     */
    private fun processNewInterval(intervalS: Double?) {
        currentInterval?.let { key -> intervalsRange[key]?.let { item -> intervalsRange[key] = item.copy(isSelected = false) } }
        currentInterval = intervalS
        currentInterval?.let { key -> intervalsRange[key]?.let { item -> intervalsRange[key] = item.copy(isSelected = true) } }
        refreshIntervalsList()
    }

    private fun refreshIntervalsList() {
        val newList = intervalsRange.values.toList()
        intervalRangeAdapter.submitList(newList)
        // indexOfFirst returns -1 when nothing is selected, which is mapped to null so that no
        // scroll happens.
        var index: Int? = newList.indexOfFirst { it.isSelected }
        index = if (index != -1) index else null
        index?.let { binding.intervalRangeRV.scrollToPosition(it) }

        // Visibility is recomputed here because the range column depends on the adapter's item
        // count.
        setLevelsVisibilityAndBackgrounds(isExpanded)
    }

    /**
     * The returned Boolean tells the mode widget whether the tap was accepted. It is false while
     * locked, when the tapped mode is already current, or for PHOTO_INTERVAL while a mission is
     * not IDLE, in which case a toast explains the refusal.
     */
    private fun setupWidgets() {
        modeWidgets.forEach { (key, widget) ->
            widget.setOnModeSelectedAction {
                // change mode only if user can interact and a different mode is selected
                val canSetMode = !isUserInteractionLocked && currentCameraMode != key

                var result = canSetMode

                val executionState = FlightControllerDroneDataApi.missionExecutionState.value
                if (key == CameraMode.PHOTO_INTERVAL && canSetMode && executionState != null && executionState != SimplifiedState.IDLE) {
                    val message = context.getString(R.string.cant_switch_to_panorama_mission_executing)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    result = false
                } else {
                    if (canSetMode) {
                        setUserInteractionLocked(true)
                        if (key.isVideoMode()) {
                            setLevelsVisibilityAndBackgrounds(isExpanded)
                        }
                        requestCameraModeUpdate(key)
                    }
                }

                result
            }
        }
    }

    /**
     * Nothing is sent without a payload manager. The camera mode is first mapped to the value the
     * AUTO_CAPTURE_MODE list widget expects.
     */
    private fun requestCameraModeUpdate(cameraMode: CameraMode) {
        payloadManager ?: return
        val widgetCameraMode = getWidgetCameraModeValueFromCameraMode(cameraMode)
        UpdateListWidgetValue(Feature.AUTO_CAPTURE_MODE, widgetCameraMode, payloadManager!!).execute(
            {
                // If the flow has not yet reported the requested mode, a rollback is scheduled.
                // Modes other than PHOTO_INTERVAL collapse the widget, while the interval mode
                // stays open so that an interval can be picked.
                if (currentCameraMode != cameraMode) {
                    onModeSelectedSuccess()
                }
                if (cameraMode != CameraMode.PHOTO_INTERVAL) {
                    isExpanded = false
                }
            }, {
                // This is read before the revert is applied.
                val wasVideo = currentCameraMode.isVideoMode()
                // On failure the tapped widget is deselected. Reprocessing the current mode in
                // revert mode then deselects and reselects it, so the previous selection is
                // restored.
                setUserInteractionLocked(false)
                modeWidgets[cameraMode]?.setModeSelected(false)
                processNewCameraMode(currentCameraMode, revertMode = true)
                if (wasVideo) {
                    setLevelsVisibilityAndBackgrounds(isExpanded)
                }
            }
        )
    }

    /**
     * If no mode arrives within 5000 ms of success, the widget unlocks and shows
     * previousCameraMode again.
     */
    private fun onModeSelectedSuccess() {
        cameraModeSuccessTimeoutRunnable = Runnable {
            setUserInteractionLocked(false)
            processNewCameraMode(previousCameraMode, revertMode = true)
        }
        cameraModeSuccessTimeoutRunnable?.let {
            handler.postDelayed(it, 5000)
        }
    }

    private fun clearModeSelectedSuccessRunnable() {
        cameraModeSuccessTimeoutRunnable?.let { handler.removeCallbacks(it) }
        cameraModeSuccessTimeoutRunnable = null
    }

    /**
     * Works in two passes. Items are first reset to wrap content and measured at their natural
     * height, then all three columns are set to the tallest height. Finally, the second-level
     * cells get a fixed height and the photo group widget gets weight 1 so that it fills the first
     * column.
     */
    private fun setupColumnHeights() {
        minimizeAllItems(-1)
        binding.mainModesLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
        val firstColumnHeight = binding.mainModesLayout.measuredHeight
        val (cellHeight, secondColumnHeight) = measureSecondLevel()

        val columnsHeight = max(firstColumnHeight, secondColumnHeight)

        binding.mainModesLayout.updateLayoutParams<LinearLayout.LayoutParams> { height = columnsHeight }
        binding.cameraModesLayoutScroll.updateLayoutParams<LinearLayout.LayoutParams> { height = columnsHeight }
        binding.intervalRangeRV.updateLayoutParams<LinearLayout.LayoutParams> { height = columnsHeight }

        minimizeAllItems(cellHeight)
    }

    /**
     * A negative cellHeight means resetting every item to wrap content with no weight, and any
     * other value applies the fixed layout.
     */
    private fun minimizeAllItems(cellHeight: Int) {
        if (cellHeight < 0) {
            binding.cameraWidget.updateLayoutParams<LinearLayout.LayoutParams> {
                height = LayoutParams.WRAP_CONTENT
                weight = 0f
            }
            modeWidgets.forEach { (_, widget) ->
                widget.updateLayoutParams<LinearLayout.LayoutParams> {
                    height = LayoutParams.WRAP_CONTENT
                    weight = 0f
                }
            }
        } else {
            binding.cameraWidget.updateLayoutParams<LinearLayout.LayoutParams> {
                height = 0
                weight = 1f
            }
            modeWidgets.forEach { (cameraMode, widget) ->
                if (cameraMode != CameraMode.VIDEO_NORMAL) {
                    widget.updateLayoutParams<LinearLayout.LayoutParams> {
                        height = cellHeight
                        weight = 0f
                    }
                }
            }
        }
    }

    /**
     * Returns the largest cell height and the height of at most three cells plus the dividers
     * between them. Example: five visible items, the tallest 40 px, and dividers of 2.0 px give
     * min 3, cells 120 and dividers 4, so 124. With no visible items both values are 0.
     */
    private fun measureSecondLevel(): Pair<Int, Int> {
        var totalItemsHeight = 0
        var maxCellHeight = 0
        var count = 0

        val secondLevelItems = binding.cameraModesLayout.children.filter { it.isVisible }
        secondLevelItems.forEach { item ->
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
            val cellHeight = item.measuredHeight
            if (cellHeight > maxCellHeight) {
                maxCellHeight = cellHeight
            }
            ++count
        }

        val visibleCountForMeasureGrid = min(count, 3) // min height depends on the items whose count is less or eq to 3
        val dividersHeight: Int = if (count > 1) {
            val dividerHeight = resources.getDimension(R.dimen.camera_mode_items_divider_height)
            ((visibleCountForMeasureGrid - 1) * dividerHeight).roundToInt()
        } else {
            0
        }
        val cellsHeight = visibleCountForMeasureGrid * maxCellHeight
        totalItemsHeight = cellsHeight + dividersHeight

        return maxCellHeight to totalItemsHeight
    }

    private fun createWidgetsMapping(): HashMap<CameraMode, SingleCameraModeWidget> {
        return hashMapOf(
            CameraMode.PHOTO_NORMAL to binding.singleShotWidget,
            CameraMode.PHOTO_INTERVAL to binding.intervalWidget
        )
    }

    /**
     * Locking swaps the icon to ic_repeat and starts a rotation. Unlocking only stops the
     * animation, so callers restore the mode icon themselves.
     */
    private fun setUserInteractionLocked(locked: Boolean) {
        isUserInteractionLocked = locked
        if (locked) {
            binding.widget.setImageResource(R.drawable.ic_repeat)
            val rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.uxsdk_anim_rotate)
            binding.widget.startAnimation(rotateAnimation)
        } else {
            binding.widget.clearAnimation()
        }
    }

    /**
     * The returned flag becomes isExpanded, and it chooses which callback runs and which button
     * background is used. The scroll to the selected sub-mode is posted so that it reads the
     * widget's top after the visibility change has been laid out.
     */
    private fun setWidgetPartsVisibility(visible: Boolean): Boolean {
        val photoEnabled = setLevelsVisibilityAndBackgrounds(visible)

        if (photoEnabled) {
            expandAction?.invoke()
        } else {
            collapseAction?.invoke()
        }
        val buttonBgRes = if (photoEnabled) {
            R.drawable.camera_mode_widget_first_level_full_bg_active
        } else {
            R.drawable.dark_widget_all_corners_bg
        }
        binding.widgetButton.setBackgroundResource(buttonBgRes)

        binding.cameraModesLayoutScroll.post {
            if (isExpanded && currentCameraMode.isPhotoMode()) {
                val y = modeWidgets[currentCameraMode]?.top
                y?.let { binding.cameraModesLayoutScroll.scrollTo(0, it) }
            }
        }
        return photoEnabled
    }

    /**
     * Visibility cascades down the columns. The first column shows when the current mode is
     * supported, the second when that mode is also a photo mode, and the interval column only for
     * PHOTO_INTERVAL with a non-empty list. The second column's background switches to a plain
     * colour when the interval column sits beside it.
     */
    private fun setLevelsVisibilityAndBackgrounds(visible: Boolean): Boolean {
        val photoEnabled: Boolean
        if (visible) {
            photoEnabled = cameraModes.isNotEmpty() && cameraModes.contains(currentCameraMode)
            val cameraSubModeEnabled = photoEnabled && currentCameraMode.isPhotoMode()
            val rangeEnabled = cameraSubModeEnabled && currentCameraMode == CameraMode.PHOTO_INTERVAL &&
                    intervalRangeAdapter.itemCount != 0

            binding.mainModesLayout.visibility = if (photoEnabled) View.VISIBLE else View.GONE
            binding.cameraModesLayoutScroll.visibility = if (cameraSubModeEnabled) View.VISIBLE else View.GONE
            binding.intervalRangeRV.visibility = if (rangeEnabled) View.VISIBLE else View.GONE

            val firstLevelBg = if (cameraSubModeEnabled) {
                R.drawable.camera_mode_widget_first_level_bg
            } else {
                R.drawable.dark_widget_all_corners_bg
            }
            binding.mainModesLayout.setBackgroundResource(firstLevelBg)

            val secondLevelBg =
                if (rangeEnabled) R.color.black_light_mid else R.drawable.camera_mode_widget_second_level_bg
            binding.cameraModesLayoutScroll.setBackgroundResource(secondLevelBg)
        } else {
            photoEnabled = false
            binding.mainModesLayout.visibility = View.GONE
            binding.cameraModesLayoutScroll.visibility = View.GONE
            binding.intervalRangeRV.visibility = View.GONE
        }
        return photoEnabled
    }

    /**
     * The new interval is selected before the request is sent, and a failure reselects the
     * previous one. It is sent in milliseconds after truncation to whole seconds, for example 15.0
     * becomes 15000.
     */
    private fun setInterval(newInterval: Double) {
        setUserInteractionLockedWhenIntervalChanges(true)
        val previousInterval = currentInterval
        processNewInterval(newInterval)
        val intervalInMilliseconds = newInterval.toInt() * 1000

        payloadManager ?: return
        UpdateInputWidgetValue(Feature.TIME_INTERVAL, intervalInMilliseconds, payloadManager!!).execute(
            {
                isUserInteractionLocked = false
                // A successful interval change also collapses the widget.
                setUserInteractionLockedWhenIntervalChanges(false)
                isExpanded = false
            },
            {
                processNewInterval(previousInterval)
                setUserInteractionLockedWhenIntervalChanges(false)
            }
        )
    }

    /**
     * Unlocking restores the current mode widget's icon, falling back to ic_camera_photo.
     */
    private fun setUserInteractionLockedWhenIntervalChanges(locked: Boolean) {
        setUserInteractionLocked(locked)
        if (!locked) {
            modeWidgets[currentCameraMode]?.let { widget ->
                binding.widget.setImageResource(widget.iconRes ?: R.drawable.ic_camera_photo)
                binding.widget.showWord(widget.iconRes ?: R.drawable.ic_camera_photo)
            }
        }
    }

    companion object {
        private val supportedCameraModes = listOf(CameraMode.PHOTO_NORMAL, CameraMode.PHOTO_INTERVAL)
        /**
         * The interval choices offered to the user, in seconds and in ascending order.
         */
        private val cameraModeRanges = listOf(1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0, 15.0, 20.0, 30.0)
    }
}
