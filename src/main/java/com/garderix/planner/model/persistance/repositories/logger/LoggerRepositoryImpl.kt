/*
 * Writes log messages that are marked for server sync as JSON lines to files in an appLogs folder,
 * and uploads finished files. startWritingLogsToNewFile schedules an upload of existing files,
 * subscribes to Logger's stream and then opens a new file. Each message from the stream is
 * appended through the shared printWriter pair, which holds the current file name and its writer.
 * Uploads leave out the file that this pair names and any file already listed in uploadingFiles,
 * and they delete a file once its upload succeeds.
 */
package com.garderix.planner.model.persistance.repositories.logger

import android.annotation.SuppressLint
import android.content.Context

import com.garderix.core.common.entities.log.LogDTO
import com.garderix.core.common.entities.log.LogMessage
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.utils.AndroidUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

@Singleton
class LoggerRepositoryImpl @Inject constructor(
    @ApplicationContext val context: Context,
    private val networkManager: NetworkManager,
    private val userDataRepository: UserDataRepository,
    private val coroutineScope: CoroutineScope,
) : LoggerRepository {

    companion object {
        //every 30 seconds
        private const val SYNC_TIMEOUT_MILLIS = 30_000

        @SuppressLint("SimpleDateFormat")
        private val logFileFormatDate = SimpleDateFormat("yyyy-MM-dd")
    }

    private val disposables = CompositeDisposable()
    /**
     * Holds the name of the file being written, paired with its writer; getFinishedAppLogFiles
     * uses the name to keep the open file out of uploads. It stays null until the first file is
     * opened.
     */
    private var printWriter: Pair<String, PrintWriter?>? = null

    /**
     * Starting at zero makes the first check see the whole current time as the gap, so the first
     * attempt always passes the 30-second limit.
     */
    private var lastSyncAttemptTime: Long = 0

    //files that are being uploaded right now
    private val uploadingFiles: MutableList<String> = mutableListOf()

    private val linesLock = Any()
    private val uploadingFilesLock = Any()

    private val logsRootDirectory = File(context.filesDir, "appLogs")

    override fun startWritingLogsToNewFile() {
        tryToUploadLogs()
        startListeningForLogUpdates()
        // The writer is set inside a coroutine, so messages that arrive while printWriter is still
        // null are dropped by postLogMessage.
        updatePrintWriterWithNewFile()
    }

    private fun startListeningForLogUpdates() {
        disposables.add(
            Logger.getLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    postLogMessage(it)
                },{})
        )
    }

    private fun updatePrintWriterWithNewFile() {
        coroutineScope.launch(Dispatchers.IO) {
            //first close old file
            printWriter?.let {
                if (it.second != null) {
                    printWriter?.second?.close()
                }
            }
            //then create new
            val logRootDirectory = getLogsRootDirection()
            val fileName = createFileName()
            userDataRepository.saveCurrentAppLogFileId(fileName)
            val file = File(logRootDirectory, fileName)
            printWriter = fileName to PrintWriter(file)
        }
    }

    @SuppressLint("VisibleForTests")
    @Synchronized
    private fun postLogMessage(msg: LogMessage) {
        // Only messages whose type asks for server sync are stored; postLogMessage ignores every
        // other message.
        if (msg.type.persistenceStrategy == LogMessage.PersistenceStrategy.SYNC_TO_SERVER) {
            val jsonLogContent = Json.encodeToString(LogDTO.serializer(), msg.toLogDTO()).plus("\n")
            printWriter?.let { pair ->
                pair.second?.let {
                    it.append(jsonLogContent)
                    // Flushing after every message writes each line to the file at once, so a
                    // length above zero in getFinishedAppLogFiles means logs were actually
                    // written.
                    it.flush()
                }
            }
        }
    }

    private fun createFileName(): String {
        //date, hours, minutes, seconds, userId
        val today = Date().let { logFileFormatDate.format(it) }
        val calendar = Calendar.getInstance()
        val hours = NumberUtils.zeroPrefixInt(calendar[Calendar.HOUR_OF_DAY])
        val minutes = NumberUtils.zeroPrefixInt(calendar[Calendar.MINUTE])
        val seconds = NumberUtils.zeroPrefixInt(calendar[Calendar.SECOND])
        val userId = userDataRepository.getSavedUserDetails()?.dhUserId
        // The user id comes from the saved user details; if none are saved, the string template
        // puts null in that part of the name.
        return "${today}_$hours-$minutes-$seconds-${userId}.txt"
    }

    @Synchronized
    private fun tryToUploadLogs() {
        coroutineScope.launch(Dispatchers.IO) {
            //not more than once in 30 seconds
            val currentTime = System.currentTimeMillis()
            val timeDiff = currentTime - lastSyncAttemptTime
            val isDeviceOnline = AndroidUtils.isDeviceOnline()
            // Uploads run only when the device is online and more than 30 000 ms have passed. The
            // time is recorded before the files are listed, so an empty or failed round still
            // counts as an attempt.
            if (isDeviceOnline && timeDiff > SYNC_TIMEOUT_MILLIS) {
                lastSyncAttemptTime = currentTime
                val appLogFiles = getFinishedAppLogFiles()
                if (appLogFiles.isNotEmpty()) {
                    uploadAppLogs(appLogFiles)
                }
            }
        }
    }

    private suspend fun getFinishedAppLogFiles(): List<File> {
        val logsRootDirection = getLogsRootDirection()
        return synchronized(linesLock) {
            logsRootDirection.listFiles()?.toList() ?: emptyList()
        }.filter {
            // Empty files are skipped, and so is the file the current writer has open.
            it.exists() && it.length() != 0L && it.name != printWriter?.first
        }
    }

    private suspend fun getLogsRootDirection() = withContext(Dispatchers.IO) {
        val root = logsRootDirectory
        if (!root.exists()) root.mkdirs()
        root
    }

    private fun uploadAppLogs(filesToUpload: List<File>) {
        Logger.logInfo("Uploading ${filesToUpload.size} app log files")
        val files = synchronized(uploadingFilesLock) {
            // Names are added to uploadingFiles under the lock, so a call made while uploads are
            // running skips files that are already in flight.
            filesToUpload.filter { !uploadingFiles.contains(it.name) }.onEach { uploadingFiles.add(it.name ?: "") }
        }
        files.forEach { file ->
            disposables.add(
                networkManager.uploadAppLogs(file.name, file)
                    .doFinally {
                        // doFinally removes the name after success or error, so a file whose
                        // upload failed stays on disk and can be tried again on a later call.
                        synchronized(uploadingFilesLock) {
                            uploadingFiles.remove(file.name ?: "")
                        }
                    }
                    .subscribe({
                        synchronized(uploadingFilesLock) {
                            // A file is deleted only after its upload succeeds.
                            file.delete()
                            Logger.logInfo("File uploaded: ${file.name}")
                        }
                    }, {
                        synchronized(uploadingFilesLock) {
                            Logger.logInfo("Could not upload file: ${it.localizedMessage}")
                        }
                    })
            )
        }
    }
}
