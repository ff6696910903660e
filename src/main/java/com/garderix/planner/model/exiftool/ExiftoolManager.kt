/*
 * Controls a long-running ExifTool process and queries it for a file's EXIF output.
 */
package com.garderix.planner.model.exiftool

interface ExiftoolManager {
    fun isExiftoolProcessStarted(): Boolean

    fun startExiftoolProcess()

    fun stopExiftoolProcess()

    fun getExifInfo(imagePath: String): String?
}
