/*
 * Declares the contract for showing upload progress as a system notification, for toggling the
 * cancel-confirmation dialog state, and for reading the cloud media storage quota. A caller starts
 * progress updates with a flow, then calls hideProgressNotification to stop them and clear the
 * notification.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils.progressnotification

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.model.network.response.QuotaSummary
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface UploadProgressNotificationManager {
    fun isCancelUploadDialogVisible(): FlowableWrapper<Boolean>
    fun showCancelUploadConfirmation()
    fun hideCancelUploadConfirmation()
    fun startUpdatingProgressNotification(uploadProgressFlow: Flowable<FileUploadState>)
    fun hideProgressNotification()
    fun getCloudStorageQuota(): Single<SingleValue<QuotaSummary>>
}
