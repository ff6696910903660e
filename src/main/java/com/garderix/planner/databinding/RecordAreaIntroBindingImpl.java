/*
 * Binds the record_area_intro layout by locating the intro view, two image buttons and the got-it
 * button, then setting the add and check drawables. It holds no variables and no observable data,
 * so its only dirty bit is 0x1, which invalidateAll sets. Any executeBindings pass with that bit
 * clear changes nothing.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class RecordAreaIntroBindingImpl extends RecordAreaIntroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the got-it button, which is found by id rather than by tag, into slot 3 after the
        // tagged views in slots 0 to 2. This is why mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.intro_got_it_button, 3);
    }
    // views
    @NonNull
    private final com.garderix.planner.customui.intro.SimpleIntroView introView;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium addButton;
    @NonNull
    private final com.garderix.planner.customui.buttons.ImageMapButtonMedium checkButton;

    public RecordAreaIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecordAreaIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields nothing observable is registered, and that is why onFieldChange
        // can always return false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        this.introView = (com.garderix.planner.customui.intro.SimpleIntroView) bindings[0];
        // Clears the binding marker tag that mapBindings used to find this view.
        this.introView.setTag(null);
        this.addButton = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[1];
        this.addButton.setTag(null);
        this.checkButton = (com.garderix.planner.customui.buttons.ImageMapButtonMedium) bindings[2];
        this.checkButton.setTag(null);
        setRootTag(root);
        // Marks the single bit and schedules a pass so the drawables are applied after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting instead of ORing is harmless here because 0x1 is the only bit this
                // binding uses.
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
        // The binding holds no variables, so the id and value are not stored and every call
        // returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. An invalidateAll that runs concurrently
            // either lands before this snapshot or sets the bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.garderix.planner.utils.BindingAdapters.setSource(this.addButton, androidx.appcompat.content.res.AppCompatResources.getDrawable(addButton.getContext(), R.drawable.ic_add_control));
            com.garderix.planner.utils.BindingAdapters.setSource(this.checkButton, androidx.appcompat.content.res.AppCompatResources.getDrawable(checkButton.getContext(), R.drawable.ic_check_green));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
