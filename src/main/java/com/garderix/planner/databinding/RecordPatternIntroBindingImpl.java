/*
 * Fills the record_pattern_intro binding: an intro view holding a GreenButton and four image
 * buttons, plus the got-it button found by id. Nothing is observed and no variables exist, so the
 * only dirty bit is the full invalidation the constructor sets. The single pass it triggers sets
 * the button text and the four icons. Later passes do nothing unless invalidateAll is called
 * again.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class RecordPatternIntroBindingImpl extends RecordPatternIntroBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The got-it button is found by its id rather than a binding tag, so it goes at index 6,
        // after the six tagged views at 0 to 5.
        sViewsWithIds.put(R.id.intro_got_it_button, 6);
    }
    // views
    @NonNull
    private final com.garderix.planner.customui.intro.SimpleIntroView mboundView0;
    @NonNull
    private final com.garderix.planner.customui.buttons.GreenButton mboundView1;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView2;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView3;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView4;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium mboundView5;

    public RecordPatternIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven array slots: tagged views 0 to 5 plus the id-mapped button at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecordPatternIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, because no LiveData or observable is watched; the got-it button
        // reaches the base class from slot 6.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            );
        this.mboundView0 = (com.garderix.planner.customui.intro.SimpleIntroView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garderix.planner.customui.buttons.GreenButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so the first pass applies the text and icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Returns true for every id and stores nothing, since this binding holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No fields are registered, so this returns false and no change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so an invalidateAll from another thread is
        // not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The start string is read from the button's own resources. The four icons are the same as
        // the recording controls' icons: add-regular, add-control, close and check.
        if ((dirtyFlags & 0x1L) != 0) {

            com.garderix.planner.customui.buttons.ColorButton.setButtonText(this.mboundView1, mboundView1.getResources().getString(R.string.start));
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView2, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView2.getContext(), R.drawable.ic_add_regular));
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView3, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.ic_add_control));
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView4, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView4.getContext(), R.drawable.ic_close_white));
            com.garderix.planner.utils.BindingAdapters.setSource(this.mboundView5, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView5.getContext(), R.drawable.ic_check_green));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
