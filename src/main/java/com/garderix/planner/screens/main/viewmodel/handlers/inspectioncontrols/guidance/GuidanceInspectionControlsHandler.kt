/*
 * Declares no members; it only names the guidance inspection controls handler type.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.guidance

interface GuidanceInspectionControlsHandler
