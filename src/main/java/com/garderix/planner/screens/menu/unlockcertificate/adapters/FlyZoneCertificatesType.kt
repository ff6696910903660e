/*
 * Selects row rendering: server certificates hide the extra section, while drone certificates
 * carry an enable-switch callback.
 */
package com.garderix.planner.screens.menu.unlockcertificate.adapters

import com.garderix.core.common.entities.flyzones.FlyZoneCertificate

sealed class FlyZoneCertificatesType {
    object ServerCertificates : FlyZoneCertificatesType()
    data class DroneCertificates(
        val enableCertificateListener: (FlyZoneCertificate, Boolean) -> Unit
    ) : FlyZoneCertificatesType()
}
