/*
 * Defines how scored image clusters are matched to assets of the current site state under the
 * given import parameters. The grouped result arrives asynchronously as a single RxJava value or
 * an error.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.clusterassetassinmentalgo

import com.garderix.core.common.entities.state.State
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.AgnosticImportParameters
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.ImagesCluster
import io.reactivex.rxjava3.core.Single

interface ClusterToAssetAssignmentAlgorithm {
    fun assignClustersToAssets(
        clusters: List<ImagesCluster.Scored>,
        currentSiteState: State,
        parameters: AgnosticImportParameters
    ): Single<AssignedClustersToAssets>
}
