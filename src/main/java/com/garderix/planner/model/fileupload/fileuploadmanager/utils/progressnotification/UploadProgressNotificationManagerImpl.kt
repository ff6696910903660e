/*
 * Turns a stream of upload states into one silent Android progress notification, and holds the
 * visibility state of the cancel-upload dialog. Calling startUpdatingProgressNotification
 * registers the channel and subscribes to the flow. Each non-empty state is built into a
 * notification and then goes through a permission request or check before it is posted under a
 * fixed ID, so every post replaces the previous one. The two disposables keep at most one progress
 * subscription and one pending permission request alive. hideProgressNotification disposes both
 * and cancels the notification, and the quota lookup is independent of all this.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils.progressnotification

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.R
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.entities.mediagallery.UploadNotificationModel
import com.garderix.planner.entities.mediagallery.UploadNotificationProgressInfo
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.response.QuotaSummary
import com.garderix.planner.model.network.response.QuotaType
import com.garderix.planner.model.permissions.AndroidPermissionManager
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class UploadProgressNotificationManagerImpl(
        private val context: Context,
        private val permissionManager: AndroidPermissionManager,
        private val networkManager: NetworkManager,
) : UploadProgressNotificationManager {
    companion object {
        /**
         * Every post and cancel uses this ID, so there is only ever one upload notification.
         */
        const val UPLOAD_NOTIFICATION_ID = 1001
        const val UPLOAD_NOTIFICATION_CHANNEL_ID = "com.garderix.upload_notification_channel"
    }

    private val model = UploadNotificationModel(context)
    /**
     * Starts as false, so the dialog is hidden until showCancelUploadConfirmation is called.
     */
    private val isCancelUploadDialogVisibleSubject = StateFlowable(false)
    private var uploadProgressDisposable: Disposable? = null
    private var permissionDisposable: Disposable? = null

    override fun isCancelUploadDialogVisible(): FlowableWrapper<Boolean> {
        return isCancelUploadDialogVisibleSubject
    }

    override fun showCancelUploadConfirmation() {
        isCancelUploadDialogVisibleSubject.onNext(true)
    }

    override fun hideCancelUploadConfirmation() {
        isCancelUploadDialogVisibleSubject.onNext(false)
    }

    override fun startUpdatingProgressNotification(uploadProgressFlow: Flowable<FileUploadState>) {
        registerNotificationChannel(context)

        // Drops any earlier flow's subscription so two uploads never write to the same
        // notification at once.
        uploadProgressDisposable?.dispose()
        uploadProgressDisposable = uploadProgressFlow
            .filter { !it.isEmpty() }
            .subscribe({ uploadState ->
                buildAndPostNotification(uploadState)
            }, {
                // An error ends the subscription, so the last posted notification stays until
                // hideProgressNotification is called.
                Logger.logError("Upload Job error: ${it.localizedMessage}")
            })
    }

    override fun hideProgressNotification() {
        uploadProgressDisposable?.dispose()
        uploadProgressDisposable = null
        // Disposing this too stops a permission result that arrives later from posting the
        // notification again after it was cancelled.
        permissionDisposable?.dispose()
        permissionDisposable = null
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(UPLOAD_NOTIFICATION_ID)
    }

    override fun getCloudStorageQuota(): Single<SingleValue<QuotaSummary>> {
        // Keeps the first MEDIA_STORAGE entry, and wraps null when the list has none. The network
        // call runs on the IO scheduler.
        return networkManager.getAccountQuotaSummary()
            .map { quotaList -> SingleValue<QuotaSummary>(quotaList.firstOrNull { it.quotaType == QuotaType.MEDIA_STORAGE }) }
            .subscribeOn(Schedulers.io())
    }

    private fun buildAndPostNotification(uploadState: FileUploadState) {
        val notification = makeNotification(uploadState)

        // The notification is built before the permission result arrives, so the state it shows is
        // the one in effect when the update came in.
        val disposable = requestAndCheckIfNotificationPermissionGranted()
            .subscribe({ permissionGranted ->
                if (permissionGranted) {
                    postNotificationIfPermissionGranted(notification)
                } else {
                    Logger.logError("Notification permission denied, not showing")
                }
            }, {
                Logger.logError("Error getting notification permissions: ${it.localizedMessage}")
            })
        // Only the newest update's permission request stays live. If a request is still pending
        // when the next state arrives, the older notification is dropped.
        permissionDisposable?.dispose()
        permissionDisposable = disposable
    }

    private fun makeNotification(uploadState: FileUploadState): Notification {
        val (title, text) = model.getTitleAndText(
            progressInfo = UploadNotificationProgressInfo(
                successfullyFinishedFilesNumber = uploadState.successfullyUploadedCount,
                totalFilesCount = uploadState.totalFilesCount,
                failedFilesCount = uploadState.failedFilesCount,
                isRetrying = uploadState.isRetrying,
                onUploadCancel = { showCancelUploadConfirmation() },
            )
        )

        val notification = NotificationCompat.Builder(context, UPLOAD_NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(text)
            .setProgress(
                uploadState.totalFilesCount,
                uploadState.finishedCount,
                false
            )
            .setSmallIcon(R.drawable.ic_dh_logo)
            .setSilent(true)
            .build()
        return notification
    }

    private fun requestAndCheckIfNotificationPermissionGranted(): Single<Boolean> =
        if (permissionManager.isPermissionGranted(Permission.POST_NOTIFICATIONS)) {
            Single.just(true)
        } else {
            permissionManager.requestPermissions(
                listOf(Permission.POST_NOTIFICATIONS)
            ).map {
                // A result map without this permission is treated as denied.
                it[Permission.POST_NOTIFICATIONS] ?: false
            }
        }

    /**
     * Checks the platform permission again before notify. Below API 33 there is no runtime
     * notification permission, so the status counts as granted.
     */
    private fun postNotificationIfPermissionGranted(notification: Notification) {
        val requiredNotificationPermission = Manifest.permission.POST_NOTIFICATIONS
        val permissionStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                requiredNotificationPermission
            )
        } else {
            PackageManager.PERMISSION_GRANTED
        }
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            NotificationManagerCompat.from(context)
                .notify(UPLOAD_NOTIFICATION_ID, notification)
        }
    }

    private fun registerNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = getNotificationChannel() ?: return
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // This compares whole channel objects, so a channel with the same ID but other
            // settings passes the check. Creating a channel whose ID already exists does not
            // replace the user's settings for it.
            if (!notificationManager.notificationChannels.contains(channel)) {
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    private fun getNotificationChannel(): NotificationChannel? {
        // Channels exist only from API 26, so older versions get null and no channel is
        // registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }

        val name = "File Uploads"
        val description = "Notifications for file upload progress and status"
        // Default importance shows the notification in the shade, and the builder's silent flag
        // still suppresses its sound.
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        return NotificationChannel(UPLOAD_NOTIFICATION_CHANNEL_ID, name, importance).apply {
            setDescription(description)
        }
    }
}
