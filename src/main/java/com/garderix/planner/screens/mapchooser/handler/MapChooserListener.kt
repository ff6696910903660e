/*
 * Callbacks that report chooser results: the full current set of selected areas, and a facade,
 * liftoff or landing choice, each of which may be null.
 */
package com.garderix.planner.screens.mapchooser.handler

import com.garderix.planner.entities.FacadeInfo
import com.garderix.planner.entities.LandingInfo
import com.garderix.planner.entities.LiftoffInfo
import com.garderix.shared.entities.SelectedArea

interface MapChooserListener {
    fun onSelectedAreaListChanged(selectedAreas: Set<SelectedArea>)
    fun onFacadeSelected(selectedFacade: FacadeInfo?)
    fun onLiftoffPositionSelected(selectedLiftoff: LiftoffInfo?)
    fun onLandingPositionSelected(selectedLanding: LandingInfo?)
}
