/*
 * Drives the payload camera and lens picker: saved camera and lens ids are restored, camera and
 * lens rows are rebuilt on each connected drone profile emission, and confirming saves the chosen
 * setup. Selection lives in selectedCameraId and selectedLensId, and row click callbacks route
 * back here to copy rows with new isSelected flags and post them. The camera API stream alone sets
 * the connection dialog flag and clears the loading flag that confirming raises.
 */
package com.garderix.planner.screens.payloadconnection.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.LensItem
import com.garderix.planner.entities.PayloadItem
import com.garderix.planner.entities.PayloadSetup
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PayloadConnectionViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val droneProfileManager: DroneProfileManager,
    private val userDataRepository: UserDataRepository,
) : RootViewModel(eventBus, navigationManager), PayloadConnectionViewModel {

    override val isPayloadConnectionDialogVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val isLoadingVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    override val payloadList: MutableLiveData<List<PayloadItem>> = MutableLiveData(listOf())
    override val lensList: MutableLiveData<List<LensItem>> = MutableLiveData(listOf())
    /**
     * Holds lens rows per camera id, rebuilt for every payload camera on each profile emission. A
     * lens click rewrites the current camera's entry, so each entry's flagged row is that camera's
     * remembered lens.
     */
    private var allLens: HashMap<String, List<LensItem>> = HashMap()
    private var selectedCameraId: String? = null
    private var selectedLensId: String? = null

    /**
     * Restoring the saved ids must come before the profile subscription, so the first emission can
     * keep the saved camera if the drone still offers it instead of defaulting.
     */
    init {
        initPayloadCameraAndLensFromLatest()
        startListeningToConnectedDroneProfile()
        startListeningToCameraApiConnectionState()
    }

    override fun onSelectPayloadSetupClick() {
        val cameraId = selectedCameraId
        val lensId = selectedLensId
        if (cameraId == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.payload_camera_not_selected)))
            return
        }
        if (lensId == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.payload_lens_not_selected)))
            return
        }
        // Only the camera API subscriber clears this flag, on its next emitted state.
        isLoadingVisible.postValue(true)
        val payloadSetup = PayloadSetup(cameraId, lensId)
        droneProfileManager.updateConnectedPayloadIds(payloadSetup = payloadSetup)
        userDataRepository.saveLastSelectedPayloadSetup(payloadSetup)
    }

    private fun initPayloadCameraAndLensFromLatest() {
        userDataRepository.getLastSelectedPayloadSetup()?.let { latestSelectedPayload ->
            selectedCameraId = latestSelectedPayload.cameraId
            selectedLensId = latestSelectedPayload.lensId
        }
    }

    private fun startListeningToCameraApiConnectionState() {
        addDisposable(
            coreApi.cameraApi.flowable.subscribe({ state ->
                isPayloadConnectionDialogVisible.postValue(state is CameraApiConnectionState.PayloadDetected)
                isLoadingVisible.postValue(false)
            }, {})
        )
    }

    private fun startListeningToConnectedDroneProfile() {
        addDisposable(
            droneProfileManager.connectedDroneProfileFlow.subscribe({
                val connectedDrone = it.value
                if (connectedDrone != null) {
                    val payloadFpv =
                        droneProfileManager.getCameraProfilesForDrone(connectedDrone.id).filter { it.payloadFpv }.sortedBy { it.name }
                    // If the current camera is gone or unset, fall back to the first camera by
                    // name and drop the lens id. For example, a saved camera B with offered
                    // cameras A and C selects A, and an empty list leaves both ids null.
                    val selectedItemStillDefined = selectedCameraId != null && payloadFpv.any { it.id == selectedCameraId }
                    if (!selectedItemStillDefined) {
                        selectedCameraId = payloadFpv.firstOrNull()?.id
                        selectedLensId = null
                    }
                    var lensIds: List<LensItem> = listOf()
                    payloadList.postValue(payloadFpv.map { camera ->
                        val selected = camera.id == selectedCameraId
                        val sortedLens = droneProfileManager.getLensProfilesForCamera(camera.id).sortedBy { it.name }
                        // The selected camera keeps selectedLensId or, when that is null, takes
                        // its first lens by name and stores it. Other cameras flag their first
                        // lens, which onPayloadCameraSelected later reads from allLens as the
                        // default. For example, lenses Wide and Narrow with no lens id: Narrow is
                        // flagged and saved.
                        val lensId =
                            if (selected) selectedLensId ?: sortedLens.firstOrNull()?.also { selectedLensId = it.id }?.id
                            else sortedLens.firstOrNull()?.id
                        val lensItems = sortedLens.map { lens ->
                            val lensSelected = lens.id == lensId
                            LensItem(lens.id, lens.name, lensSelected) {
                                onPayloadLensSelected(lens.id)
                            }
                        }
                        if (selected) {
                            lensIds = lensItems
                        }
                        allLens[camera.id] = lensItems
                        PayloadItem(camera.id, camera.name, selected) {
                            onPayloadCameraSelected(it)
                        }
                    })
                    lensList.postValue(lensIds)
                } else {
                    payloadList.postValue(listOf())
                    lensList.postValue(listOf())
                }
            }, {})
        )
    }

    private fun onPayloadCameraSelected(cameraId: String) {
        if (selectedCameraId != cameraId) {
            val newPayloadList = (payloadList.value ?: listOf()).map { it.copy(isSelected = it.id == cameraId) }
            selectedCameraId = cameraId
            // The new camera's lens comes from its cached rows, as whichever row is flagged there.
            // It is null when the camera has no lenses or no entry in allLens.
            selectedLensId = allLens[cameraId]?.find { it.isSelected }?.id
            payloadList.postValue(newPayloadList)
            lensList.postValue(allLens[cameraId])
        }
    }

    private fun onPayloadLensSelected(lensId: String) {
        if (selectedLensId != lensId) {
            val newLensList = (lensList.value ?: listOf()).map { it.copy(isSelected = it.id == lensId) }
            selectedLensId = lensId
            lensList.postValue(newLensList)
            // Writing the new rows back to allLens lets switching away and back to this camera
            // restore this lens.
            selectedCameraId?.let {
                allLens[it] = newLensList
            }
        }
    }

}
