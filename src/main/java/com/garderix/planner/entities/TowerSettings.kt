/*
 * Holds tower settings as serializable values with defaults and turns them into an area
 * communication tower. Each argument passed to the builder overrides the matching stored field. A
 * missing centre, height or radius makes the build return null instead of a tower.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.CTAntennas
import com.garderix.core.common.utils.IdManager
import com.garderix.planner.R
import com.garderix.shared.entities.Point2d
import kotlinx.serialization.Serializable

@Serializable
data class TowerSettings(
    val id: String? = null,
    val name: String = "",
    val height: Double? = null,
    val radius: Double? = null,
    val geoCenter: Point2d? = null,
    val antennas: List<CTAntennas> = listOf(),
) : java.io.Serializable {
    /**
     * Stored height must lie in 3.0..500.0 and stored radius in 1.0..20.0. An override argument
     * skips that range test, so a cHeight of 600.0 is passed through, while a stored height of
     * 600.0 yields null.
     */
    fun createAreaCommunicationTower(
        guid: String? = null,
        cName: String? = null,
        cHeight: Double? = null,
        cRadius: Double? = null,
        cGeoCenter: Point2d? = null,
        cAntennas: List<CTAntennas>? = null
    ): AreaCommunicationTower? {
        // A fresh area id is taken from IdManager before any null check, so it is drawn even when
        // the method returns null.
        val tmpId = IdManager.nextId(IdManager.Target.AREA)
        return AreaCommunicationTower.build(
            tmpId,
            guid ?: id,
            cName ?: name,
            R.color.standard_0,
            cGeoCenter ?: geoCenter ?: return null,
            cHeight ?:
            height?.takeIf { it in 3.0..500.0 }
                ?: return null,
            cRadius ?:
            radius?.takeIf { it in 1.0..20.0 }
                ?: return null,
            cAntennas ?: antennas
        )
    }
}
