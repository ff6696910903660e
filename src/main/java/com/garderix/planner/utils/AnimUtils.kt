package com.garderix.planner.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * View animations of the app. Fades take callbacks; slides and height changes are Rx sources that
 * run their animator on the main thread when subscribed, emit the animated values (Observable) or
 * complete when the animation ends (Completable), and cancel the animator on dispose.
 */
object AnimUtils {
    private const val DEFAULT_DURATION_MILLIS = 300L

    fun fadeIn(view: View, millis: Long = DEFAULT_DURATION_MILLIS, onEnd: () -> Unit = {}) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(millis).withEndAction { onEnd() }.start()
    }

    /**
     * Fades the view out and leaves it GONE with its alpha restored, so a later plain show works.
     */
    fun fadeOut(view: View, millis: Long = DEFAULT_DURATION_MILLIS, onEnd: () -> Unit = {}) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(millis).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
            onEnd()
        }.start()
    }

    /** Emits each height between from and to. */
    fun animateHeightChange(from: Int, to: Int): Observable<Int> = intAnimation(from, to)

    /**
     * Resizes the container from one height to the other and reveals newView, which the caller
     * keeps invisible while it is measured. Emits each height.
     */
    fun animateHeightChange(view: View, from: Int, to: Int, newView: View): Observable<Int> =
        intAnimation(from, to, onStart = { newView.visibility = View.VISIBLE }) { height ->
            view.layoutParams = view.layoutParams.apply { this.height = height }
        }

    /** Slides the view in from above; emits how much of it shows, from 0 to height. */
    fun animateViewDownFromTop(view: View, height: Int): Observable<Int> =
        intAnimation(0, height, onStart = { view.visibility = View.VISIBLE }) {
            view.translationY = (it - height).toFloat()
        }

    /** Slides the view up out of sight, then hides it; emits how much of it still shows. */
    fun animateViewToTopFromDown(view: View): Observable<Int> {
        val height = view.height
        return intAnimation(height, 0, onEnd = {
            view.visibility = View.INVISIBLE
            view.translationY = 0f
        }) {
            view.translationY = (it - height).toFloat()
        }
    }

    /** Slides the view down out of sight, hides it (GONE), then calls endCallBack. */
    fun animateViewFromTopToDown(view: View, endCallBack: () -> Unit = {}): Completable =
        intAnimation(0, view.height, onEnd = {
            view.visibility = View.GONE
            view.translationY = 0f
            endCallBack()
        }) { view.translationY = it.toFloat() }.ignoreElements()

    /** Shows the view and slides it up from targetHeight below its place, then calls endCallBack. */
    fun animateViewFromDownToTop(view: View, targetHeight: Int, endCallBack: () -> Unit = {}): Completable =
        intAnimation(targetHeight, 0, onStart = {
            view.translationY = targetHeight.toFloat()
            view.visibility = View.VISIBLE
        }, onEnd = endCallBack) { view.translationY = it.toFloat() }.ignoreElements()

    /** Shows the view and grows its height from 0 to targetHeight, leaving it its layout's height again. */
    fun animateViewFromDownToTopHeight(view: View, targetHeight: Int): Completable {
        val layoutHeight = view.layoutParams.height
        return intAnimation(0, targetHeight, onStart = { view.visibility = View.VISIBLE }, onEnd = {
            view.layoutParams = view.layoutParams.apply { height = layoutHeight }
        }) { height -> view.layoutParams = view.layoutParams.apply { this.height = height } }.ignoreElements()
    }

    /** Shrinks the view's height to 0, then hides it (GONE) and gives it its layout's height again. */
    fun animateViewFromTopToDownHeight(view: View): Completable {
        val layoutHeight = view.layoutParams.height
        return intAnimation(view.height, 0, onEnd = {
            view.visibility = View.GONE
            view.layoutParams = view.layoutParams.apply { height = layoutHeight }
        }) { height -> view.layoutParams = view.layoutParams.apply { this.height = height } }.ignoreElements()
    }

    /** Shows the view by sliding it up from below its own height. */
    fun slideUpFromBottom(view: View): Completable = slide(view, show = true) { view.height.toFloat() to 0f }

    /** Slides the view down below its own height and hides it (GONE). */
    fun slideDownToBottom(view: View): Completable = slide(view, show = false) { 0f to view.height.toFloat() }

    /** Shows the view by sliding it in from its right edge. */
    fun slideFromRight(view: View): Completable = slide(view, show = true, horizontal = true) { view.width.toFloat() to 0f }

    /** Slides the view out to the right and hides it (GONE). */
    fun slideToRight(view: View): Completable = slide(view, show = false, horizontal = true) { 0f to view.width.toFloat() }

    /** Turns the text to the given colour and back to its own colour. */
    fun animateTextColorHighlight(textView: TextView, color: Int): Completable =
        Completable.create { emitter ->
            val original = textView.currentTextColor
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), original, color, original).apply {
                duration = DEFAULT_DURATION_MILLIS * 2
                addUpdateListener { textView.setTextColor(it.animatedValue as Int) }
                addListener(endListener { emitter.onComplete() })
            }
            emitter.setCancellable { animator.removeAllListeners(); animator.cancel() }
            animator.start()
        }.subscribeOn(AndroidSchedulers.mainThread())

    private fun slide(view: View, show: Boolean, horizontal: Boolean = false, range: () -> Pair<Float, Float>): Completable =
        Completable.create { emitter ->
            view.visibility = View.VISIBLE
            val (from, to) = range()
            val animator = ValueAnimator.ofFloat(from, to).apply {
                duration = DEFAULT_DURATION_MILLIS
                addUpdateListener {
                    if (horizontal) view.translationX = it.animatedValue as Float else view.translationY = it.animatedValue as Float
                }
                addListener(endListener {
                    if (!show) {
                        view.visibility = View.GONE
                        view.translationX = 0f
                        view.translationY = 0f
                    }
                    emitter.onComplete()
                })
            }
            emitter.setCancellable { animator.removeAllListeners(); animator.cancel() }
            animator.start()
        }.subscribeOn(AndroidSchedulers.mainThread())

    private fun intAnimation(
        from: Int,
        to: Int,
        onStart: () -> Unit = {},
        onEnd: () -> Unit = {},
        onValue: (Int) -> Unit = {},
    ): Observable<Int> =
        Observable.create<Int> { emitter ->
            onStart()
            val animator = ValueAnimator.ofInt(from, to).apply {
                duration = DEFAULT_DURATION_MILLIS
                addUpdateListener {
                    val value = it.animatedValue as Int
                    onValue(value)
                    emitter.onNext(value)
                }
                addListener(endListener {
                    onEnd()
                    emitter.onComplete()
                })
            }
            emitter.setCancellable { animator.removeAllListeners(); animator.cancel() }
            animator.start()
        }.subscribeOn(AndroidSchedulers.mainThread())

    private fun endListener(onEnd: () -> Unit) = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = onEnd()
    }
}
