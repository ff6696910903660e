/*
 * Pairs an image cluster with where it belongs: either a concrete asset area (WithAsset) or no
 * area (NotAssigned), whose asset type may still be known. Both variants expose the same id,
 * assetId, location, name, type and review fields, so callers can handle them uniformly. The
 * inspection window comes from the earliest and latest createTimestamp among the cluster's images.
 * sortingKey orders clusters by that start time.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo

import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.utils.generateGuid
import com.garderix.planner.R
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClusterInfo
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.ImagesCluster
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.toLatLng
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d

sealed class AssignedCluster {
    abstract val id: String
    abstract val assetId: String
    abstract val location: Point2d
    abstract val assetType: AssetType?

    abstract val name: String
    abstract val cluster: ImagesCluster.Scored
    abstract val distance: Double

    abstract val isClusterReviewRequired: ClusterInfo.ClusterReviewRequiredInfo?

    val startInspectionTimestamp: Long?
        get() = cluster.images.minByOrNull { it.createTimestamp }?.createTimestamp

    /**
     * Like the start time, this is recomputed by scanning every image on each read. Both values
     * are null only when the cluster holds no images.
     */
    val endInspectionTimestamp: Long?
        get() = cluster.images.maxByOrNull { it.createTimestamp }?.createTimestamp

    /**
     * A cluster without images gets Long.MAX_VALUE, so it sorts after all others; images stamped
     * 100 and 50 give a key of 50.
     */
    val sortingKey: Long
        get() = startInspectionTimestamp ?: Long.MAX_VALUE

    /**
     * A cluster without an asset area; the asset type may still be known.
     */
    data class NotAssigned(
        override val id: String = generateGuid(),
        override val assetId: String,
        override val location: Point2d,
        override val cluster: ImagesCluster.Scored,
        override val distance: Double,
        override val assetType: AssetType?,
        override val isClusterReviewRequired: ClusterInfo.ClusterReviewRequiredInfo? = null
    ) : AssignedCluster() {
        /**
         * The label depends only on whether assetType is null, and it is resolved through
         * AndroidUtils on every read rather than stored.
         */
        override val name: String
            get() = if (assetType == null) {
                AndroidUtils.formatString(R.string.unassigned_cluster)
            } else {
                AndroidUtils.formatString(R.string.resolved_cluster)
            }
    }

    /**
     * A cluster assigned to an asset area.
     */
    data class WithAsset(
        override val id: String = generateGuid(),
        val asset: AreaComposite,
        override val cluster: ImagesCluster.Scored,
        override val distance: Double,
        override val isClusterReviewRequired: ClusterInfo.ClusterReviewRequiredInfo? = null
    ) : AssignedCluster() {
        /**
         * The area's guid serves as assetId, so both variants expose a comparable asset key.
         */
        override val assetId: String
            get() = asset.guid

        /**
         * When the area yields no coordinate, Point2d.ZERO is used, so a missing location looks
         * the same as a real origin point.
         */
        override val location: Point2d
            get() = asset.toLatLng() ?: Point2d.ZERO

        override val name: String
            get() = asset.name

        /**
         * The type follows from the area's runtime class: a distribution-tower pole maps to
         * ELECTRIC_POLE, any other pole to ELECTRIC_TOWER, and every other area to WIND_TURBINE.
         * Unlike the base property, it is never null.
         */
        override val assetType: AssetType
            get() = when (asset) {
                is AreaElectricPole -> if(asset.isDistributionTower) AssetType.ELECTRIC_POLE else AssetType.ELECTRIC_TOWER
                else -> AssetType.WIND_TURBINE
            }

    }
}
