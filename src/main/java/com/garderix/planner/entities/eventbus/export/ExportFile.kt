/*
 * Event that carries a file together with a display name and a MIME type.
 */
package com.garderix.planner.entities.eventbus.export

import com.garderix.planner.services.eventbus.Event
import java.io.File

data class ExportFile(
    val file: File,
    val name: String,
    val mimeType: String,
) : Event()
