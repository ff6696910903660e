/*
 * Unpacks the bundled exiftool and Perl library archives into the app's files directory and builds
 * a shell process that runs exiftool through a Perl interpreter shipped as a native library. Every
 * path comes from the Context: the extracted archives live under filesDir, and the interpreter
 * lives in nativeLibraryDir. The process from buildExiftoolProcess needs the extracted files, so a
 * caller checks areExiftoolAndPerlLibsInstalled first and runs installExiftoolAndPerlLibs when
 * that returns false.
 */
package com.garderix.planner.utils

import android.content.Context
import com.garderix.planner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.rauschig.jarchivelib.ArchiveFormat
import org.rauschig.jarchivelib.ArchiverFactory
import org.rauschig.jarchivelib.CompressionType
import java.io.File

object PerlUtils {

    private fun getFilesInstallDir(context: Context): String = context.filesDir.absolutePath

    private fun getPerlCoreDir(context: Context) = getFilesInstallDir(context) + "/perl5/5.32.0"
    internal fun getPerlLibPath(context: Context) =
        getFilesInstallDir(context) + "/perl5/5.32.0/aarch64-android"
    private fun getExiftoolLibPath(context: Context) = getFilesInstallDir(context) + "/exiftool/lib"

    private fun getNativeLibDir(context: Context): String = context.applicationInfo.nativeLibraryDir // libperl_exec.so can be found here
    private fun getPerlExecPath(context: Context) = getNativeLibDir(context) + "/libperl_exec.so"
    internal fun getExiftoolExecPath(context: Context) = getFilesInstallDir(context) + "/exiftool/exiftool"

    /**
     * Returns true only when all four paths exist. It checks existence only, not file contents or
     * permissions.
     */
    fun areExiftoolAndPerlLibsInstalled(context: Context): Boolean {
        val perlExec = File(getPerlExecPath(context)) // perl executable is libperl_exec.so in the native lib dir
        val exiftoolExec = File(getExiftoolExecPath(context))
        val perlLib = File(getPerlLibPath(context))
        val exiftoolLib = File(getExiftoolLibPath(context))
        return perlExec.exists() && exiftoolExec.exists() && perlLib.exists() && exiftoolLib.exists()
    }

    /**
     * Switches to the IO dispatcher and extracts each tar.xz raw resource into filesDir, exiftool
     * first and then perl_libs. An extraction exception propagates out of the loop and skips the
     * permission steps below.
     */
    suspend fun installExiftoolAndPerlLibs(context: Context) {
        withContext(Dispatchers.IO) {
            val tarXzArchiveInstaller =  ArchiverFactory.createArchiver(ArchiveFormat.TAR, CompressionType.XZ)
            val destination = File(getFilesInstallDir(context))

            for (archiveRawResourceId in listOf(R.raw.exiftool, R.raw.perl_libs)) {
                context.resources.openRawResource(archiveRawResourceId).use { archiveStream ->
                    tarXzArchiveInstaller.extract(archiveStream, destination)
                }
            }

            // Passing ownerOnly = false sets the execute bit for all users, not just the owner.
            File(getExiftoolExecPath(context)).setExecutable(true, false)
            File(getPerlLibPath(context)).setExecutable(true, false)
        }
    }

    fun buildExiftoolProcess(context: Context): ProcessBuilder {
        val perlExec = getPerlExecPath(context);
        val exiftoolExec = getExiftoolExecPath(context);
        val nativeLibDir = getNativeLibDir(context);
        val perlCore = getPerlCoreDir(context);
        val perlLib = getPerlLibPath(context);
        val exiftoolLib = getExiftoolLibPath(context);
        // Joins the three module roots with ':' in the same order as the -I flags in the command.
        val perl5Lib = "$perlCore:$perlLib:$exiftoolLib";

        // Use /system/bin/sh -c so that:
        // - LD_LIBRARY_PATH is set BEFORE the exec'd process loads its shared libraries
        // - PERL5LIB is set BEFORE Perl starts searching for modules

        // run exiftool in -stay_open mode, reading arguments from stdin
        val command = "export LD_LIBRARY_PATH=$nativeLibDir; " +
                    "export PERL5LIB=$perl5Lib; " +
                    "$perlExec -I${perlCore} -I${perlLib} -I${exiftoolLib} ${exiftoolExec} -stay_open True -@ -"

        // Returns the builder without starting it; the caller starts the process and writes
        // exiftool argument lists to its stdin.
        return ProcessBuilder("/system/bin/sh", "-c", command)
    }
}
