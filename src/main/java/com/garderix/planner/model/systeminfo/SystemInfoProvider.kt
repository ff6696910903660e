/*
 * Declares the contract for reading the app's version code.
 */
package com.garderix.planner.model.systeminfo

interface SystemInfoProvider {

    val versionCode: Int
}
