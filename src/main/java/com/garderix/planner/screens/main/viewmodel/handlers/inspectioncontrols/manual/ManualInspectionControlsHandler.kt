/*
 * Declares no members; ManualInspectionControlsHandlerImpl implements it to expose its handler
 * type.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.manual

interface ManualInspectionControlsHandler
