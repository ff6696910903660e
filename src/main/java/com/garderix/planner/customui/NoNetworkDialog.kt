/*
 * Shows and hides a no-network notice by switching the visibility of the inner rlBack container,
 * not of this view itself. isVisible reads that same container.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.databinding.DialogNoNetworkBinding

class NoNetworkDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    private val binding = DialogNoNetworkBinding.inflate(LayoutInflater.from(context), this, true)
    
    fun show(onDismiss: () -> Unit) {
        // Both the backdrop and the Close button call onDismiss, which does not hide anything, so
        // the caller is expected to call dismiss.
        binding.rlBack.setOnClickListener {
            onDismiss()
        }
        
        binding.tvClose.setOnClickListener {
            onDismiss()
        }
        
        binding.rlBack.visibility = View.VISIBLE
    }
    
    fun dismiss() {
        binding.rlBack.visibility = View.GONE
    }
    
    fun isVisible(): Boolean {
        return binding.rlBack.visibility == View.VISIBLE
    }
}
