/*
 * Shows a compass widget that can be moved around the screen by dragging its drag button, with a
 * companion vertical display kept beside it. A press on the drag button sets eventDispatched and
 * forwards the event to the root view. The root's onTouch then records the start point, moves the
 * widget on each move, and on release saves the position to preferences and re-arms the button. A
 * saved position, if any, is applied after the first layout. While the view is attached, a reset
 * signal returns both views to their default layout.
 */
package com.garderix.djiv5.ui.core.widget.hsi

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.garderix.core.common.utils.NumberUtils
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.DraggagleCompassWidgetBinding
import com.garderix.djiv5.utils.WidgetsSettings
import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class DraggableCompassWidget : FrameLayout, View.OnTouchListener {

    private val preferencesManager = PreferencesManager(context)

    private val binding: DraggagleCompassWidgetBinding =
        DraggagleCompassWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Gap kept between the widget and each edge of the root when positions are clamped.
     */
    private val widgetPadding = resources.getDimension(R.dimen.hsi_drag_widget_padding)

    // On press, hands the gesture over to the root view, which then drags the widget
    private val dragBtnTouchListener = View.OnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                eventDispatched = true
                // Detached so the handed-over press is not caught again by the drag button; it is
                // restored on ACTION_UP or ACTION_CANCEL.
                binding.dragBtn.setOnTouchListener(null)
                binding.root.dispatchTouchEvent(event)
                false
            }

            else -> true
        }
    }

    /**
     * Copy of the press that started the current drag; move offsets are measured from it.
     */
    private var lastActionDown: MotionEvent? = null
    /**
     * Widget x and y at the moment of the press; each move offset is applied to these.
     */
    private var lastWidgetLocation: PointF? = null
    /**
     * Set by the drag button's press. onTouch ignores every event while this is false, so only
     * drags begun on the button move the widget.
     */
    private var eventDispatched = false

    private var compositeDisposable: CompositeDisposable? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        binding.dragBtn.setOnTouchListener(dragBtnTouchListener)
        binding.root.setOnTouchListener(this)

        val compassPosition = preferencesManager.getLatestCompassWidgetScreenLocation()
        if (compassPosition != null) {
            // Deferred until layout so the root and widget sizes used for clamping are known.
            // Before that they are zero, and each upper bound would fall below the padding.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val position = compassPosition
                    setWidgetPosition(position.x.toFloat(), position.y.toFloat())

                    // Removed after the first call so later layouts do not snap the widget back to
                    // the saved spot.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The null check stops repeated attaches from adding a second subscription; detach nulls
        // the field so the next attach subscribes again.
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable().apply {
                // An error from the reset stream also resets the position.
                add(
                    WidgetsSettings.resetCompassWidgetPosition
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ resetWidgetPosition() }, { resetWidgetPosition() })
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        compositeDisposable?.let {
            it.dispose()
            it.clear()
            compositeDisposable = null
        }
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (!eventDispatched || v == null || event == null) {
            return false
        }

        val initialTouch = lastActionDown

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Copied with obtain because the framework may reuse the event object after this
                // call returns.
                lastActionDown = MotionEvent.obtain(event)
                lastWidgetLocation = PointF(binding.widget.x, binding.widget.y)
            }

            MotionEvent.ACTION_MOVE -> {
                if (initialTouch != null) {
                    // Offsets are start minus current, so dragWidget subtracts them: a press at x
                    // 50 that moves to x 120 gives -70, and a widget that began at x 300 goes to
                    // 370.
                    val dragXOffset = initialTouch.x - event.x
                    val dragYOffset = initialTouch.y - event.y
                    dragWidget(dragXOffset, dragYOffset)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastActionDown = null
                eventDispatched = false
                // Re-arms the drag button, which detached its own listener on the press.
                binding.dragBtn.setOnTouchListener(dragBtnTouchListener)

                // Stored here so the constructor can restore it when the widget is next built.
                preferencesManager.saveCompassWidgetScreenPosition(
                    Point2d(binding.widget.x.toDouble(), binding.widget.y.toDouble())
                )
            }
        }

        return true
    }

    private fun dragWidget(dragXOffset: Float, dragYOffset: Float) {
        lastWidgetLocation?.let {
            val startX = it.x
            val startY = it.y
            setWidgetPosition(startX - dragXOffset, startY - dragYOffset)
        }
    }

    private fun setWidgetPosition(x: Float, y: Float) {
        with(binding.widget) {
            val parentRoot = binding.root
            // Clamped between the padding and the far edge minus the widget size: with root width
            // 1000, widget width 200 and padding 16, x stays within 16 to 784.
            this.x = NumberUtils.minMaxBounds(
                value = x,
                min = widgetPadding,
                max = parentRoot.width - this.width - widgetPadding
            )
            this.y = NumberUtils.minMaxBounds(
                value = y,
                min = widgetPadding,
                max = parentRoot.height - this.height - widgetPadding
            )
        }

        // The companion display follows the widget, shifted right by a fixed offset. Its lower y
        // bound uses the widget's height, not its own.
        with(binding.verticalOaDisplay) {
            val widthOffset = resources.getDimension(R.dimen.uxsdk_108_dp)
            val parentRoot = binding.root
            this.x = NumberUtils.minMaxBounds(
                value = x + widthOffset,
                min = widthOffset + widgetPadding,
                max = parentRoot.width.toFloat()
            )
            this.y = NumberUtils.minMaxBounds(
                value = y,
                min = widgetPadding,
                max = parentRoot.height - binding.widget.height - widgetPadding
            )
        }
    }

    private fun resetWidgetPosition() {
        with(binding.widget) {
            // Setting x and y while dragging stores the move as translation, so it is zeroed here;
            // otherwise the new layout rules would stay offset by the old drag.
            translationX = 0f
            translationY = 0f
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            }
        }

        with(binding.verticalOaDisplay) {
            translationX = 0f
            translationY = 0f
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Ties the display to the widget's end edge, with its top and bottom aligned to
                // the widget's.
                addRule(RelativeLayout.END_OF, R.id.widget)
                addRule(RelativeLayout.ALIGN_TOP, R.id.widget)
                addRule(RelativeLayout.ALIGN_BOTTOM, R.id.widget)
            }
        }
    }
}
