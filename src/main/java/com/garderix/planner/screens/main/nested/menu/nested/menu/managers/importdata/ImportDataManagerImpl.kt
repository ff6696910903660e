/*
 * Tracks the two steps of a file import, first the requested import kind and then the chosen
 * file's URI from the event bus, and runs DHM or KML imports. The init block starts an event bus
 * subscription that turns each ChooseImportFileResult into a posted URI or a failure message. A
 * DHM import reads a state from the stream and pushes it to the StateManager in one call. KML goes
 * through parseKML, then importKML with the chosen options, with counts and bounds read from the
 * shared KmlImportUtils. Finishing either import, or dismissing the KML options dialog, resets the
 * URI LiveData to null.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata

import android.content.Context

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.planner.R
import com.garderix.planner.entities.ImportKMLOptions
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.import_.ChooseImportFileResult
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.readStateFromStream
import com.garderix.planner.utils.utilskml.KmlImportUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.InputStream

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.Pair

@Singleton
class ImportDataManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val kmlImportUtils: KmlImportUtils
) : ImportDataManager {
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Set by onImportFileClick and cleared to null by onImportFileDialogDismiss.
     */
    private val mutableImportFileInfo = MutableLiveData<Pair<Int, Int?>?>()
    /**
     * Filled only by a successful ChooseImportFileResult.
     */
    private val mutableImportFileUri = MutableLiveData<Pair<Int, String>?>()

    init {
        startObservingChooseImportFileResult()
    }

    private fun startObservingChooseImportFileResult() {
        // Only results whose request code matches a case below show a failure message; a failed
        // result with any other code is dropped silently.
        val disposable = eventBus.getEvents(ChooseImportFileResult::class).subscribe(
            { result: ChooseImportFileResult ->
                if (result.success) {
                    val requestCode = result.requestCode
                    // A successful result is taken to always carry a non-null URI.
                    val fileUri = result.fileUri!!
                    // postValue is used, so results may arrive on any thread; observers get the
                    // value on the main thread.
                    mutableImportFileUri.postValue(Pair(requestCode, fileUri))
                } else {
                    // The failure message depends on which import was requested
                    when (result.requestCode) {
                        407 -> sendMessageToShow(R.string.failed_to_import_kml)
                        420 -> sendMessageToShow(R.string.failed_to_import_dhm)
                    }
                }
            }) { }
        disposables.add(disposable)
    }

    override fun importDHM(iStream: InputStream): String {
        // A null state means the stream could not be read as a site; it takes the failure branch.
        val state = readStateFromStream(iStream)
        val toastMessageResId: Int
        if (state != null) {
            // The descriptor marks the change as a regular load.
            stateManager.pushState(state, StateChangeDescriptor("Site imported", StateChangeOrigin.Load.Regular))
            toastMessageResId = R.string.successfully_imported_dhm_file
        } else {
            toastMessageResId = R.string.failed_to_import_dhm
        }
        // The pending URI is cleared whether the import succeeded or not.
        mutableImportFileUri.postValue(null)
        // The message is returned for the caller to show, whereas importKML reports success
        // through the event bus.
        return context.getString(toastMessageResId)
    }

    override fun parseKML(iStream: InputStream): String? {
        // The import type is reset to FLAT_AREAS before every parse.
        kmlImportUtils.importType = KmlImportUtils.KmlImportType.FLAT_AREAS
        return kmlImportUtils.parseKml(iStream)
    }

    override fun importKML(options: ImportKMLOptions): String? {
        // A null error means success. In that case a success message is posted; otherwise the
        // error string goes back to the caller.
        val error = kmlImportUtils.importKml(options)
        if (error == null) {
            sendMessageToShow(R.string.successfully_imported_kml_file)
        }
        mutableImportFileUri.postValue(null)
        return error
    }

    override fun getImportFileInfo(): LiveData<Pair<Int, Int?>?> {
        return mutableImportFileInfo
    }

    override fun onImportFileClick(requestCode: Int, kmlImportType: Int?) {
        mutableImportFileInfo.postValue(Pair(requestCode, kmlImportType))
    }

    override fun onImportFileDialogDismiss() {
        mutableImportFileInfo.postValue(null)
    }

    override fun getImportFileUri(): LiveData<Pair<Int, String>?> {
        return mutableImportFileUri
    }

    /**
     * These three getters read straight from the shared kmlImportUtils instance, so they reflect
     * its current state rather than a saved copy.
     */
    override fun getKmlImportPolygonsCount(): Int {
        return kmlImportUtils.polygonsCount
    }

    override fun getKmlImportLinesCount(): Int {
        return kmlImportUtils.linesCount
    }

    override fun isKmlImportGeoBoundsIntersect(): Boolean {
        return kmlImportUtils.geoBoundsIntersect
    }

    override fun onImportKMLOptionsDialogDismiss() {
        // The parsed KML data is dropped here, unlike in importKML, which clears only the URI.
        clearParsedKMLData()
        mutableImportFileUri.postValue(null)
    }

    private fun clearParsedKMLData() {
        kmlImportUtils.clearData()
    }

    private fun sendMessageToShow(@StringRes resource: Int) {
        // The resource is resolved against the application context and posted as a MessageEvent
        // for whatever shows messages.
        val message = context.getString(resource)
        eventBus.postEvent(MessageEvent(message))
    }
}
