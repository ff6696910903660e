/*
 * Shows a confirmation overlay with a title, an optional body, a proceed button, optional cancel
 * and close buttons, and a tappable background. The overloads all reach the string-based show that
 * takes isOnTop; it resets the close button, fills in the text, wires the buttons, starts the
 * background fade-in and stores contentId. The two overloads that take onClose then add a close
 * button, which replaces the background listener. While a fade runs, animationInProgress blocks
 * proceed, cancel and background-dismiss taps, but close taps are not blocked. dismiss fades the
 * background out, and clears contentId at once.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import com.garderix.planner.databinding.DialogAreYouSureBinding
import com.garderix.planner.utils.AnimUtils

/**
 * Custom dialog initialized from XML layout
 */
class AreYouSureDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = DialogAreYouSureBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This flag is true during the background fade-in and fade-out and is cleared by each
     * animation's end callback.
     */
    @Volatile
    private var animationInProgress = false

    /**
     * contentId is set by show and reset to null by dismiss immediately, not when the fade ends;
     * callers can read it but only this class sets it.
     */
    var contentId: String? = null
        private set

    fun show(
        @StringRes titleResId: Int,
        @StringRes textResId: Int? = null,
        @StringRes proceedResId: Int,
        @StringRes cancelResId: Int? = null,
        onProceed: () -> Unit,
        onDismiss: (() -> Unit)? = null,
        contentId: String? = null,
        onClose: () -> Unit
    ) {
        show(
            titleText = context.getString(titleResId),
            text = textResId?.let { context.getString(it) },
            proceedText = context.getString(proceedResId),
            cancelText = cancelResId?.let { context.getString(it) },
            onProceed = onProceed,
            onDismiss = onDismiss,
            contentId = contentId
        )
        // This runs after the inner show, so background taps call onClose rather than onDismiss,
        // and here they always close.
        initCloseButton(onClose = onClose, closeOnBackgroundClick = true)
    }

    fun show(
        @StringRes titleResId: Int,
        @StringRes textResId: Int? = null,
        @StringRes proceedResId: Int,
        @StringRes cancelResId: Int? = null,
        onProceed: () -> Unit,
        onDismiss: (() -> Unit)? = null,
        contentId: String? = null,
        cancelOnBackgroundClick: Boolean = true,
        isOnTop: Boolean = false
    ) {
        show(
            titleText = context.getString(titleResId),
            text = textResId?.let { context.getString(it) },
            proceedText = context.getString(proceedResId),
            cancelText = cancelResId?.let { context.getString(it) },
            onProceed = onProceed,
            onDismiss = onDismiss,
            contentId = contentId,
            cancelOnBackgroundClick = cancelOnBackgroundClick,
            isOnTop = isOnTop
        )
    }

    fun show(
        titleText: String,
        text: String? = null,
        proceedText: String,
        cancelText: String? = null,
        onProceed: () -> Unit,
        onDismiss: (() -> Unit)? = null,
        contentId: String? = null,
        cancelOnBackgroundClick: Boolean = true,
        isOnTop: Boolean = false
    ) {
        // Resetting the flag means a dialog shown again mid-fade does not keep the old flag, and
        // animateBackgroundIn sets it again a few lines below.
        animationInProgress = false
        // The close button is cleared on every show, and only the onClose overloads turn it back
        // on.
        binding.closeBtn.visibility = View.GONE
        binding.closeBtn.setOnClickListener(null)

        binding.title.text = titleText
        hideOrShowBody(text)
        initProceedButton(proceedText, onProceed)
        // initCancel sets a background listener, and the cancelOnBackgroundClick branch below then
        // replaces or clears it; with false, the cancel button still works but background taps do
        // nothing.
        hideOrShowCancelButtons(cancelText, onDismiss)

        animateBackgroundIn()
        switchIsOnTop(isOnTop)

        if (cancelOnBackgroundClick) {
            binding.rlBack.setOnClickListener {
                // When onDismiss is null, a background tap does nothing.
                if (!animationInProgress && onDismiss != null) {
                    onDismiss()
                }
            }
        } else {
            binding.rlBack.setOnClickListener(null)
        }

        this.contentId = contentId
    }

    fun show(
        titleText: String,
        text: String? = null,
        proceedText: String,
        cancelText: String? = null,
        onProceed: () -> Unit,
        onDismiss: (() -> Unit)? = null,
        contentId: String? = null,
        cancelOnBackgroundClick: Boolean = true,
        onClose: () -> Unit
    ) {
        show(
            titleText = titleText,
            text = text,
            proceedText = proceedText,
            cancelText = cancelText,
            onProceed = onProceed,
            onDismiss = onDismiss,
            contentId = contentId,
            cancelOnBackgroundClick = cancelOnBackgroundClick
        )
        // Here background close follows cancelOnBackgroundClick, unlike the resource-id overload
        // with onClose, which always passes true, and the card is never pinned to the top.
        initCloseButton(onClose = onClose, closeOnBackgroundClick = cancelOnBackgroundClick)
    }

    fun dismiss(onDismissAnimationComplete: (() -> Unit)? = null) {
        // Because contentId is cleared before the fade finishes, callers see null right after
        // dismiss returns.
        animateBackgroundOut(onDismissAnimationComplete)
        contentId = null
    }

    fun showProgressBar(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun hideOrShowBody(text: String?) {
        if (text != null) {
            initBodyWithText(text)
        } else {
            hideBody()
        }
    }

    private fun initBodyWithText(text: String) {
        binding.text.text = text
        binding.body.visibility = View.VISIBLE
    }

    private fun hideOrShowCancelButtons(cancelText: String?, onDismiss: (() -> Unit)?) {
        // Both values are required, so text without a callback, or a callback without text, hides
        // the cancel button.
        if (cancelText != null && onDismiss != null) {
            initCancel(cancelText, onDismiss)
        } else {
            hideCancelButton()
        }
    }

    private fun hideBody() {
        binding.body.visibility = View.GONE
    }

    private fun initProceedButton(proceedText: String, onProceed: () -> Unit) {
        binding.tvProceed.text = proceedText
        binding.tvProceed.setOnClickListener {
            if (!animationInProgress) {
                onProceed()
            }
        }
    }

    private fun initCancel(cancelText: String, onDismiss: () -> Unit) {
        binding.tvCancel.text = cancelText
        binding.tvCancel.setOnClickListener {
            if (!animationInProgress) {
                onDismiss()
            }
        }
        // VISIBLE here is the constant inherited from View and is the same as View.VISIBLE.
        binding.tvCancel.visibility = VISIBLE
        binding.rlBack.setOnClickListener {
            if (!animationInProgress) {
                onDismiss()
            }
        }
    }

    private fun initCloseButton(onClose: () -> Unit, closeOnBackgroundClick: Boolean) {
        binding.closeBtn.visibility = VISIBLE
        binding.closeBtn.setOnClickListener {
            // Unlike proceed and cancel, close taps are not gated by animationInProgress.
            onClose()
        }
        if (closeOnBackgroundClick) {
            binding.rlBack.setOnClickListener {
                onClose()
            }
        } else {
            binding.rlBack.setOnClickListener(null)
        }
    }

    private fun hideCancelButton() {
        binding.tvCancel.visibility = View.GONE
    }

    /**
     * The casts assume cardView sits in a RelativeLayout, and they throw if it does not.
     */
    private fun switchIsOnTop(isOnTop: Boolean) {
        val cv = binding.cardView
        if (isOnTop) {
            val params = cv.layoutParams as RelativeLayout.LayoutParams
            // -1 is the value of RelativeLayout.TRUE, so this turns on alignment to the parent's
            // top.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
        } else {
            val params = cv.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
    }

    private fun animateBackgroundIn() {
        animationInProgress = true
        // Taps stay blocked until the fade-in's end callback runs.
        AnimUtils.fadeIn(binding.rlBack) { animationInProgress = false }
    }

    private fun animateBackgroundOut(onDismissAnimationComplete: (() -> Unit)? = null) {
        animationInProgress = true
        AnimUtils.fadeOut(binding.rlBack) {
            animationInProgress = false
            // The progress bar is hidden only once the fade-out ends, so it stays visible while
            // the dialog fades.
            binding.progressBar.visibility = View.GONE
            onDismissAnimationComplete?.invoke()
        }
    }
}
