/*
 * Shows an account's name and email in an inflated layout, with setters that write straight to its
 * two text views, so text colour, name and email can be changed at any time after construction.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.garderix.planner.databinding.ViewAccountSummaryBinding

class AccountSummaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child as soon as
     * the view is constructed.
     */
    private val binding: ViewAccountSummaryBinding =
        ViewAccountSummaryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolves the colour resource against the view's context, then applies the same colour to
     * both the name and email views.
     */
    fun setTextColor(@ColorRes tint: Int) {
        val color = ContextCompat.getColor(context, tint)
        binding.acvAccountName.setTextColor(color)
        binding.acvAccountEmail.setTextColor(color)
    }

    fun setName(name: String) {
        binding.acvAccountName.text = name
    }

    fun setName(firstName: String, lastName: String) {
        // Joins with one space, so "A" and "B" become "A B"; an empty last name leaves a trailing
        // space.
        binding.acvAccountName.text = "$firstName $lastName"
    }

    fun setEmail(email: String) {
        binding.acvAccountEmail.text = email
    }

    fun setImage(src: String) {

    }

    fun changeTextColor(@ColorRes colorRes: Int) {
        binding.acvAccountName.setTextColor(
            ContextCompat.getColor(
                context,
                colorRes
            )
        )
        binding.acvAccountEmail.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
