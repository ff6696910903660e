/*
 * Shows an upload status card with one indicator out of three (progress bar, success icon or
 * warning icon), a title and text, an optional latest-error line, and a cancel button with
 * remaining-time text. Upload states build their title and text through UploadNotificationModel
 * and show the cancel button and time text. Before-upload action states take the title and text
 * directly, hide the cancel button and time text, and always hide the error line. Each show method
 * makes the view visible and sets the indicator, cancel and time visibility itself, while hide
 * makes the view invisible but keeps its layout space.
 */
package com.garderix.planner.customui.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewUploadProgressBinding
import com.garderix.planner.entities.mediagallery.UploadNotificationModel
import com.garderix.planner.entities.mediagallery.UploadNotificationProgressInfo

class UploadProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var binding = ViewUploadProgressBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Builds the title and text shown for upload progress information.
     */
    private val model = UploadNotificationModel(context)

    /**
     * This is the only method that attaches the cancel listener, so the completed states keep the
     * listener from the last progress call.
     */
    fun showWithProgress(progressInfo: UploadNotificationProgressInfo) {
        setCancelButtonAndEstimationTextVisibility(visible = true)
        updateProgressTitleAndText(progressInfo)
        showProgressBarAndHideRest()
        setupCancelUploadListener(progressInfo)
        isVisible = true
    }

    /**
     * Makes the time text visible again, even after a before-upload action state hid it.
     */
    fun updateTimeEstimation(timeLeftFormatted: String) {
        binding.tvTimeRemaining.isVisible = true
        binding.tvTimeRemaining.text = context.getString(R.string.time_to_upload_remaining, timeLeftFormatted)
    }

    fun showUploadCompletedSuccessfully(progressInfo: UploadNotificationProgressInfo) {
        isVisible = true
        setCancelButtonAndEstimationTextVisibility(visible = true)
        showCompletedIconAndHideRest()
        updateProgressTitleAndText(progressInfo)
    }

    fun showUploadCompletedWithWarning(progressInfo: UploadNotificationProgressInfo) {
        isVisible = true
        setCancelButtonAndEstimationTextVisibility(visible = true)
        showWarningIconAndHideRest()
        updateProgressTitleAndText(progressInfo)
    }

    /**
     * isInvisible keeps the view's space in the layout, unlike GONE.
     */
    fun hide() {
        isInvisible = true
    }

    fun showBeforeUploadActionInProgress(title: String, text: String) {
        isVisible = true
        setCancelButtonAndEstimationTextVisibility(visible = false)
        showProgressBarAndHideRest()
        setBeforeUploadActionTitleAndText(title, text)
    }

    fun showBeforeUploadActionCompleted(title: String, text: String) {
        isVisible = true
        setCancelButtonAndEstimationTextVisibility(visible = false)
        showCompletedIconAndHideRest()
        setBeforeUploadActionTitleAndText(title, text)
    }

    fun showBeforeUploadActionFailed(title: String, text: String) {
        isVisible = true
        setCancelButtonAndEstimationTextVisibility(visible = false)
        showWarningIconAndHideRest()
        setBeforeUploadActionTitleAndText(title, text)
    }

    /**
     * Passing null means no retry flag and no errors, so the error line is always hidden in these
     * states.
     */
    private fun setBeforeUploadActionTitleAndText(title: String, text: String) {
        binding.tvUploadingTitle.text = title
        binding.tvUploadingProgress.text = text
        showLatestErrorIfAnyErrorsPresent(progressInfo = null)
    }

    /**
     * Each of the three indicator helpers shows one indicator and makes the other two invisible
     * rather than gone, so their space stays reserved and the layout does not shift.
     */
    private fun showProgressBarAndHideRest() {
        binding.pbUploadFile.isVisible = true
        binding.ivUploadCompleted.isInvisible = true
        binding.ivUploadCompletedWarning.isInvisible = true
    }

    private fun showCompletedIconAndHideRest() {
        binding.ivUploadCompleted.isVisible = true
        binding.pbUploadFile.isInvisible = true
        binding.ivUploadCompletedWarning.isInvisible = true
    }

    private fun showWarningIconAndHideRest() {
        binding.ivUploadCompletedWarning.isVisible = true
        binding.pbUploadFile.isInvisible = true
        binding.ivUploadCompleted.isInvisible = true
    }

    /**
     * The model returns a pair that is unpacked into title and text.
     */
    private fun updateProgressTitleAndText(progressInfo: UploadNotificationProgressInfo) {
        val (title, text) = model.getTitleAndText(progressInfo)
        binding.tvUploadingTitle.text = title
        binding.tvUploadingProgress.text = text

        showLatestErrorIfAnyErrorsPresent(progressInfo)
    }

    /**
     * The listener captures this progressInfo and is replaced on each showWithProgress call.
     */
    private fun setupCancelUploadListener(progressInfo: UploadNotificationProgressInfo) {
        binding.ivUploadCancel.setOnClickListener {
            progressInfo.onUploadCancel.invoke()
        }
    }

    /**
     * GONE removes both views from the layout. It is used with false for the before-upload action
     * states.
     */
    private fun setCancelButtonAndEstimationTextVisibility(visible: Boolean) {
        val visibility = if (visible) VISIBLE else GONE
        binding.ivUploadCancel.visibility = visibility
        binding.tvTimeRemaining.visibility = visibility
    }

    /**
     * The retrying message takes priority, then the last error in the list; otherwise the line is
     * hidden. For example, isRetrying true with errors ["a", "b"] shows the retry text, isRetrying
     * false shows "b", and a null or empty list hides the line.
     */
    private fun showLatestErrorIfAnyErrorsPresent(progressInfo: UploadNotificationProgressInfo?) {
        val lastError = progressInfo?.errors?.lastOrNull()

        if (progressInfo != null && progressInfo.isRetrying) {
            binding.tvLatestError.isVisible = true
            binding.tvLatestError.text = resources.getString(R.string.retrying_failed_files)
        } else if (lastError != null) {
            binding.tvLatestError.isVisible = true
            binding.tvLatestError.text = lastError
        } else {
            binding.tvLatestError.isGone = true
        }
    }
}
