/*
 * Drives the import screen by turning file-choice results from the event bus into importFileUri
 * and by importing KML or DHM data from streams the view supplies. For KML, the view calls
 * parseKML, may read counts and the bounds flag from kmlImportUtils, and then either imports or
 * dismisses, which clears the parsed data. A successful import shows a message and navigates to
 * the main screen, while a failure returns a message string.
 */
package com.garderix.planner.screens.menu.importdata.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.ImportKMLOptions
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.eventbus.import_.ChooseImportFileResult
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.SitePersistenceUtils
import com.garderix.planner.utils.utilskml.KmlImportUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.InputStream
import javax.inject.Inject

@HiltViewModel
class ImportDataViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    private val navigationManager: NavigationManager,
    private val droneProfileTranslator: DroneProfileTranslator,
    private val stateManager: RStateManager,
    private val kmlImportUtils: KmlImportUtils
) : RootViewModel(logger, eventBus, navigationManager), ImportDataViewModel {

    /**
     * Holds the request code and optional KML import type of the picker the view should open, and
     * is set to null when that dialog is dismissed.
     */
    private val importFileInfo = MutableLiveData<Pair<Int, Int?>>()
    /**
     * Holds the request code and chosen file URI, and is reset to null on options dismissal so
     * that a new observer is not handed the old URI again.
     */
    private val importFileUri = MutableLiveData<Pair<Int?, String>>()

    init {
        startObservingChooseImportFileResult()
    }

    private fun startObservingChooseImportFileResult() {
        disposables.add(
            eventBus.getEvents(ChooseImportFileResult::class).subscribe { result ->
                if (result.success) {
                    // postValue is used because the subscription may deliver off the main thread,
                    // and observers receive the value later on the main thread.
                    importFileUri.postValue(result.requestCode to result.fileUri!!)
                } else {
                    // 407: KML import request, 420: DHM import request
                    when (result.requestCode) {
                        // Failures with any other request code show no message.
                        407 -> {
                            sendMessageToShow(AndroidUtils.formatString(R.string.failed_to_import_kml))
                        }
                        420 -> {
                            sendMessageToShow(AndroidUtils.formatString(R.string.failed_to_import_dhm))
                        }
                    }
                }
            }
        )
    }

    override fun importDHM(iStream: InputStream): String? {
        // If readStateFromStream gives null, the block is skipped and the failure message is
        // returned. Otherwise the state is pushed as one change labelled "Site imported" before
        // the success message and navigation.
        SitePersistenceUtils.readStateFromStream(iStream, droneProfileTranslator)?.let {
            stateManager.pushState(it, StateChangeDescriptor("Site imported"))
            sendMessageToShow(AndroidUtils.formatString(R.string.successfully_imported_dhm_file))
            navigationManager.navigate(MainScreen())
            return null
        }

        return AndroidUtils.formatString(R.string.failed_to_import_dhm)
    }

    override fun parseKML(iStream: InputStream): String? {
        // Resets the type to flat areas before every parse and returns whatever message parseKml
        // produces.
        kmlImportUtils.setImportType(KmlImportUtils.KmlImportType.FLAT_AREAS)
        return kmlImportUtils.parseKml(iStream)
    }

    override fun importKML(options: ImportKMLOptions): String? {
        val msg = kmlImportUtils.importKml(options)

        // navigate to main screen only when the operation was successful
        if (msg == null) {
            sendMessageToShow(AndroidUtils.formatString(R.string.successfully_imported_kml_file))
            navigationManager.navigate(MainScreen())
        }

        return msg
    }

    override fun onBackClick() {
        navigationManager.goBack()
    }

    override fun getImportFileInfo(): LiveData<Pair<Int, Int?>> = importFileInfo

    override fun onImportFileClick(requestCode: Int, kmlImportType: Int?) {
        importFileInfo.postValue(requestCode to kmlImportType)
    }

    override fun onImportFileDialogDismiss() {
        // Posting null lets observers tell a dismissed dialog apart from a pending file request.
        importFileInfo.postValue(null)
    }

    override fun getImportFileUri(): LiveData<Pair<Int?, String>> = importFileUri

    /**
     * These three read the state left by the last parseKML, so they only mean something between
     * parsing and clearData.
     */
    override fun getKmlImportPolygonsCount() = kmlImportUtils.getPolygonsCount()

    override fun getKmlImportLinesCount() = kmlImportUtils.getLinesCount()

    override fun isKmlImportGeoBoundsIntersect() = kmlImportUtils.getGeoBoundsIntersect()

    // clear the parsed KML and then reset the file URI LiveData to null
    override fun onImportKMLOptionsDialogDismiss() {
        clearParsedKMLData()
        importFileUri.postValue(null)
    }

    private fun clearParsedKMLData() {
        kmlImportUtils.clearData()
    }
}
