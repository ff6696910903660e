/*
 * Backs an RTK setup screen that holds editable NTRIP fields, button visibility, status and error
 * text, a bottom bar and a restart dialog, all as LiveData updated with postValue. Construction
 * seeds and subscribes to the RTK API connection state and to network connectivity, then loads the
 * last saved setup data into the input fields. Connect and disconnect clicks call the connected
 * RTK action API and update buttons and errors from the result. The flag
 * isTryingToConnectOrDisconnect makes pushed connection states leave the buttons alone while a
 * user-started operation is running. Confirming the restart dialog records the RTK as connected
 * and relaunches the process.
 */
package com.garderix.planner.screens.menu.rtk.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.RtkConnectionState
import com.garderix.core.common.entities.RtkStatus
import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.core.common.entities.connection.api.RtkApiConnectionState
import com.garderix.core.common.entities.hardware.rtk.RtkState
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.DHApplication
import com.garderix.planner.R
import com.garderix.planner.entities.BottomBarState
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.networkconnection.NetworkConnectionManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.preferences.PreferencesManager
import com.garderix.planner.model.preferences.PreferencesManagerImpl
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.EnumToResUtils
import com.jakewharton.processphoenix.ProcessPhoenix
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RtkViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val preferencesManager: PreferencesManager,
    private val networkConnectionManager: NetworkConnectionManager,
    private val userDataRepository: UserDataRepository
) : RootViewModel(eventBus, navigationManager), RtkViewModel {

    companion object {
        /**
         * Delay before a timed bottom bar is replaced by NoState: 3000 ms.
         */
        private const val BOTTOM_BAR_DISAPPEAR_MILLIS = 3000L
        /**
         * With a value of 1, the retry check in onConnectToRtkFailed is tryCount < 0. That is
         * false for tryCount 0, so each click makes exactly one connect attempt.
         */
        private const val MAX_RTK_TRY_COUNT = 1
    }

    /**
     * The five input fields are read back by getCurrentRTKData when connecting and are filled by
     * fillRTKData from saved setup data.
     */
    override val ntripHost = MutableLiveData<String>("")
    override val port = MutableLiveData("")
    override val user = MutableLiveData("")
    override val password = MutableLiveData("")
    override val mountPoint = MutableLiveData("")
    /**
     * Holds the localized text for the latest RtkStatus, set by processNewRtkState.
     */
    override val statusText = MutableLiveData("")
    override val errorsText = MutableLiveData("")
    override val isConnectButtonVisible =
        MutableLiveData(RtkViewModel.ButtonVisibility.VISIBLE_ENABLED)
    override val isDisconnectButtonVisible =
        MutableLiveData(RtkViewModel.ButtonVisibility.INVISIBLE)
    override val bottomBarState = MutableLiveData<BottomBarState>(BottomBarState.NoState)
    override val isNoNetworkWarningVisible = MutableLiveData(false)
    override val isRestartAppToFixRtkDialogVisible = MutableLiveData(false)

    @Volatile
    private var isTryingToConnectOrDisconnect = false
    /**
     * Bound to the main looper so the delayed bottom-bar reset in showBottomBar runs on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Observation starts before the saved data is loaded, so button state reflects the current
     * connection before the sync bottom bar appears.
     */
    init {
        startObservingRtkApiConnectionState()
        startListeningToNetworkConnectivity()
        setLastRTKSetupData()
    }

    override fun onCloseClick() {
        navigateBack()
    }

    override fun onConnectClick() {
        // The flag is raised first so a Connected or Disconnected push during the attempt does not
        // overwrite the Connecting button state.
        isTryingToConnectOrDisconnect = true
        connectToRtk(0)
    }

    override fun onDisconnectClick() {
        isTryingToConnectOrDisconnect = true
        showDisconnecting()
        // On failure the buttons go back to the connected layout, because the RTK is assumed to
        // still be connected.
        disconnectFromRtk(
            onSuccess = {
                showDisconnected()
                clearErrorsText()
                isTryingToConnectOrDisconnect = false
            },
            onFailure = { throwable ->
                throwable.message?.run {
                    // The restart dialog is shown or hidden according to whether the error message
                    // contains the token checked in shouldRestartApp.
                    isRestartAppToFixRtkDialogVisible.postValue(shouldRestartApp(this))
                }

                errorsText.postValue(throwable.message ?: AndroidUtils.formatString(R.string.failed_to_disconnect_from_rtk))
                showConnected()
                isTryingToConnectOrDisconnect = false
            }
        )
    }

    /**
     * The dialog is hidden and RTK-connected is saved before ProcessPhoenix relaunches the
     * application process.
     */
    override fun onConfirmRestartAppToFixRtk() {
        onDismissRestartAppToFixRtk()
        userDataRepository.saveRTKConnected(true)
        ProcessPhoenix.triggerRebirth(DHApplication.instance)
    }

    override fun onDismissRestartAppToFixRtk() {
        isRestartAppToFixRtkDialogVisible.postValue(false)
    }

    private fun startObservingRtkApiConnectionState() {
        // Seeds the UI with the current value, defaulting to Disconnected, before subscribing.
        // Stream errors are ignored.
        processRtkConnectionState(coreApi.rtkApi.getValueOrDefault(RtkApiConnectionState.Disconnected))
        addDisposable(coreApi.rtkApi.flowable.subscribe(
            { rtkApiConnectionState -> processRtkConnectionState(rtkApiConnectionState) },
            { }
        ))
    }

    private fun startListeningToNetworkConnectivity() {
        // Seeds the warning from the current offline state. The stream emits connected, so its
        // value is inverted.
        isNoNetworkWarningVisible.postValue(networkConnectionManager.isDeviceOffline)
        addDisposable(
            networkConnectionManager.deviceConnectivityFlow.subscribe(
                { isConnected -> isNoNetworkWarningVisible.postValue(!isConnected) },
                { }
            )
        )
    }

    private fun connectToRtk(tryCount: Int) {
        val rtkData = getCurrentRTKData()
        if (rtkData.isValid()) {
            showConnecting()
            // Only the last subcommand state decides the outcome. Any other state, such as one
            // still in progress, is ignored until a later emission completes or fails.
            addDisposable(coreApi.connectedRtkApi?.actionApi?.connectRTK(rtkData)
                ?.subscribe(
                    { rtkAction ->
                        when (val state = rtkAction.subcommandsState.lastOrNull()) {
                            is CommandExecutionState.Completed, is CommandExecutionState.CompletedWithWarning -> {
                                // A completion with warning still counts as connected, and its
                                // message is posted on the event bus.
                                if (state is CommandExecutionState.CompletedWithWarning) {
                                    eventBus.postEvent(MessageEvent(state.message))
                                }
                                showConnected()
                                clearErrorsText()
                                isTryingToConnectOrDisconnect = false
                            }
                            is CommandExecutionState.Failed -> {
                                onConnectToRtkFailed(state.message, tryCount)
                            }
                            else -> {}
                        }
                    },
                    { throwable -> onConnectToRtkFailed(throwable.message, tryCount) }
                ) ?: run {
                    // When there is no connected RTK API, the safe-call chain yields null and the
                    // attempt fails at once with no message, so the generic failure text is shown.
                    onConnectToRtkFailed(null, tryCount)
                    null
                }
            )

            // The entered data is saved only on the first attempt, not on retries
            if (tryCount == 0) {
                addDisposable(preferencesManager.saveRTKSetupData(rtkData).subscribe(
                    { },
                    {
                        // The cloud-save failure bar has a retry label but no action, and it hides
                        // after the timeout.
                        showBottomBar(
                            BottomBarState.ImageAndActionBottomBar(
                                R.string.failed_to_save_into_cloud,
                                R.drawable.ic_report,
                                false,
                                R.string.retry,
                                null
                            ),
                            BOTTOM_BAR_DISAPPEAR_MILLIS
                        )
                    }
                ))
            }
        } else {
            // Validation failed, so no connect call is made and the flag is cleared at once so
            // state pushes update the buttons again.
            sendMessageToShow("Invalid data")
            isTryingToConnectOrDisconnect = false
        }
    }

    private fun onConnectToRtkFailed(errorMessage: String?, tryCount: Int) {
        Logger.logError("Connect to RTK failed: TRY №$tryCount, $errorMessage")
        // Example: with MAX_RTK_TRY_COUNT of 3, tries 0 and 1 retry and try 2 ends in failure.
        // Retries skip saving the setup data.
        if (tryCount < MAX_RTK_TRY_COUNT - 1) {
            connectToRtk(tryCount.plus(1))
        } else {
            errorMessage?.run {
                isRestartAppToFixRtkDialogVisible.postValue(shouldRestartApp(this))
            }

            // A null message from the missing-API path or a message-less throwable falls back to
            // the localized failure string.
            errorsText.postValue(errorMessage ?: AndroidUtils.formatString(R.string.failed_to_connect_to_rtk))
            showDisconnected()
            isTryingToConnectOrDisconnect = false
        }
    }

    /**
     * Shows an indefinite progress bar and then replaces it with a timed success bar or an untimed
     * failure bar.
     */
    private fun setLastRTKSetupData() {
        showBottomBar(
            BottomBarState.ProgressBottomBar(
                R.string.synchronization,
                R.string.successfully_synchronized,
                true,
                false
            )
        )
        addDisposable(
            preferencesManager.getRTKSetupData().subscribe(
                { rtkDataResult ->
                    val rtkSetupData = when (rtkDataResult) {
                        is PreferencesManagerImpl.RTKDataResult.FromLocalStorage -> {
                            rtkDataResult.data?.run {
                                fillRTKData(this)
                            }

                            // Example: local storage returns saved data, so the fields are filled
                            // and the "synchronized with local storage" text is shown. If it
                            // returns null, nothing is filled and the plain success text is shown.
                            if (rtkDataResult.data != null) {
                                R.string.synchronized_with_local_storage
                            } else {
                                R.string.successfully_synchronized
                            }
                        }
                        is PreferencesManagerImpl.RTKDataResult.SynchronizedWithWeb -> {
                            rtkDataResult.data?.run {
                                fillRTKData(this)
                            }

                            R.string.successfully_synchronized
                        }
                    }

                    showBottomBar(
                        BottomBarState.ImageAndActionBottomBar(
                            rtkSetupData,
                            R.drawable.ic_check_circle,
                            false,
                            R.string.retry,
                            null
                        ),
                        BOTTOM_BAR_DISAPPEAR_MILLIS
                    )
                },
                {
                    // The failure bar has no timeout, and its retry action runs this whole load
                    // again, progress bar included.
                    showBottomBar(
                        BottomBarState.ImageAndActionBottomBar(
                            R.string.failed_to_synchronize_data,
                            R.drawable.ic_report,
                            true,
                            R.string.retry
                        ) { setLastRTKSetupData() }
                    )
                }
            )
        )
    }

    /**
     * Only a Connected API provides data streams. Those subscriptions are registered under the
     * same key that the else branch passes to resetReusableDisposables.
     */
    private fun processRtkConnectionState(rtkApiConnectionState: RtkApiConnectionState) {
        when (rtkApiConnectionState) {
            is RtkApiConnectionState.Connected -> {
                processNewRTKConnectionState(
                    rtkApiConnectionState.api.dataApi.rtkConnectionState.value
                        ?: RtkConnectionState.Disconnected()
                )
                addReusableDisposable(
                    rtkApiConnectionState.api.dataApi.rtkConnectionState.flowable.subscribe(
                        { processNewRTKConnectionState(it) },
                        {
                            // A stream error is treated as a disconnect carrying the error's
                            // localized message.
                            processNewRTKConnectionState(
                                RtkConnectionState.Disconnected(it.localizedMessage ?: "")
                            )
                        }
                    ),
                    "AIRCRAFT"
                )

                // The current RTK state is applied before subscribing, so the status text is
                // filled without waiting for an emission.
                processNewRtkState(rtkApiConnectionState.api.dataApi.rtkState.value)
                addReusableDisposable(
                    rtkApiConnectionState.api.dataApi.rtkState.flowable.subscribe(
                        { processNewRtkState(it) },
                        { }
                    ),
                    "AIRCRAFT"
                )
            }
            else -> {
                resetReusableDisposables("AIRCRAFT")
            }
        }
    }

    private fun processNewRtkState(it: RtkState?) {
        // A null state shows as NOT_CONNECTED.
        val rtkStatus = it?.status ?: RtkStatus.NOT_CONNECTED
        Logger.logDebug("Rtk status updated: ${rtkStatus.name}")
        statusText.postValue(AndroidUtils.formatString(EnumToResUtils.getStringForRtkStatus(rtkStatus)))
    }

    private fun processNewRTKConnectionState(rtkConnectionState: RtkConnectionState) {
        when (rtkConnectionState) {
            RtkConnectionState.Connected -> {
                // While a user-started connect or disconnect is running, that operation's own
                // handlers set the buttons instead.
                if (!isTryingToConnectOrDisconnect) {
                    showConnected()
                }
            }
            is RtkConnectionState.Disconnected -> {
                if (!isTryingToConnectOrDisconnect) {
                    showDisconnected()
                }
            }
        }
    }

    private fun disconnectFromRtk(
        onSuccess: (() -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null
    ) {
        // Both callbacks are optional. With no connected RTK API, the chain yields null and
        // neither callback runs.
        addDisposable(coreApi.connectedRtkApi?.actionApi?.disconnectRtk()?.subscribe(
            { onSuccess?.invoke() },
            { error -> onFailure?.invoke(error) }
        ))
    }

    /**
     * With no disappearance time, the bar stays until another state is posted.
     */
    private fun showBottomBar(state: BottomBarState, disappearanceTimeMillis: Long? = null) {
        bottomBarState.postValue(state)
        if (disappearanceTimeMillis != null) {
            handler.postDelayed(
                { bottomBarState.postValue(BottomBarState.NoState) },
                disappearanceTimeMillis
            )
        }
    }

    /**
     * The four button layouts are connected (disconnect enabled), connecting (connect disabled),
     * disconnected (connect enabled) and disconnecting (disconnect disabled).
     */
    private fun showConnected() {
        isConnectButtonVisible.postValue(RtkViewModel.ButtonVisibility.INVISIBLE)
        isDisconnectButtonVisible.postValue(RtkViewModel.ButtonVisibility.VISIBLE_ENABLED)
    }

    private fun showConnecting() {
        isConnectButtonVisible.postValue(RtkViewModel.ButtonVisibility.VISIBLE_DISABLED)
        isDisconnectButtonVisible.postValue(RtkViewModel.ButtonVisibility.INVISIBLE)
    }

    private fun showDisconnected() {
        isConnectButtonVisible.postValue(RtkViewModel.ButtonVisibility.VISIBLE_ENABLED)
        isDisconnectButtonVisible.postValue(RtkViewModel.ButtonVisibility.INVISIBLE)
    }

    private fun showDisconnecting() {
        isConnectButtonVisible.postValue(RtkViewModel.ButtonVisibility.INVISIBLE)
        isDisconnectButtonVisible.postValue(RtkViewModel.ButtonVisibility.VISIBLE_DISABLED)
    }

    private fun clearErrorsText() {
        errorsText.postValue("")
    }

    private fun fillRTKData(rtkSetupData: RTKSetupData) {
        ntripHost.postValue(rtkSetupData.ntripHost)
        // The port is stored as an Int and shown as text, so getCurrentRTKData parses it back.
        port.postValue(rtkSetupData.port.toString())
        user.postValue(rtkSetupData.user)
        password.postValue(rtkSetupData.password)
        mountPoint.postValue(rtkSetupData.mountPoint)
    }

    private fun getCurrentRTKData(): RTKSetupData {
        // The port parse falls back to 0. For example, "abc" gives 0, and a null value becomes "0"
        // and then 0.
        return RTKSetupData(
            ntripHost = ntripHost.value ?: "",
            port = (port.value ?: "0").toIntOrNull() ?: 0,
            user = user.value ?: "",
            password = password.value ?: "",
            mountPoint = mountPoint.value ?: ""
        )
    }

    private fun shouldRestartApp(error: String): Boolean {
        // A plain substring match, so the token can appear anywhere in the error text.
        return error.contains("RTK_SERVER_NOT_REACHABLE")
    }
}
