/*
 * Sends every log message to logcat, to an appended text file and to a hot stream that other code
 * can subscribe to, from a single process-wide object. File output starts only after startNewFile
 * has run. That call creates the logs folder, closes the current writer, deletes the oldest .txt
 * files and opens a file named after the current minute. Until a writer exists, messages still
 * reach logcat and the stream. Both startNewFile and log are synchronized on the object, so the
 * writer and the subject are used by one thread at a time.
 */
package com.garderix.core.common.utils.logger

import android.util.Log
import com.garderix.core.common.entities.log.LogMessage
import com.garderix.shared.utils.ILogger
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Logger : ILogger {
    private const val LOGCAT_TAG = "dh.APP_LOG"
    /**
     * Cleanup runs before the new file is opened, so at most four older .txt files stay next to
     * the current one.
     */
    private const val MAX_LOG_FILES_EXCLUDING_CURRENT = 4
    /**
     * Subscribers get only the messages emitted after they subscribe; earlier ones are not
     * replayed.
     */
    private val logsFlow: PublishSubject<LogMessage> = PublishSubject.create()
    override var logsDirectory: String = ""
        private set
    /**
     * Null until openNewFile succeeds and again after closeCurrentFile; while it is null,
     * logToFile writes nothing.
     */
    private var fileWriter: BufferedWriter? = null

    override fun logI(message: String) { logInfo(message) }
    override fun logD(message: String) { logDebug(message) }

    @Synchronized
    override fun startNewFile(filesDir: String) {
        // The directory is set first because cleanup and every file path are resolved against
        // logsDirectory.
        initializeLogsDirectory(File(filesDir))
        closeCurrentFile()

        cleanupOldLogFiles()

        // The "Started new log file" message goes back through log(). JVM monitors are reentrant,
        // so the nested synchronized call does not block, and the writer is already set, so it
        // lands in the new file.
        openNewFile()
    }

    /**
     * BUFFER holds every message a slow subscriber has not consumed yet in memory. Subscribing and
     * delivery both happen on the io scheduler.
     */
    fun getLogs(): Flowable<LogMessage> =
        logsFlow.toFlowable(BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    @Synchronized
    fun log(log: LogMessage) {
        // Each message goes to logcat first, then to the file, then to subscribers.
        logToLogcat(log)
        logToFile(log)
        logsFlow.onNext(log)
    }

    @JvmStatic
    fun logInfo(message: String?) =
        log(LogMessage.GenericInfo(message ?: ""))

    @JvmStatic
    fun logError(message: String?) =
        log(LogMessage.Error(message ?: ""))

    @JvmStatic
    fun logDebug(message: String?) =
        log(LogMessage.Debug(message ?: ""))

    // WPML logging is disabled; the call is a no-op while this flag is off
    const val SEND_WPML_TO_EMAIL = false
    @JvmStatic
    fun logWpml(wpml: String) {
        if (!SEND_WPML_TO_EMAIL) return
    }

    private fun initializeLogsDirectory(filesDir: File) {
        val directory = File(filesDir, "logs")
        if (!directory.exists()) directory.mkdirs()
        logsDirectory = directory.absolutePath
    }

    private fun openNewFile() {
        try {
            initializeLogFile()
            initializeFileWriter()
            logInfo("Started new log file: ${makeLogFile().absolutePath}")
        } catch (e: IOException) {
            Log.e(LOGCAT_TAG, "Failed to create log file: ${e.message}")
        }
    }

    private fun initializeLogFile() =
        makeLogFile().let {
            if (!it.exists()) {
                it.parentFile?.mkdirs()
                it.createNewFile()
            }
        }

    private fun initializeFileWriter() =
        BufferedWriter(FileWriter(makeLogFile(), true)).let { fileWriter = it }

    private fun makeLogFile() =
        File(logsDirectory, makeFileName())

    private fun closeCurrentFile() {
        try {
            fileWriter?.flush()
            fileWriter?.close()
            // The writer is cleared only if flush and close both succeed.
            fileWriter = null
        } catch (e: IOException) {
            Log.e(LOGCAT_TAG, "Error closing log file: ${e.message}")
        }
    }

    private fun cleanupOldLogFiles() {
        if (!isLogsDirectoryValid()) return
        // listFiles returns null on an I/O error, and then nothing is deleted.
        getLogFiles()?.let {
            if (it.size > MAX_LOG_FILES_EXCLUDING_CURRENT) {
                deleteOldFiles(findFilesToDelete(it))
            }
        }
    }

    private fun isLogsDirectoryValid(): Boolean =
        logsDirectory.isNotEmpty() && File(logsDirectory).let { it.exists() && it.isDirectory }

    private fun getLogFiles(): Array<File>? =
        File(logsDirectory).listFiles { file -> file.isFile && file.name.endsWith(".txt") }

    private fun findFilesToDelete(logFiles: Array<File>): List<File> =
        logFiles
            .sortedBy { it.lastModified() }
            .take(logFiles.size - MAX_LOG_FILES_EXCLUDING_CURRENT)

    private fun deleteOldFiles(filesToDelete: List<File>) {
        for (file in filesToDelete) {
            try {
                // delete reports failure by returning false, not by throwing. These results go
                // straight to logcat, so they never reach the file or the stream.
                if (file.delete()) {
                    Log.i(LOGCAT_TAG, "Deleted old log file: ${file.name}")
                } else {
                    Log.e(LOGCAT_TAG, "Failed to delete old log file: ${file.name}")
                }
            } catch (e: Exception) {
                Log.e(LOGCAT_TAG, "Error deleting old log file: ${e.message}")
            }
        }
    }

    private fun logToFile(log: LogMessage) {
        // Types marked NONE skip the file but still go to logcat and to subscribers.
        if (log.type.persistenceStrategy == LogMessage.PersistenceStrategy.NONE) return
        fileWriter?.let { writer ->
            try {
                writer.write(makeFileLogEntry(log))
                // Only errors are flushed at once. Other entries wait in the buffer until it
                // fills, an error arrives or the file is closed.
                if (log is LogMessage.Error) {
                    writer.flush()
                }
            } catch (e: IOException) {
                Log.e(LOGCAT_TAG, "Failed to write to log file: ${e.message}")
            }
        }
    }

    private fun logToLogcat(log: LogMessage) {
        val tag = makeLogcatTag(log)
        when (log) {
            is LogMessage.RestCall -> { }
            is LogMessage.Debug -> Log.d(tag, log.summary)
            is LogMessage.Error -> Log.e(tag, log.summary)
            is LogMessage.GenericInfo -> Log.i(tag, log.summary)
            is LogMessage.MissionLaunch -> Log.i(tag, log.summary)
            is LogMessage.MissionShare -> Log.i(tag, log.summary)
            is LogMessage.Navigation -> Log.i(tag, log.summary)
            is LogMessage.PlanningFinish -> Log.i(tag, log.summary)
            is LogMessage.PlanningStart -> Log.i(tag, log.summary)
            is LogMessage.Wpml -> Log.i(tag, log.summary)
        }
    }

    private fun makeFileLogEntry(log: LogMessage) =
        "${makeFileLogTimestamp()} ${makeLogcatTag(log)}: ${log.summary}\n"

    private fun makeFileLogTimestamp(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())

    private fun makeFileName(): String =
        "log_${makeFileNameTimestamp()}.txt"

    private fun makeFileNameTimestamp(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())

    private fun makeLogcatTag(log: LogMessage): String = when (log) {
        is LogMessage.Debug -> "$LOGCAT_TAG.debug"
        is LogMessage.Error -> "$LOGCAT_TAG.error"
        is LogMessage.GenericInfo -> "$LOGCAT_TAG.info"
        is LogMessage.Wpml -> "$LOGCAT_TAG.wpml"
        is LogMessage.MissionLaunch -> "$LOGCAT_TAG.missionLaunch"
        is LogMessage.MissionShare -> "$LOGCAT_TAG.missionShare"
        is LogMessage.Navigation -> "$LOGCAT_TAG.navigation"
        is LogMessage.PlanningFinish -> "$LOGCAT_TAG.planningFinish"
        is LogMessage.PlanningStart -> "$LOGCAT_TAG.planningStart"
        is LogMessage.RestCall -> "$LOGCAT_TAG.restCall"
    }
}
