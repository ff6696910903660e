/*
 * Stores flight records through AppDatabase DAOs and records live flight telemetry into CSV files.
 * Incoming log lines are buffered in memory under one lock, in one batch per started log. A
 * single-thread executor drains the buffer every second, writes each batch to its own file with a
 * header, and keeps line numbering running across ticks. finishCurrentFlightLog only registers an
 * emitter; abortLog, run after a drain or by forceFinishCurrentFlightLog, closes the file and
 * completes it.
 */
package com.garderix.planner.model.persistance.repositories.flight

import android.content.Context
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.generateGuid
import com.garderix.planner.entities.FlightDTO
import com.garderix.planner.entities.FlightLogLine
import com.garderix.planner.entities.SiteFlight
import com.garderix.planner.model.database.AppDatabase
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class FlightRepositoryImpl
@Inject
constructor(val
            logger: Logger,
            @ApplicationContext val context: Context,
            val db: AppDatabase
) : FlightRepository{

    // Batches of buffered lines, each paired with the index that the next written line gets. It
    // starts with one empty batch at index 0, and lines are always added to the last batch.
    private val allLogs = mutableListOf(Pair(mutableListOf<FlightLogLine>(), 0 /*index of the log line*/))
    private val linesLock = Object()
    private val flightLogsRootDirection = File(context.filesDir.absolutePath + "/flogs").absolutePath

    // Name and writer of the file being written. Null when no file is open, which makes the next
    // non-empty batch open a new file.
    private var printWriter: Pair<String, PrintWriter?>? = null
    // Identifies the file being written; a new one is made for every new file.
    private var currentFlightLogGuid: String? = null
    // Only one pending emitter is held; abortLog completes and clears it.
    private var pendingFinishFlightLog: CompletableEmitter? = null

    // All flights are saved before any site-to-flight link row is written; both steps run on the
    // io scheduler when subscribed.
    override fun saveFlights(siteId: String, flights: List<FlightDTO>): Completable {
        return Completable.create{ emitter ->
            flights.forEach { db.flightDao().saveFlight(it) }
            flights.forEach { db.siteFlightDao().saveEntry(SiteFlight(siteId, it.guid)) }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun getFlights(): Single<List<FlightDTO>> {
        return db.flightDao().getAll().subscribeOn(Schedulers.io())
    }

    override fun getFlightsForSite(siteId: String): Single<List<FlightDTO>> {
        return db.flightDao().getAllFlightsForSite(siteId).subscribeOn(Schedulers.io())
    }

    override fun deleteFlights(ids: List<String>): Completable {
        return Completable.create{ emitter ->
            ids.forEach{
                db.flightDao().deleteFlightById(it)
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    // Lists the directory under the lock so that the open file's name is stable, and leaves that
    // file out. A missing directory yields an empty list, and empty files are dropped.
    override fun getFinishedLogFiles() = synchronized(linesLock) {
        File(flightLogsRootDirection).listFiles()?.filter { it ->
            it.name != printWriter?.first
        } ?: listOf()
    }.filter { it.exists() && it.length() != 0L }

    // Appending a new batch makes the next drain close the current file and start a new one for
    // this log's lines, numbered from 0.
    override fun startWritingNewFlightLog(connectedDrone: ProfileDrone?) {
        this.connectedDrone = connectedDrone
        synchronized(linesLock) {
            allLogs.add(Pair(mutableListOf(), 0))
        }
    }

    override fun addLogLineToCurrentFlightLog(logLine: FlightLogLine) {
        synchronized(linesLock) {
            val last = allLogs.last()
            last.first.add(logLine)
        }
    }

    override fun addLogLinesToCurrentFlightLog(logLines: List<FlightLogLine>) {
        synchronized(linesLock) {
            allLogs.last().first.addAll(logLines)
        }
    }

    /**
     * Rewrites the first still-buffered line of the current log; a null result leaves it as it is.
     */
    override fun updateFirstLogLineOfCurrentFlightLog(logUpdate: (FlightLogLine) -> FlightLogLine?) {
        synchronized(linesLock) {
            val lines = allLogs.last().first
            val firstLine = lines.firstOrNull() ?: return
            logUpdate(firstLine)?.let { lines[0] = it }
        }
    }

    /**
     * Writes the buffered lines now and closes the file, without waiting for the writer thread.
     */
    override fun forceFinishCurrentFlightLog() {
        // The monitor is reentrant, so the nested writeLogsToFile and abortLog take the same lock
        // without blocking. With no drone set, nothing is written, but the file is still closed.
        synchronized(linesLock) {
            connectedDrone?.let { writeLogsToFile(it) }
            abortLog()
        }
    }

    override fun getCurrentFlightLogInfo(): FlightRepository.FlightLogInfo? = synchronized(linesLock) {
        val name = printWriter?.first ?: return null
        FlightRepository.FlightLogInfo(currentFlightLogGuid ?: return null, name)
    }

    override fun finishCurrentFlightLog(): Completable {
        return Completable.create { emitter ->
            synchronized(linesLock) {
                pendingFinishFlightLog = emitter
            }
        }
    }


    private var connectedDrone: ProfileDrone? = null

    // Runs after the property initializers above it, so the buffer, lock and log directory exist
    // before the first tick, which comes one delay after construction.
    init {
        startWritingThread()
    }

    private fun startWritingThread() {
        // With a fixed delay, the next tick starts a second after the previous one ends, so drains
        // never overlap. Ticks do nothing while no drone is set.
        Executors.newSingleThreadScheduledExecutor().scheduleWithFixedDelay(
            {
                connectedDrone?.let {
                    tick(it)
                }
            },
            LOGS_WRITING_TIMEOUT_MILLIS,
            LOGS_WRITING_TIMEOUT_MILLIS,
            TimeUnit.MILLISECONDS
        )
    }

    private fun tick(connectedDrone: ProfileDrone) {
        writeLogsToFile(connectedDrone)
    }

    private fun writeLogsToFile(droneProfile: ProfileDrone) {
        try {
            synchronized(linesLock) {
                // Only the empty initial batch is left, so there is nothing to write; a pending
                // finish is still completed here.
                if (allLogs.size == 1 && allLogs.first().first.isEmpty()) {
                    if (pendingFinishFlightLog != null) {
                        abortLog()
                    }
                    return
                }
                val localLines = ArrayList(allLogs)

                for ((i, logBatch) in allLogs.withIndex()) {
                    var currentIndex = logBatch.second
                    val lines = logBatch.first
                    if (lines.isNotEmpty()) {
                        // A batch after the first always gets its own file. The first batch
                        // continues the open file, or opens one if none is open.
                        if (i > 0 || printWriter == null) {
                            updatePrintWriterWithNewFile(droneProfile)
                        }
                        lines.forEach {
                            printWriter?.second?.apply {
                                append(it.asLogLine(currentIndex++, droneProfile, WITH_VIRTUAL_STICK_COLUMNS))
                            }
                        }
                        printWriter?.second?.flush()
                    } else if (i > 0) {
                        // A new log began with no lines yet; its lines must not go to the open file.
                        printWriter?.second?.close()
                        printWriter = null
                    }

                    if (i != allLogs.lastIndex) {
                        localLines.removeAt(0)
                    } else {
                        localLines[0] = Pair(mutableListOf(), currentIndex)
                    }
                }

                // The buffer is replaced only after every batch is written, so an exception inside
                // the loop leaves it as it was for the next tick.
                allLogs.clear()
                allLogs.addAll(localLines)

                if (pendingFinishFlightLog != null) {
                    abortLog()
                }
            }

        } catch (e: Exception) {
            e.localizedMessage?.let { logger.logError(it) }
        }
    }

    // Closes the file and completes any pending finish but keeps the buffered lines, so the next
    // non-empty batch opens a new file.
    override fun abortLog() {
        synchronized(linesLock) {
            printWriter?.second?.close()
            printWriter = null
            pendingFinishFlightLog?.onComplete()
            pendingFinishFlightLog = null
        }
    }

    @Throws(FileNotFoundException::class)
    private fun updatePrintWriterWithNewFile(droneProfile: ProfileDrone) {
        printWriter?.second?.close()
        val dir =
            File(if (WRITE_TO_EXTERNAL_STORAGE) context.getExternalFilesDir(null)?.absolutePath else flightLogsRootDirection)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val baseName = createFileName()
        var name = baseName
        var copy = 1
        // Inserts _1, _2 and so on before .csv until the name is free in the target directory.
        while (File(dir, name).exists()) name = baseName.replace(".csv", "_${copy++}.csv")
        val file = File(dir, name)
        val pw = PrintWriter(file)
        printWriter = Pair(name, pw)
        currentFlightLogGuid = generateGuid()
        pw.append(FlightLogLine.logHeaders(droneProfile, WITH_VIRTUAL_STICK_COLUMNS))
    }

    // Names have one-second resolution; a file opened in the same second as an existing one gets
    // a numbered name, e.g. 2024-05-01_10_00_00_1.csv, so the earlier file is kept.
    private fun createFileName(): String {
        val currentDate = Date()
        val dateString = logFileFormatDate.format(currentDate)

        val calendar = Calendar.getInstance()
        val hours = NumberUtils.zeroPrefixInt(calendar.get(Calendar.HOUR_OF_DAY))
        val minutes = NumberUtils.zeroPrefixInt(calendar.get(Calendar.MINUTE))
        val seconds = NumberUtils.zeroPrefixInt(calendar.get(Calendar.SECOND))

        return "${dateString}_${hours}_${minutes}_${seconds}.csv"
    }

    companion object{

        private const val LOGS_WRITING_TIMEOUT_MILLIS = 1000L

        /**
         * Debug switch to write flight logs to external storage,
         * so they can be accessed manually by the user.
         */
        private const val WRITE_TO_EXTERNAL_STORAGE = false

        /**
         * The recorded lines carry no virtual stick values, so headers and lines leave those
         * columns out alike.
         */
        private const val WITH_VIRTUAL_STICK_COLUMNS = false
        private val logFileFormatDate = SimpleDateFormat("yyyy-MM-dd")
    }
}
