/*
 * Builds a screen title bar from an inflated layout: a title, an optional secondary line, and up
 * to three action controls (a navigation icon, a text button and an end icon). The init block
 * sizes the bar's background from an XML attribute. Each init...Button method first hides all
 * three controls through resetButtonsVisibility, then shows and wires only the ones it needs, so
 * the latest call decides which controls are on screen. The companion's binding adapters route
 * data-binding attributes to these same setters, so onClose and onBack compete for the one
 * navigation icon.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.customui.showWord
import com.garderix.planner.databinding.ViewStandardTitleBinding

class StandardMenuTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this view at construction, so the child views exist before the init block reads
     * them.
     */
    private val binding = ViewStandardTitleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.StandardMenuTitleView, 0, 0)
        try {
            // first attribute of the styleable holds the title height
            val height = attributes.getDimension(
                0,
                attributes.resources.getDimension(R.dimen.standard_menu_title_view_height)
            )
            // Falls back to the standard_menu_title_view_height dimension when the attribute is
            // absent. The value is truncated to whole pixels by toInt, so 56.7 becomes 56.
            val params = binding.viewStandardMenuTitleBack.layoutParams
            params.height = height.toInt()
            binding.viewStandardMenuTitleBack.layoutParams = params
        } finally {
            // Recycled in finally so the typed array is released even if reading the dimension
            // throws.
            attributes.recycle()
        }
    }

    fun setTitleText(@StringRes stringRes: Int) {
        binding.viewStandardMenuTitleText.text = resources.getString(stringRes)
    }

    fun setTitleText(string: String) {
        binding.viewStandardMenuTitleText.text = string
    }

    fun setSecondaryText(@StringRes stringRes: Int) {
        this.setSecondaryText(resources.getString(stringRes))
    }

    /**
     * Blank or whitespace-only text hides the line with GONE, so it takes no room in the layout;
     * any non-blank text shows it again.
     */
    fun setSecondaryText(string: String) {
        binding.viewStandardMenuTitleSecondaryText.text = string
        binding.viewStandardMenuTitleSecondaryText.visibility =
            if (string.isNotBlank()) VISIBLE else GONE
    }

    /**
     * Shows a black-tinted close icon in the navigation slot and replaces that slot's click
     * listener; the text button and end icon are left hidden.
     */
    fun initCloseButton(
        closeOnClick: () -> Unit
    ) {
        resetButtonsVisibility()
        binding.layoutNavigationBack.setImageResource(R.drawable.ic_close_white)
        binding.layoutNavigationBack.setIconTint(ContextCompat.getColor(context, android.R.color.black))
        binding.layoutNavigationBack.visibility = VISIBLE
        binding.layoutNavigationBack.setOnClickListener {
            closeOnClick()
        }
    }

    /**
     * Uses the same slot as initCloseButton with a chevron icon, so calling one after the other
     * swaps the icon and the listener.
     */
    fun initBackButton(
        prevOnClick: () -> Unit
    ) {
        resetButtonsVisibility()
        binding.layoutNavigationBack.setImageResource(R.drawable.ic_chevron_left)
        binding.layoutNavigationBack.setIconTint(ContextCompat.getColor(context, android.R.color.black))
        binding.layoutNavigationBack.visibility = VISIBLE
        binding.layoutNavigationBack.setOnClickListener {
            prevOnClick()
        }
    }

    fun initTextButton(
        @StringRes text: Int,
        onClick: () -> Unit
    ) {
        resetButtonsVisibility()
        binding.textBtn.setOnClickListener { onClick() }
        binding.textBtn.setText(text)
        binding.textBtn.visibility = VISIBLE
    }

    fun initCloseAndSaveButton(
        closeOnClick: () -> Unit,
        saveOnClick: () -> Unit
    ) {
        resetButtonsVisibility()
        // initCloseButton resets visibility again, which is why the text button is configured and
        // shown only after this call; reversing the order would leave it hidden.
        initCloseButton { closeOnClick() }
        binding.textBtn.setText(R.string.save)
        binding.textBtn.setOnClickListener {
            saveOnClick()
        }
        binding.textBtn.visibility = VISIBLE
    }

    fun initCloseAndEndButton(
        @DrawableRes endIcon: Int,
        closeOnClick: () -> Unit,
        endOnClick: () -> Unit
    ) {
        resetButtonsVisibility()
        // The end icon is wired after initCloseButton for the same reason as in
        // initCloseAndSaveButton.
        initCloseButton { closeOnClick() }
        binding.endIcon.setOnClickListener { endOnClick() }
        binding.endIcon.setImageResource(endIcon)
        binding.endIcon.showWord(endIcon)
        binding.endIcon.visibility = VISIBLE
    }

    /**
     * Hides the controls but keeps their listeners and images; they simply cannot be tapped while
     * GONE.
     */
    private fun resetButtonsVisibility() {
        binding.layoutNavigationBack.visibility = GONE;
        binding.textBtn.visibility = GONE;
        binding.endIcon.visibility = GONE;
    }

    companion object {
        @JvmStatic
        @BindingAdapter("title")
        fun setTitle(view: StandardMenuTitleView, title: String) {
            view.setTitleText(title)
        }

        /**
         * onClose and onBack both drive the navigation icon, so if a layout sets both, whichever
         * adapter runs last wins.
         */
        @JvmStatic
        @BindingAdapter("onClose")
        fun setOnCloseClickListener(view: StandardMenuTitleView, onClose: () -> Unit) {
            view.initCloseButton { onClose() }
        }

        @JvmStatic
        @BindingAdapter("onBack")
        fun setOnBackClickListener(view: StandardMenuTitleView, onBack: () -> Unit) {
            view.initBackButton { onBack() }
        }
    }
}
