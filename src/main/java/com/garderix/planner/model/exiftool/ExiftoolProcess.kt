/*
 * Bundles a running ExifTool process with the buffered writer and reader used to talk to it.
 */
package com.garderix.planner.model.exiftool

import java.io.BufferedReader
import java.io.BufferedWriter

data class ExiftoolProcess(
    val process: Process,
    val writer: BufferedWriter,
    val reader: BufferedReader,
)
