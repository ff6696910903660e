/*
 * Shows one image file in a zoomable view with back and next buttons, loading the file through the
 * injected ImageFileLoader and restoring the user's zoom once the image is ready. Each
 * displayImage call increments a request counter, and only the newest request's file reaches the
 * view, while the completion listener fires for every request with its own id. Zoom is stored as a
 * multiple of the image's minimum scale, and the center is stored as fractions of the source width
 * and height, so both can be reapplied after a reload. A touch gesture that zooms back to minimum
 * scale schedules a delayed reset that reloads the last location. The navigation buttons hide
 * while the image is zoomed in. setImageFileLoader must be called before loading; otherwise no
 * load starts and no completion callback arrives.
 */
package com.garderix.planner.customui.gallery

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.databinding.ViewPhotoFilePreviewBinding
import com.garderix.planner.model.image.ImageDiskCachePolicy
import com.garderix.planner.model.image.ImageFileLoader
import java.io.File

class PhotoFilePreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Called from updateScaleFactor with the scale relative to minimum scale, where 1 means fully
     * zoomed out.
     */
    var onZoomChanged: ((Float) -> Unit)? = null

    private var imageFileLoader: ImageFileLoader? = null

    /**
     * Scale as a multiple of minScale; for example, a view scale of 3.0 with a minScale of 1.5 is
     * stored as 2.
     */
    private var currentScaleFactor = 1f
    /**
     * Center stored as fractions of the source image size, so it stays valid when the same image
     * is reloaded.
     */
    private var currentCenter: PointF? = null

    private var resetZoomRunnable: Runnable? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set when a touch brings the zoom back to minimum scale. While it is true, center changes are
     * not recorded and scale changes are not forwarded, until resetZoomAndPosition or
     * updateScaleFactor clears it.
     */
    private var zoomedOutManually: Boolean = false

    // event listeners
    private var onTapBack: (() -> Unit)? = null
    private var onTapForward: (() -> Unit)? = null
    private var onImageLoadingComplete: ((Long) -> Unit)? = null

    /**
     * Counter of load requests, compared in the success callback so that results from older
     * requests are not shown.
     */
    private var imageLoadRequestId: Long = 0L

    private val binding = ViewPhotoFilePreviewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The location and policy are remembered so resetZoomAndPosition can reload the same image.
     */
    private var lastImageLocation: String? = null
    private var lastCachePolicy: ImageDiskCachePolicy = ImageDiskCachePolicy.NO_CACHE

    init {
        setupButtonListeners()
    }

    fun setImageFileLoader(loader: ImageFileLoader) {
        imageFileLoader = loader
    }

    /**
     * Returns the request id that the completion listener later reports for this load.
     */
    fun loadAndShowPreviewImageFromLocation(location: String, cachePolicy: ImageDiskCachePolicy = ImageDiskCachePolicy.NO_CACHE): Long {
        return displayImage(location, cachePolicy)
    }

    fun setOnBackTapListener(listener: () -> Unit) {
        onTapBack = listener
    }

    fun setOnForwardTapListener(listener: () -> Unit) {
        onTapForward = listener
    }

    fun setOnImageLoadedListener(listener: (Long) -> Unit) {
        this.onImageLoadingComplete = listener
    }

    private fun setupButtonListeners() {
        binding.buttonBack.setOnClickListener {
            onTapBack?.invoke()
        }
        binding.buttonNext.setOnClickListener {
            onTapForward?.invoke()
        }
    }

    private fun displayImage(absoluteFilePath: String, imageDiskCachePolicy: ImageDiskCachePolicy): Long {
        // Pre-increment means the first id is 1. For example, if request 1 succeeds after request
        // 2 has started, its file is not displayed, but the listener still receives 1.
        val currentImageLoadRequestId = ++imageLoadRequestId
        lastImageLocation = absoluteFilePath
        lastCachePolicy = imageDiskCachePolicy

        imageFileLoader?.loadFile(
            context,
            location = absoluteFilePath,
            cachePolicy = imageDiskCachePolicy,
            onSuccess = { file: File ->
                if (currentImageLoadRequestId == imageLoadRequestId) displayImageSource(ImageSource.uri(Uri.fromFile(file)))
                onImageLoadingComplete?.invoke(currentImageLoadRequestId)
            },
            onFailure = {
                Logger.logError("Failed to load image at $absoluteFilePath")
                onImageLoadingComplete?.invoke(currentImageLoadRequestId)
            }
        )
        // The id is returned even when no loader is set, and in that case no callback follows it.
        return currentImageLoadRequestId
    }

    private fun displayImageSource(newImage: ImageSource) {
        // EXIF orientation is applied, so rotated photos display according to their metadata.
        binding.previewImage.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        binding.previewImage.setImage(newImage)

        // Set the event listener to finalize zoom settings after the image loads
        binding.previewImage.setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
            override fun onReady() {

            }

            // Allows zooming up to 30 times the minimum scale, then reapplies the saved state. For
            // example, a factor of 2 with minScale 0.5 gives a scale of 1.0, and a center of (0.5,
            // 0.25) on a 4000x3000 image gives the point (2000, 750).
            override fun onImageLoaded() {
                // Update max scale after the image has loaded
                binding.previewImage.maxScale = binding.previewImage.minScale * 30

                // Restore the current zoom scale and center coordinates
                binding.previewImage.setScaleAndCenter(
                    currentScaleFactor * binding.previewImage.minScale,
                    currentCenter?.let { center ->
                        PointF(
                            center.x * binding.previewImage.sWidth,
                            center.y * binding.previewImage.sHeight
                        )
                    }
                )

                // Removed so that later events for this image do not reapply the restore.
                binding.previewImage.setOnImageEventListener(null)
            }

            override fun onPreviewLoadError(e: Exception) {
                binding.previewImage.setOnImageEventListener(null)
            }

            override fun onImageLoadError(e: Exception) {
                binding.previewImage.setOnImageEventListener(null)
            }

            override fun onTileLoadError(e: Exception) {
                binding.previewImage.setOnImageEventListener(null)
            }

            override fun onPreviewReleased() {
                binding.previewImage.setOnImageEventListener(null)
            }
        })

        binding.previewImage.setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
            // Converts the center to fractions, so (2000, 750) on a 4000x3000 image is stored as
            // (0.5, 0.25).
            override fun onCenterChanged(newCenter: PointF?, origin: Int) {
                if (!zoomedOutManually) {
                    currentCenter = newCenter?.let {
                        PointF(it.x / binding.previewImage.sWidth, it.y / binding.previewImage.sHeight)
                    }
                }
            }

            override fun onScaleChanged(newScale: Float, origin: Int) {
                // The factor is recorded even while a manual zoom-out reset is pending.
                currentScaleFactor = newScale / binding.previewImage.minScale
                if (!zoomedOutManually) {
                    // This uses an exact float comparison, so only a touch that lands exactly on
                    // minScale starts the reset. Scale changes from any other origin go to the
                    // else branch.
                    if (currentScaleFactor == 1f && origin == SubsamplingScaleImageView.ORIGIN_TOUCH) {
                        zoomedOutManually = true
                        resetZoomRunnable?.let {
                            handler.removeCallbacks(it)
                        }
                        // After 500 ms, the view reloads the image from the last location and
                        // reports a factor of 1.
                        handler.postDelayed(
                            { resetZoomAndPosition() },
                            500
                        )
                    } else {
                        updateScaleFactor(currentScaleFactor)
                    }
                }
            }
        })
    }

    /**
     * The buttons show only at a factor of 1 or below; for example, a factor of 1.2 hides both of
     * them.
     */
    private fun updateNavigationButtons(scaleFactor: Float) {
        val visibility = if (scaleFactor > 1.0f) View.GONE else View.VISIBLE
        binding.buttonBack.visibility = visibility
        binding.buttonNext.visibility = visibility
    }

    /**
     * Clears the saved scale and center so the reloaded image restores fully zoomed out. The
     * reload also creates a new request id, which the completion listener receives.
     */
    fun resetZoomAndPosition() {
        currentScaleFactor = 1.0f
        currentCenter = null
        zoomedOutManually = false

        // If no image was ever loaded, nothing is reloaded, but the zoom listener and buttons are
        // still updated with a factor of 1.
        lastImageLocation?.let { displayImage(it, lastCachePolicy) }
        updateScaleFactor(currentScaleFactor)
    }

    private fun updateScaleFactor(scaleFactor: Float) {
        // Clearing the flag here ends the suppression after any forwarded scale update.
        zoomedOutManually = false
        onZoomChanged?.invoke(scaleFactor)
        updateNavigationButtons(scaleFactor)
    }
}
