/*
 * Forwards the new height and width of a laid-out view to MainActivity.process, along with the
 * intro instructions and flags it was built with. Layout passes that keep the same size are
 * skipped.
 */
package com.garderix.planner

import android.graphics.Rect
import android.view.View
import com.garderix.planner.entities.IntroInstruction

import kotlin.jvm.internal.Ref

class AdjustableIntroLayoutListener(
    private val activity: MainActivity,
    private val targetView: View,
    private val instructions: List<IntroInstruction>,
    private val simpleName: String,
    private val hideViewAfter: Ref.BooleanRef,
    private val doNotShowAgain: Boolean
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val newRect = Rect (left, top, right, bottom);
        val oldRect = Rect (oldLeft, oldTop, oldRight, oldBottom);

        // Only size counts: moving from (0,0,100,200) to (10,10,110,210) keeps 100x200, so nothing
        // is sent.
        if (newRect.width() == oldRect.width() && newRect.height() == oldRect.height())
            return;

        val height = newRect.height();
        val width = newRect.width();

        // hideViewAfter is read here, so its value at this layout pass is sent.
        activity.process(targetView, height, width, instructions, simpleName, hideViewAfter.element, doNotShowAgain);
    }
}
