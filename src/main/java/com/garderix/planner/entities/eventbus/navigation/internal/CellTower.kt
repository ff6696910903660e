/*
 * Defines a serializable navigation destination that opens CellTowerFragment and carries a
 * CellTowerIntention, whose two subtypes each expose the tower id they concern.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.entities.TowerSettings
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.maptools.celltower.CellTowerFragment
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CellTower(val intention: CellTowerIntention) : InternalDestinationWithParams() {

    override val name: String get() = "CellTower"

    override fun createFragmentInstance(): RootFragment = CellTowerFragment()

    /**
     * Returns the serializer kotlinx.serialization generates for CellTower, so the nested
     * intention is encoded with it.
     */
    override val serializer: KSerializer<out InternalDestinationWithParams> get() = Companion.serializer()

    @Serializable
    sealed class CellTowerIntention {
        // Nullable because OpenTower may carry a null guid.
        abstract val towerId: String?

        @Serializable
        data class OpenTower(val towerGuid: String?) : CellTowerIntention() {
            override val towerId: String? get() = towerGuid
        }

        @Serializable
        data class UpdateAntennas(val towerSettings: TowerSettings) : CellTowerIntention() {
            /**
             * Read from the settings each time rather than stored separately.
             */
            override val towerId: String? get() = towerSettings.id
        }
    }
}
