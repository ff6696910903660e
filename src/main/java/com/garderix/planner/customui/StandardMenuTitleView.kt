/*
 * Title bar with a text label and one navigation button, which can be set up as either a close or
 * a back control. The companion's binding adapters let layouts set the title and the close or back
 * handler through data-binding attributes. Each adapter hands off to the matching instance method.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewStandardTitleBinding
import kotlin.jvm.JvmStatic

class StandardMenuTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        @BindingAdapter("title")
        @JvmStatic
        fun setTitle(view: StandardMenuTitleView, title: String) {
            view.setTitleText(title)
        }

        /**
         * If a layout sets both onClose and onBack, whichever adapter runs last decides the icon
         * and the handler, because both write to the same button.
         */
        @BindingAdapter("onClose")
        @JvmStatic
        fun setOnCloseClickListener(view: StandardMenuTitleView, onClose: (() -> Unit)) {
            view.initCloseButton { onClose() }
        }

        @BindingAdapter("onBack")
        @JvmStatic
        fun setOnBackClickListener(view: StandardMenuTitleView, onBack: (() -> Unit)) {
            view.initBackButton { onBack() }
        }
    }

    private val binding: ViewStandardTitleBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewStandardTitleBinding.inflate(inflater, this, true)
    }

    fun setTitleText(resId: Int) {
        binding.viewStandardMenuTitleText.text =  resources.getString(resId)
    }
    fun setTitleText(string: String) {
        binding.viewStandardMenuTitleText.text =  string
    }

    /**
     * The click listener goes on viewStandardMenuTitleBack, while the icon and visibility change
     * on layoutNavigationBack. Whatever visibility the layout gives layoutNavigationBack applies
     * until this method or initBackButton makes it visible.
     */
    fun initCloseButton(onClick: () -> Unit) {
        binding.viewStandardMenuTitleBack.setOnClickListener { onClick() }
        binding.layoutNavigationBack.setImageResource(R.drawable.ic_close_white)
        binding.layoutNavigationBack.visibility = View.VISIBLE
    }

    fun initBackButton(onClick: () -> Unit) {
        binding.viewStandardMenuTitleBack.setOnClickListener { onClick() }
        binding.layoutNavigationBack.setImageResource(R.drawable.ic_chevron_left)
        binding.layoutNavigationBack.visibility = View.VISIBLE
    }
}
