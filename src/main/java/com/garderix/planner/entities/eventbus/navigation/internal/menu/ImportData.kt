/*
 * Singleton navigation destination labelled "Import Data" that builds a fresh ImportDataFragment
 * each time createFragmentInstance is called.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.importdata.ImportDataFragment
import com.garderix.planner.services.navigation.InternalDestination

object ImportData : InternalDestination() {
    override fun createFragmentInstance(): RootFragment = ImportDataFragment()

    /**
     * The name has a getter and no stored field, so each read returns the literal.
     */
    override val name get() = "Import Data"
}
