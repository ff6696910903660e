package com.garderix.planner.jobs

import androidx.lifecycle.ViewModelProvider
import com.garderix.core.planner.parametric.service.impl.LocalCatalog
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.entities.eventbus.navigation.internal.MissionCreationMethodScreen
import com.garderix.planner.screens.main.nested.menu.MenuFragment
import com.garderix.planner.screens.missioncreation.method.CreationMethodFragment
import com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Issue 15: mission planning from the start, signed in.
@RunWith(RobolectricTestRunner::class)
class PlanningJobsTest {

    @Test
    fun job25CreateNewListsLocalAndServerPluginsAndRefusesOneWithNoAreaOnTheMap() {
        val activity = startSignedIn()
        activity.shown<MenuFragment>().provideInspectionOptionsHandler().onCreateNewMissionClick()
        val viewModel = ViewModelProvider(activity.shown<CreationMethodFragment>())[CreationMethodViewModelImpl::class.java]
        val catalog = await("the catalog") { viewModel.provideCatalogHandler().catalog.value?.takeIf { it.isNotEmpty() } }
        val plugins = catalog.values.flatMap { it.items.value.orEmpty() }.filterIsInstance<CatalogListItem.Item>()
        // computed on the device, and on the server (the backend stand-in's catalog)
        val topDown = plugins.single { it.id == "top-down" }
        assertNotNull(LocalCatalog.getPlugin(topDown.id))
        assertNull(LocalCatalog.getPlugin(plugins.single { it.id == "server-grid" }.id))

        // nothing is drawn on the map yet: the area plugin says so and Confirm stays on the screen
        assertEquals("No suitable areas" to "Define an area", topDown.error)
        topDown.onSelect(topDown)
        idle()
        assertFalse(viewModel.isReadyToContinue())
        viewModel.onConfirmClick()
        idle()
        assertTrue(activity.navigationManager.peekDestination() is MissionCreationMethodScreen)
    }
}
