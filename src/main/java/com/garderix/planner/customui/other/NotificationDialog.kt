/*
 * Pages through a list of notifications one at a time inside a fading overlay. show resets the
 * paging state, renders the first entry and fades the background in. Each proceed tap reports the
 * shown notification's id and then advances. Passing the last entry, tapping close or following a
 * link calls dismiss, which fades out and invokes onClose. A volatile flag stays set while a fade
 * runs, and proceed taps are ignored during that time.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.R
import com.garderix.planner.databinding.DialogNotificationBinding
import com.garderix.planner.entities.DHNotification
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AnimUtils

class NotificationDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DialogNotificationBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var notifications = listOf<DHNotification>()
    private var onProceed: ((Long) -> Unit)? = null
    private var onClose: (() -> Unit)? = null

    /**
     * Index of the notification on screen; it is -1 before the first one is shown, so the first
     * showNextNotification call moves it to 0.
     */
    private var currentIndex = -1

    /**
     * True while a fade started by animateBackgroundIn or animateBackgroundOut runs; the fade's
     * completion callback clears it.
     */
    @Volatile
    private var animationInProgress = false

    /**
     * Caller-supplied tag for the current showing, readable from outside and reset to null by
     * dismiss.
     */
    var contentId: Int? = null
        private set

    fun show(
        notifications: List<DHNotification>,
        onProceed: (id: Long) -> Unit,
        onClose: (() -> Unit)? = null,
        contentId: Int? = null
    ) {
        // Cleared first so a flag left over from an earlier fade cannot block proceed taps;
        // animateBackgroundIn sets it again below.
        animationInProgress = false
        this.notifications = notifications
        this.onProceed = onProceed
        this.onClose = onClose
        currentIndex = -1

        showNextNotification()
        initProceedButton()
        initCloseButton()

        animateBackgroundIn()
        this.contentId = contentId
    }

    private fun showNextNotification() {
        // Past the last entry the dialog closes instead of advancing: with two notifications,
        // index 1 ends it. An empty list dismisses at once, since -1 >= -1.
        if (currentIndex >= notifications.size - 1) {
            dismiss()
            return
        }

        currentIndex++
        notifications[currentIndex].let {
            binding.title.setText(it.title)
            hideOrShowBody(it.description)
            setLink(it.linkLabel, it.link)
        }
    }

    private fun onNextPage() {
        showNextNotification()
    }

    fun dismiss() {
        animateBackgroundOut()
        contentId = null
        onClose?.invoke()
    }

    private fun hideOrShowBody(text: String?) {
        text?.let {
            initBodyWithText(it)
            return
        }

        hideBody()
    }

    private fun initBodyWithText(text: String) {
        // Scrolls back to the top so a new body does not open at the previous body's scroll
        // position; a shown body also gets a fixed card height from resources.
        binding.body.scrollTo(0, 0)
        binding.text.text = text
        binding.body.visibility = VISIBLE
        setCardHeightForText()
    }

    private fun setLink(textLink: String?, link: String?) {
        link?.let {
            // A null label falls back to the generic link string, and its first character is
            // uppercased, so "read more" would show as "Read more".
            val textLinkString = textLink ?: context.getString(R.string.link)
            val capitalizedTextLinkString = textLinkString.replaceFirstChar { it.uppercase() }

            binding.link.visibility = VISIBLE
            binding.link.text = capitalizedTextLinkString

            // Opening the link also closes the whole dialog, skipping any remaining notifications.
            binding.link.setOnClickListener {
                AndroidUtils.openLinkInBrowser(context, link)
                dismiss()
            }
            return
        }

        // Reached only when link is null; in that case the label is ignored.
        binding.link.visibility = GONE
    }

    private fun hideBody() {
        binding.body.visibility = GONE
    }

    private fun initProceedButton() {
        binding.tvProceed.text = context.getString(R.string.got_it)
        binding.tvProceed.setOnClickListener {
            if (!animationInProgress) {
                val size = notifications.size

                // Reports the id of the notification on screen before advancing. With two entries,
                // the first tap reports the first id and shows the second; the second tap reports
                // the second id and dismisses.
                if (currentIndex in 0 until size) {
                    onProceed?.invoke(notifications[currentIndex].id)
                }

                onNextPage()
            }
        }
    }

    private fun initCloseButton() {
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
    }

    private fun setCardHeightForText() {
        binding.cardView.layoutParams.height =
            context.resources.getDimensionPixelSize(R.dimen.notification_dialog_height)
    }

    private fun animateBackgroundIn() {
        animationInProgress = true
        AnimUtils.fadeIn(binding.rlBack) {
            animationInProgress = false
        }
    }

    private fun animateBackgroundOut() {
        animationInProgress = true
        AnimUtils.fadeOut(binding.rlBack) {
            animationInProgress = false
        }
    }
}
