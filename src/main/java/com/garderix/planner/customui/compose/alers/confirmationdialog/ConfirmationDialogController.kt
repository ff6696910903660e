/*
 * Holds the state of a single confirmation dialog as a StateFlow. Each show call builds a
 * ConfirmationDialogData and publishes it, and dismiss publishes null, so an observer sees a
 * dialog only while the value is non-null. A later show replaces the current dialog rather than
 * queuing it. contentId is kept beside the flow and is set or cleared together with it.
 */
package com.garderix.planner.customui.compose.alers.confirmationdialog

import androidx.annotation.StringRes
import com.garderix.planner.utils.AndroidUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConfirmationDialogController {
    /**
     * Null means no dialog. Only this class writes the value, and callers read it through the
     * read-only data view.
     */
    private val _data = MutableStateFlow<ConfirmationDialogData?>(null)
    val data: StateFlow<ConfirmationDialogData?> = _data.asStateFlow()

    // optional id of the currently shown content, cleared on dismiss
    var contentId: String? = null
        private set

    /**
     * The resource ids are turned into strings here through AndroidUtils.formatString, once per
     * call and not when the dialog is drawn. Null optional ids stay null.
     */
    fun show(
        @StringRes titleResId: Int,
        @StringRes textResId: Int? = null,
        @StringRes proceedResId: Int,
        @StringRes cancelResId: Int? = null,
        onProceed: () -> Unit,
        onDismiss: (() -> Unit)? = null,
        contentId: String? = null,
        cancelOnBackgroundClick: Boolean = true,
        isOnTop: Boolean = false,
        onClose: (() -> Unit)? = null,
    ) {
        this.contentId = contentId
        _data.value = ConfirmationDialogData(
            title = AndroidUtils.formatString(titleResId),
            text = textResId?.let { AndroidUtils.formatString(it) },
            proceedText = AndroidUtils.formatString(proceedResId),
            cancelText = cancelResId?.let { AndroidUtils.formatString(it) },
            cancelOnBackgroundClick = cancelOnBackgroundClick,
            isOnTop = isOnTop,
            onProceed = onProceed,
            onDismiss = onDismiss,
            onClose = onClose,
        )
    }

    /**
     * Works like the resource-id variant, but stores the given texts unchanged.
     */
    fun show(
        titleText: String,
        text: String? = null,
        proceedText: String,
        cancelText: String? = null,
        onProceed: () -> Unit,
        onDismiss: (() -> Unit)? = null,
        contentId: String? = null,
        cancelOnBackgroundClick: Boolean = true,
        isOnTop: Boolean = false,
        onClose: (() -> Unit)? = null,
    ) {
        this.contentId = contentId
        _data.value = ConfirmationDialogData(
            title = titleText,
            text = text,
            proceedText = proceedText,
            cancelText = cancelText,
            cancelOnBackgroundClick = cancelOnBackgroundClick,
            isOnTop = isOnTop,
            onProceed = onProceed,
            onDismiss = onDismiss,
            onClose = onClose,
        )
    }

    /**
     * Clears contentId and the data together. None of the stored callbacks are called here.
     */
    fun dismiss() {
        contentId = null
        _data.value = null
    }
}
