/*
 * Declares initialisation and log-upload hooks for flight logs.
 */
package com.garderix.planner.model.logs

interface FlightLogManager {
    fun init()
    fun tryToUploadLogs()
}
