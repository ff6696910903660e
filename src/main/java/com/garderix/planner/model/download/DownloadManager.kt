/*
 * Contract for copying a file into the public Downloads folder as a Completable.
 */
package com.garderix.planner.model.download

import io.reactivex.rxjava3.core.Completable

import java.io.File

interface DownloadManager {
    fun saveFileToDownloads(file: File, name: String) : Completable
}
