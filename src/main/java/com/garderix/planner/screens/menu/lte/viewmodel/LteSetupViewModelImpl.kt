/*
 * Drives the LTE setup screen through the connected LTE API. On creation it fills both address
 * fields from the last known server addresses, reads the enhanced-transmission state once, then
 * follows the LTE state stream. Toggling sends the new state and reverts it on failure, and saving
 * parses "ip:port" text before sending it. Each subscription goes to addDisposable, and each
 * outcome is posted to the event bus as a MessageEvent.
 */
package com.garderix.planner.screens.menu.lte.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.hardware.lte.LteServerAddress
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LteSetupViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val navigationManager: NavigationManager,
) : RootViewModel(eventBus, navigationManager), LteSetupViewModel {

    @Volatile
    private var skipLteSwitchChange: Boolean = false

    override val isLteEnabled = MutableLiveData<Boolean>()

    override val aircraftServerAddress = MutableLiveData(initAircraftServerAddress())

    override val rcServerAddress = MutableLiveData(initRcServerAddress())

    init {
        checkIfLteEnabled()
    }

    override fun onCloseClick() {
        navigateBack()
    }

    /**
     * When the skip flag is armed, this call only clears it and sends no command, so a value the
     * view model set itself is not sent back to the device.
     */
    override fun onSwitchEnhancedTransmissionEnabled(enabled: Boolean) {
        if (skipLteSwitchChange) {
            skipLteSwitchChange = false
            return
        }
        // Set at once, so a state report that comes before the success compares with the switch.
        isLteEnabled.value = enabled

        addDisposable(
            coreApi.connectedLteApi?.actionApi
                ?.enableLteEnhancedTransmission(enabled)
                ?.subscribe(
                    {
                        isLteEnabled.postValue(enabled)
                    },
                    {
                        // Reverts to the opposite value through systemSetLteEnabled, which arms
                        // the skip flag so the next call here returns without sending anything.
                        systemSetLteEnabled(!enabled)
                        eventBus.postEvent(
                            MessageEvent(
                                AndroidUtils.formatString(
                                    if (enabled) R.string.failed_to_enable_lte
                                    else R.string.failed_to_disable_lte
                                )
                            )
                        )
                    }
                )
        )
    }

    override fun onSaveAircraftServerAddressClick() {
        // A null field becomes an empty string, which fails parsing. Nothing is sent unless both
        // the IP and the port parse.
        val (ip, port) = parseServerAddress(aircraftServerAddress.value.orEmpty())

        if (ip == null || port == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.invalid_address)))
            return
        }

        val lteServerAddress = LteServerAddress(ip, port)

        addDisposable(
            coreApi.connectedLteApi?.actionApi
                ?.setLTEAircraftPrivateServerAddress(lteServerAddress)
                ?.subscribe(
                    {
                        eventBus.postEvent(
                            MessageEvent(
                                AndroidUtils.formatString(R.string.successfully_set_aircraft_lte_server_address)
                            )
                        )
                    },
                    {
                        // The error's own message is used when it has one, otherwise the generic
                        // failure text.
                        eventBus.postEvent(
                            MessageEvent(
                                it.message
                                    ?: AndroidUtils.formatString(R.string.failed_to_set_aircraft_lte_server_address)
                            )
                        )
                    }
                )
        )
    }

    override fun onSaveRcServerAddressClick() {
        // Same flow as the aircraft save, but it calls the remote-controller setter and uses its
        // own messages.
        val (ip, port) = parseServerAddress(rcServerAddress.value.orEmpty())

        if (ip == null || port == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.invalid_address)))
            return
        }

        val lteServerAddress = LteServerAddress(ip, port)

        addDisposable(
            coreApi.connectedLteApi?.actionApi
                ?.setLTERemoteControllerPrivateServerAddress(lteServerAddress)
                ?.subscribe(
                    {
                        eventBus.postEvent(
                            MessageEvent(
                                AndroidUtils.formatString(R.string.successfully_set_rc_lte_server_address)
                            )
                        )
                    },
                    {
                        eventBus.postEvent(
                            MessageEvent(
                                it.message
                                    ?: AndroidUtils.formatString(R.string.failed_to_set_rc_lte_server_address)
                            )
                        )
                    }
                )
        )
    }

    private fun initAircraftServerAddress(): String {
        val address = coreApi.connectedLteApi?.dataApi?.latestAircraftLteServerAddress
        return address?.let { "${it.ip}:${it.port}" }.orEmpty()
    }

    private fun initRcServerAddress(): String {
        val address = coreApi.connectedLteApi?.dataApi?.latestRcLteServerAddress
        return address?.let { "${it.ip}:${it.port}" }.orEmpty()
    }

    /**
     * Validates server address and returns Pair<IP, port>
     * returns Pair<null, null> if the address is invalid
     * */
    private fun parseServerAddress(serverAddress: String): Pair<String?, Int?> {
        // This checks shape only: four groups of one to three digits and a port of one to five
        // digits. A missing port returns here at once.
        if (!serverAddress.matches("""\d{1,3}\.\d{1,3}\.\d{1,3}\.\d{1,3}:\d{1,5}""".toRegex())) {
            return null to null
        }

        return try {
            // A part whose Int prints differently, such as "010", maps to null and is filtered
            // out. That leaves fewer than five values, and the bare return exits the whole
            // function with (null, null).
            val (octet1, octet2, octet3, octet4, hexPort) =
                serverAddress.split("[.:]".toRegex())
                    .takeIf { it.size == 5 }
                    ?.map { it.toInt().takeIf { n -> n.toString() == it } }
                    ?.filterNotNull()
                    ?.takeIf { it.size == 5 }
                    ?: return (null to null)

            val ip = listOf(octet1, octet2, octet3, octet4)
                .filter { it in 0..255 }
                .takeIf { it.size == 4 }
                ?.joinToString(".")
            val port = hexPort.takeIf { it in 0..65535 }

            if (ip == null || port == null) {
                null to null
            } else {
                ip to port
            }
        } catch (e: NumberFormatException) {
            null to null
        }
    }

    /**
     * Only a true result goes through systemSetLteEnabled and arms the skip flag. A false result
     * is posted directly, without the flag.
     */
    private fun checkIfLteEnabled() {
        addDisposable(
            coreApi.connectedLteApi?.dataApi
                ?.isEnhancedTransmissionEnabled()
                ?.subscribe(
                    {
                        if (it) {
                            systemSetLteEnabled(true)
                        } else {
                            isLteEnabled.postValue(false)
                        }
                        // The state stream is followed once the first read completes, whether
                        // that read succeeds or fails.
                        startListeningToIsLteEnabled()
                    },
                    {
                        it.message?.let { message -> eventBus.postEvent(MessageEvent(message)) }
                        startListeningToIsLteEnabled()
                    }
                )
        )
    }

    private fun startListeningToIsLteEnabled() {
        addDisposable(
            coreApi.connectedLteApi?.dataApi
                ?.lteState
                ?.flowable
                ?.subscribe(
                    {
                        // Elvis binds tighter than !=, so this reads as (current ?: false) !=
                        // reported. The value is updated only when the reported state differs from
                        // the shown one.
                        if (isLteEnabled.value ?: false != it.isEnabled) {
                            systemSetLteEnabled(it.isEnabled)
                        }
                    },
                    { /* errors are ignored */ }
                )
        )
    }

    /**
     * postValue delivers later on the main thread, so setting the flag first means it is already
     * armed when observers receive the value.
     */
    private fun systemSetLteEnabled(enabled: Boolean) {
        skipLteSwitchChange = true
        isLteEnabled.postValue(enabled)
    }
}
