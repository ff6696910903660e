/*
 * Inflates the accent button layout as its own child and hands that layout's Button to ColorButton
 * through getButton.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button

import com.garderix.planner.databinding.ButtonAccentBinding

class AccentButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ColorButton(context, attrs, defStyle) {
    private val binding = ButtonAccentBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getButton(): Button = binding.button
}
