/*
 * Keeps one ExifTool process alive and sends it one command at a time over its stdin, reading
 * stdout up to the {ready} marker, as in ExifTool's -stay_open mode, which stopExiftoolProcess
 * ends. startExiftoolProcess must run before getExifInfo, which otherwise logs and returns null.
 * Construction launches the Perl and ExifTool library install in the background, and no method
 * waits for it.
 */
package com.garderix.planner.model.exiftool

import android.content.Context

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.utils.PerlUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class ExiftoolManagerImpl
    @Inject
    constructor(
        @ApplicationContext private val applicationContext: Context,
        private val coroutineScope: CoroutineScope,
    ) : ExiftoolManager {
        // A command and its reply share one pair of streams, so start, stop and every query run
        // under this lock to keep outputs from different callers from mixing.
        private val exiftoolProcessLock = Any()

        // guarded by exiftoolProcessLock
        @Volatile
        private var exiftoolProcess: ExiftoolProcess? = null

        init {
            initPerlAndExiftoolLibs()
        }

        // Reads the volatile field without the lock. Inside startExiftoolProcess it runs under the
        // lock, which makes the check-then-start atomic.
        override fun isExiftoolProcessStarted(): Boolean = exiftoolProcess != null

        override fun startExiftoolProcess() {
            synchronized(exiftoolProcessLock) {
                if (isExiftoolProcessStarted()) {
                    return
                }
                try {
                    val process = PerlUtils.buildExiftoolProcess(applicationContext).start()
                    val writer = process.outputStream.writer().buffered()
                    val reader = process.inputStream.bufferedReader()
                    // The field is assigned only after both streams are wrapped, so a failed start
                    // leaves it null and a later call can try again.
                    exiftoolProcess = ExiftoolProcess(process, writer, reader)
                    Logger.logInfo("Successfully started Exiftool process")
                } catch (e: Exception) {
                    Logger.logError("Failed to start Exiftool process: ${e.localizedMessage}")
                }
            }
        }

        override fun stopExiftoolProcess() {
            synchronized(exiftoolProcessLock) {
                val exiftoolProcess = exiftoolProcess ?: return
                try {
                    // -stay_open followed by False asks ExifTool to exit before the streams are
                    // closed and the process is destroyed.
                    exiftoolProcess.writer.write("-stay_open\nFalse\n")
                    exiftoolProcess.writer.flush()
                    exiftoolProcess.writer.close()
                    exiftoolProcess.reader.close()
                    exiftoolProcess.process.destroy()
                    Logger.logInfo("Successfully stopped Exiftool process")
                } catch (e: Exception) {
                    Logger.logError("Failed to stop Exiftool process: ${e.localizedMessage}")
                } finally {
                    // The field is cleared even if shutdown throws, so the manager reports not
                    // started and the next start builds a fresh process.
                    this.exiftoolProcess = null
                }
            }
        }

        override fun getExifInfo(imagePath: String): String? {
            synchronized(exiftoolProcessLock) {
                val exiftoolProcess = exiftoolProcess
                if (exiftoolProcess == null) {
                    Logger.logError("Failed to execute exiftool command. Exiftool process is not active.")
                    return null
                }
                val result = StringBuilder()
                try {
                    val writer = exiftoolProcess.writer
                    val reader = exiftoolProcess.reader
                    // ExifTool expects one argument per line; the -execute line then runs
                    // everything written since the previous command.
                    createExiftoolCommandArgs(imagePath).forEach { arg ->
                        writer.write("$arg\n")
                    }
                    writer.write("-execute\n")
                    writer.flush()

                    while (true) {
                        val line = reader.readLine() ?: break
                        // A null line means the process's output ended, which stops the loop with
                        // whatever was collected so far.
                        if (!line.contains(EXIFTOOL_COMMAND_SENTINEL)) {
                            result.append(line).append("\n")
                            continue
                        }
                        // Output sharing a line with the marker is kept. For example, ]{ready}
                        // contributes ].
                        val beforeSentinel = line.substringBefore(EXIFTOOL_COMMAND_SENTINEL)
                        if (beforeSentinel.isNotEmpty()) {
                            result.append(beforeSentinel).append("\n")
                        }
                        break
                    }

                    // The regex matches literal backslash-n escapes inside JSON strings, not real
                    // line breaks. A run of two or more such escapes, optionally separated by
                    // spaces, tabs or no-break spaces, collapses to one. For example, the text a\n
                    // \n\nb becomes a\nb.
                    return result
                        .toString()
                        .trim()
                        .replace("(\\\\n[ \\t\\u00A0]*){2,}".toRegex(), "\\\\n")
                } catch (e: Exception) {
                    Logger.logError("Failed to execute exiftool command: ${e.localizedMessage}")
                    return null
                }
            }
        }

        // -j requests JSON, -n numeric values without print conversion and -b binary values. -XMP
        // and -all request tags, and each -- argument excludes the large preview, thumbnail and
        // thermal tags.
        private fun createExiftoolCommandArgs(imagePath: String): List<String> =
            listOf(
                "-j",
                "-n",
                "-b",
                "-XMP",
                "-all",
                "--PreviewImage",
                "--ThumbnailImage",
                "--ThermalData",
                imagePath,
            )

        // Runs in the injected scope on Dispatchers.IO. It skips the install when the libraries
        // are already present, and failures are only logged.
        private fun initPerlAndExiftoolLibs() {
            coroutineScope.launch(Dispatchers.IO) {
                try {
                    if (PerlUtils.areExiftoolAndPerlLibsInstalled(applicationContext)) {
                        Logger.logInfo("Perl and Exiftool libs are already installed. Skipping installation.")
                        return@launch
                    }
                    PerlUtils.installExiftoolAndPerlLibs(applicationContext)
                    Logger.logInfo("Perl and Exiftool libs were successfully installed!")
                } catch (e: Exception) {
                    Logger.logError("Failed to install Perl and Exiftool libs: ${e.localizedMessage}")
                }
            }
        }

        private companion object {
            /**
             * ExifTool prints this line after finishing each -execute.
             */
            private const val EXIFTOOL_COMMAND_SENTINEL = "{ready}"
        }
    }
