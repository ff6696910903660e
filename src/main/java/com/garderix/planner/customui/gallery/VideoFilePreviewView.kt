/*
 * Plays a single video through ExoPlayer inside a constraint layout and turns flings, taps and its
 * back/next buttons into caller-supplied callbacks. showVideo releases the player held in the
 * player field, builds a new one, attaches it to the player view and stores it, so playVideo and
 * onDetachedFromWindow act on the latest instance. Touches first pass through
 * onInterceptTouchEvent into a GestureDetector. A fling that getSwipeGestureDirection classifies
 * as Forward or Back fires onSwipeForward or onSwipeBack.
 */
package com.garderix.planner.customui.gallery

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.garderix.planner.databinding.ViewVideoFilePreviewBinding

class VideoFilePreviewView : ConstraintLayout {
    private val binding = ViewVideoFilePreviewBinding.inflate(LayoutInflater.from(context), this, true)

    private val scrollDetector = GestureDetector(context, GestureListener())

    private var player: ExoPlayer? = null

    var onSwipeForward: (() -> Unit)? = null
    var onSwipeBack: (() -> Unit)? = null
    var onTapForward: (() -> Unit)? = null
    var onTapBack: (() -> Unit)? = null
    var onTap: (() -> Unit)? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupButtonListeners()
    }

    /**
     * Intercepts, taking the gesture away from the children, whenever the detector returns true;
     * with this listener that happens when onFling returns true.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollDetector.onTouchEvent(ev)
    }

    fun showVideo(videoPath: String) {
        // Releases the player from an earlier call before it is replaced, so only the newest
        // player stays attached and in the field.
        this.player?.release()
        val player = ExoPlayer.Builder(context).build()
        // Returns false, so the player view still handles the touch itself; onTap fires on each
        // ACTION_UP that reaches the player view.
        binding.playerMediaFileFullscreen.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onTap?.invoke()
                performClick()
            }
            false
        }
        binding.playerMediaFileFullscreen.player = player
        val mediaItem = MediaItem.fromUri(Uri.parse(videoPath))
        player.setMediaItem(mediaItem)
        player.prepare()
        // With playWhenReady set, playback starts on its own once prepare has buffered enough;
        // playVideo is only needed to resume later.
        player.playWhenReady = true
        this.player = player
    }

    fun playVideo() {
        player?.play()
    }

    fun setOnBackTapListener(listener: () -> Unit) {
        onTapBack = listener
    }

    fun setOnForwardTapListener(listener: () -> Unit) {
        onTapForward = listener
    }

    private fun setupButtonListeners() {
        binding.buttonBack.setOnClickListener { onTapBack?.invoke() }
        binding.buttonNext.setOnClickListener { onTapForward?.invoke() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the player's decoders and resources when the view leaves the window.
        player?.release()
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // If e1 is null, 0 replaces the start coordinates, so the deltas become e2's raw
            // position; for e1.x = 300 and e2.x = 100, dx = -200 is passed along with velocityX.
            val swipeDirection = getSwipeGestureDirection(e2.x - (e1?.x ?: 0F), e2.y - (e1?.y ?: 0F), velocityX)
            when (swipeDirection) {
                is SwipeDirection.Forward -> onSwipeForward?.invoke()
                is SwipeDirection.Back -> onSwipeBack?.invoke()
                is SwipeDirection.Nowhere -> {}
            }
            // Consumes the fling only when a direction was recognised, and Nowhere leaves it
            // unhandled.
            return swipeDirection !is SwipeDirection.Nowhere
        }
    }
}
