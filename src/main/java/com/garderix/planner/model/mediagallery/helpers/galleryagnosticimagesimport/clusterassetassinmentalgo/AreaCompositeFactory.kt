/*
 * Builds default AreaComposite assets, either electric poles and towers or wind turbines, from a
 * cluster that has no asset or from a raw guid, timestamp and centre. createNewAssetFromCluster
 * takes the cluster's asset id, its first image's timestamp and its centre, then hands them to
 * createNewAsset. createNewAsset builds a name from the current user's first and last name plus
 * that timestamp, then picks a path by AssetType. The pole path builds its POI list and passes an
 * AreaState through a top POI step and then a base line step before building the pole. The turbine
 * path goes straight to the builder with fixed sizes.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo

import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaLine3D
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.asPoint
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.utils.FormatUtils
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Yaw
import java.util.UUID

class AreaCompositeFactory(
    private val userDataManager: UserDataManager
) {

    /**
     * Defaults that fill in sizes, since a cluster of images carries only a 2D centre.
     */
    companion object {
        /**
         * Used both as the pole's default height and as the fixed top of the base line.
         */
        private const val DEFAULT_POLE_HEIGHT = 12.0

        private const val DEFAULT_WIND_TURBINE_HEIGHT = 150.0
        private const val DEFAULT_WIND_TURBINE_BLADE_RADIUS = 50.0
        private const val DEFAULT_WIND_TURBINE_HEIGHT_TO_CENTER_OF_ROTATION = 100.0
    }

    fun createNewAssetFromCluster(assignedCluster: AssignedCluster.NotAssigned, assetType: AssetType): AreaComposite {
        // The new composite reuses the id already held by the cluster, so the cluster and the
        // asset stay linked by the same guid.
        val guid = assignedCluster.assetId
        // A cluster with no images falls back to 0, which gives a name ending in "-0".
        val time = assignedCluster.cluster.images.firstOrNull()?.createTimestamp ?: 0L
        val centre = assignedCluster.cluster.center
        return createNewAsset(guid, time, centre, assetType)
    }

    fun createNewAsset(guid: String, createTimestamp: Long, centre: Point2d, assetType: AssetType): AreaComposite {
        val normalizedName = FormatUtils.normalizeAssetNameForSaving(
            "${userDataManager.currentUserDetails?.firstName}-${userDataManager.currentUserDetails?.lastName}-${createTimestamp}", "Asset"
        )
        // This when has no else branch, so adding an AssetType value stops it compiling until that
        // case is handled here.
        return when (assetType) {
            // Name and guid are passed swapped here and swapped back in createDefaultPole
            AssetType.ELECTRIC_TOWER, AssetType.ELECTRIC_POLE -> createDefaultPole(normalizedName, guid, centre, assetType == AssetType.ELECTRIC_POLE)
            AssetType.WIND_TURBINE -> createDefaultWindTurbine(guid, normalizedName, centre)
        }
    }

    private fun createDefaultWindTurbine(guid: String, name: String, position: Point2d): AreaWindTurbine {
        return buildWindTurbine(
            guid = guid,
            name = name,
            centre = position,
            height = DEFAULT_WIND_TURBINE_HEIGHT,
            bladeRadius = DEFAULT_WIND_TURBINE_BLADE_RADIUS,
            heightToCenterOfRotation = DEFAULT_WIND_TURBINE_HEIGHT_TO_CENTER_OF_ROTATION
        )
    }

    private fun createDefaultPole(guid: String, name: String, position: Point2d, isDistributionTower: Boolean, heightMeters: Double? = null): AreaElectricPole {
        // The pole height is always 12.0 when no height is given, as from createNewAsset.
        val height = heightMeters ?: DEFAULT_POLE_HEIGHT
        val poles = createPolePois(height)
        // Each step returns a new AreaState, so the result must be assigned back, or the top POI
        // or base line is lost.
        var state: AreaState = AreaStateImpl()
        state = addTopPoiToState(state, position, height)
        state = addPoleLineToState(state, position)
        return buildPole(name, guid, position, height, poles, state, isDistributionTower)
    }

    /**
     * Returns a single CALIBRATION entry placed at the pole's full height; for example, height
     * 12.0 puts it at 12.0.
     */
    private fun createPolePois(height: Double): List<AreaElectricPole.AreaElectricPolePoi> {
        val poles = mutableListOf<AreaElectricPole.AreaElectricPolePoi>()
        poles.add(
            AreaElectricPole.AreaElectricPolePoi(
                height,
                0.0,
                Yaw.NORTH,
                AreaElectricPole.ElectricPolePoiType.CALIBRATION,
                "",
                Yaw.EAST,
                Yaw.WEST
            ) { null }
        )
        return poles
    }

    private fun addTopPoiToState(state: AreaState, position: Point2d, height: Double): AreaState {
        // Lifts the 2D position to the pole height, so a pole at (x, y) with height 12.0 gets its
        // "Top" point at (x, y, 12.0), with a fresh AREA id and a random UUID.
        val topPoi = Poi(
            IdManager.nextId(IdManager.Target.AREA),
            UUID.randomUUID().toString(),
            "Top",
            11,
            Point3d(position, height)
        )
        // Only the updated state is kept; the second part of the returned pair is dropped.
        return state.updatePoi(AreaState.AreaUpdateType.CREATE, topPoi, null).first
    }

    private fun addPoleLineToState(state: AreaState, position: Point2d): AreaState {
        val heightFrom = 0.0
        // The line always reaches DEFAULT_POLE_HEIGHT, whatever height createDefaultPole used for
        // the POIs.
        val heightTo = DEFAULT_POLE_HEIGHT
        // A vertical two-point line from ground level straight up above the same position.
        val poleLineToAdd = AreaLine3D.buildPoints(
            IdManager.nextId(IdManager.Target.AREA),
            UUID.randomUUID().toString(),
            "Base",
            0,
            listOf(
                Point3d(position, heightFrom).asPoint(),
                Point3d(position, heightTo).asPoint()
            )
        )
        return state.updateLine3D(poleLineToAdd)
    }

    private fun buildPole(
        guid: String,
        name: String,
        position: Point2d,
        height: Double,
        pois: List<AreaElectricPole.AreaElectricPolePoi>,
        state: AreaState,
        isDistributionTower: Boolean
    ): AreaElectricPole {
        // The pole's point is its position raised to its height, and it takes its own fresh AREA
        // id, separate from the ids of its POI and line.
        return AreaElectricPole.build(
            IdManager.nextId(IdManager.Target.AREA),
            guid,
            name,
            0,
            state,
            Point3d(position, height).asPoint(),
            pois,
            isDistributionTower
        )
    }

    private fun buildWindTurbine(
        guid: String,
        name: String,
        centre: Point2d,
        height: Double,
        bladeRadius: Double,
        heightToCenterOfRotation: Double
    ): AreaWindTurbine = AreaWindTurbine.build(
        IdManager.nextId(IdManager.Target.AREA),
        guid,
        name,
        0,
        Point3d(centre, height).asPoint(),
        bladeRadius,
        heightToCenterOfRotation
    )
}
