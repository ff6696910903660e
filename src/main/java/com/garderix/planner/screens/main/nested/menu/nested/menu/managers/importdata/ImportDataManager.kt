/*
 * Declares KML and DHM file import. It carries a pending import request and the chosen file URI as
 * LiveData, parses and imports from a stream or from ImportKMLOptions, reports what a parsed KML
 * file contains, and offers dismiss calls that clear the pending state.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata

import androidx.lifecycle.LiveData

import com.garderix.planner.entities.ImportKMLOptions

import java.io.InputStream

import kotlin.Pair

interface ImportDataManager {
    /**
     * The pair holds a request code and an optional KML import type; null means no request is
     * pending.
     */
    fun getImportFileInfo(): LiveData<Pair<Int, Int?>?>
    fun onImportFileClick(requestCode: Int, kmlImportType: Int?)
    fun onImportFileDialogDismiss()
    /**
     * The pair holds the request code and the chosen file URI as a string.
     */
    fun getImportFileUri(): LiveData<Pair<Int, String>?>
    fun parseKML(iStream: InputStream): String?
    fun getKmlImportPolygonsCount(): Int
    fun getKmlImportLinesCount(): Int
    fun isKmlImportGeoBoundsIntersect(): Boolean
    fun importDHM(iStream: InputStream): String
    fun importKML(options: ImportKMLOptions): String?
    fun onImportKMLOptionsDialogDismiss()
}
