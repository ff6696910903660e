/*
 * Drives the screen that creates or edits one manual waypoint. It reads a ManageManualWaypoint
 * destination from saved state and holds the camera, FPV window camera, shots and zoom choices as
 * live data. Axis and pitch handlers keep the position and pitch fields. Each option dialog keeps
 * a pending choice in a chosen* field until Apply copies it into the live data; Cancel resets it
 * from the live data. On save, a builder pulls every value through provider lambdas, and the
 * screen navigates only when a state is returned.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel


import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.ManageManualWaypointViewModel.ChoiceDialogData

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.planner.R
import com.garderix.planner.entities.MultiSelectionText
import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.camerapitch.CameraPitchHandler
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.camerapitch.CameraPitchHandlerImpl
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.xposition.XAxisPositionHandler
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.xposition.XAxisPositionHandlerImpl
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.yposition.YAxisPositionHandler
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.yposition.YAxisPositionHandlerImpl
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.zposition.ZAxisPositionHandler
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.zposition.ZAxisPositionHandlerImpl
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.helpers.UpdatedManualWaypointMissionStateBuilder
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.helpers.UpdatedManualWaypointMissionStateBuilderImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ManageManualWaypointViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    state: SavedStateHandle
) : ViewModelWithParams(eventBus, navigationManager, state),
    ManageManualWaypointViewModel {

    /**
     * Must be declared first: property initializers run in declaration order, and the handlers,
     * the builder and getDefaultZoomValue all read destination.
     */
    private val destination: ManageManualWaypoint = getInitializingDestination(ManageManualWaypoint.serializer())

    override val xAxisPositionHandler: XAxisPositionHandler = XAxisPositionHandlerImpl(destination)

    /**
     * Built before the y, z and pitch handlers are declared. This works because the builder only
     * receives lambdas, which read those handlers when save is pressed, not now.
     */
    private val manualWaypointMissionStateBuilder: UpdatedManualWaypointMissionStateBuilder =
        makeUpdatedManualWaypointStateBuilder()

    /**
     * Holds the option dialog currently shown, or ChoiceDialogData.None once Apply or Cancel has
     * run. updateSelectionWithItem rewrites its items in place while the dialog is open.
     */
    private val choiceDialogDataLiveData = VolatileMutableLiveData<ChoiceDialogData>()
    /**
     * Applied values start at WIDE, zoom input hidden, the range-checked default zoom and AUTO
     * shots. In edit mode, initCameraRelatedOptions overwrites them from the stored waypoint.
     */
    private val imageShotCameraTypeLiveData = VolatileMutableLiveData(getDefaultCameraType())
    private val fpvWindowCameraTypeLiveData = VolatileMutableLiveData(getDefaultCameraType())
    private val isZoomInputVisibleLiveData = VolatileMutableLiveData(false)
    private val zoomLiveData = VolatileMutableLiveData(getDefaultZoomValue())
    private val selectedShotsOptionLiveData = VolatileMutableLiveData(getDefaultShotsType())

    override val yAxisPositionHandler: YAxisPositionHandler = YAxisPositionHandlerImpl(destination)
    override val zAxisPositionHandler: ZAxisPositionHandler = ZAxisPositionHandlerImpl(destination)
    override val pitchHandler: CameraPitchHandler = CameraPitchHandlerImpl(destination)

    /**
     * Pending choices that the dialog items change on click. They reach the live data only in
     * onApplyClick, and Cancel puts them back to the applied value.
     */
    private var chosenImageShotCameraType: MissionCameraLensType = getDefaultCameraType()
    private var chosenFpvWindowCameraType: MissionCameraLensType = getDefaultCameraType()
    private var chosenShotsType: ManualWaypointState.ShotsType = getDefaultShotsType()

    /**
     * A plain flag rather than live data, so it is read once. It becomes true only in edit mode
     * when the stored image-shot and FPV camera types differ, and it never returns to false.
     */
    override var isFpvWindowCameraTypeVisible: Boolean = false
        private set

    /**
     * Runs after every property initializer above it, so the destination, handlers and live data
     * already exist when the defaults are filled in and observers are registered.
     */
    init {
        initDefaultFieldValues()
        startUpdatingZoomFieldVisibility()
    }

    /**
     * A null state from the builder means nothing is saved. The screen stays open, and the builder
     * has the onPositionIncorrect and onPitchIncorrect callbacks for reporting why.
     */
    override fun onSaveClick() {
        val updatedMissionState = manualWaypointMissionStateBuilder.buildUpdatedMissionState() ?: return

        navigateWithPopBack(
            Planning.UpdateManualWaypoints(
                destination.planningInput,
                updatedMissionState
            )
        )
    }

    override fun onCloseClick() = navigateBack()

    /**
     * Item clicks only change chosenImageShotCameraType and move the tick. Apply posts that value,
     * and Cancel restores it from the applied live data. Without that reset, a later dialog
     * applied with no click would commit a choice the user had abandoned.
     */
    override fun onImageShotCameraOptionsClick() {
        choiceDialogDataLiveData.postValue(
            ChoiceDialogData.Visible(
                title = AndroidUtils.formatString(R.string.manual_waypoints_param_cam),
                items = makeImageShotCameraOptionItems(),
                onApplyClick = {
                    updateImageShotCameraMode(chosenImageShotCameraType)
                    choiceDialogDataLiveData.postValue(ChoiceDialogData.None)
                },
                onCancelClick = {
                    chosenImageShotCameraType = imageShotCameraTypeLiveData.requireValue()
                    choiceDialogDataLiveData.postValue(ChoiceDialogData.None)
                }
            )
        )
    }

    /**
     * Same Apply and Cancel contract as the image-shot dialog, but for chosenFpvWindowCameraType
     * and the FPV live data.
     */
    override fun onFpvWindowCameraOptionsClick() {
        choiceDialogDataLiveData.postValue(
            ChoiceDialogData.Visible(
                title = AndroidUtils.formatString(R.string.manual_waypoints_param_fpv),
                items = makeFpvWindowCameraOptionItems(),
                onApplyClick = {
                    updateFpvWindowCameraType(chosenFpvWindowCameraType)
                    choiceDialogDataLiveData.postValue(ChoiceDialogData.None)
                },
                onCancelClick = {
                    chosenFpvWindowCameraType = fpvWindowCameraTypeLiveData.requireValue()
                    choiceDialogDataLiveData.postValue(ChoiceDialogData.None)
                }
            )
        )
    }

    /**
     * Same pattern for the shots type. Apply posts straight to selectedShotsOptionLiveData, which
     * the builder reads at save time.
     */
    override fun onShotsOptionsClick() {
        choiceDialogDataLiveData.postValue(
            ChoiceDialogData.Visible(
                title = AndroidUtils.formatString(R.string.manual_waypoints_param_shots),
                items = makeShotsOptionItems(),
                onApplyClick = {
                    selectedShotsOptionLiveData.postValue(chosenShotsType)
                    choiceDialogDataLiveData.postValue(ChoiceDialogData.None)
                },
                onCancelClick = {
                    chosenShotsType = selectedShotsOptionLiveData.requireValue()
                    choiceDialogDataLiveData.postValue(ChoiceDialogData.None)
                }
            )
        )
    }

    /**
     * A null input is ignored and keeps the previous zoom. A value outside minZoom..maxZoom is
     * stored as given.
     */
    override fun updateZoom(zoom: Double?) {
        zoom?.let(::postNewZoomValue)
    }

    override val choiceDialogData: LiveData<ChoiceDialogData>
        get() = choiceDialogDataLiveData.asLiveData()
    override val selectedImageShotCameraOption: LiveData<MissionCameraLensType>
        get() = imageShotCameraTypeLiveData.asLiveData()
    override val selectedFpvWindowCameraOption: LiveData<MissionCameraLensType>
        get() = fpvWindowCameraTypeLiveData.asLiveData()
    override val selectedShotsOption: LiveData<ManualWaypointState.ShotsType>
        get() = selectedShotsOptionLiveData.asLiveData()
    override val isZoomInputVisible: LiveData<Boolean>
        get() = isZoomInputVisibleLiveData.asLiveData()
    override val zoom: LiveData<Double>
        get() = zoomLiveData.asLiveData()
    /**
     * Increment the zoom input moves by per step.
     */
    override val zoomStep: Double = 0.1

    /**
     * Computed from the image-shot camera's current live data value, not from
     * isZoomInputVisibleLiveData, so it needs no observer.
     */
    override val isZoomInputVisibleValue: Boolean
        get() = getCameraType() == MissionCameraLensType.ZOOM
    override val zoomValue: Double?
        get() = zoomLiveData.value
    override val minZoom: Double
        get() = destination.missionState.minZoom
    override val maxZoom: Double
        get() = destination.missionState.maxZoom

    private fun getCameraType() = imageShotCameraTypeLiveData.value

    /**
     * Create starts from defaults, while Edit copies everything from the waypoint at
     * editedWaypointIndex.
     */
    private fun initDefaultFieldValues() {
        when (destination) {
            is ManageManualWaypoint.Create -> initDefaultValues()
            is ManageManualWaypoint.Edit -> restoreDefaultValuesFromState()
        }
    }

    /**
     * Keeps zoom visibility in step with the image-shot camera for the view model's whole life.
     * For example, applying ZOOM shows the input and applying THERMAL hides it.
     */
    private fun startUpdatingZoomFieldVisibility() {
        observeWhileNotCleared(selectedImageShotCameraOption) {
            isZoomInputVisibleLiveData.postValue(it.isZoomInputVisible())
        }
    }

    private fun postNewZoomValue(zoom: Double) {
        zoomLiveData.postValue(zoom)
    }

    private fun MissionCameraLensType.isZoomInputVisible(): Boolean =
        this == MissionCameraLensType.ZOOM

    /**
     * Edit path: the axis handlers restore first, then pitch, then camera type, zoom and shots,
     * all from the stored mission state.
     */
    private fun restoreDefaultValuesFromState() {
        initDirectionsAndPositions()
        pitchHandler.restorePitchFromState()
        initCameraRelatedOptions()
    }

    /**
     * Create path: positions get their initial values from the handlers. The camera types keep
     * their WIDE defaults, so the follow binding below starts with both cameras equal.
     */
    private fun initDefaultValues() {
        xAxisPositionHandler.initXDirectionAndPosition()
        yAxisPositionHandler.initYDirectionAndPosition()
        zAxisPositionHandler.initZDirectionAndPosition()
        // Both cameras start out equal on create, so the FPV camera follows the image-shot camera.
        observeWhileNotCleared(imageShotCameraTypeLiveData.asLiveData()) {
            updateFpvWindowCameraType(it)
        }
    }

    private fun initDirectionsAndPositions() {
        xAxisPositionHandler.restoreXDirectionAndPositionFromState()
        yAxisPositionHandler.restoreYDirectionAndPositionFromState()
        zAxisPositionHandler.restoreZDirectionAndPositionFromState()
    }

    private fun initCameraRelatedOptions() {
        initCameraTypeAndZoom()
        initShotsType()
    }

    /**
     * Skipped when there is no current waypoint, which only happens in create mode. The stored
     * zoom level is posted as is, without the default-zoom range check.
     */
    private fun initCameraTypeAndZoom() {
        getCurrentWaypoint()?.let { waypoint ->
            val imageShotCameraType = waypoint.imageShotCameraType
            val fpvWindowCameraType = waypoint.fpvWindowCameraType

            postNewZoomValue(waypoint.zoomLevel)

            if (imageShotCameraType == MissionCameraLensType.ZOOM) {
                isZoomInputVisibleLiveData.postValue(true)
            } else {
                isZoomInputVisibleLiveData.postValue(false)
            }

            // Registered before the stored types are posted. When both are WIDE, the post of WIDE
            // fires the observer, which posts the same WIDE to the FPV camera, so nothing changes.
            bindFpvCameraTypeToImageShotIfTheyAreInitiallyEqual(waypoint)
            updateImageShotCameraMode(imageShotCameraType)
            updateFpvWindowCameraType(fpvWindowCameraType)
            chosenImageShotCameraType = imageShotCameraType
            chosenFpvWindowCameraType = fpvWindowCameraType

            // Example: stored WIDE and THERMAL give no binding, and the FPV choice row is shown.
            // Stored ZOOM and ZOOM give a binding, the row stays hidden, and a later image-shot
            // change also moves the FPV camera.
            if (imageShotCameraType != fpvWindowCameraType) {
                isFpvWindowCameraTypeVisible = true
            }
        }
    }

    /**
     * The observer stays in place until the view model is cleared. Once the types start equal,
     * every applied image-shot change is copied to the FPV camera for the rest of the screen's
     * life.
     */
    private fun bindFpvCameraTypeToImageShotIfTheyAreInitiallyEqual(
        currentWaypoint: ManualWaypointState
    ) {
        if (currentWaypoint.imageShotCameraType == currentWaypoint.fpvWindowCameraType) {
            observeWhileNotCleared(imageShotCameraTypeLiveData.asLiveData()) {
                updateFpvWindowCameraType(it)
            }
        }
    }

    private fun updateImageShotCameraMode(cameraType: MissionCameraLensType) {
        imageShotCameraTypeLiveData.postValue(cameraType)
    }

    private fun updateFpvWindowCameraType(cameraType: MissionCameraLensType) {
        fpvWindowCameraTypeLiveData.postValue(cameraType)
    }

    /**
     * Sets both the applied and the pending shots type, so a Cancel in the first dialog falls back
     * to the stored value.
     */
    private fun initShotsType() {
        getCurrentWaypoint()?.let { currentWaypoint ->
            selectedShotsOptionLiveData.postValue(currentWaypoint.shotsType)
            chosenShotsType = currentWaypoint.shotsType
        }
    }

    /**
     * Returns 2.0 when the mission's range contains it, otherwise the midpoint of the range. For
     * example, min 1 and max 10 give 2.0, while min 3 and max 9 give 3 + (9 − 3) / 2 = 6.0.
     */
    private fun getDefaultZoomValue(): Double {
        val minZoom = destination.missionState.minZoom
        val maxZoom = destination.missionState.maxZoom

        return if (minZoom <= DEFAULT_ZOOM_VALUE && DEFAULT_ZOOM_VALUE <= maxZoom) {
            DEFAULT_ZOOM_VALUE
        } else {
            minZoom + (maxZoom - minZoom) / 2
        }
    }

    private fun getDefaultCameraType() = MissionCameraLensType.WIDE

    private fun getDefaultShotsType() = ManualWaypointState.ShotsType.AUTO

    /**
     * The local val shadows the property so the smart cast to Edit can reach editedWaypointIndex.
     */
    private fun getCurrentWaypoint(): ManualWaypointState? {
        return when (val destination = destination) {
            is ManageManualWaypoint.Edit ->
                destination.missionState.waypoints[destination.editedWaypointIndex]
            else -> null
        }
    }

    /**
     * One item per lens type, ticked by the applied value rather than the pending one. A click
     * records the pending lens and moves the tick in the open dialog.
     */
    private fun makeImageShotCameraOptionItems() = listOf(
        MultiSelectionText(
            text = AndroidUtils.formatString(R.string.manual_waypoints_param_cam_wide),
            isChecked = selectedImageShotCameraOption.value == MissionCameraLensType.WIDE,
            onClickListener = {
                chosenImageShotCameraType = MissionCameraLensType.WIDE
                updateSelectionWithItem(it)
            }
        ),
        MultiSelectionText(
            text = AndroidUtils.formatString(R.string.manual_waypoints_param_cam_zoom),
            isChecked = selectedImageShotCameraOption.value == MissionCameraLensType.ZOOM,
            onClickListener = {
                chosenImageShotCameraType = MissionCameraLensType.ZOOM
                updateSelectionWithItem(it)
            }
        ),
        MultiSelectionText(
            text = AndroidUtils.formatString(R.string.manual_waypoints_param_cam_thermal),
            isChecked = selectedImageShotCameraOption.value == MissionCameraLensType.THERMAL,
            onClickListener = {
                chosenImageShotCameraType = MissionCameraLensType.THERMAL
                updateSelectionWithItem(it)
            }
        )
    )

    /**
     * Mirrors the image-shot items, but reads and writes the FPV window camera values.
     */
    private fun makeFpvWindowCameraOptionItems() = listOf(
        MultiSelectionText(
            text = AndroidUtils.formatString(R.string.manual_waypoints_param_cam_wide),
            isChecked = selectedFpvWindowCameraOption.value == MissionCameraLensType.WIDE,
            onClickListener = {
                chosenFpvWindowCameraType = MissionCameraLensType.WIDE
                updateSelectionWithItem(it)
            }
        ),
        MultiSelectionText(
            text = AndroidUtils.formatString(R.string.manual_waypoints_param_cam_zoom),
            isChecked = selectedFpvWindowCameraOption.value == MissionCameraLensType.ZOOM,
            onClickListener = {
                chosenFpvWindowCameraType = MissionCameraLensType.ZOOM
                updateSelectionWithItem(it)
            }
        ),
        MultiSelectionText(
            text = AndroidUtils.formatString(R.string.manual_waypoints_param_cam_thermal),
            isChecked = selectedFpvWindowCameraOption.value == MissionCameraLensType.THERMAL,
            onClickListener = {
                chosenFpvWindowCameraType = MissionCameraLensType.THERMAL
                updateSelectionWithItem(it)
            }
        )
    )

    /**
     * Two items, AUTO and MANUAL, ticked from the applied shots type.
     */
    private fun makeShotsOptionItems() = listOf(
        MultiSelectionText(
            text = AndroidUtils.formatString(R.string.manual_waypoints_param_shots_auto),
            isChecked = selectedShotsOption.value == ManualWaypointState.ShotsType.AUTO,
            onClickListener = {
                chosenShotsType = ManualWaypointState.ShotsType.AUTO
                updateSelectionWithItem(it)
            }
        ),
        MultiSelectionText(
            text = AndroidUtils.formatString(R.string.manual_waypoints_param_shots_manual),
            isChecked = selectedShotsOption.value == ManualWaypointState.ShotsType.MANUAL,
            onClickListener = {
                chosenShotsType = ManualWaypointState.ShotsType.MANUAL
                updateSelectionWithItem(it)
            }
        )
    )

    /**
     * Does nothing unless a dialog is visible. The clicked item is found by equality. If it is
     * found, every MultiSelectionText is copied with isChecked true only at that index, so
     * clicking the second of three gives false, true, false. Entries of other types are left
     * alone. A copy of the dialog data is posted even when the item is not found.
     */
    private fun updateSelectionWithItem(item: MultiSelectionText) {
        (choiceDialogDataLiveData.value as? ChoiceDialogData.Visible)?.let { visibleData ->
            val newItems = visibleData.items.toMutableList()
            // indexOf returns -1 when the item no longer matches any entry, and then the ticks are
            // left unchanged.
            val itemIndex = newItems.indexOf(item)
            if (itemIndex != -1) {
                newItems.forEachIndexed { currentIndex, option ->
                    if (option is MultiSelectionText) {
                        val newItem = option.copy(
                            isChecked = currentIndex == itemIndex
                        )
                        newItems[currentIndex] = newItem
                    }
                }
            }
            choiceDialogDataLiveData.postValue(visibleData.copy(items = newItems))
        }
    }

    /**
     * Every value is passed as a lambda, so the builder sees the handlers' and live data's values
     * at save time. The range-checked getters return null for out-of-range input, which is what
     * the two incorrect callbacks pair with.
     */
    private fun makeUpdatedManualWaypointStateBuilder(): UpdatedManualWaypointMissionStateBuilder =
        UpdatedManualWaypointMissionStateBuilderImpl(
            destination = destination,
            xPositionProvider = { xAxisPositionHandler.getXPositionInRangeOrNull() },
            yPositionProvider = { yAxisPositionHandler.getYPositionInRangeOrNull() },
            zPositionProvider = { zAxisPositionHandler.getZPositionInRangeOrNull() },
            cameraPitchProvider = { pitchHandler.getPitchPositionInRangeOrNull() },
            shotsTypeProvider = { selectedShotsOptionLiveData.requireValue() },
            imageShotCameraTypeProvider = { imageShotCameraTypeLiveData.requireValue() },
            fpvWindowCameraTypeProvider = { fpvWindowCameraTypeLiveData.requireValue() },
            zoomLevelProvider = { zoomLiveData.requireValue() },
            onPositionIncorrect = { sendIncorrectPositionMessage() },
            onPitchIncorrect = { sendIncorrectPitchMessage() }
        )

    /**
     * Shows the localized message for a position the handlers rejected.
     */
    private fun sendIncorrectPositionMessage() {
        sendMessageToShow(AndroidUtils.formatString(R.string.manual_waypoints_edit_message_incorrect_position))
    }

    /**
     * Shows the localized message for a pitch the handler rejected.
     */
    private fun sendIncorrectPitchMessage() {
        sendMessageToShow(AndroidUtils.formatString(R.string.manual_waypoints_edit_message_incorrect_pitch))
    }

    companion object {
        /**
         * Preferred starting zoom. getDefaultZoomValue uses it only when it lies within the
         * mission's minZoom..maxZoom.
         */
        private const val DEFAULT_ZOOM_VALUE = 2.0
    }
}
