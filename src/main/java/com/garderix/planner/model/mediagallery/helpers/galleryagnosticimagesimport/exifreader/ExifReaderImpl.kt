/*
 * Reads EXIF data for a list of media files on the IO scheduler, choosing per source type between
 * ExifPropertyParser and AndroidX ExifInterface. readExifForMediaFileMetadatas starts the exiftool
 * process, calls readExif for each file in order, and publishes running progress through
 * progressPercentsFlow. It stops the process before emitting the collected results. Files that
 * yield no data are dropped, so the result list can be shorter than the input. Each run resets the
 * shared progress flow to 0, and disposal resets it again through clearProgress.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.exifreader

import android.content.Context
import android.net.Uri

import androidx.exifinterface.media.ExifInterface

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.model.exifparser.ExifPropertyParser
import com.garderix.planner.model.exiftool.ExiftoolManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ExifReaderImpl(
    @ApplicationContext private val applicationContext: Context,
    private val exiftoolManager: ExiftoolManager,
    private val exifPropertyParser: ExifPropertyParser,
) : ExifReader {

    override val progressPercentsFlow = StateFlowable(0.0)

    override fun readExifForMediaFileMetadatas(
        mediaFileMetadatas: List<MediaFileMetadata>,
        imagesSourceType: ImagesSourceType,
    ) = Single.create<List<MetadataExifReadResult>> { se ->
        exiftoolManager.startExiftoolProcess()

        progressPercentsFlow.onNext(0.0)
        var progressPercents = 0.0
        // Each file adds an equal share, so with 4 files the flow gets 25, 50, 75 and 100. An
        // empty list makes this Infinity, but the loop then never runs and progress goes straight
        // to 100.
        val percentsPerImage = PERCENTS_PER_READING_IMAGES / mediaFileMetadatas.size

        val readExifResults = mutableListOf<MetadataExifReadResult>()

        for (mediaFileMetadata in mediaFileMetadatas) {
            // Checked before each file, so a disposed subscriber stops the loop, which returns
            // without emitting a result.
            if (se.isDisposed) {
                clearProgress()
                return@create
            }

            val readExifResult = readExif(mediaFileMetadata, imagesSourceType)
            progressPercents += percentsPerImage
            progressPercentsFlow.onNext(progressPercents)

            if (readExifResult != null) {
                readExifResults.add(readExifResult)
            }
        }

        // Publishes exactly 100 after the loop, since the summed shares can differ from it by
        // rounding.
        progressPercentsFlow.onNext(PERCENTS_PER_READING_IMAGES)
        exiftoolManager.stopExiftoolProcess()

        Logger.logInfo("Successfully read exif from files: ${readExifResults.size}")
        se.onSuccess(readExifResults)
    }
        .subscribeOn(Schedulers.io())
        .doOnDispose { clearProgress() }

    override fun clearProgress() {
        progressPercentsFlow.onNext(0.0)
    }

    private fun readExif(
        mediaFileMetadata: MediaFileMetadata,
        imagesSourceType: ImagesSourceType,
    ): MetadataExifReadResult? {
        // SONY and SOTEN sources go through ExifPropertyParser, while all others are read from
        // their file path with ExifInterface. A null path or a null parse result makes the file
        // count as unread.
        val readExifResult = if (imagesSourceType == ImagesSourceType.SONY || imagesSourceType == ImagesSourceType.SOTEN) {
            exifPropertyParser.parseExifForMetadata(mediaFileMetadata)
        } else {
            readExifFromImageWithExifLibrary(Uri.parse(mediaFileMetadata.filePath ?: return null) ?: return null)
        } ?: return null

        return MetadataExifReadResult(
            mediaFileMetadata = mediaFileMetadata,
            readExifResult = readExifResult,
        )
    }

    private fun readExifFromImageWithExifLibrary(imageUri: Uri): ReadExifResult? {
        try {
            // Any failure while opening or parsing becomes null, and use closes the stream once
            // the attributes are read.
            val inputStream = applicationContext.contentResolver.openInputStream(imageUri)
            if (inputStream == null) return null
            inputStream.use {
                return ExifInterface(inputStream).readImageExifXmp()
            }
        } catch (e: Exception) {
            return null
        }
    }

    private fun ExifInterface.readImageExifXmp(): ReadExifResult {
        // Prefers the original capture time and falls back to the general DateTime tag when that
        // tag is missing.
        val timestamp = getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL) ?: getAttribute(ExifInterface.TAG_DATETIME)

        // latLong is a two-element array of latitude then longitude, or null when the GPS tags are
        // absent.
        val latLong = latLong
        val latitude = latLong?.get(0)
        val longitude = latLong?.get(1)
        // Double.MIN_VALUE marks a missing altitude tag
        val absoluteAltitude = getAltitude(Double.MIN_VALUE).takeIf { it != Double.MIN_VALUE }

        val xmp = getAttribute(ExifInterface.TAG_XMP)

        // Standard EXIF gives no attitude data here, so those fields stay null.
        return ReadExifResult(
            createTimestamp = timestamp,
            latitude = latitude,
            longitude = longitude,
            absoluteAltitude = absoluteAltitude,
            gpsDateTime = null,
            yaw = null,
            xmp = xmp,
        )
    }

    companion object {
        private const val PERCENTS_PER_READING_IMAGES = 100.0
    }
}
