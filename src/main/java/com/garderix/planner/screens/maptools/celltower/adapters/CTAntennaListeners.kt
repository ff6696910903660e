/*
 * Carries the edit and delete callbacks, each taking an antenna id.
 */
package com.garderix.planner.screens.maptools.celltower.adapters

class CTAntennaListeners(val editAntennaAction: (id: Int) -> Unit,
                         val deleteAntennaAction: (id: Int) -> Unit)
