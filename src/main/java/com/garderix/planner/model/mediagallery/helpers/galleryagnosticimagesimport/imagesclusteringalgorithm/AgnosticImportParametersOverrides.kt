/*
 * Holds optional overrides per import type. getParams reads only the entry for the requested type,
 * and null means that preset is used unchanged.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm

data class AgnosticImportParametersOverrides(
    val distribution: AgnosticImportParametersOverride? = null,
    val transmission: AgnosticImportParametersOverride? = null,
    val mixed: AgnosticImportParametersOverride? = null
)
