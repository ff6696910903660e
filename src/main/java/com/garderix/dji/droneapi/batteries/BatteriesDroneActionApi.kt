/*
 * An empty singleton object that declares no members or behavior.
 */
package com.garderix.dji.droneapi.batteries

object BatteriesDroneActionApi
