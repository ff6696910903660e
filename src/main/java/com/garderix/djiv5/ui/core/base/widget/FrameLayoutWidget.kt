package com.garderix.djiv5.ui.core.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Base of the frame-layout widgets: initView builds the views at construction, the model
 * reactions run while the widget is attached and are disposed when it is detached.
 */
abstract class FrameLayoutWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val reactions = CompositeDisposable()
    private val disposables = CompositeDisposable()

    init {
        @Suppress("LeakingThis")
        initView(context, attrs, defStyleAttr)
    }

    protected abstract fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)

    protected abstract fun reactToModelChanges()

    /** The width:height ratio the widget is drawn for, e.g. "4:1", or null for any. */
    abstract fun getIdealDimensionRatioString(): String?

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) reactToModelChanges()
    }

    override fun onDetachedFromWindow() {
        reactions.clear()
        disposables.clear()
        super.onDetachedFromWindow()
    }

    protected fun addReaction(reaction: Disposable) {
        reactions.add(reaction)
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
