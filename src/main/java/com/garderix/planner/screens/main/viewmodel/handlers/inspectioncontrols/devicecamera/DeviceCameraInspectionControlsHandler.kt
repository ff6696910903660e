/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.devicecamera

interface DeviceCameraInspectionControlsHandler {

}
