/*
 * Contract for an antenna edit screen: it exposes fixed radius and altitude limits and the current
 * antenna values, accepts a setter per field, and offers save and close actions.
 */
package com.garderix.planner.screens.maptools.celltower.antenna.viewmodel

import androidx.lifecycle.LiveData

interface CTAntennaViewModel {
    val startMinAltitude: Double
    val startMaxAltitude: Double
    val endMaxAltitude: Double
    val minRadius: Double
    val maxRadius: Double
    /**
     * endMinAltitude can be observed as it changes, while currentEndMinAltitude returns its value
     * at the moment it is read, for checks such as validation on save.
     */
    val endMinAltitude: LiveData<Double?>
    val currentEndMinAltitude: Double
    val colorId: Int

    val antennaRadius: Double?
    val antennaAltitudeStart: Double?
    val antennaAltitudeEnd: Double?

    fun onCloseClick()
    fun onSaveClick()

    fun updateRadius(radius: Double?)
    fun updateAltitudeStart(altitudeStart: Double?)
    fun updateAltitudeEnd(altitudeEnd: Double?)
    fun updateColorId(colorId: Int)
}
