/*
 * Holds a fixed array of items and builds a brand-new view on every getItem call, with no caching
 * or reuse. The layout id, text id, current position and enabled flag are plain fields read only
 * at build time. A change to any of them therefore shows only in views built afterwards, such as
 * those from the wheel's next rebuild.
 */
package com.garderix.djiv5.ui.widgets.views.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the wheel's item views: each inflated from the item layout, its text view showing the
 * item. The current item is drawn fully opaque, the others dimmed, all of them more so while the
 * adapter is disabled.
 */
public class WheelItemAdapter<T> {
    private static final float OTHER_ITEM_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.3f;

    private final Context context;
    private final T[] items;
    private int itemResource;
    private int itemTextResource;
    private int curPos;
    private boolean enabled = true;

    public WheelItemAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public int getItemResource() {
        return itemResource;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public int getItemTextResource() {
        return itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public View getItem(int index, ViewGroup parent) {
        // With no item layout set, a bare TextView serves as the whole item view.
        View view = itemResource != 0
                ? LayoutInflater.from(context).inflate(itemResource, parent, false)
                : new TextView(context);
        // If a layout is set but no text id is, the layout's root itself must be a TextView for
        // this cast to hold.
        TextView text = itemTextResource != 0 ? view.findViewById(itemTextResource) : (TextView) view;
        // String.valueOf turns a null item into the text "null" instead of throwing.
        text.setText(String.valueOf(items[index]));
        float alpha = index == curPos ? 1f : OTHER_ITEM_ALPHA;
        // The two factors multiply. For example, a dimmed item in a disabled adapter gets 0.5 *
        // 0.3 = 0.15, and the current item gets 0.3.
        view.setAlpha(enabled ? alpha : alpha * DISABLED_ALPHA);
        return view;
    }
}
