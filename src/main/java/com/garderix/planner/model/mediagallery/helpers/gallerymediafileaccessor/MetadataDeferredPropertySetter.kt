/*
 * Defines how a MetadataResult is turned asynchronously into an enriched MetadataResult, which the
 * gallery accessor then publishes.
 */
package com.garderix.planner.model.mediagallery.helpers.gallerymediafileaccessor

import com.garderix.core.common.entities.mediagallery.MetadataResult

import io.reactivex.rxjava3.core.Single

interface MetadataDeferredPropertySetter {
    fun getEnrichedMetadataResult(result: MetadataResult): Single<MetadataResult>
}
