/*
 * Contract for the unlock certificate screen. It exposes the server and drone certificate lists
 * and the selected tab as LiveData. It also takes user actions: switching tabs, going back,
 * importing, deleting, refreshing and enabling a single certificate.
 */
package com.garderix.planner.screens.menu.unlockcertificate.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate

interface UnlockCertificateViewModel {
    val serverCertificates: LiveData<List<FlyZoneCertificate>>
    val droneCertificates: LiveData<List<FlyZoneCertificate>>
    val activeCertificatesTab: LiveData<CertificatesTab>

    fun showCertificatesFromDrone()

    fun showCertificatedFromServer()

    fun onBackClick()

    fun onImportAllClick()

    fun onDeleteAllClick()

    fun updateCertificates()

    fun enableCertificate(certificate: FlyZoneCertificate, enable: Boolean)

    enum class CertificatesTab {
        SERVER, DRONE
    }
}
