/*
 * Concrete binding for the gallery title layout. The constructor calls mapBindings, which collects
 * the root and the ten id-bearing views into an array by slot index. Those views are handed to the
 * parent class, the binding is tagged onto the root, and a rebind is requested. The layout has no
 * variables or observed fields, so the rebind cycle only sets and clears a dirty flag under this
 * object's lock.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.NavigationBackCrossButton;
import com.garderix.planner.customui.buttons.StrokedButton;
import com.garderix.planner.customui.gallery.GalleryTitleButton;

public class ViewGalleryTitleBindingImpl extends ViewGalleryTitleBinding {

    /**
     * No included layouts, so mapBindings has nothing to resolve beyond the ids below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_navigate_back, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.actions, 3);
        sViewsWithIds.put(R.id.iv_agnostic_images_import, 4);
        sViewsWithIds.put(R.id.iv_delete_file, 5);
        sViewsWithIds.put(R.id.iv_cloud_upload, 6);
        sViewsWithIds.put(R.id.gallery_button_load_file, 7);
        sViewsWithIds.put(R.id.iv_done, 8);
        sViewsWithIds.put(R.id.select_gallery_type_button, 9);
        sViewsWithIds.put(R.id.bottomDivider, 10);
    }

    public ViewGalleryTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 11 slots: the root in slot 0 and the ten mapped views in slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewGalleryTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (View) bindings[10]
            , (NavigationBackCrossButton) bindings[1]
            , (GalleryTitleButton) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (GalleryTitleButton) bindings[4]
            , (GalleryTitleButton) bindings[6]
            , (GalleryTitleButton) bindings[5]
            , (GalleryTitleButton) bindings[8]
            , (StrokedButton) bindings[9]
            , (TextView) bindings[2]
            );
        // Clears the tag on the root view.
        this.galleryTitleBackground.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for every variableId and stores nothing, since the layout declares no
            // variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, executing bindings only clears the dirty flags, after
        // which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at first; instance initializers run before the constructor body, so
     * invalidateAll there replaces this value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
