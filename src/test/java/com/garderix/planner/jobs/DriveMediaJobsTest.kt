package com.garderix.planner.jobs

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Process
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModelProvider
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.entities.imageupload.ImageUploadTargetSelectionDialogState
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.entities.removablestorages.RemovableStorageSelectionDialogState
import com.garderix.planner.jobs.SignedInApp.singleton
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mediagallery.providers.GalleryProviderType
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.metadataexifparseresult.MetadataExifParseResultRepository
import com.garderix.planner.screens.menu.mediagallery.fragment.GalleryFragment
import com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModelImpl
import com.garderix.planner.screens.smartmatching.SmartMatchingFragment
import io.reactivex.rxjava3.schedulers.Schedulers
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.garderix.planner.TABLET_LANDSCAPE
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StorageVolumeBuilder

// Jobs 47 and 48: a USB drive with two folders of photos (DJI XMP positions and gimbal yaw), each taken around a pole, read in the
// gallery of the tablet's storage and matched ("smart matching") into two new poles with their inspection reports;
// uploading them to the drive needs an enterprise licence. Each class runs in a JVM of its own (one app per JVM).

private const val uuid = "1A2B-3C4D"

/** The system's external-storage documents provider over the drive's folder: documents "uuid:path". */
class DriveDocuments : ContentProvider() {
    override fun onCreate() = true
    private fun file(id: String) = File(root, id.substringAfter(':'))
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val id = DocumentsContract.getDocumentId(uri)
        val rows = if (uri.lastPathSegment == "children") file(id).listFiles()!!.sorted().map { "$id${if (id.endsWith(":")) "" else "/"}${it.name}" } else listOf(id)
        val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID)
        return MatrixCursor(columns).apply {
            rows.forEach { row -> val f = file(row)
                addRow(columns.map { when (it) {
                    Document.COLUMN_DOCUMENT_ID -> row
                    Document.COLUMN_DISPLAY_NAME -> f.name
                    Document.COLUMN_SIZE -> f.length()
                    Document.COLUMN_LAST_MODIFIED -> f.lastModified()
                    Document.COLUMN_MIME_TYPE -> if (f.isDirectory) Document.MIME_TYPE_DIR else "image/jpeg"
                    else -> null } })
            }
        }
    }
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    companion object { lateinit var root: File }
}

/** A photo of a pole at [lat], [lon] from [step] of 6 points around it, at 15 m, the gimbal yawed onto the pole. */
private fun photo(dir: File, name: String, lat: Double, lon: Double, step: Int, time: String) {
    val bearing = step * 60.0
    val pLat = lat + 15 * cos(Math.toRadians(bearing)) / 111_320
    val pLon = lon + 15 * sin(Math.toRadians(bearing)) / (111_320 * cos(Math.toRadians(lat)))
    val file = File(dir, name)
    val image = BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB).apply {
        for (x in 0 until 200) for (y in 0 until 150) setRGB(x, y, Random.nextInt())
    }
    ImageIO.write(image, "jpg", file)
    ExifInterface(file).apply {
        setAttribute(ExifInterface.TAG_XMP, """<x:xmpmeta xmlns:x="adobe:ns:meta/"><rdf:RDF xmlns:rdf="http://www.w3.org/1999/02/22-rdf-syntax-ns#">""" +
            """<rdf:Description xmlns:xmp="http://ns.adobe.com/xap/1.0/" xmlns:drone-dji="http://www.dji.com/drone-dji/1.0/" """ +
            """xmp:CreateDate="$time" drone-dji:GpsLatitude="$pLat" drone-dji:GpsLongitude="$pLon" drone-dji:AbsoluteAltitude="112.0" """ +
            """drone-dji:RelativeAltitude="12.0" drone-dji:GimbalYawDegree="${((bearing + 180) % 360).let { if (it > 180) it - 360 else it }}" """ +
            """drone-dji:GimbalPitchDegree="-20.0" drone-dji:DroneSerialNumber="1581F5BKD"/></rdf:RDF></x:xmpmeta>""")
        setLatLong(pLat, pLon)
        saveAttributes()
    }
}

/** The drive plugged in before the app starts, the app signed in, its gallery of the drive open, access granted. */
private fun openDriveGallery(): Pair<MainActivity, GalleryViewModelImpl> {
    val drive = Files.createTempDirectory("usb").toFile()
    listOf(46.5200 to 6.5600, 46.5210 to 6.5620).forEachIndexed { pole, (lat, lon) ->
        val dir = File(drive, "DCIM/100_pole$pole").apply { mkdirs() }
        repeat(6) { val minute = "%02d".format(10 * pole + it)
            photo(dir, "DJI_2026121710${minute}00_000$it.JPG", lat, lon, it, "2026-12-17 10:$minute:00") }
    }
    DriveDocuments.root = drive
    // the photos' bytes as the provider hands them (Robolectric's own descriptor streams need java.io opened)
    val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "$uuid:")
    drive.walk().filter { it.isFile }.forEach { f ->
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(
            DocumentsContract.buildDocumentUriUsingTree(tree, "$uuid:" + f.relativeTo(drive).path)) { f.inputStream() }
    }
    Robolectric.buildContentProvider(DriveDocuments::class.java).create(ProviderInfo().apply {
        authority = "com.android.externalstorage.documents"; exported = true
    })
    val storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager::class.java)
    shadowOf(storage).addStorageVolume(StorageVolumeBuilder("usb", drive, "USB drive", Process.myUserHandle(), "mounted")
        .setFsUuid(uuid).setIsPrimary(false).setIsRemovable(true).build())

    // what the user allowed the app at onboarding: all-files access and the photos' locations
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
    val app = SignedInApp.start()
    app.pickInMore(R.string.media_gallery)
    val gallery = ViewModelProvider(app.shown<GalleryFragment>())[GalleryViewModelImpl::class.java]
    // the app asks for the drive; the user grants its root in the system's folder picker
    SignedInApp.await(30, "the drive's access dialog") { gallery.removableStoragesDialogState.value is RemovableStorageSelectionDialogState.Visible }
    (gallery.removableStoragesDialogState.value as RemovableStorageSelectionDialogState.Visible).onGrandPermissionTap()
    val pick = await("the folder picker") { shadowOf(app).nextStartedActivityForResult }
    assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.action)
    shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK,
        Intent().setData(tree))

    gallery.onNewGalleryTypeSelected(GalleryProviderType.MAIN_EXTERNAL_STORAGE)
    await("the drive's photos") {
        gallery.displayedGalleryItems.value?.items?.filterIsInstance<GalleryItem.DateHeader>()?.sumOf { it.totalImagesNumber }?.takeIf { it == 12 }
    }
    return app to gallery
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class ImageUploadJobsTest {
    @Test
    fun job47UploadingAPhotoToTheDriveNeedsAnEnterpriseLicenceAndEndsOnTheLicenceDialog() {
        val (app, gallery) = openDriveGallery()
        // the date's checkbox: its twelve photos selected
        gallery.onDateHeaderSelected(gallery.displayedGalleryItems.value!!.items.indexOfFirst { it is GalleryItem.DateHeader })
        gallery.onOpenUploadTargetsClick()
        // photos taken after the last inspection report: the user goes on past the warning
        await("the unassigned-images warning") { gallery.isPossibleUnassignedImagesWarningDialogVisible.value?.takeIf { it } }
        gallery.onConfirmPossibleUnassignedImagesWarningDialog()
        val targets = await("the upload targets") { gallery.imageUploadTargetSelectionDialogState.value as? ImageUploadTargetSelectionDialogState.Visible }
        assertEquals(listOf("USB drive"), targets.uploadTargetOptions.filter { it.isSelected }.map { it.name })
        targets.onConfirmTarget()
        await("the licence dialog") { ShadowDialog.getShownDialogs().firstOrNull { d -> d.isShowing && ArrayList<View>().also {
            d.window!!.decorView.findViewsWithText(it, app.getString(R.string.dialog_paid_feature_title), View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TABLET_LANDSCAPE)
class SmartMatchingJobsTest {
    @Test
    fun job48PhotosOfTwoPolesOnADriveBecomeTwoPolesWithTheirInspectionReports() {
        val (app, gallery) = openDriveGallery()
        // the gallery's "Import images" (agnostic import): no site loaded, the user goes on
        gallery.onAgnosticImagesImportClick()
        await("the no-site dialog") { gallery.isNoSiteUploadedDialogVisible.value?.takeIf { it } }
        gallery.confirmNoSiteUploadedDialog()
        app.shown<SmartMatchingFragment>()
        // the screen shows the state of the gallery's import, as its view model hands it on
        val matching = singleton<GalleryManager>().galleryAgnosticImagesImport
        val select = matching.agnosticImagesImportStateFlow.value as AgnosticImagesImportState.SelectingParameters
        select.onImagesSourceTypeChanged(ImagesSourceType.DJI)
        (matching.agnosticImagesImportStateFlow.value as AgnosticImagesImportState.SelectingParameters).importImages()
        val summary = await("the clusters") { matching.agnosticImagesImportStateFlow.value.also { (it as? AgnosticImagesImportState.Outro)?.let { o -> throw AssertionError(o.message) } } as? AgnosticImagesImportState.Summary }
        assertEquals(2, summary.clustersFoundResult.clusterInfos.size)
        summary.onCreateNewAssetsChoiceMade(true)
        val outro = await("the end") { matching.agnosticImagesImportStateFlow.value as? AgnosticImagesImportState.Outro }
        assertEquals(outro.message, true, outro.isSuccessful)

        // each photo stored with the report of its pole, six photos a report
        val stored = singleton<MetadataExifParseResultRepository>().getAll().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(12, stored.size)
        val reports = stored.map { it.inspectionReportId }.toSet()
        assertEquals(2, reports.size)
        assertEquals(6, singleton<InspectionReportRepository>().getInspectionReport(reports.first()).subscribeOn(Schedulers.io()).blockingGet()!!.imagesCount)
    }
}
