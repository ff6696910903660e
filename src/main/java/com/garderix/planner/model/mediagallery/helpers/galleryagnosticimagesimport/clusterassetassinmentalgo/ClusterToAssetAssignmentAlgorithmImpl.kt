/*
 * Matches scored image clusters to existing site composites by planar distance. Each cluster
 * either becomes an assignment to an existing asset or a proposal for a new one. Cluster centers,
 * and the locations of electric-pole and wind-turbine composites, are projected into meters
 * relative to one anchor point. Each cluster is then compared only with composites inside a
 * configured radius. The candidate lookup sorts the composites on x and on y, binary searches each
 * axis for a window, and intersects the two windows. An exact circular distance check follows. The
 * parameters of each call are stored in a field that the later helpers read for the range and the
 * new asset's type.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo

import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.generateGuid
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.AgnosticImportParameters
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.AgnosticImportParametersByType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.ImagesCluster
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.utils.AgnosticUtils
import com.garderix.planner.utils.toLatLng
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.core.Single

class ClusterToAssetAssignmentAlgorithmImpl : ClusterToAssetAssignmentAlgorithm {
    /**
     * Overwritten at the start of each assignClustersToAssets call, and read by
     * getCompositesInRange and createNewCompositeAssignment while the deferred work runs.
     */
    private var agnosticImportParameters: AgnosticImportParameters = AgnosticImportParametersByType.DISTRIBUTION_PARAMETERS

    override fun assignClustersToAssets(
        clusters: List<ImagesCluster.Scored>,
        currentSiteState: State,
        parameters: AgnosticImportParameters
    ): Single<AssignedClustersToAssets> {
        // This assignment happens when the method is called, while the projection and matching
        // inside fromCallable run only when the returned Single is subscribed.
        agnosticImportParameters = parameters

        // An empty list fails the Single at once, which also keeps getAnchor from calling first()
        // on an empty list.
        return if (clusters.isEmpty()) {
            Single.error(RuntimeException("No clusters found to match with assets."))
        } else {
            Single.fromCallable {
                // Every cluster and composite is projected relative to this single geographic
                // point, so all distances below are measured in one shared local frame.
                val anchor = getAnchor(clusters)
                val compositesInMeters = computeCompositesMeters(currentSiteState.areaState.getComposites().toList(), anchor)
                val clustersInMeters = computeClustersMeters(clusters, anchor)

                val assignedClusters = mutableListOf<AssignedCluster.WithAsset>()
                val notAssignedClusters = mutableListOf<AssignedCluster.NotAssigned>()
                clustersInMeters.forEach {
                    val assignedCluster = assignCluster(
                        cluster = it.first,
                        clusterMeters = it.second,
                        compositesMeters = compositesInMeters,
                        anchor = anchor
                    )
                    when (assignedCluster) {
                        is AssignedCluster.WithAsset -> assignedClusters.add(assignedCluster)
                        is AssignedCluster.NotAssigned -> notAssignedClusters.add(assignedCluster)
                    }
                }

                // Assigned clusters come before unassigned ones in the list handed to the merge,
                // with inspectionClosestDifferenceMin as its threshold; the final order is then
                // set by sortingKey.
                AssignedClustersToAssets(
                    clusters = AgnosticUtils.mergeSequentialClusters(
                            (assignedClusters + notAssignedClusters),
                            agnosticImportParameters.assetMatchingParameters.inspectionClosestDifferenceMin
                        )
                        .sortedBy { it.sortingKey }
                )
            }
        }
    }

    private fun getAnchor(clusters: List<ImagesCluster.Scored>): Point2d {
        return clusters.first().center
    }

    /**
     * Only electric poles and wind turbines take part in matching; other composite types, and
     * poles or turbines whose toLatLng yields null, are dropped.
     */
    private fun computeCompositesMeters(
        composites: List<AreaComposite>,
        anchor: Point2d
    ): List<Pair<AreaComposite, Point2d>> = composites
        .mapNotNull { composite ->
            when (composite) {
                is AreaElectricPole,
                is AreaWindTurbine -> composite.toLatLng()?.let { loc -> composite to GeoUtils.geoToCartesianMeters(anchor, loc) }

                else -> null
            }
        }

    private fun computeClustersMeters(
        clusters: List<ImagesCluster.Scored>,
        anchor: Point2d
    ): List<Pair<ImagesCluster.Scored, Point2d>> = clusters.map { cluster ->
        val meters = GeoUtils.geoToCartesianMeters(anchor, cluster.center)
        cluster to meters
    }

    /**
     * Performs a single cluster assignment.
     * Selects the closest existing composite that is in range of the cluster.
     * If there are no composites in range, then
     * it marks the cluster as a new composite.
     */
    private fun assignCluster(
        cluster: ImagesCluster.Scored,
        clusterMeters: Point2d,
        compositesMeters: List<Pair<AreaComposite, Point2d>>,
        anchor: Point2d
    ): AssignedCluster {
        val compositesInRange = getCompositesInRange(clusterMeters, compositesMeters)
        // With nothing in range the cluster becomes a proposal for a new asset rather than an
        // assignment to an existing one.
        if (compositesInRange.isEmpty()) {
            return createNewCompositeAssignment(cluster, clusterMeters, anchor)
        }
        return createExistingCompositeAssignment(cluster, clusterMeters, compositesInRange)
    }

    private fun createExistingCompositeAssignment(
        cluster: ImagesCluster.Scored,
        clusterMeters: Point2d,
        compositesInRange: List<Pair<AreaComposite, Point2d>>
    ): AssignedCluster.WithAsset {

        // compositesInRange is non-empty here, because assignCluster only reaches this branch
        // after checking for emptiness.
        val (existingComposite, distance) = findClosestComposite(clusterMeters, compositesInRange)

        return AssignedCluster.WithAsset(
            asset = existingComposite,
            cluster = cluster,
            distance = distance,
        )
    }

    private fun findClosestComposite(
        clusterMeters: Point2d,
        compositesInRange: List<Pair<AreaComposite, Point2d>>
    ): Pair<AreaComposite, Double> {
        // The first element is only a seed, because any finite distance beats Double.MAX_VALUE;
        // ties keep the earlier composite, which follows the x-sorted order produced by
        // getCompositesInRange.
        var closestComposite = compositesInRange.first().first
        var closestDistance = Double.MAX_VALUE
        compositesInRange.forEach { (composite, location) ->
            val distance = GeoUtils.cartesianPointsDistanceInMeters2d(clusterMeters, location)
            if (distance < closestDistance) {
                closestComposite = composite
                closestDistance = distance
            }
        }
        return closestComposite to closestDistance
    }

    private fun createNewCompositeAssignment(
        cluster: ImagesCluster.Scored,
        clusterMeters: Point2d,
        anchor: Point2d
    ): AssignedCluster.NotAssigned {
        // The proposed asset sits at the cluster's own geographic center and receives a freshly
        // generated id.
        val clusterGeoLocation = cluster.center
        val clusterMetersLocation = GeoUtils.geoToCartesianMeters(anchor, clusterGeoLocation)
        val distance = GeoUtils.cartesianPointsDistanceInMeters2d(clusterMeters, clusterMetersLocation)
        return AssignedCluster.NotAssigned(
            assetId = generateGuid(),
            location = clusterGeoLocation,
            cluster = cluster,
            distance = distance,
            assetType = when (agnosticImportParameters.agnosticImportType) {
                AgnosticImportType.DISTRIBUTION -> AssetType.ELECTRIC_POLE
                AgnosticImportType.TRANSMISSION -> AssetType.ELECTRIC_TOWER
                AgnosticImportType.MIXED -> null
            },
        )
    }

    /**
     * The range defaults to maxDistanceThresholdMeters from the parameters stored by the current
     * call.
     */
    private fun getCompositesInRange(
        clusterMeters: Point2d,
        compositesMeters: List<Pair<AreaComposite, Point2d>>,
        range: Double = agnosticImportParameters.assetMatchingParameters.maxDistanceThresholdMeters
    ): List<Pair<AreaComposite, Point2d>> {

        // A square of side 2 * range narrows the candidates first; a true distance check then
        // drops corners such as (8, 8) with range 10, which is about 11.3 m away.
        val minimalX = clusterMeters.x - range
        val maximalX = clusterMeters.x + range
        val minimalY = clusterMeters.y - range
        val maximalY = clusterMeters.y + range

        // we use combination of
        // binary search to reduce the number of candidates but we need to use
        // linear intersection because we cannot sort by two dimensions
        val sortedByX = compositesMeters.sortedBy { it.second.x }
        // Each axis gets its own sorted copy, because one ordering cannot give a contiguous window
        // for both coordinates; the index pair bounds the slice whose coordinate falls inside that
        // axis window.
        val (xCandidateStartIndex, xCandidateEndIndex) = getStartEndIndex(sortedByX.map { it.second.x }, minimalX, maximalX)
        val sortedByY = compositesMeters.sortedBy { it.second.y }
        val (yCandidateStartIndex, yCandidateEndIndex) = getStartEndIndex(sortedByY.map { it.second.y }, minimalY, maximalY)
        // An empty window on either axis means that no composite can lie inside the square.
        if (xCandidateStartIndex >= xCandidateEndIndex || yCandidateStartIndex >= yCandidateEndIndex) {
            return emptyList() // does not contain any composites in range
        }

        // intersect compares whole pairs by equality and keeps the order of the x-sorted slice;
        // the result is then filtered by Euclidean distance, where a composite at exactly range is
        // kept.
        return sortedByX
            .subList(xCandidateStartIndex, xCandidateEndIndex)
            .intersect(
                sortedByY.subList(
                    yCandidateStartIndex,
                    yCandidateEndIndex
                )
            )
            .toList()
            .filter { GeoUtils.cartesianPointsDistanceInMeters2d(clusterMeters, it.second) <= range }
    }

    // binary search is used to find the first index of candidate
    // and the last index of candidate. This helps perform faster
    // lookup for the cluster in range
    private fun getStartEndIndex(
        pointsSorted: List<Double>,
        clusterMin: Double,
        clusterMax: Double,
    ): Pair<Int, Int> {
        // we want to find the first index of the candidate
        // that is not lower than the lower bound of the cluster
        var startIndex = pointsSorted.binarySearch(clusterMin)
        // A negative result encodes the insertion point as -(insertion point) - 1, so adding one
        // and negating recovers it; for example, searching 4 in [1, 3, 5] returns -3, which
        // becomes index 2.
        if (startIndex < 0) {
            startIndex += 1
            startIndex *= -1
        }

        // we want to find the first index of the candidate
        // that is greater than the upper bound of the cluster
        var endIndex = pointsSorted.binarySearch(clusterMax)
        // Same decoding as above; for clusterMax 4 in [1, 3, 5] the end is 2, so as an exclusive
        // subList bound it keeps 1 and 3.
        if (endIndex < 0) {
            endIndex += 1
            endIndex *= -1
        }
        // The caller uses the pair as a half-open range, start inclusive and end exclusive,
        // through subList.
        return startIndex to endIndex
    }
}
