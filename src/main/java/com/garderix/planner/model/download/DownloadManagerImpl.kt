/*
 * Copies a file's bytes into the public Downloads folder under a given name. The Completable does
 * this work only on subscribe, on the subscriber's thread.
 */
package com.garderix.planner.model.download

import android.os.Environment

import io.reactivex.rxjava3.core.Completable

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DownloadManagerImpl @Inject constructor() : DownloadManager {

    override fun saveFileToDownloads(file: File, name: String): Completable {
        // Exceptions thrown by saveData, including I/O errors and the IllegalStateException, reach
        // subscribers through onError.
        return Completable.create { ce ->
            saveData(file, name)
            ce.onComplete()
        }
    }

    private fun saveData(file: File, fileName: String) {
        val downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val newFile = File(downloadsFolder, fileName)
        try {
            // Reads the whole source into memory and overwrites any existing file of that name.
            FileOutputStream(newFile).use { outStream ->
                outStream.write(file.readBytes())
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // On FileNotFoundException, creates the file and retries the write; if creation fails
            // or the file already exists, the save fails.
            val success = try {
                newFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
            if (success) {
                saveData(file, fileName)
            } else {
                throw IllegalStateException("Failed to create file")
            }
        }
    }
}
