/*
 * Contract for a screen that supplies header setup data, as observable data, and bottom views
 * keyed by string.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions

import android.view.View
import androidx.lifecycle.LiveData
import com.garderix.planner.screens.catalog.HeaderSetupData

interface CatalogSetupDataProvider {
    fun provideCatalogSetupData(): LiveData<HeaderSetupData?>
    fun provideListBottomView(): Map<String, View>
}
