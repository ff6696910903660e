/*
 * Combines three reactive inputs into one flag that says whether images import is allowed right
 * now. RxJava can use it anywhere it takes a Function3. The result is true only when all three
 * hold: the selected provider is connected and its configuration allows the import, no upload is
 * running, and non-empty new metadata is present.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.model.mediagallery.providers.ProviderConnectionState

import io.reactivex.rxjava3.functions.Function3

internal object AgnosticImagesImportAvailabilityCombiner :
    Function3<ProviderConnectionState, FileUploadState, MetadataResult, Boolean> {
    override fun apply(
        selectedProvider: ProviderConnectionState,
        uploadState: FileUploadState,
        mediaFilesMetadata: MetadataResult,
    ): Boolean {
        // Any state other than Connected gives false, and so does a null operations object or
        // configuration along the chain.
        val imagesImportSupported =
            (selectedProvider as? ProviderConnectionState.Connected)
                ?.providerMediaOperations?.getConfiguration()
                ?.supportsAgnosticImagesImport ?: false

        val noUploadInProgress = !uploadState.isUploadInProgress()
        // Any result other than NewMetadata counts as no metadata, and so does NewMetadata whose
        // metadata is null or empty.
        val hasMetadata = (mediaFilesMetadata as? MetadataResult.NewMetadata)?.metadata.isNullOrEmpty().not()

        return imagesImportSupported && noUploadInProgress && hasMetadata
    }

}
