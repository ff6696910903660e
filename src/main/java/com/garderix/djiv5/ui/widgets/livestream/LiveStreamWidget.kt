/*
 * A tappable tile that forwards every click to WidgetsSettings. Its inner widget is shown or
 * hidden from WidgetsSettings.isLiveStreamingSupportedFlow, and callers swap its icon when
 * streaming starts or stops. The subscription exists only while the view is attached: attach
 * creates a fresh CompositeDisposable and subscribes, and detach disposes it.
 */
package com.garderix.djiv5.ui.widgets.livestream

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.WidgetLiveStreamBinding
import com.garderix.djiv5.utils.WidgetsSettings
import com.garderix.planner.customui.showWord

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LiveStreamWidget : FrameLayout, View.OnClickListener {

    private val binding: WidgetLiveStreamBinding =
        WidgetLiveStreamBinding
            .inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setOnClickListener(this)
        binding.livestreamingWidget.showWord(R.drawable.ic_cloud_upload_white)
    }

    /**
     * Null while detached; recreated on each attach.
     */
    private var compositeDisposable: CompositeDisposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Disposing first means a second attach without a detach cannot leave two subscriptions
        // running.
        dispose()
        compositeDisposable = CompositeDisposable()
        startListeningToIsLiveStreamingSupportedFlow()
    }

    override fun onDetachedFromWindow() {
        dispose()
        super.onDetachedFromWindow()
    }

    override fun onClick(view: View?) {
        WidgetsSettings.triggerLiveStreamWidgetClick()
    }

    fun switchWidgetIconOnStreamStarted() {
        binding.icon.setImageResource(R.drawable.ic_cloud_upload_white_with_red_dot)
    }

    fun switchWidgetIconOnStreamStopped() {
        binding.icon.setImageResource(R.drawable.ic_cloud_upload_white)
    }

    private fun startListeningToIsLiveStreamingSupportedFlow() {
        // An error hides the widget. The stream ends after an error, so the widget stays hidden
        // until the next attach subscribes again.
        val disposable = WidgetsSettings.isLiveStreamingSupportedFlow()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    switchWidgetVisibility(it)
                },
                {
                    switchWidgetVisibility(false)
                },
            )
        compositeDisposable?.add(disposable)
    }

    private fun switchWidgetVisibility(isVisible: Boolean) {
        binding.livestreamingWidget.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun dispose() {
        // A disposed CompositeDisposable also disposes anything added to it later. That is why it
        // is dropped here and a new one is made on attach.
        compositeDisposable?.dispose()
        compositeDisposable = null
    }
}
