/*
 * Declares an interface with no members, so implementers need provide nothing.
 */
package com.garderix.planner.model.hardwaremonitor

interface HardwareMonitorManager
