/*
 * Builds a gallery title bar from an inflated binding and exposes show/hide and click-callback
 * setters for its close, delete, import, done and upload icons. The gallery-type selector is
 * filled from a list of provider items. Tapping it opens a themed popup whose item ids are list
 * indices, and picking an item relabels the button and reports that item's provider type.
 * galleryTypeButtonShown records whether the selector was set up and not hidden, so
 * disableFullscreenMode can bring it back after enableFullscreenMode removed it.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewGalleryTitleBinding
import com.garderix.planner.model.mediagallery.providers.GalleryProviderItem
import com.garderix.planner.model.mediagallery.providers.GalleryProviderType

class GalleryTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the views become children of this layout, and every
     * method reaches them through this binding.
     */
    private val binding: ViewGalleryTitleBinding =
        ViewGalleryTitleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set to true only by setupGalleryTypeButton and to false only by hideGalleryTypeButton.
     * enableFullscreenMode leaves it alone, so hiding the selector for fullscreen does not lose
     * this state.
     */
    private var galleryTypeButtonShown = false

    fun setTitleText(text: String) {
        binding.titleText.text = text
    }

    fun setDarkMode() {
        @ColorInt val backgroundColor = ContextCompat.getColor(context, R.color.black)
        @ColorInt val foregroundColor = ContextCompat.getColor(context, R.color.white)
        binding.apply {
            galleryTitleBackground.setBackgroundColor(backgroundColor)
            titleText.setTextColor(foregroundColor)
            // Unlike the two resolved color ints above, this passes the resource id R.color.white.
            buttonNavigateBack.setNavigationIconColor(R.color.white)
        }
    }

    /**
     * The title is made INVISIBLE rather than GONE, so it keeps its space in the layout while
     * hidden.
     */
    fun enableFullscreenMode() {
        binding.galleryTitleBackground.setBackgroundColor(
            context.resources.getColor(R.color.transparent, context.theme)
        )
        binding.titleText.visibility = View.INVISIBLE
        binding.selectGalleryTypeButton.visibility = View.GONE
        binding.bottomDivider.visibility = View.GONE
        binding.buttonNavigateBack.setNavigationIconColor(R.color.white)
    }

    /**
     * Always restores a black background, whatever setDarkMode set. The back icon colour is not
     * reset here, so it stays white.
     */
    fun disableFullscreenMode() {
        binding.galleryTitleBackground.setBackgroundColor(
            context.resources.getColor(R.color.black, context.theme)
        )
        binding.titleText.visibility = View.VISIBLE
        // The type selector is shown again when leaving fullscreen if it was set up and not hidden.
        binding.selectGalleryTypeButton.visibility =
            if (galleryTypeButtonShown) View.VISIBLE else View.GONE
        binding.bottomDivider.visibility = View.VISIBLE
    }

    /**
     * Also makes the back button visible. A later call replaces the listener.
     */
    fun initCloseButton(action: () -> Unit) {
        binding.buttonNavigateBack.visibility = View.VISIBLE
        binding.buttonNavigateBack.setOnClickListener {
            action.invoke()
        }
    }

    fun setOnDeleteFileClick(action: () -> Unit) {
        binding.ivDeleteFile.setOnClickListener {
            action.invoke()
        }
    }

    fun showDeleteButton() {
        binding.ivDeleteFile.visibility = View.VISIBLE
    }

    fun hideDeleteButton() {
        binding.ivDeleteFile.visibility = View.GONE
    }

    fun setOnAgnosticImagesImportClick(action: () -> Unit) {
        binding.ivAgnosticImagesImport.setOnClickListener {
            action.invoke()
        }
    }

    fun showAgnosticImagesImportButton() {
        binding.ivAgnosticImagesImport.visibility = View.VISIBLE
    }

    fun hideAgnosticImagesImportButton() {
        binding.ivAgnosticImagesImport.visibility = View.GONE
    }

    fun setOnDoneClick(action: () -> Unit) {
        binding.ivDone.setOnClickListener {
            action.invoke()
        }
    }

    fun showDoneButton() {
        binding.ivDone.visibility = View.VISIBLE
    }

    fun hideDoneButton() {
        binding.ivDone.visibility = View.GONE
    }

    /**
     * Unlike the other click setters, this one also makes the upload button visible.
     */
    fun setOnUploadClick(action: () -> Unit) {
        binding.ivCloudUpload.visibility = View.VISIBLE
        binding.ivCloudUpload.setOnClickListener {
            action.invoke()
        }
    }

    fun showUploadButton() {
        binding.ivCloudUpload.visibility = View.VISIBLE
    }

    fun hideUploadButton() {
        binding.ivCloudUpload.visibility = View.GONE
    }

    /**
     * Delegates to the selector's startLoading and is paired with hideProviderUpdating.
     */
    fun showProviderUpdating() {
        binding.selectGalleryTypeButton.startLoading()
    }

    fun hideProviderUpdating() {
        binding.selectGalleryTypeButton.stopLoading()
    }

    /**
     * Acts on the view returned by getButton(), not on selectGalleryTypeButton, which is where the
     * click listener is set.
     */
    fun disableSwitchingGalleryTypeButton() {
        binding.selectGalleryTypeButton.getButton().isEnabled = false
    }

    fun enableSwitchingGalleryTypeButton() {
        binding.selectGalleryTypeButton.getButton().isEnabled = true
    }

    /**
     * The preference label is used as given, even if it matches no item. With a null preference
     * the first item's name is used, for example types [A, B] gives "A". In that case an empty
     * list makes first() throw NoSuchElementException.
     */
    fun setupGalleryTypeButton(
        types: List<GalleryProviderItem>,
        typePreference: String?,
        onNewTypeSelected: (GalleryProviderType) -> Unit,
    ) {
        binding.selectGalleryTypeButton.visibility = View.VISIBLE
        galleryTypeButtonShown = true
        setupGalleryTypesList(types, onNewTypeSelected)
        val labelToSet: String = if (typePreference != null) {
            typePreference
        } else {
            types.first().name
        }
        binding.selectGalleryTypeButton.text = labelToSet
    }

    fun hideGalleryTypeButton() {
        galleryTypeButtonShown = false
        binding.selectGalleryTypeButton.visibility = View.GONE
    }

    private fun setupGalleryTypesList(
        types: List<GalleryProviderItem>,
        onNewTypeSelected: (GalleryProviderType) -> Unit,
    ) {
        // Each tap builds a fresh popup from the list captured here. Calling setup again replaces
        // this listener and its list.
        binding.selectGalleryTypeButton.setOnClickListener {
            val contextWrapper = ContextThemeWrapper(it.context, R.style.TitlePopupMenu)
            val popup = PopupMenu(contextWrapper, it)
            // Both the id and the order are the list index, so a tap on the third item gives id 2,
            // and onChangeGalleryType maps that back to types[2].
            types.forEachIndexed { index, item -> popup.menu.add(0, index, index, item.name) }
            popup.setOnMenuItemClickListener { menuItem ->
                onChangeGalleryType(menuItem, types, onNewTypeSelected)
                // Returning true marks the menu click as handled.
                true
            }
            popup.show()
        }
    }

    private fun onChangeGalleryType(
        menuItem: MenuItem,
        types: List<GalleryProviderItem>,
        onNewTypeSelected: (GalleryProviderType) -> Unit,
    ) {
        // An id outside the list leaves the label unchanged and skips the callback.
        val newType = types.getOrNull(menuItem.itemId) ?: return
        binding.selectGalleryTypeButton.text = newType.name
        onNewTypeSelected.invoke(newType.type)
    }

    companion object {
        @JvmStatic
        @BindingAdapter("title")
        fun GalleryTitleView.setTitle(title: String) = setTitleText(title)
    }
}
