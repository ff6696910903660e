/*
 * Keeps a current index into a WheelItemAdapter and shows, as child views, a window of the
 * adapter's items around that index. Each child gets an equal share of the space through weight 1.
 * A drag is turned into whole-item steps using the subclass's getTouchPosition and getItemSize.
 * Each step goes through setCurrentItem, which clamps the index, notifies the change listeners and
 * then rebuilds the children. Scroll listeners hear ACTION_DOWN as the start of a drag and UP or
 * CANCEL as its end. Both listener lists are copied before they are walked, so a callback can add
 * or remove listeners without breaking the loop.
 */
package com.garderix.djiv5.ui.widgets.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: shows visibleItems item views around the current item and moves the current
 * item one step for every item width dragged.
 */
public abstract class AbstractWheel extends LinearLayout {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelItemAdapter<?> viewAdapter;
    private int currentItem;
    private int visibleItems = 1;
    private float lastTouchPosition;

    public AbstractWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The position along the wheel's axis of a touch. */
    protected abstract float getTouchPosition(MotionEvent event);

    /** The length along the wheel's axis of one item view. */
    protected abstract int getItemSize();

    public WheelItemAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelItemAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter, or an empty one, the index stays as it is and no listener is called.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
        // The index is clamped to the adapter's range. For example, with 10 items, 12 becomes 9
        // and -2 becomes 0.
        int newItem = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // If the clamped index equals the current one, there is no notification and no rebuild.
        if (newItem == currentItem) return;
        int oldItem = currentItem;
        currentItem = newItem;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldItem, newItem);
        }
        // After the listeners, so the item views show what they made of the change.
        rebuildItems();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        rebuildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPosition = getTouchPosition(event);
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) listener.onScrollingStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The floor of 1 prevents division by zero when the view has no width yet.
                int itemSize = Math.max(1, getItemSize());
                // Moving toward lower positions gives positive steps. For example, with an item
                // size of 100, a last position of 350 and a current one of 120, the step count is
                // 2. The cast truncates, so a partial item counts for nothing yet.
                int steps = (int) ((lastTouchPosition - getTouchPosition(event)) / itemSize);
                if (steps != 0) {
                    // Only the consumed distance is removed from the reference point, so the 30 px
                    // left over in that example carries into the next move.
                    lastTouchPosition -= steps * itemSize;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) listener.onScrollingFinished(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void rebuildItems() {
        // Every rebuild throws away the old children and asks the adapter for new views.
        removeAllViews();
        if (viewAdapter == null) return;
        // The window centres on the current item. For example, with 5 visible and current 7, the
        // range is 5 to 9. At the start the window is not shifted: current 1 gives 0 to 4. At the
        // end it shrinks: 9 items with current 8 gives only 6 to 8.
        int first = Math.max(0, currentItem - visibleItems / 2);
        int last = Math.min(viewAdapter.getItemsCount() - 1, first + visibleItems - 1);
        for (int i = first; i <= last; i++) {
            View item = viewAdapter.getItem(i, this);
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
