package com.garderix.planner.screens.menu.mediagallery.fragment

import android.content.Context
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.customui.compose.alers.confirmationdialog.ConfirmationDialogController
import com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModel

/**
 * Every dialog except the no-internet one goes through the shared ConfirmationDialogController.
 * The no-internet dialog uses the activity's DialogHandler, so hideConfirmationDialog does not
 * close it.
 */
class GalleryFragmentDialogManager(
    private val context: Context,
    private val provideConfirmationDialog: ConfirmationDialogController,
    private val viewModel: GalleryViewModel,
    private val onDeleteFileConfirmed: () -> Unit,
    private val dialogHandler: MainActivity.DialogHandler
) {

    /**
     * Shows warning dialog asking user to confirm continuing with possible unassigned images.
     *
     * The dialog has two options:
     * - Confirm (Continue): notifies the view model that the warning was confirmed
     * - Cancel: notifies the view model that the warning was dismissed
     */
    fun showPossibleUnassignedImagesWarningDialog() {
        provideConfirmationDialog.show(
            title = R.string.possible_unassigned_images_warning_dialog_title,
            description = R.string.possible_unassigned_images_warning_dialog_description,
            positiveText = R.string.continue_word,
            negativeText = R.string.cancel,
            onPositiveClick = viewModel::onConfirmPossibleUnassignedImagesWarningDialog,
            onNegativeClick = viewModel::onDismissPossibleUnassignedImagesWarningDialog,
        )
    }

    /**
     * The negative button still starts an upload, of JPEG files only. The positive button uploads
     * RAW and JPEG files together.
     */
    fun showRawFilesConfirmationDialog() {
        provideConfirmationDialog.show(
            title = R.string.raw_files_upload_confirm_title,
            description = R.string.raw_files_upload_confirm_body,
            positiveText = R.string.yes,
            negativeText = R.string.raw_files_upload_reject,
            onPositiveClick = viewModel::onConfirmRawAndJpegFilesUpload,
            onNegativeClick = viewModel::onConfirmJpegFilesUpload,
        )
    }

    /**
     * Both buttons report back to the view model, which decides whether the import goes ahead
     * without a loaded site.
     */
    fun showNoSiteLoadedDialogForAgnosticImagesImport() {
        provideConfirmationDialog.show(
            title = R.string.no_site_loaded_dialog_title,
            description = R.string.no_site_loaded_dialog_description,
            positiveText = R.string.proceed,
            negativeText = R.string.cancel,
            onPositiveClick = viewModel::confirmNoSiteUploadedDialog,
            onNegativeClick = viewModel::dismissNoSiteUploadedDialog,
        )
    }

    /**
     * Cancel only closes the dialog, so the view model hears only about a confirmed cancellation.
     */
    fun showConfirmCancelUpload() {
        provideConfirmationDialog.show(
            title = R.string.confirm_cancel_file_upload_dialog_title,
            description = R.string.confirm_cancel_file_upload_dialog_description,
            positiveText = R.string.confirm,
            negativeText = R.string.cancel,
            onPositiveClick = viewModel::onConfirmCancelFileUpload,
            onNegativeClick = ::hideConfirmationDialog,
        )
    }

    fun hideConfirmationDialog() {
        provideConfirmationDialog.dismiss()
    }

    /**
     * Confirming runs the callback supplied by the fragment rather than a view model method.
     * Cancel only closes the dialog.
     */
    fun showDeleteFileConfirmationDialog() {
        provideConfirmationDialog.show(
            title = R.string.are_you_sure_you_want_to_delete_these_files,
            description = R.string.they_will_be_deleted_from_the_drone_storage_forever,
            positiveText = R.string.delete,
            negativeText = R.string.cancel,
            onPositiveClick = onDeleteFileConfirmed,
            onNegativeClick = ::hideConfirmationDialog,
        )
    }

    /**
     * This dialog has a single OK button and no negative action. OK only closes it.
     */
    fun showLicenseRequiredForUploadDialog() {
        provideConfirmationDialog.show(
            title = R.string.licence_required,
            description = R.string.upload_licence_required,
            positiveText = R.string.ok,
            onPositiveClick = { hideConfirmationDialog() },
        )
    }

    /**
     * numberOfFilesSynced fills the format argument of the description string.
     */
    fun showNoInternetDialog(numberOfFilesSynced: Int) {
        dialogHandler.showConfirmationDialog(
            titleResId = context.getString(R.string.title_no_internet),
            proceedResId = context.getString(R.string.make_sure_device_connected_to_intertet, numberOfFilesSynced),
            textResId = context.getString(R.string.close),
            onProceed = dialogHandler::hideConfirmationDialog,
        )
    }
}
