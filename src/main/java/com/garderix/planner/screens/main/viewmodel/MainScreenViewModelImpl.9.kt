package com.garderix.planner.screens.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.IncompatibleApp
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRequest
import com.garderix.planner.R
import com.garderix.planner.entities.DHNotification
import com.garderix.planner.entities.OrbitInspectionParamsDialogState
import com.garderix.planner.entities.OrbitPhotosDensityInfo
import com.garderix.planner.entities.RangeDialogData
import com.garderix.planner.entities.eventbus.ManualInspectionGuidanceStep
import com.garderix.planner.entities.eventbus.ShowLocalAlert
import com.garderix.planner.entities.usersession.TeamStatus
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.forceupdateversion.ForceUpdateVersionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.alerts.AlertsHandlerImpl
import com.garderix.planner.utils.getInspectionPrevNextBindButtonId
import com.garderix.shared.entities.orbits.OrbitInspectionParams
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class MainScreenViewModelImpl: ViewModelWithParams<NoParams>(), MainScreenViewModel {

    private val coreApi =
        DependencyResolver.resolve<CoreApi>()
    private val stringProvider =
        DependencyResolver.resolve<StringProvider>()
    private val networkManager =
        DependencyResolver.resolve<NetworkManager>()
    private val userDataManager =
        DependencyResolver.resolve<UserDataManager>()
    private val userDataRepository =
        DependencyResolver.resolve<UserDataRepository>()
    private val bindingsManager =
        DependencyResolver.resolve<CustomBindingsManager>()
    private val forceUpdateManager =
        DependencyResolver.resolve<ForceUpdateVersionManager>()
    private val orbitInspectionManager =
        DependencyResolver.resolve<OrbitInspectionControlsManager>()

    private val isKillIncompatibleAppDialogVisible =
        VolatileMutableLiveData<IncompatibleApp>()
    private val isTeamInvitationDialogVisible =
        MutableLiveData<Boolean>()
    private val isDHNotificationsDialogVisible =
        VolatileMutableLiveData<List<DHNotification>>()
    private val orbitInspectionParamsDialogState =
        MutableStateFlow<OrbitInspectionParamsDialogState>(OrbitInspectionParamsDialogState.NotVisible)
    private val orbitInspectionCruiseControl =
        MutableLiveData<Double>()
    private val orbitPhotosDensityInfo =
        MutableLiveData<OrbitPhotosDensityInfo>()

    private val alertsHandler =
        AlertsHandlerImpl(this)

    private fun startObservingDroneConnectionInterruptedMessage() {
        addDisposable(
            coreApi
                .isConnectionInterruptedByManufacturerRcApp()
                .flowable
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe({ isConnectionInterrupted ->
                    if (isConnectionInterrupted) {
                        // A non-null package shows the kill-app dialog, and null hides it.
                        // postValue is used because this runs on a computation thread.
                        isKillIncompatibleAppDialogVisible.postValue(coreApi.getIncompatibleAppPackage())
                    } else {
                        isKillIncompatibleAppDialogVisible.postValue(null)
                    }
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun processAppStart() {
        checkForTeamInvitation()
        forceUpdateManager.init()
    }

    private fun updateNotificationsDH() {
        addDisposable(
            networkManager.notifications
                .subscribe({
                    val notificationsList = it.rows
                    // Only the rows of the notifications response are used.
                    showDHNotifications(notificationsList)
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun showDHNotifications(notifications: List<DHNotification>) {
        val listIdsGotIt = userDataRepository.gotItDHNotificationsList
        // With no stored "got it" list, every notification is treated as unseen.
        if (listIdsGotIt != null) {
            val filteredList = notifications.filter { notification ->
                listIdsGotIt.contains(notification.id) != true
            }
            if (filteredList.isNotEmpty()) {
                isDHNotificationsDialogVisible.postValue(filteredList)
            } else {
                // Null hides the dialog once every notification has been acknowledged.
                isDHNotificationsDialogVisible.postValue(null)
            }
        } else {
            // An empty list with no stored ids posts nothing, so the previous value stays.
            if (notifications.isNotEmpty()) {
                isDHNotificationsDialogVisible.postValue(notifications)
            }
        }
    }

    private fun checkForTeamInvitation() {
        val listIdsDismissed = userDataRepository.dismissedTeamInvitationsList
        // The dialog only shows when no invitation has ever been dismissed. After any dismissal it
        // is not raised from here, even for a newer invitation.
        if (isNewTeamInvitationExist() && listIdsDismissed.isNullOrEmpty()) {
            isTeamInvitationDialogVisible.postValue(true)
        }
    }

    private fun isNewTeamInvitationExist(): Boolean {
        val currentUserDetails = userDataManager.currentUserDetails
        val idsInvited =
            currentUserDetails?.organizations?.filter { it.status == TeamStatus.INVITED }
                ?.map { it.organizationId }
        val idsDismissed =
            userDataRepository.dismissedTeamInvitationsList?.toList()
        return if (idsInvited != null && idsDismissed != null) {
            // Invited organization ids minus dismissed ids. For example, invited [1, 2] and
            // dismissed [2] leave {1}, which returns true.
            idsInvited.subtract(idsDismissed).isNotEmpty()
        } else {
            // If either list is null, any organization with INVITED status counts.
            currentUserDetails?.organizations?.any { it.status == TeamStatus.INVITED } ?: false
        }
    }

    private fun startListeningToLocalAlerts() {
        addDisposable(
            eventBus
                .getEvents(ShowLocalAlert::class)
                .subscribe({
                    // Each local alert event is passed on to the alerts handler as it arrives.
                    alertsHandler.postLocalAlert(it.alert)
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun startListeningToOrbitInspectionData() {
        addDisposable(
            orbitInspectionManager.orbitInspectionParamsRequest.flowable.subscribe({
                processOrbitInspectionParamsRequest(it)
            }, {
                // On error the dialog falls back to hidden. The subscription ends after an error,
                // so no further requests reach this screen.
                processOrbitInspectionParamsRequest(OrbitInspectionParamsRequest.NotVisible)
            })
        )
        addDisposable(
            orbitInspectionManager.cruiseControlValue.flowable.subscribe({
                processNewCruiseControl(it.value)
            }, {
                // A stream error clears the cruise control value. Nothing more arrives afterwards.
                processNewCruiseControl(null)
            })
        )
        // Photo progress, circle progress and orbiting time are merged into one value. Circle
        // progress is sampled every 250 ms, so it adds at most about four updates a second.
        // combineLatest emits nothing until all three sources have produced a value.
        addDisposable(
            Flowable.combineLatest(
                orbitInspectionManager.orbitInspectionPhotosProgress.flowable,
                orbitInspectionManager.orbitInspectionCircleProgress.flowable.sample(250, TimeUnit.MILLISECONDS),
                orbitInspectionManager.orbitingTimeSeconds.flowable,
                { photosProgress, circleProgress, orbitingTimeSeconds ->
                    // Photo progress, circle progress and orbiting time make up the density info
                    SingleValue(OrbitPhotosDensityInfo(photosProgress, circleProgress, orbitingTimeSeconds))
                }
            ).subscribe({
                processNewPhotosDensityInfo(it.value)
            }, {
                // A stream error clears the density info. Nothing more arrives afterwards.
                processNewPhotosDensityInfo(null)
            })
        )
    }

    private fun processNewPhotosDensityInfo(value: OrbitPhotosDensityInfo?) {
        // Null clears any density info shown.
        orbitPhotosDensityInfo.postValue(value)
    }

    private fun processOrbitInspectionParamsRequest(request: OrbitInspectionParamsRequest) {
        val prevNextBindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(true)
        // The binding hint goes only on the positive buttons, giving for example "Next" + " " +
        // the bind template. Close never gets it. Without a bound button the postfix is empty.
        val buttonsPostfix = if (prevNextBindButtonId != null) {
            " " + stringProvider.getString(R.string.inspection_controls_button_bind_template, prevNextBindButtonId)
        } else {
            ""
        }
        // Next is for the parameter steps. Start is for the final orbit-name step.
        val positiveTextNext = stringProvider.getString(R.string.next) + buttonsPostfix
        val positiveTextStart = stringProvider.getString(R.string.start_inspection) + buttonsPostfix
        val negativeText = stringProvider.getString(R.string.close)
        val state = when (request) {
            is OrbitInspectionParamsRequest.FullyAutomatic -> {
                OrbitInspectionParamsDialogState.Visible.FullyAutomaticParams(
                    RangeDialogData(
                        request.averagePhotos,
                        request.minimumPhotos,
                        request.maximumPhotos,
                        request.photosStep
                    ),
                    RangeDialogData(
                        request.triggerInterval.toFloat(),
                        request.minimumTriggerInterval.toFloat(),
                        request.maximumTriggerInterval.toFloat(),
                        request.triggerIntervalStep.toFloat()
                    ),
                    request.lookOutwards,
                    { photos: Int, triggerIntervalDouble: Double, lookOutwards: Boolean ->
                        updateOrbitInspectionParams(
                            OrbitInspectionParams.FullyAutomatic(
                                photos,
                                triggerIntervalDouble,
                                lookOutwards,
                                request.orbitName
                            )
                        )
                    },
                    positiveTextNext,
                    negativeText,
                    {
                        dismissOrbitInspectionParamsDialog()
                    },
                    { photos: Int, triggerIntervalDouble: Double, lookOutwards: Boolean ->
                        val params = OrbitInspectionParams.FullyAutomatic(
                            photos,
                            triggerIntervalDouble,
                            lookOutwards,
                            request.orbitName
                        )
                        // Moves from the automatic parameters to the orbit-name step. The next
                        // dialog state arrives through orbitInspectionParamsRequest, not from
                        // here.
                        proceedToOrbitNameParams(params)
                    }
                )
            }
            is OrbitInspectionParamsRequest.SemiAutomatic -> {
                OrbitInspectionParamsDialogState.Visible.SemiAutomaticParams(
                    RangeDialogData(
                        request.maxOrbitSpeed.toFloat(),
                        request.minimumOrbitSpeed.toFloat(),
                        request.maximumOrbitSpeed.toFloat(),
                        request.orbitSpeedStep.toFloat()
                    ),
                    request.lookOutwards,
                    { orbitSpeed: Double, lookOutwards: Boolean ->
                        updateOrbitInspectionParams(
                            OrbitInspectionParams.SemiAutomatic(
                                orbitSpeed,
                                lookOutwards,
                                request.orbitName
                            )
                        )
                    },
                    positiveTextNext,
                    negativeText,
                    {
                        dismissOrbitInspectionParamsDialog()
                    },
                    { orbitSpeed: Double, lookOutwards: Boolean ->
                        val params = OrbitInspectionParams.SemiAutomatic(
                            orbitSpeed,
                            lookOutwards,
                            request.orbitName
                        )
                        proceedToOrbitNameParams(params)
                    }
                )
            }
            is OrbitInspectionParamsRequest.OrbitName -> {
                OrbitInspectionParamsDialogState.Visible.OrbitNameParams(
                    request.orbitName,
                    request.orbitNameHistory,
                    { orbitNameString ->
                        val params = request.params.withOrbitName(
                            orbitName = orbitNameString,
                            shouldTrimEdges = false
                        )
                        updateOrbitInspectionParams(params)
                    },
                    positiveTextStart,
                    negativeText,
                    {
                        dismissOrbitInspectionParamsDialog()
                    },
                    { orbitNameString ->
                        val params = request.params.withOrbitName(
                            orbitName = orbitNameString,
                            shouldTrimEdges = true
                        )
                        confirmOrbitInspectionParams(params)
                    }
                )
            }
            // An explicit hide request, also used as the error fallback.
            OrbitInspectionParamsRequest.NotVisible -> {
                OrbitInspectionParamsDialogState.NotVisible
            }
        }
        // Assigning to the StateFlow replaces the shown dialog. An equal state is not re-emitted.
        orbitInspectionParamsDialogState.value = state
    }

    private fun updateOrbitInspectionParams(params: OrbitInspectionParams) {
        // Errors are only logged. The dialog state is not changed here.
        addDisposable(
            orbitInspectionManager
                .updateOrbitInspectionParams(params)
                .subscribe({}, {
                    Timber.e(it)
                })
        )
    }

    private fun proceedToOrbitNameParams(params: OrbitInspectionParams) {
        // Errors are only logged. The step change depends on the manager emitting a new request.
        addDisposable(
            orbitInspectionManager
                .proceedToOrbitNameParams(params)
                .subscribe({}, {
                    Timber.e(it)
                })
        )
    }

    private fun dismissOrbitInspectionParamsDialog() {
        // The dialog hides only when the manager emits NotVisible. A failure is only logged.
        addDisposable(
            orbitInspectionManager
                .dismissOrbitInspectionParamsDialog()
                .subscribe({}, {
                    Timber.e(it)
                })
        )
    }

    private fun confirmOrbitInspectionParams(params: OrbitInspectionParams) {
        // Confirm failures are only logged, and the dialog stays as it is.
        addDisposable(
            orbitInspectionManager
                .confirmOrbitInspectionParams(params)
                .subscribe({}, {
                    Timber.e(it)
                })
        )
    }

    private fun processNewCruiseControl(value: Double?) {
        // Null clears the cruise control display.
        orbitInspectionCruiseControl.postValue(value)
    }

    private fun startListeningToManualInspectionGuidanceStepEvent() {
        addDisposable(
            eventBus
                .getEvents(ManualInspectionGuidanceStep::class)
                .subscribe({
                    processNewManualInspectionGuidanceStepEvent(it)
                }, {
                    Timber.e(it)
                })
        )
    }

}
