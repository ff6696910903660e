package com.garderix.planner.model.forceupdateversion

/**
 * Class responsible for keeping track of the version of the application and forcing the user to update if necessary
 */
interface ForceUpdateVersionManager {

    /**
     * Induce initialization of this class
     */
    fun init()
}
