/*
 * Contract for starting obstacle-proximity sound warnings.
 */
package com.garderix.planner.model.obstacleawareness

interface ObstacleAwarenessManager {

    fun init()

}
