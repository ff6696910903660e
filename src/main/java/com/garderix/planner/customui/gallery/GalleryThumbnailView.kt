/*
 * Gallery grid cell that shows either a loading spinner or a thumbnail image, plus up to two icons
 * for where the file has been uploaded. bindItem sends a Loading item to a spinner state with the
 * icons hidden. It sends a Thumbnail item to an asynchronous load through the
 * ThumbnailLoadScheduler given to setThumbnailLoader, then calls the matching listener. A loader
 * must be set before a Thumbnail item is bound, or no image is requested. cancelThumbnailLoad lets
 * the owner stop a pending load for this cell's image view.
 */
package com.garderix.planner.customui.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garderix.core.common.entities.mediagallery.MediaFileUploadTarget
import com.garderix.planner.databinding.GalleryThumbnailBinding
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.screens.menu.mediagallery.adapters.shared.ThumbnailLoadScheduler

class GalleryThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: GalleryThumbnailBinding = GalleryThumbnailBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var thumbnailLoader: ThumbnailLoadScheduler? = null
    private var onLoadingItem: ((GalleryItem.ImageItem.Loading) -> Unit)? = null
    private var onThumbnailItem: ((GalleryItem.ImageItem.Thumbnail) -> Unit)? = null

    init {
        // The root fills this frame in both directions.
        binding.root.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setThumbnailLoader(loader: ThumbnailLoadScheduler?) {
        thumbnailLoader = loader
    }

    fun setOnLoadingItemListener(listener: ((GalleryItem.ImageItem.Loading) -> Unit)?) {
        onLoadingItem = listener
    }

    fun setOnThumbnailItemListener(listener: ((GalleryItem.ImageItem.Thumbnail) -> Unit)?) {
        onThumbnailItem = listener
    }

    fun bindItem(item: GalleryItem.ImageItem) = when (item) {
        is GalleryItem.ImageItem.Loading -> handleLoadingItem(item)
        is GalleryItem.ImageItem.Thumbnail -> handleThumbnailItem(item)
    }

    /**
     * This clears the bitmap as well as showing the spinner, so the image view holds no earlier
     * picture while loading.
     */
    fun setViewLoading() {
        binding.groupLoadingView.visibility = View.VISIBLE
        binding.groupPreviewImage.visibility = View.GONE
        binding.thumbnail.setImageBitmap(null)
    }

    /**
     * Does nothing when no loader is set.
     */
    fun cancelThumbnailLoad() {
        thumbnailLoader?.cancelThumbnailLoad(binding.thumbnail)
    }

    private fun handleLoadingItem(item: GalleryItem.ImageItem.Loading) {
        setViewLoading(item)
        hideUploadedTargetIcons()

        // Listeners run after the view has been updated, so they see the state just set.
        onLoadingItem?.invoke(item)
    }

    private fun handleThumbnailItem(item: GalleryItem.ImageItem.Thumbnail) {
        finishLoadingWithThumbnailFile(item)
        updateUploadedTargetIcons(item)

        onThumbnailItem?.invoke(item)
    }

    private fun updateUploadedTargetIcons(item: GalleryItem.ImageItem.Thumbnail) {
        val uploadedTargets = item.metadata.uploadedTargets

        // The second icon shows when either target checked in hasCloudTarget is present, and the
        // first shows when DRIVE is present. Both can be visible at once.
        binding.imageDownloadedIconSecond.visibility = if (hasCloudTarget(uploadedTargets)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.imageDownloadedIcon.visibility = if (uploadedTargets.contains(MediaFileUploadTarget.DRIVE)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun hasCloudTarget(targets: Set<MediaFileUploadTarget>): Boolean {
        return targets.contains(MediaFileUploadTarget.S3) ||
            targets.contains(MediaFileUploadTarget.DRONE_HARMONY_SERVER)
    }

    private fun hideUploadedTargetIcons() {
        binding.imageDownloadedIconSecond.visibility = View.GONE
        binding.imageDownloadedIcon.visibility = View.GONE
    }

    private fun finishLoadingWithThumbnailFile(item: GalleryItem.ImageItem.Thumbnail) {
        // The spinner and the preview are both shown until onLoadComplete hides the spinner. On
        // failure, or when no loader is set, the spinner stays.
        setThumbnailToLoading()

        thumbnailLoader?.scheduleThumbnailLoad(
            item = item,
            imageView = binding.thumbnail,
            onLoadComplete = { setThumbnailToImage() },
            onLoadFailed = {}
        )
    }

    private fun setViewLoading(item: GalleryItem.ImageItem.Loading) {
        // If the image view already holds a drawable and its tag equals this item's id, the
        // preview stays visible instead of falling back to the spinner. Otherwise the full reset
        // clears the image.
        if (binding.thumbnail.tag == item.id && binding.thumbnail.drawable != null) {
            binding.groupLoadingView.visibility = View.GONE
            binding.groupPreviewImage.visibility = View.VISIBLE
        } else {
            setViewLoading()
        }
    }

    private fun setThumbnailToLoading() {
        binding.groupLoadingView.visibility = View.VISIBLE
        binding.groupPreviewImage.visibility = View.VISIBLE
    }

    private fun setThumbnailToImage() {
        binding.groupLoadingView.visibility = View.GONE
        binding.groupPreviewImage.visibility = View.VISIBLE
    }
}
