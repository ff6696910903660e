/*
 * Contract for debug and info logging into files under a directory.
 */
package com.garderix.shared.utils

interface ILogger {

    val logsDirectory: String

    fun logD(message: String)
    fun logI(message: String)
    fun startNewFile(filesDir: String)

}
