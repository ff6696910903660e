/*
 * A labelled entry for one mission part that stores the part's guid and recolours its label to
 * mark selection. setUp must run first: it sets the text and guid and returns the view for
 * chaining.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewMissonPartBinding

class MissionPartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Reading this before setUp has run throws UninitializedPropertyAccessException.
     */
    lateinit var guid: String
    private val binding = ViewMissonPartBinding.inflate(LayoutInflater.from(context), this, true)

    fun setUp(text: String, guid: String) : MissionPartView {
        binding.name.text = text
        this.guid = guid
        return this
    }

    fun setItemSelected(selected: Boolean) {
        // Selected parts use the secondary colour and unselected ones white.
        val color = ContextCompat.getColor(context, if (selected) R.color.color_web_secondary else R.color.white)
        binding.name.setTextColor(color)
    }
}
