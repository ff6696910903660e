/*
 * Turns gallery events into confirmation dialogs and routes each button back to its handler. Most
 * dialogs go through the shared ConfirmationDialogController using string resource ids. Their
 * proceed and dismiss buttons are wired to GalleryViewModel handlers, to hideConfirmationDialog,
 * or to the onDeleteFileConfirmed lambda passed in at construction. The no-internet notice instead
 * goes through MainActivity.DialogHandler, with its text resolved from context. The class keeps no
 * state of its own beyond these collaborators.
 */
package com.garderix.planner.screens.menu.mediagallery.fragment

import android.content.Context
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.customui.compose.alers.confirmationdialog.ConfirmationDialogController
import com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModel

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
            titleResId = R.string.possible_unassigned_images_warning_dialog_title,
            textResId = R.string.possible_unassigned_images_warning_dialog_description,
            proceedResId = R.string.continue_word,
            cancelResId = R.string.cancel,
            onProceed = viewModel::onConfirmPossibleUnassignedImagesWarningDialog,
            onDismiss = viewModel::onDismissPossibleUnassignedImagesWarningDialog,
        )
    }

    /**
     * Both buttons start an upload. Proceed asks the view model for raw and JPEG files, while the
     * reject button, wired as onDismiss, still calls the view model's JPEG-only upload.
     */
    fun showRawFilesConfirmationDialog() {
        provideConfirmationDialog.show(
            titleResId = R.string.raw_files_upload_confirm_title,
            textResId = R.string.raw_files_upload_confirm_body,
            proceedResId = R.string.yes,
            cancelResId = R.string.raw_files_upload_reject,
            onProceed = viewModel::onConfirmRawAndJpegFilesUpload,
            onDismiss = viewModel::onConfirmJpegFilesUpload,
        )
    }

    /**
     * Both outcomes are reported to the view model, and nothing here acts on them directly.
     */
    fun showNoSiteLoadedDialogForAgnosticImagesImport() {
        provideConfirmationDialog.show(
            titleResId = R.string.no_site_loaded_dialog_title,
            textResId = R.string.no_site_loaded_dialog_description,
            proceedResId = R.string.proceed,
            cancelResId = R.string.cancel,
            onProceed = viewModel::confirmNoSiteUploadedDialog,
            onDismiss = viewModel::dismissNoSiteUploadedDialog,
        )
    }

    /**
     * Only proceed reaches the view model. Cancelling just closes the dialog, so the view model is
     * not told about a declined cancel.
     */
    fun showConfirmCancelUpload() {
        provideConfirmationDialog.show(
            titleResId = R.string.confirm_cancel_file_upload_dialog_title,
            textResId = R.string.confirm_cancel_file_upload_dialog_description,
            proceedResId = R.string.confirm,
            cancelResId = R.string.cancel,
            onProceed = viewModel::onConfirmCancelFileUpload,
            onDismiss = ::hideConfirmationDialog,
        )
    }

    /**
     * Dismisses whatever the controller is showing. This call does not go through dialogHandler.
     */
    fun hideConfirmationDialog() {
        provideConfirmationDialog.dismiss()
    }

    /**
     * Proceed runs the onDeleteFileConfirmed lambda supplied by the owner rather than a view model
     * method. Cancelling only closes the dialog.
     */
    fun showDeleteFileConfirmationDialog() {
        provideConfirmationDialog.show(
            titleResId = R.string.are_you_sure_you_want_to_delete_these_files,
            textResId = R.string.they_will_be_deleted_from_the_drone_storage_forever,
            proceedResId = R.string.delete,
            cancelResId = R.string.cancel,
            onProceed = onDeleteFileConfirmed,
            onDismiss = ::hideConfirmationDialog,
        )
    }

    /**
     * Shows a single OK button, with no cancel resource and no onDismiss. OK simply closes the
     * dialog.
     */
    fun showLicenseRequiredForUploadDialog() {
        provideConfirmationDialog.show(
            titleResId = R.string.licence_required,
            textResId = R.string.upload_licence_required,
            proceedResId = R.string.ok,
            onProceed = { hideConfirmationDialog() },
        )
    }

    /**
     * numberOfFilesSynced fills the format argument of the message string. The close button has an
     * empty callback, so closing triggers nothing further here.
     */
    fun showNoInternetDialog(numberOfFilesSynced: Int) {
        dialogHandler.showConfirmationDialog(
            titleText = context.getString(R.string.title_no_internet),
            text = context.getString(R.string.make_sure_device_connected_to_intertet, numberOfFilesSynced),
            proceedText = context.getString(R.string.close),
            onProceed = {},
        )
    }
}
