/*
 * Backs a screen that lists fly-zone certificates from two sources, the server and the drone, and
 * lets the user switch tabs, refresh, toggle single certificates, and import or delete all of
 * them. Every action goes through CoreApi's connected aircraft API and returns early without any
 * message when no aircraft is connected. Results are posted into LiveData, status texts go out on
 * the event bus, and each subscription is passed to addDisposable. Both lists load once at
 * construction. Toggling a certificate patches the matching item in both lists in place rather
 * than reloading them.
 */
package com.garderix.planner.screens.menu.unlockcertificate.viewmodel


import com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel.CertificatesTab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UnlockCertificateViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val api: CoreApi
) : RootViewModel(eventBus, navigationManager), UnlockCertificateViewModel {
    override fun onBackClick() {
        navigateBack()
    }

    /**
     * Starts on SERVER, so updateCertificates refreshes the server list until the user switches
     * tabs.
     */
    private val _activeCertificatesTab: VolatileMutableLiveData<CertificatesTab> =
        VolatileMutableLiveData(CertificatesTab.SERVER)
    override val activeCertificatesTab: LiveData<CertificatesTab>
        get() = _activeCertificatesTab.asLiveData()


    private val _serverCertificates: MutableLiveData<List<FlyZoneCertificate>> = MutableLiveData()
    override val serverCertificates: LiveData<List<FlyZoneCertificate>>
        get() = _serverCertificates

    private val _droneCertificates: MutableLiveData<List<FlyZoneCertificate>> = MutableLiveData()
    override val droneCertificates: LiveData<List<FlyZoneCertificate>>
        get() = _droneCertificates

    /**
     * Passing false keeps screen opening quiet on success, but failures still post a message. If
     * no aircraft is connected yet, both lists stay without a value.
     */
    init {
        updateCertificatesFromServer(false)
        updateCertificatesFromDrone(false)
    }

    override fun showCertificatedFromServer() {
        _activeCertificatesTab.postValue(CertificatesTab.SERVER)
    }

    override fun showCertificatesFromDrone() {
        _activeCertificatesTab.postValue(CertificatesTab.DRONE)
    }

    override fun updateCertificates() {
        // The else branch does nothing when the tab value is null.
        when (_activeCertificatesTab.value) {
            CertificatesTab.SERVER -> updateCertificatesFromServer(true)
            CertificatesTab.DRONE -> updateCertificatesFromDrone(true)
            else -> Unit
        }
    }

    /**
     * On error the throwable's message is shown, falling back to the localized failure text only
     * when that message is null. The existing drone list is left untouched.
     */
    private fun updateCertificatesFromDrone(showSuccessMessage: Boolean) {
        val connectedAircraftApi = api.connectedAircraftApi ?: return
        addDisposable(connectedAircraftApi.dataApi.flyZoneCertificatesFromDrone.subscribe({
            _droneCertificates.postValue(it)

            if (showSuccessMessage) {
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_updated_certificates_from_drone)))
            }
        }, {
            eventBus.postEvent(MessageEvent(it.message ?: AndroidUtils.formatString(R.string.failed_to_get_certificates_from_drone)))
        }))
    }

    /**
     * Uses the same flow as the drone loader. The default of false only applies to calls that omit
     * the argument.
     */
    private fun updateCertificatesFromServer(showSuccessMessage: Boolean = false) {
        val connectedAircraftApi = api.connectedAircraftApi ?: return
        addDisposable(connectedAircraftApi.dataApi.flyZoneCertificatesFromServer.subscribe({
            _serverCertificates.postValue(it)

            if (showSuccessMessage) {
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_updated_certificates_from_server)))
            }
        }, {
            eventBus.postEvent(MessageEvent(it.message ?: AndroidUtils.formatString(R.string.failed_to_get_certificates_from_server)))
        }))
    }

    /**
     * Both outcomes write the state into the lists locally. Success stores the requested value,
     * and failure stores its opposite. For example, a failed request with enable = true marks the
     * item disabled. No error message is posted.
     */
    override fun enableCertificate(certificate: FlyZoneCertificate, enable: Boolean) {
        val connectedAircraftApi = api.connectedAircraftApi ?: return
        addDisposable(connectedAircraftApi.actionApi.setFlyZoneCertificateEnabled(certificate, enable)
            .subscribe({
                updateListsOnEnableResult(certificate.id, enable)
            }, {
                updateListsOnEnableResult(certificate.id, !enable)
            })
        )
    }

    override fun onImportAllClick() {
        val connectedAircraftApi = api.connectedAircraftApi ?: return
        addDisposable(connectedAircraftApi.actionApi.importAllFlyZoneCertificatesToDrone()
            .subscribe({
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.certificates_successfully_imported)))
                // Only the drone list is reloaded, since import and delete act on the drone.
                updateCertificatesFromDrone(false)
            }, {
                eventBus.postEvent(MessageEvent(it.message ?: AndroidUtils.formatString(R.string.failed_to_import_certificates)))
            })
        )
    }

    override fun onDeleteAllClick() {
        val connectedAircraftApi = api.connectedAircraftApi ?: return
        addDisposable(connectedAircraftApi.actionApi.deleteAllFlyZoneCertificatesFromDrone()
            .subscribe({
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.certificates_successfully_deleted)))
                updateCertificatesFromDrone(false)
            }, {
                eventBus.postEvent(MessageEvent(it.message ?: AndroidUtils.formatString(R.string.failed_to_delete_certificates)))
            })
        )
    }

    /**
     * An id may appear in the server list, the drone list or both. Each list is patched on its
     * own, and a list without the id is skipped.
     */
    private fun updateListsOnEnableResult(id: Int, enabled: Boolean) {
        updateListItem(_serverCertificates, id, enabled)
        updateListItem(_droneCertificates, id, enabled)
    }

    private fun updateListItem(
        listToUpdate: MutableLiveData<List<FlyZoneCertificate>>,
        id: Int,
        enabled: Boolean
    ) {
        // Nothing is posted if the list was never loaded or holds no certificate with this id.
        // Only the first match is replaced.
        val list = listToUpdate.value ?: return
        val itemToUpdate = list.find { it.id == id } ?: return

        // A new list is built instead of mutating the current one, keeping order intact. For
        // example, [a(id 1), b(id 2, disabled)] with id 2 and true gives [a, b copied as enabled],
        // with b still at index 1.
        val updatedList = list.toMutableList().apply {
            val index = indexOf(itemToUpdate)
            removeAt(index)
            add(index, itemToUpdate.copy(isEnabled = enabled))
        }
        listToUpdate.postValue(updatedList)
    }
}
