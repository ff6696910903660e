/*
 * Concrete binding for the gallery thumbnail layout. mapBindings fills a twelve-slot array from
 * the root view, the private constructor casts each slot to a typed field of
 * GalleryThumbnailBinding, and the root ConstraintLayout is kept separately. The layout has no
 * bound expressions and no observed fields, so the single dirty flag only records that a pass is
 * due, and executeBindings just clears it.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.gallery.BorderedImageView;
import com.garderix.planner.customui.other.ThreeStateCheckBox;

public class GalleryThumbnailBindingImpl extends GalleryThumbnailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Each view id below maps to its slot in the bindings
        // array, and slot 0 is left for the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewThumbnailSelectionBackground, 1);
        sViewsWithIds.put(R.id.thumbnail, 2);
        sViewsWithIds.put(R.id.check_box_thumbnail_selected, 3);
        sViewsWithIds.put(R.id.layoutDownloadedIcons, 4);
        sViewsWithIds.put(R.id.imageDownloadedIconSecond, 5);
        sViewsWithIds.put(R.id.imageDownloadedIcon, 6);
        sViewsWithIds.put(R.id.textVideoTotalDuration, 7);
        sViewsWithIds.put(R.id.viewLoadingBackgroundThumbnail, 8);
        sViewsWithIds.put(R.id.progressBarThumbnail, 9);
        sViewsWithIds.put(R.id.groupPreviewImage, 10);
        sViewsWithIds.put(R.id.groupLoadingView, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public GalleryThumbnailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root plus the eleven ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GalleryThumbnailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange, which never reports a change. Slots are
        // passed in the superclass parameter order, not slot order: for example, slot 3 is the
        // checkbox and slot 11 is the loading group.
        super(bindingComponent, root, 0
            , (ThreeStateCheckBox) bindings[3]
            , (Group) bindings[11]
            , (Group) bindings[10]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (ProgressBar) bindings[9]
            , (TextView) bindings[7]
            , (BorderedImageView) bindings[2]
            , (View) bindings[8]
            , (View) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag ties the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists. Setting it keeps hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, and the result is true whatever variableId is.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the pass only clears the flags under the
            // lock.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * All bits are set at first; invalidateAll in the constructor reduces the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
