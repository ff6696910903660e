/*
 * Periodically samples CPU load, RAM use, database file size and app storage size on a background
 * coroutine and writes them as one log line. The singleton starts its loop from init, so creating
 * it through injection begins monitoring. Each cycle measures all four values, logs them, then
 * waits an interval picked by build type. CPU comes from one snapshot of the top command, RAM from
 * ActivityManager, and sizes from file lengths read on the IO dispatcher. CPU and RAM failures
 * fall back to 0.0 and NaN instead of ending the loop.
 */
package com.garderix.planner.model.hardwaremonitor

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class HardwareMonitorManagerImpl @Inject constructor(
    @ApplicationContext private val applicationContext: Context
) : HardwareMonitorManager {

    companion object {
        private const val DEBUG_STAT_LOG_INTERVAL_SECONDS = 10

        private const val RELEASE_STAT_LOG_INTERVAL_SECONDS = 1 * 60
    }

    private val activityManager: ActivityManager =
        applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * SupervisorJob keeps a failed child from cancelling the scope; nothing here cancels the
     * scope, so the loop lasts as long as the singleton.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        startMonitoringHardwareParameters()
    }

    private fun startMonitoringHardwareParameters() {
        val interval = getLogInterval()
        coroutineScope.launch {
            if (!isActive) return@launch
            // The first sample is taken before the loop, so each iteration logs first and then
            // waits. "Time" in the log is the milliseconds spent collecting the four readings.
            var opStartTime = System.currentTimeMillis()
            var cpuUsage = getCurrentCpuUsage()
            var ramUsage = getCurrentRamUsage()
            var dbSize = getRoomDatabaseSizeInMb()
            var storage = getAppStorageSizeInMb()
            while (true) {
                val endTime = System.currentTimeMillis()
                Logger.logInfo("Hardware stats: " +
                        "CPU: ${cpuUsage}%" + "; " +
                        "RAM: ${ramUsage}%" + "; " +
                        "DB Size: ${dbSize}MB" + "; " +
                        "Internal Storage: ${storage}MB" + "; " +
                        "Time: ${endTime - opStartTime}")
                delay(interval.toDuration(DurationUnit.SECONDS))
                // Checked after the delay so a cancelled scope stops before starting another round
                // of sampling.
                if (!isActive) return@launch
                opStartTime = System.currentTimeMillis()
                cpuUsage = getCurrentCpuUsage()
                ramUsage = getCurrentRamUsage()
                dbSize = getRoomDatabaseSizeInMb()
                storage = getAppStorageSizeInMb()
            }
        }
    }

    /**
     * Debug builds log every 10 seconds, other builds every 60.
     */
    private fun getLogInterval(): Int {
        return if (AndroidUtils.isDebugVersion()) {
            DEBUG_STAT_LOG_INTERVAL_SECONDS
        } else {
            RELEASE_STAT_LOG_INTERVAL_SECONDS
        }
    }

    private suspend fun getCurrentCpuUsage(): Double {
        return withContext(Dispatchers.IO) {
            try {
                val cpuCores = Runtime.getRuntime().availableProcessors()

                // Execute the top -H command with -n 1 to get a single snapshot
                val process = Runtime.getRuntime().exec(arrayOf("top", "-H", "-n", "1"))

                // Strips ANSI color escapes so that whitespace splitting sees only the column
                // values.
                val withoutAnsiColorsRegex = Regex("\u001B\\[[;\\d]*m")

                // Read the output from the top command; thread rows start at the header containing [%CPU]
                val dataList = try {
                    process.inputStream.bufferedReader().use { it.readLines() }
                        .dropWhile { !it.contains("[%CPU]") }
                } finally {
                    // Streams are closed and the process destroyed even if reading the output
                    // throws.
                    process.outputStream.close()
                    process.errorStream.close()
                    process.destroy()
                }

                val parsedCpuData =
                    dataList
                        .mapNotNull {
                            val cleanLine = it.replace(withoutAnsiColorsRegex, "").trim()
                            val dataLineList = cleanLine.split(Regex("\\s+"))
                            val pid = dataLineList.getOrNull(0)?.toIntOrNull()
                            // The value at index 8 is read as the thread's CPU percentage. Rows
                            // whose PID or CPU column doesn't parse are skipped.
                            val cpu = dataLineList.getOrNull(8)?.toDoubleOrNull()
                            if (pid != null && cpu != null) cpu else null
                        }

                // top's percentages are per core, so the sum is scaled by 100 × cores. For
                // example, 8 cores with a sum of 200 gives 200 / 800 × 100 = 25.0, which is then
                // clamped to 0..100 and rounded to 2 digits.
                val cpuUsage = (parsedCpuData.sum() / (100.0 * cpuCores)) * 100.0

                NumberUtils.roundDigits(cpuUsage.coerceIn(0.0, 100.0), 2)
            } catch (e: Exception) {
                e.printStackTrace()
                0.0
            }
        }
    }

    private fun getCurrentRamUsage(): Double {
        return try {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)

            val totalMemory = memoryInfo.totalMem
            val availableMemory = memoryInfo.availMem
            val usedMemory = totalMemory - availableMemory

            // Used memory is total minus available. For example, 6 GB total with 1.5 GB available
            // gives 75.0.
            NumberUtils.roundDigits(usedMemory.toDouble() / totalMemory * 100.0, 2)
        } catch (e: Exception) {
            Double.NaN
        }
    }

    private suspend fun getRoomDatabaseSizeInMb(): Double {
        return withContext(Dispatchers.IO) {
            // Counts the main database file plus its WAL and shared-memory files. Missing files
            // are skipped, so having none yields 0.0.
            val dbFile = applicationContext.getDatabasePath("DhDB")
            val walFile = applicationContext.getDatabasePath("DhDB-wal")
            val shmFile = applicationContext.getDatabasePath("DhDB-shm")
            val totalBytes = listOf(dbFile, walFile, shmFile)
                .filter { it.exists() }
                .sumOf { it.length() }
            val size = (totalBytes / (1024.0 * 1024.0))
            if (size > 0.01) NumberUtils.roundDigits(
                size,
                2
            ) else size // sizes of 0.01 MB or less are reported unrounded
        }
    }

    private suspend fun getAppStorageSizeInMb(): Double {
        return withContext(Dispatchers.IO) {
            fun File.recursiveSize(): Long {
                if (!exists()) return 0L
                if (isFile) return length()
                // A directory whose listing returns null counts as 0 bytes.
                return listFiles()?.sumOf { it.recursiveSize() } ?: 0L
            }

            // Measures everything under the parent of filesDir, not just filesDir. It yields 0.0
            // when there is no parent.
            applicationContext.filesDir.parentFile?.let {
                val result = (it.recursiveSize() / (1024.0 * 1024.0))
                if (result > 0.01) NumberUtils.roundDigits(
                    result,
                    2
                ) else result // sizes of 0.01 MB or less are reported unrounded
            } ?: 0.0
        }
    }

    // Logs thread-level CPU usage reported by top
    @Suppress("unused")
    private fun logTopThreads() {
        // Runs top as a single command string and sends its full output, unparsed, to the debug
        // log.
        val process = Runtime.getRuntime().exec("top -H -n 1")
        val output = process.inputStream.bufferedReader().use { it.readText() }
        val tag = "CPU_LOAD"
        Log.d(tag, output)
    }
}
