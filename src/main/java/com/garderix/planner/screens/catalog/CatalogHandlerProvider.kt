/*
 * A single-method interface for any object that can supply a CatalogHandler.
 */
package com.garderix.planner.screens.catalog

import com.garderix.planner.screens.catalog.handler.CatalogHandler

interface CatalogHandlerProvider {
    fun provideCatalogHandler(): CatalogHandler
}
