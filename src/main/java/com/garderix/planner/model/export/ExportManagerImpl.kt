/*
 * Writes a non-empty planning state into one zip file under the app's private files directory and
 * announces it on the event bus. exportSite calls createExportFile, which needs the base directory
 * resolved at construction. writeExportInstance then wipes the export folder, builds a Site and a
 * ZipFileDescriptor carrying the state as JSON, and passes it to ZipUtils. The returned path
 * becomes the File posted in an ExportFile event, so only the latest export stays on disk.
 */
package com.garderix.planner.model.export

import android.content.Context
import com.garderix.core.common.entities.ZipFileDescriptor
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.ZipUtils
import com.garderix.core.common.utils.generateGuid
import com.garderix.planner.entities.Site
import com.garderix.planner.entities.eventbus.export.ExportFile
import com.garderix.planner.entities.json.JsonInstance
import com.garderix.planner.services.eventbus.DhEventBus
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExportManagerImpl @Inject constructor(
    @ApplicationContext application: Context,
    private val eventBus: DhEventBus
) : ExportManager {
    companion object {
        private const val EXPORT_INSTANCES_MIME_TYPE = "application/octet-stream"
        private const val EXPORT_INSTANCES_DIR = "exports"
        private const val EXPORT_INSTANCES_FILE_NAME = "GardeRixPlan"
        private const val EXPORT_INSTANCES_EXTENSION = "dhm"
        private const val EXPORT_INSTANCES_FULL_NAME = "$EXPORT_INSTANCES_FILE_NAME.$EXPORT_INSTANCES_EXTENSION"
    }

    /**
     * Resolved once for the singleton; when the context has no files directory this is null and
     * every export does nothing.
     */
    private val exportBaseDir = getAbsolutePath(application, EXPORT_INSTANCES_DIR)

    override fun exportSite(state: State, name: String) {
        // An empty state produces neither a file nor an event.
        if (state.isEmpty()) return

        val file = createExportFile(state, name)
        // Listeners get the plain display name apart from the file, whose name on disk carries the
        // fixed suffix.
        if (file != null) eventBus.postEvent(ExportFile(file, name, EXPORT_INSTANCES_MIME_TYPE))
    }

    /**
     * Get absolute path to specified dir
     * @param context context app's context
     * @param dirName String dirName
     * @return (String?) dirPath
     */
    private fun getAbsolutePath(context: Context, dirName: String): String? {
        // Adds a separator only when one is missing, so "/x/files" with "exports" gives
        // "/x/files/exports/", with the trailing slash kept.
        return context.filesDir?.absolutePath?.let {
            "$it${if(!it.endsWith("\\") && !it.endsWith("/")) "/" else ""}$dirName/"
        }
    }

    private fun createExportFile(state: State, name: String): File? {
        return exportBaseDir?.let {
            writeExportInstance(it, state, name).run { File(this) }
        }
    }

    /**
     * Clears all records from export instances folder
     */
    private fun clearExportsDir(exportsBaseDir: String) {
        val dir = File(exportsBaseDir)
        // Deletes the directory itself along with everything inside it.
        if (dir.isDirectory) dir.deleteRecursively()
    }

    /**
     * Creates export ZIP entry
     * @return full path of the written file
     */
    private fun writeExportInstance(exportsBaseDir: String, state: State, name: String): String {
        // remove the old exports
        clearExportsDir(exportsBaseDir)

        val site = createSite(state, name)

        // Both GUIDs are new on each export, so repeated exports of the same state get distinct
        // identifiers; missions contribute only their GUIDs.
        val zipFileDescriptor = ZipFileDescriptor(
            generateGuid(),
            generateGuid(),
            1,
            name,
            null,
            state.missionState.missions.map { it.guid }.toTypedArray(),
            System.currentTimeMillis(),
            exportsBaseDir,
            exportSavedInstanceFileName(name),
            JsonInstance(site = site, state = state).toJsonString()
        )

        ZipUtils.writeZipEntry(zipFileDescriptor)
        return zipFileDescriptor.fullFilePath
    }
    private fun exportSavedInstanceFileName(name: String): String {
        // For example, the name "Field" gives "Field_GardeRixPlan.dhm".
        return "${name}_$EXPORT_INSTANCES_FULL_NAME"
    }

    private fun createSite(state: State, name: String): Site {
        val bbox = state.geoBounds
        val siteJson = JsonState(state).toJsonString()

        // Keeps the selected site id when there is one; missing bounds fall back to the whole
        // globe, -90 to 90 latitude and -180 to 180 longitude.
        return Site(
            id = state.selectedSiteId ?: generateGuid(),
            revisionId = generateGuid(),
            skinId = 0,
            name = name,
            addedLocallyDate = System.currentTimeMillis(),
            modificationDate = System.currentTimeMillis(),
            boundingNorthLatitude = bbox?.northLatitude ?: 90.0,
            boundingSouthLatitude = bbox?.southLatitude ?: -90.0,
            boundingEastLongitude = bbox?.eastLongitude ?: 180.0,
            boundingWestLongitude = bbox?.westLongitude ?: -180.0,
            dataId = 0L,
        )
    }
}
