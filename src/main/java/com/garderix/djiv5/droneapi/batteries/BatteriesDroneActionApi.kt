/*
 * Declares a memberless singleton object; it holds no state and runs nothing.
 */
package com.garderix.djiv5.droneapi.batteries

object BatteriesDroneActionApi
