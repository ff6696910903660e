/*
 * A FrameLayout widget that lists the drone's cameras (payload, FPV and per-lens items) and
 * switches between them. Camera index lists come from a stream-manager listener registered on
 * attach, and the stored list is rebuilt again whenever the vision-assist flowable emits.
 * updateAvailableCameras rebuilds three item collections, reads and listens to per-camera
 * stream-source keys through KeyManager, and submits the merged list to the adapter. Selections go
 * through setSelectedCheckmarkForCameraItem, which moves the isActive flag and keeps a
 * previous-selection snapshot so a failed lens write can be rolled back. The disposable container
 * and the KeyManager listeners held by this widget are created on attach and torn down on detach.
 */
package com.garderix.djiv5.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.SimpleItemAnimator

import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.CameraLensSwitchWidgetBinding
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi
import com.garderix.djiv5.entities.CameraItem
import com.garderix.djiv5.entities.FpvItem
import com.garderix.djiv5.entities.LensItem
import com.garderix.djiv5.entities.PayloadItem
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.getLensName
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType
import com.garderix.djiv5.ui.widgets.utils.toCameraVideoStreamSourceType
import com.garderix.djiv5.utils.defaultLensCameras
import com.garderix.djiv5.utils.isFPV
import com.garderix.djiv5.utils.isPayloadCamera
import com.garderix.planner.customui.showWord

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.interfaces.ICameraStreamManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Callers wire behaviour in through setSwitchCameraAction, setExpandAction and setCollapseAction.
 * updateCurrent may be called before any camera list has arrived; in that case it is deferred.
 */
class CameraLensSwitchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * widgetState only matters when there are more than two camera items, where the current-camera
     * button toggles between these states.
     */
    private enum class State { COLLAPSED, EXPANDED }

    /**
     * Kept so onDetachedFromWindow can unregister the same listener instance that was registered
     * on attach.
     */
    private var availableCameraUpdateListener: ICameraStreamManager.AvailableCameraUpdatedListener? =
        null

    /**
     * A camera passed to updateCurrent while no items existed. It is consumed at the end of
     * updateAvailableCameras once the list is non-empty, then cleared.
     */
    private var updateCurrentCameraIndexType: ComponentIndexType? = null

    // While set, FPV cameras are not offered and a warning is posted when a non-zoom lens is chosen
    private var isInCalibration: Boolean = false

    /**
     * Called with the new index after a payload or FPV selection, or after a lens selection that
     * changed the camera position.
     */
    private var switchCameraAction: ((ComponentIndexType) -> Unit)? = null

    /**
     * Null while detached. Adds go through ?., so subscriptions made then are not tracked.
     */
    private var compositeDisposable: CompositeDisposable? = null

    private val binding = CameraLensSwitchWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Seeded with four positions, but updateAvailableCameras clears the whole map. After that it
     * holds entries only for indexes whose stream-source range was readable, plus empty entries
     * that the checkmark helpers insert.
     */
    private val availableLensCameras = hashMapOf<ComponentIndexType, List<LensItem>>(
        ComponentIndexType.LEFT_OR_MAIN to listOf(),
        ComponentIndexType.RIGHT to listOf(),
        ComponentIndexType.UP to listOf(),
        ComponentIndexType.FPV to listOf(),
    )

    private val availablePayloadCameras = mutableListOf<PayloadItem>()

    private val availableFpvCameras = mutableListOf<FpvItem>()

    /**
     * Together with currentCameraLensType this identifies the selected item. A null lens type
     * means a payload or FPV item; a non-null one means a lens item of this position.
     */
    private var currentCameraPosition: ComponentIndexType = getComponentIndexType()

    private var currentCameraLensType: CameraLensType? = null

    /**
     * The snapshot that restorePreviousCameraPositionAndLensType returns to. It is overwritten on
     * each non-restore selection and after a successful camera change.
     */
    private var previousCameraPosition: ComponentIndexType = currentCameraPosition

    private var previousCameraLensType: CameraLensType? = currentCameraLensType

    private lateinit var optionsAdapter: CameraLensAdapter

    /**
     * The last raw list from the stream manager, kept so a vision-assist change can rebuild
     * without a new callback. It is reset on detach.
     */
    private var rawCameraIndexesAvailable: List<ComponentIndexType> = listOf()

    private fun dispose() {
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    private var widgetState: State = State.COLLAPSED

    /**
     * Property initializers and init blocks run in declaration order. Only members declared above
     * this block are ready here; setup touches neither expandAction nor collapseAction.
     */
    init {
        setup()
    }

    private fun setup() {
        // The adapter must exist before any click or update calls submitLensToAdapter.
        optionsAdapter = setupCameraLensSwitchAdapter()
        setupCurrentCameraButton()
        binding.switchButton.showWord(R.drawable.ic_camera)
        binding.switchButtonClose.showWord(R.drawable.ic_close)
    }

    private var expandAction: (() -> Unit)? = null

    private var collapseAction: (() -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Disposes any container left from an earlier attach before creating a fresh one.
        dispose()
        compositeDisposable = CompositeDisposable()
        // Only registers the listener; the first camera list arrives later through its callback.
        initDefaultCameraLensAvailableAndStartListening()
        startListeningToVisionAssistSupported()
    }

    override fun onDetachedFromWindow() {
        availableCameraUpdateListener?.let {
            MediaDataCenter.getInstance().cameraStreamManager
                .removeAvailableCameraUpdatedListener(it)
        }
        rawCameraIndexesAvailable = listOf()
        // Removes every KeyManager listener held by this widget, that is, those registered in
        // updateAvailableCameras.
        KeyManager.getInstance().cancelListen(this)
        dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Each emission re-runs the build with the stored raw list, so VISION_ASSIST is shown or
     * hidden as the flag changes. Before the stream manager reports, the list is empty and nothing
     * is offered.
     */
    private fun startListeningToVisionAssistSupported() {
        val key = FpvDroneDataApi.isVisionAssistEnabled
        val disposable = key.flowable
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    updateAvailableCameras(rawCameraIndexesAvailable)
                },
                {
                    // Errors are ignored
                }
            )
        compositeDisposable?.add(disposable)
    }

    /**
     * With exactly two items, a tap swaps to the other one. With more than two, it toggles the
     * list. With zero or one item, it does nothing.
     */
    private fun setupCurrentCameraButton() {
        binding.currentCameraButton.setOnClickListener {
            val allCameras = getAllCameraItems()
            if (allCameras.size == 2) {
                val currentCamera = getCameraItem(currentCameraPosition, currentCameraLensType)
                // Picks the first item not equal to the current one. For example, with items [FPV,
                // Wide] and Wide current, FPV is chosen and goes through selectCamera. If the
                // current selection is not in the list, the first item is picked.
                val cameraItem = allCameras.find {
                    it != currentCamera
                } ?: return@setOnClickListener
                when (cameraItem) {
                    is LensItem -> selectLensCamera(
                        cameraItem.cameraIndex,
                        cameraItem.lensType
                    )

                    else -> selectCamera(
                        cameraItem.cameraIndex,
                    )
                }
            } else if (allCameras.size > 2) {
                when (widgetState) {
                    State.EXPANDED -> setCollapsed()
                    State.COLLAPSED -> setExpanded()
                }
            }
        }
    }

    private fun submitLensToAdapter() {
        optionsAdapter.submitList(getAllCameraItems())
    }

    /**
     * Builds a new list in the order FPV, payload, then lens items. The lens items follow HashMap
     * iteration order, which is unspecified.
     */
    private fun getAllCameraItems(): List<CameraItem> {
        val cameraItems = mutableListOf<CameraItem>()
        cameraItems.addAll(availableFpvCameras)
        cameraItems.addAll(availablePayloadCameras)
        cameraItems.addAll(availableLensCameras.values.flatten())
        return cameraItems
    }

    private fun initDefaultCameraLensAvailableAndStartListening() {
        val availableCameraUpdatedListener = object :
            ICameraStreamManager.AvailableCameraUpdatedListener {
            // Stores the raw list before filtering, so later vision-assist emissions can rebuild
            // from it.
            override fun onAvailableCameraUpdated(cameraIndexes: MutableList<ComponentIndexType>) {
                rawCameraIndexesAvailable = cameraIndexes
                updateAvailableCameras(cameraIndexes)
            }

            override fun onCameraStreamEnableUpdate(cameraStreamEnableMap: MutableMap<ComponentIndexType, Boolean>) {
                // no-op
            }
        }
        availableCameraUpdateListener = availableCameraUpdatedListener

        MediaDataCenter.getInstance().cameraStreamManager.addAvailableCameraUpdatedListener(
            availableCameraUpdatedListener
        )
    }

    /**
     * Example: indexes [LEFT_OR_MAIN, VISION_ASSIST] with vision assist disabled give an exclude
     * set of {VISION_ASSIST}, so only LEFT_OR_MAIN is built.
     */
    private fun updateAvailableCameras(
        cameraIndexes: List<ComponentIndexType>,
    ) {
        val fpvIndex = cameraIndexes.firstOrNull {
            it == ComponentIndexType.VISION_ASSIST
        }

        // When VISION_ASSIST is absent, fpvIndex is null and setOfNotNull yields an empty set, so
        // nothing is excluded.
        val excludeCameraIndexes = setOfNotNull(
            fpvIndex.takeIf {
                !FpvDroneDataApi.isVisionAssistEnabled.requireValue
            }
        )

        updateAvailableCameras(cameraIndexes, excludeCameraIndexes)
    }

    /**
     * Syncs the checkmark to a camera selected elsewhere. It writes nothing to the drone and does
     * not invoke switchCameraAction, but it does update the previous-selection snapshot.
     */
    fun updateCurrent(
        cameraIndex: ComponentIndexType
    ) {
        if (getAllCameraItems().isEmpty()) {
            // If GUI is not yet initialized, store for later
            updateCurrentCameraIndexType = cameraIndex
            return
        }

        if (cameraIndex.isFPV() || cameraIndex.isPayloadCamera()) {
            setSelectedCheckmarkForCameraItem(
                cameraIndex,
                null,
                isRestoreState = false
            )
        } else {
            // For lens cameras, the active lens is read from the drone's current stream source. If
            // that value is null, the checkmark stays as it was, but the list is still
            // resubmitted.
            val cameraSourceKey = KeyTools.createKey(
                CameraKey.KeyCameraVideoStreamSource,
                cameraIndex
            )
            val cameraSource =
                KeyManager.getInstance().getValue(cameraSourceKey)
            cameraSource?.let { source ->
                setSelectedCheckmarkForCameraItem(
                    cameraIndex,
                    source.toCameraLensType(),
                    isRestoreState = false
                )
            }
        }
        submitLensToAdapter()
    }

    private fun updateAvailableCameras(
        cameraIndexesUpdate: List<ComponentIndexType>,
        excludeCameraIndexes: Set<ComponentIndexType>
    ) {
        val keyManager = KeyManager.getInstance()
        // Drops the listeners from the previous build before new ones are registered, so listeners
        // don't pile up across rebuilds.
        keyManager.cancelListen(this)

        availablePayloadCameras.clear()
        availableFpvCameras.clear()
        availableLensCameras.clear()
        val cameraIndexes = cameraIndexesUpdate.toMutableList().apply {
            removeAll(excludeCameraIndexes)
        }

        for (cameraIndex in cameraIndexes) {
            val cameraName =
                getCameraName(cameraIndex)
            // Classification precedence is payload, then FPV, then lens camera.
            if (cameraIndex.isPayloadCamera()) {
                availablePayloadCameras.add(
                    PayloadItem(
                        isActive = cameraIndex == currentCameraPosition,
                        cameraIndex = cameraIndex,
                        cameraName = cameraName
                    ),
                )
                continue
            }

            // During calibration, FPV indexes fail this test and are also skipped by the !isFPV
            // branch below, so they produce no item at all.
            if (cameraIndex.isFPV() && !isInCalibration) {
                availableFpvCameras.add(
                    FpvItem(
                        isActive = cameraIndex == currentCameraPosition,
                        cameraIndex = cameraIndex,
                    )
                )
                continue
            }

            if (!cameraIndex.isFPV()) {
                val cameraSupportedStreamSourceRangeKey = KeyTools.createKey(
                    CameraKey.KeyCameraVideoStreamSourceRange,
                    cameraIndex
                )

                // Reads the cached range now, so lens items exist before the listener first fires.
                keyManager.getValue(cameraSupportedStreamSourceRangeKey)?.let { cameraVideoStreamSourceTypes ->
                    availableLensCameras[cameraIndex] =
                        createLensItems(
                            cameraIndex,
                            cameraVideoStreamSourceTypes,
                        )
                }

                // When the drone reports a new lens range, only this camera's items are rebuilt.
                // createLensItems recomputes isActive from the current selection.
                keyManager.listen(
                    cameraSupportedStreamSourceRangeKey,
                    this
                ) { _, newValue ->
                    newValue?.let { cameraVideoStreamSourceTypes ->
                        availableLensCameras[cameraIndex] = createLensItems(
                            cameraIndex,
                            cameraVideoStreamSourceTypes,
                        )
                        submitLensToAdapter()
                    }
                }

                val cameraVideoStreamSourceKey = KeyTools.createKey(
                    CameraKey.KeyCameraVideoStreamSource,
                    cameraIndex
                )

                // Follows lens changes made outside this widget, but only for the currently
                // selected position. The previous snapshot is updated as well.
                keyManager.listen(
                    cameraVideoStreamSourceKey,
                    this
                ) { _, newValue ->
                    newValue?.let { cameraVideoStreamSource ->
                        val cameraLensType =
                            cameraVideoStreamSource.toCameraLensType()
                        if (cameraLensType != null && currentCameraPosition == cameraIndex) {
                            setSelectedCheckmarkForCameraItem(
                                cameraIndex,
                                cameraLensType,
                            )
                            submitLensToAdapter()
                        }
                    }
                }
            }
        }

        submitLensToAdapter()

        // Applies a deferred updateCurrent. If the list is still empty, it stays pending for the
        // next rebuild.
        updateCurrentCameraIndexType?.let {
            if (getAllCameraItems().isNotEmpty()) {
                // Sets proper "selected" flag in GUI
                updateCurrent(it)
                updateCurrentCameraIndexType = null
            }
        }
    }

    /**
     * DEFAULT_CAMERA sources are kept only for camera names in defaultLensCameras(); every other
     * source type is kept. An item is active only when both position and lens type match the
     * current selection.
     */
    private fun createLensItems(
        cameraIndex: ComponentIndexType,
        lensTypes: List<CameraVideoStreamSourceType>
    ): List<LensItem> {
        val cameraName = getCameraName(cameraIndex)
        return lensTypes.filter { lensType ->
            when (lensType) {
                CameraVideoStreamSourceType.DEFAULT_CAMERA -> defaultLensCameras().contains(
                    cameraName
                )

                else -> true
            }
        }.map { cameraSource ->
            val cameraLensType = cameraSource.toCameraLensType()
            val isSelected =
                cameraIndex == currentCameraPosition && cameraLensType == currentCameraLensType
            LensItem(
                isActive = isSelected,
                cameraIndex = cameraIndex,
                lensType = cameraLensType,
                lensName = cameraLensType.getLensName(),
                cameraName = cameraName
            )
        }
    }

    fun setSwitchCameraAction(switchCameraAction: ((ComponentIndexType) -> Unit)?) {
        this.switchCameraAction = switchCameraAction
    }

    /**
     * When isVisionAssistBlocked reports the index as blocked, only a toast is shown and no state
     * changes. Otherwise the UI updates and the action runs; this method writes no drone key
     * itself.
     */
    private fun selectCamera(cameraIndex: ComponentIndexType) {
        if (FpvDroneDataApi.isVisionAssistBlocked(cameraIndex)) {
            Toast.makeText(
                context,
                "Can't switch to FPV. Take off first.",
                Toast.LENGTH_LONG
            ).show()
        } else {
            setSelectedCheckmarkForCameraItem(cameraIndex, null)
            submitLensToAdapter()
            switchCameraAction?.invoke(cameraIndex)
        }
    }

    /**
     * The checkmark is moved before the drone write. It is rolled back when KeyManager is missing
     * or the write fails.
     */
    private fun selectLensCamera(
        cameraIndex: ComponentIndexType,
        cameraLensType: CameraLensType
    ) {
        val cameraVideoStreamSourceKey = KeyTools.createKey(
            CameraKey.KeyCameraVideoStreamSource,
            cameraIndex
        )
        // Captured before setSelectedCheckmarkForCameraItem overwrites currentCameraPosition, so
        // afterSwitchAction can tell whether the camera position changed.
        val cameraPositionBeforeSwitch = currentCameraPosition

        setSelectedCheckmarkForCameraItem(
            cameraIndex,
            cameraLensType
        )

        submitLensToAdapter()

        val keyManager = KeyManager.getInstance()
        if (keyManager == null) {
            restorePreviousCameraPositionAndLensType()
            return
        }

        // Re-reads the key on every call instead of caching one value.
        fun currentLensType(): CameraLensType? =
            KeyManager.getInstance()?.getValue(cameraVideoStreamSourceKey)?.toCameraLensType()

        // On a position change, the snapshot is set to the new camera and its lens, so a later
        // rollback returns there rather than to the camera before the switch.
        val afterSwitchAction = {
            val isCameraIndexChanged = cameraPositionBeforeSwitch != cameraIndex
            if (isCameraIndexChanged) {
                previousCameraPosition = cameraIndex
                previousCameraLensType = currentLensType()
                switchCameraAction?.invoke(cameraIndex)
            }
            // if in calibration, alert user if wide camera selected instead of zoom
            if (isInCalibration && cameraLensType != CameraLensType.CAMERA_LENS_ZOOM) {
                // The calibration warning is posted only if this camera offers a zoom lens.
                val zoomCameraExists =
                    availableLensCameras[cameraIndex]?.find { it.lensType == CameraLensType.CAMERA_LENS_ZOOM }
                zoomCameraExists?.let {
                    FlightControllerDroneDataApi.postSystemAlert(
                        SystemAlert(
                            "Calibrating with the Wide camera may produce an imprecise calibration with the Zoom camera",
                            WarningLevel.WARNING,
                            AlertType.Calibration,
                            DismissParam(false),
                            AlertPurpose.CALIBRATION
                        )
                    )
                }
            }
        }

        // The lens is already active, so no write to the drone is needed
        if (cameraLensType == currentLensType()) {
            afterSwitchAction()
            return
        }

        // Asynchronous write: success runs afterSwitchAction, and failure restores the snapshot,
        // which was taken before the optimistic update.
        keyManager.setValue(
            cameraVideoStreamSourceKey,
            cameraLensType.toCameraVideoStreamSourceType(),
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    afterSwitchAction()
                }

                override fun onFailure(error: IDJIError) {
                    restorePreviousCameraPositionAndLensType()
                }
            }
        )
    }

    /**
     * With a lens type, it searches that position's lens items. Without one, it searches payload
     * then FPV items by index. It returns null when nothing matches.
     */
    private fun getCameraItem(
        cameraPosition: ComponentIndexType,
        cameraLensType: CameraLensType?
    ): CameraItem? {
        return if (cameraLensType != null)
            availableLensCameras[cameraPosition]?.find { it.lensType == cameraLensType }
        else
            (availablePayloadCameras + availableFpvCameras).find { it.cameraIndex == cameraPosition }

    }

    /**
     * The order matters. Removal must run while the current fields still hold the old selection;
     * then the fields are reassigned, then the new check is added. The label shows the item's
     * displayName, or is hidden if the item isn't listed.
     */
    private fun setSelectedCheckmarkForCameraItem(
        cameraPosition: ComponentIndexType,
        cameraLensType: CameraLensType?,
        isRestoreState: Boolean = false,
    ) {
        // Restore calls pass true so the snapshot being restored isn't overwritten by the failed
        // selection.
        if (!isRestoreState) {
            // Store previous state only for non-restore updates
            previousCameraPosition = currentCameraPosition
            previousCameraLensType = currentCameraLensType
        }

        removeCurrentActiveCheck()
        currentCameraPosition = cameraPosition
        currentCameraLensType = cameraLensType
        addCurrentActiveCheck(cameraPosition, cameraLensType)

        val cameraItem = getCameraItem(cameraPosition, cameraLensType)

        if (cameraItem != null) {
            binding.currentCameraText.visibility = VISIBLE
            binding.currentCameraText.text = cameraItem.displayName
        } else {
            binding.currentCameraText.visibility = GONE
            binding.currentCameraText.text = ""
        }
    }

    /**
     * Items are replaced by copies, not mutated. For a lens selection whose position has no map
     * entry, an empty list is inserted under that key.
     */
    private fun removeCurrentActiveCheck() {
        if (currentCameraLensType != null) {
            availableLensCameras[currentCameraPosition] =
                availableLensCameras[currentCameraPosition]?.map {
                    if (it.lensType == currentCameraLensType) it.copy(isActive = false) else it
                } ?: listOf()
        } else {
            for (i in availablePayloadCameras.indices) {
                availablePayloadCameras[i].takeIf {
                    currentCameraPosition == it.cameraIndex
                }?.copy(isActive = false)?.let { newCamera ->
                    availablePayloadCameras[i] = newCamera
                }
            }
            for (i in availableFpvCameras.indices) {
                availableFpvCameras[i].takeIf {
                    currentCameraPosition == it.cameraIndex
                }?.copy(isActive = false)?.let { newCamera ->
                    availableFpvCameras[i] = newCamera
                }
            }
        }
    }

    /**
     * Mirrors removeCurrentActiveCheck for the new selection: lens items when the lens type is
     * non-null, otherwise payload and FPV items with a matching index.
     */
    private fun addCurrentActiveCheck(
        cameraPosition: ComponentIndexType,
        cameraLensType: CameraLensType?,
    ) {
        if (cameraLensType != null) {
            availableLensCameras[cameraPosition] =
                availableLensCameras[cameraPosition]?.map {
                    if (it.lensType == cameraLensType) it.copy(isActive = true) else it
                } ?: listOf()
        } else {
            for (i in availablePayloadCameras.indices) {
                availablePayloadCameras[i].takeIf {
                    cameraPosition == it.cameraIndex
                }?.copy(isActive = true)?.let { newCamera ->
                    availablePayloadCameras[i] = newCamera
                }
            }
            for (i in availableFpvCameras.indices) {
                availableFpvCameras[i].takeIf {
                    cameraPosition == it.cameraIndex
                }?.copy(isActive = true)?.let { newCamera ->
                    availableFpvCameras[i] = newCamera
                }
            }
        }
    }

    /**
     * Tapping the already-selected item skips selection but still collapses the list.
     */
    private fun setupCameraLensSwitchAdapter(): CameraLensAdapter {
        return CameraLensAdapter(
            CameraLensListeners(
                onLensCameraClickListener = { cameraIndex, cameraLensType ->
                    if (currentCameraPosition != cameraIndex || currentCameraLensType != cameraLensType) {
                        selectLensCamera(cameraIndex, cameraLensType)
                    }
                    setCollapsed()
                },
                onPayloadOrFpvClickListener = { cameraIndex ->
                    if (currentCameraPosition != cameraIndex) {
                        selectCamera(cameraIndex)
                    }
                    setCollapsed()
                }
            )
        ).apply {
            // Disables change animations, since each isActive toggle replaces items with copies.
            binding.rvFpvOptions.adapter = this
            (binding.rvFpvOptions.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
        }
    }

    /**
     * Restores the snapshot without overwriting it, then resubmits the list.
     */
    internal fun restorePreviousCameraPositionAndLensType() {
        setSelectedCheckmarkForCameraItem(
            previousCameraPosition,
            previousCameraLensType,
            isRestoreState = true
        )
        submitLensToAdapter()
    }

    /**
     * Uses the camera type's enum name, or "Camera" when the type key has no value.
     */
    private fun getCameraName(cameraIndex: ComponentIndexType): String {
        val keyManager = KeyManager.getInstance()
        val cameraTypeKey = KeyTools.createKey(
            CameraKey.KeyCameraType,
            cameraIndex
        )
        return keyManager.getValue(cameraTypeKey)?.name ?: "Camera"
    }

    /**
     * Shows the option list and the close button, hides the open button, then runs expandAction if
     * set.
     */
    fun setExpanded() {
        widgetState = State.EXPANDED
        binding.rvLayout.visibility = VISIBLE
        binding.switchButton.visibility = GONE
        binding.switchButtonClose.visibility = VISIBLE

        expandAction?.invoke()
    }

    /**
     * Hides the option list and the close button, shows the open button, then runs collapseAction
     * if set.
     */
    fun setCollapsed() {
        widgetState = State.COLLAPSED
        binding.rvLayout.visibility = GONE
        binding.switchButton.visibility = VISIBLE
        binding.switchButtonClose.visibility = GONE

        collapseAction?.invoke()
    }

    fun setExpandAction(action: (() -> Unit)?) {
        expandAction = action
    }

    fun setCollapseAction(action: (() -> Unit)?) {
        collapseAction = action
    }
}
