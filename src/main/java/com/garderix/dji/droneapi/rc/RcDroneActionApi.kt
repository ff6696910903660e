/*
 * Declares an empty singleton with no state and no behavior.
 */
package com.garderix.dji.droneapi.rc

object RcDroneActionApi
