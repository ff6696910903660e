/*
 * An empty singleton object in the gimbal package, with no members and no behavior.
 */
package com.garderix.dji.droneapi.gimbal

object GimbalDroneActionApi {

}
