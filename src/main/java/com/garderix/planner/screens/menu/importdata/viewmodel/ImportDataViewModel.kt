/*
 * Declares what an import screen needs from its view model: two LiveData streams carry the
 * requested picker and the chosen file, while the parse and import calls return a message string
 * or null.
 */
package com.garderix.planner.screens.menu.importdata.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.ImportKMLOptions
import java.io.InputStream

interface ImportDataViewModel {

    fun getImportFileUri(): LiveData<Pair<Int?, String>>

    fun parseKML(iStream: InputStream): String?
    fun importKML(options: ImportKMLOptions): String?
    fun getKmlImportPolygonsCount(): Int
    fun getKmlImportLinesCount(): Int
    fun isKmlImportGeoBoundsIntersect(): Boolean
    fun importDHM(iStream: InputStream): String?

    fun onBackClick()
    fun onImportKMLOptionsDialogDismiss()
    /**
     * Each value pairs a picker request code with an optional KML import type.
     */
    fun getImportFileInfo(): LiveData<Pair<Int, Int?>>
    fun onImportFileClick(requestCode: Int, kmlImportType: Int?)
    fun onImportFileDialogDismiss()
}
