/*
 * Inflates a layout with a name text and an email text into this frame and exposes setters that
 * write straight into those two views. The color setters resolve a color resource once and apply
 * the same value to both texts.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.garderix.planner.databinding.ViewAccountSummaryBinding

class AccountSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewAccountSummaryBinding = ViewAccountSummaryBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setTextColor(@ColorRes color: Int) {
        // ContextCompat turns the resource id into a color int for this view's context, so callers
        // must pass an R.color id, not an already resolved color value.
        val colorValue = ContextCompat.getColor(context, color)
        binding.acvAccountName.setTextColor(colorValue)
        binding.acvAccountEmail.setTextColor(colorValue)
    }

    fun setName(name: String) {
        binding.acvAccountName.text = name
    }

    fun setName(firstName: String, lastName: String) {
        // Joins the parts with one space, so an empty last name leaves a trailing space, e.g.
        // "Ann" and "" give "Ann ".
        binding.acvAccountName.text = "$firstName $lastName"
    }

    fun setEmail(email: String) {
        binding.acvAccountEmail.text = email
    }

    fun changeTextColor(@ColorRes color: Int) {
        val colorValue = ContextCompat.getColor(context, color)
        binding.acvAccountName.setTextColor(colorValue)
        binding.acvAccountEmail.setTextColor(colorValue)
    }

    fun setImage(src: String) {
        // No image is loaded here
    }
}
