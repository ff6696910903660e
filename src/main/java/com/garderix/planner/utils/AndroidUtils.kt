/*
 * Groups stateless Android helpers in one singleton object: device and app identity, connectivity,
 * string-resource formatting, bitmap conversion, recursive file deletion, content-URI import and
 * view lifecycle hooks. Helpers without a Context parameter read the application-wide
 * DHApplication instance, so the application object must exist before they are called. An import
 * runs through handleImportFileResult, which opens the stream with readUriAsStream. The stream can
 * then be drained with readStreamIntoBuffer, which closes it. The view helpers defer work until a
 * view is measured or attached, and their listeners remove themselves so each registration fires
 * at most once.
 */
package com.garderix.planner.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.findFragment

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.DHApplication
import com.garderix.planner.R
import com.garderix.planner.root.RootFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import dagger.hilt.android.internal.managers.ViewComponentManager

import io.reactivex.rxjava3.disposables.Disposable

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.Locale
import java.util.UUID

object AndroidUtils {

    /**
     * Reads the per-device identifier from secure settings through the caller's content resolver.
     */
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }


    fun getAndroidId(): String {
        return getAndroidId(DHApplication.instance)
    }


    /**
     * Any exception while getting the service, including a failed cast, is reported as offline
     * instead of being thrown.
     */
    fun isDeviceOnline(): Boolean {
        return try {
            val connectivityManager =
                DHApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val netInfo = connectivityManager.activeNetworkInfo

            // A network that is present but not connected still counts as offline.
            netInfo != null && netInfo.isConnected
        } catch (ignore: Exception) {
            false
        }
    }

    /**
     * Gets application profile as per the last part of the application bundle name.
     * E.g., "demo" or "advancedmissionplanning".
     *
     * @return planner profile, "general" by default or when the last part is "planner"
     */
    fun getAppProfileId(): String {
        return try {
            val packageName = DHApplication.instance.packageName
            val parts = packageName.split("\\.".toRegex()).toTypedArray()
            // The package name is split on literal dots. For example, a.b.demo gives demo, and
            // a.b.planner falls back to general.
            if (parts.isNotEmpty() && "planner" != parts[parts.size - 1]) {
                parts[parts.size - 1]
            } else "general"
        } catch (exc: Exception) {
            "general"
        }
    }


    fun getAppPackageName(context: Context): String {
        return context.packageName
    }


    fun getAppVersionCode(): Int {
        return try {
            val pInfo = DHApplication.instance.packageManager.getPackageInfo(
                DHApplication.instance.packageName,
                0
            )
            // Falls back to 0 when the package info is null; a failed lookup is caught below and
            // also returns 0.
            pInfo?.versionCode ?: 0
        } catch (exc: Exception) {
            0
        }
    }


    /**
     * Returns a fixed literal rather than reading package info, unlike getAppVersionCode.
     */
    fun getAppVersionName(): String {
        return "2.14.1-au1-dh"
    }


    fun getAndroidVersion(): String {
        return "Android API: ${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})"
    }


    fun readUriAsStream(activity: AppCompatActivity, uri: Uri?): InputStream? {
        val resolver = activity.contentResolver
        return try {
            // The non-null assertion throws for a null uri, but the catch turns that, and any
            // failure to open, into a null result.
            resolver.openInputStream(uri!!)
        } catch (e: Exception) {
            null
        }
    }


    fun getDeviceManufacturer(): String {
        // The Elvis fallback keeps the result non-null even if the platform field is null.
        return Build.MANUFACTURER ?: ""
    }


    fun getDeviceModel(): String {
        return Build.MODEL ?: ""
    }

    /**
     * Accepts a name such as R.string.foo or just foo and looks it up by name at runtime. It
     * returns the literal ??? when getIdentifier finds no matching string resource and returns 0.
     */
    fun formatStringUsingStringResId(stringResId: String, params: List<Any>): String {
        val resId = stringResId.removePrefix("R.string.")

        val resources = DHApplication.getContext().resources
        val resourceId =
            resources.getIdentifier(resId, "string", DHApplication.getContext().packageName)
        return if (resourceId == 0) {
            "???"
        } else {
            formatString(DHApplication.getContext(), resourceId, *params.toTypedArray())
        }
    }

    /**
     * Uses the application instance, so callers need no context of their own.
     */
    fun formatString(stringResId: Int, vararg params: Any?): String {
        return formatString(DHApplication.instance, stringResId, *params)
    }


    fun formatString(context: Context?, stringResId: Int, vararg params: Any?): String {
        // A null context yields an empty string instead of throwing.
        if (context == null) return ""

        val resources = context.resources
        // With no params the raw string is returned unformatted, so percent signs in it stay as
        // written. With params, String.format applies the default locale.
        return if (params.isEmpty())
            resources.getString(stringResId)
        else
            String.format(resources.getString(stringResId), *params)
    }


    /**
     * @return true if it is DJI-owned mobile device (according to manufacturer)
     */
    fun isDJIMobileDevice(): Boolean {
        // The comparison is exact and case-sensitive against the manufacturer field.
        return "DJI" == getDeviceManufacturer()
    }


    // Open link in browser
    fun openLinkInBrowser(context: Context, link: String) {
        val linkWithScheme = if (link.startsWith("http://") || link.startsWith("https://")) link else {
            "http://$link"
        }
        val browserIntent = Intent(
            Intent.ACTION_VIEW, Uri.parse(linkWithScheme)
        )
        context.startActivity(browserIntent)
    }

    /**
     * @return Returns true if Google Play Services is on the device.
     */
    fun isGooglePlayServicesAvailable(): Boolean {
        // Catches Throwable rather than Exception, so errors such as a missing Play Services class
        // also report false.
        return try {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(DHApplication.instance.applicationContext) ==
                    ConnectionResult.SUCCESS
        } catch (e: Throwable) {
            false
        }
    }


    /**
     * @return Returns true if Google Search activity is supported by OS.
     */
    fun isGoogleSearchSupported(): Boolean {
        // Decides only by API level, Q (29) or newer, without checking what apps are installed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }


    /**
     * If ContextCompat returns a null drawable, the non-null assertion in drawableToBitmap throws.
     */
    fun getBitmapFromResource(id: Int): Bitmap {
        return drawableToBitmap(
            ContextCompat.getDrawable(DHApplication.instance, id)
        )
    }

    private fun drawableToBitmap(drawable: Drawable?): Bitmap {
        var bitmap: Bitmap? = null

        // A BitmapDrawable that already holds a bitmap returns that same bitmap object without
        // redrawing.
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }

        // Drawables without an intrinsic size report -1 (or 0) width or height, and they fall back
        // to the 1x1 size.
        bitmap = if (drawable!!.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888
            ) // Single color bitmap will be created of 1x1 pixel
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap)
        // Bounds are set to the full canvas before drawing, otherwise the drawable would render
        // with whatever bounds it already had.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Delegates to the recursive helper and passes its result through unchanged.
     */
    fun deleteFileOrDirectory(file: File): Boolean {
        return _deleteFileOrDirectory(file)
    }

    /**
     * @param file File/directory to be deleted.
     * @return always true.
     */
    private fun _deleteFileOrDirectory(file: File): Boolean {
        try {
            // Children are deleted depth-first before the directory itself, because File.delete
            // does not remove a non-empty directory. Individual delete results are ignored.
            if (file.isDirectory) {
                val fileOrDirectory = file.listFiles()
                // listFiles returns null on an I/O error, in which case only the directory itself
                // is attempted.
                if (fileOrDirectory != null) {
                    for (child in fileOrDirectory) {
                        _deleteFileOrDirectory(child)
                    }
                }
                file.delete()
            } else {
                file.delete()
            }
        } catch (ignore: Exception) {
            // Failed to delete file! Do nothing...
        }
        return true
    }

    /**
     * Concatenates filesDir, a separator, dirName and a trailing slash. For example, /x/files with
     * logs gives /x/files/logs/. It only builds the string and does not create the directory; the
     * result is null only when filesDir is null.
     */
    fun getAbsolutePath(context: Context, dirName: String): String? {
        val path: String? = context.filesDir?.absolutePath?.let { filePath ->
            var pathUpdated = filePath

            // Avoids a doubled separator when the path already ends with either slash style.
            if (!(pathUpdated.endsWith("\\") || pathUpdated.endsWith("/"))) {
                pathUpdated += "/"
            }

            pathUpdated += "$dirName/"

            pathUpdated
        }

        return path
    }

    /**
     * Requires both portrait orientation and a smallest width under 600dp, so a tablet held in
     * portrait returns false.
     */
    fun isPhoneInPortrait(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
                context.resources.configuration.smallestScreenWidthDp < 600
    }

    /**
     * Returns device locale.
     * @return en, es, fr...
     */
    fun getDeviceLocale(): String {
        // Only the language code is returned, without the region; for example, en-US gives en.
        val deviceLoc: String? = Locale.getDefault().language
        return deviceLoc ?: "en"
    }


    /**
     * Invokes a function when a view height is calculated.
     */
    fun onHeightComputed(view: View, listener: (height: Int) -> Unit): Unit = with(view) {
        val viewHeight = measuredHeight
        // measuredHeight is 0 before the first measure pass, so only a positive value is delivered
        // immediately.
        if (viewHeight > 0) {
            listener(viewHeight)
        } else {
            val viewTreeObserver = viewTreeObserver
            // lateinit lets the lambda refer to its own listener, so it can unregister itself
            // after the first layout callback.
            lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
            globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                listener(measuredHeight)
                // Removal goes through the view's current observer, not the captured one, because
                // the captured observer can stop being alive and removing from a dead observer
                // throws.
                this.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            }
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * Checks a content URI step by step: it reads the display name, derives a lowercase extension,
     * matches it against the request code and opens the stream. Each failure returns onError with
     * a string resource id, and the method returns whatever the chosen callback returns.
     */
    fun handleImportFileResult(activity: AppCompatActivity, uriString: String, requestCode: Int?, onError: (errMsgStringRes: Int) -> String, onSuccess: (stream: InputStream) -> String): String {
        var uri: Uri? = null
        try {
            uri = uriString.toUri()
            if (uri == null) {
                return onError(R.string.failed_to_import_file)
            }

            // Obtain file name
            val cursor = activity.contentResolver.query(uri, null, null, null, null)
            // use closes the cursor. With no rows or no display-name column, getString throws and
            // the outer catch reports errorImportingFile.
            val fileName = cursor?.use {
                val fileNameCol = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                cursor.getString(fileNameCol)
            }

            // Extension is the text after the last dot, if any
            var fileExtension: String? = null
            if (fileName != null) {
                val dotIndex = fileName.lastIndexOf('.')
                // For example, route.KMZ gives kmz, while a name with no dot or ending in a dot
                // gives null and therefore unknown_file_extension.
                if (dotIndex != -1 && dotIndex != fileName.length - 1) {
                    fileExtension = fileName.substring(dotIndex + 1)
                    fileExtension = fileExtension.lowercase(Locale.ROOT)
                }
            }
            if (fileExtension == null) {
                return onError(R.string.unknown_file_extension)
            }

            // Handle file by extension
            if (requestCode != null && requestCode == 407) {
                if (fileExtension != "kml" && fileExtension != "kmz") {
                    return onError(R.string.wrong_file_format)
                }
            } else if (requestCode != null && requestCode == 420) {
                if (fileExtension != "dhm") {
                    return onError(R.string.wrong_file_format)
                }
            } else {
                return onError(R.string.errorImportingFile)
            }

            // Obtain the stream
            val stream = readUriAsStream(activity, uri) ?: return onError(R.string.failed_to_import_file)

            // The stream is handed to onSuccess still open; this method never closes it.
            return onSuccess(stream)
        } catch (exc: Exception) {
            Logger.logError(exc.message ?: "handleImportFileResult error")
            return onError(R.string.errorImportingFile)
        }
    }


    // Reads stream into buffer
    fun readStreamIntoBuffer(stream: InputStream): ByteArray? {
        // Stays null when a read fails, so callers get null rather than partial data.
        var buffer: ByteArray? = null

        try {
            val byteBuffer = ByteArrayOutputStream()

            // Read bytes from the input stream and store them in buffer
            val dataBuffer = ByteArray(16384)

            var bytesRead: Int

            // also stores each read count in bytesRead before the comparison, so the body writes
            // exactly the bytes from that read; a read of 0 just loops again.
            while (stream.read(dataBuffer, 0, dataBuffer.size)
                    .also { byteReads -> bytesRead = byteReads } != -1
            ) {
                byteBuffer.write(dataBuffer, 0, bytesRead)
            }

            byteBuffer.flush()

            buffer = byteBuffer.toByteArray()
        } catch (exc: Exception) {
            Logger.logError(exc.message ?: "readStreamIntoBuffer error")
        } finally {
            // The stream is closed on success and failure alike, so it cannot be read again
            // afterwards.
            try {
                stream.close()
            } catch (exc: Exception) {
                Logger.logError(exc.message ?: "readStreamIntoBuffer error")
            }
        }

        return buffer
    }


    fun generateGuidString(): String {
        return UUID.randomUUID().toString()
    }

    // Unwraps Hilt's fragment context wrapper to reach the underlying context
    fun View.provideContext(): Context {
        // Returning the wrapper's baseContext lets callers such as hideKeyboard cast the result to
        // Activity.
        return when (val context = context) {
            is ViewComponentManager.FragmentContextWrapper -> {
                context.baseContext
            }
            else -> {
                context
            }
        }
    }

    /**
     * Hides keyboard.
     */
    fun hideKeyboard(view: View): Unit = with(view) {
        // The unwrapped context must be an Activity, because any other non-null context makes this
        // cast throw; only a null context returns early.
        val activity = provideContext() as Activity? ?: return
        val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a newly created View supplies the window token argument.
        imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
        clearFocus()
    }

    /**
     * Adds foreground ripple animation.
     */
    fun addRipple(view: View): Unit = with(view) {
        val outValue = TypedValue()
        // resolveAttribute with resolveRefs true puts the theme's selectable background into
        // resourceId. Setting it as foreground leaves the view's own background in place.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        foreground = AppCompatResources.getDrawable(context, outValue.resourceId)
    }

    /**
     * Adds a disposable object to the parent fragment of this view.
     */
    fun View.addDisposableToParentFragment(disposable: Disposable) {
        // findFragment needs the view inside a fragment's hierarchy, so an unattached view defers
        // the lookup until attach. If no RootFragment is found, the disposable is not registered
        // anywhere.
        if (isAttachedToWindow) {
            val fragment = try { findFragment<RootFragment>() } catch (ignore: Exception) {
                null
            }
            fragment?.addDisposable(disposable)
            return
        }

        val onAttachListener = object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so attaching the view again later does not
                // register the disposable twice.
                this@addDisposableToParentFragment.removeOnAttachStateChangeListener(this)

                val fragment = try { this@addDisposableToParentFragment.findFragment<RootFragment>() } catch (ignore: Exception) {
                    null
                }

                fragment?.addDisposable(disposable)
            }

            override fun onViewDetachedFromWindow(v: View) { /* NOP */ }
        }

        addOnAttachStateChangeListener(onAttachListener)
    }

    /**
     * Invokes callback when the parent fragment of this view is destroyed. Careful: it may be never invoked.
     */
    fun doOnDestroyView(view: View, listener: () -> Unit): Unit = with(view) {
        // Uses the same attach-then-lookup pattern as addDisposableToParentFragment. When no
        // RootFragment encloses the view, the listener is silently dropped, which is how it can
        // end up never invoked.
        if (isAttachedToWindow) {
            val fragment = try { findFragment<RootFragment>() } catch (ignore: Exception) {
                null
            }
            fragment?.addOnDestroyViewListener(listener)
            return
        }

        val onAttachListener = object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Self-removal keeps the destroy listener from being added again on later
                // attaches.
                view.removeOnAttachStateChangeListener(this)

                val fragment = try { view.findFragment<RootFragment>() } catch (ignore: Exception) {
                    null
                }

                fragment?.addOnDestroyViewListener(listener)
            }

            override fun onViewDetachedFromWindow(v: View) { /* NOP */ }
        }

        addOnAttachStateChangeListener(onAttachListener)
    }

    /**
     * Returns a constant, so any check gated on it always takes the non-debug path.
     */
    fun isDebugVersion(): Boolean {
        return false
    }
}
