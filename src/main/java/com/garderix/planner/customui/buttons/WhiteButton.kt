/*
 * Button variant that inflates a white-styled layout as a child and hands its inner Button to
 * ColorButton through the getButton override.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button

import com.garderix.planner.databinding.ButtonWhiteBinding

class WhiteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ColorButton(context, attrs, defStyleAttr) {
    private val binding = ButtonWhiteBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getButton(): Button = binding.button
}
