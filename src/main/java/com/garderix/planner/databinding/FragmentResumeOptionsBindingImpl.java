/*
 * Links the resume-options fragment layout to two bindable values, a handler and an adapter. Only
 * the adapter ever reaches a view, the RecyclerView rvMain. The constructor collects the views
 * once into a three-slot array and schedules a first bind. Each adapter change sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then copies and clears those bits under the
 * object's lock and applies the adapter when its bit or the initial-bind bit is set.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.planner.R;

public class FragmentResumeOptionsBindingImpl extends FragmentResumeOptionsBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has nothing to
     * resolve through includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the title view's id at slot 2 of the bindings array; slots 0 and 1 are filled by
        // mapBindings without this id map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_standard_title_view, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentResumeOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns an array of exactly 3 views in the slot
        // order above; the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentResumeOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, which is why onFieldChange
        // has nothing to handle; slot 1 becomes rvMain and slot 2 the title view.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.garderix.planner.customui.StandardMenuTitleView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the marker tags mapBindings used to find these views, so they don't stay
        // attached as tag values.
        this.mboundView0.setTag(null);
        this.rvMain.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field value with the initial-bind bit and schedules the first
        // pass, so rvMain gets an adapter, possibly null, before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a full bind covers every expression, so any bits
                // already pending are dropped.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Variable id 5 routes to the handler and id 1 to the adapter; any other id returns false,
        // so the caller learns the variable does not belong to this layout.
        if (5 == variableId) {
            setHandler((com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler.ResumeOptionsViewModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.ResumeOptionsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler.ResumeOptionsViewModel Handler) {
        // Only stores the handler; no dirty bit is set and no rebind is requested, since
        // executeBindings never reads mHandler.
        this.mHandler = Handler;
    }
    public void setAdapter(@Nullable com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.ResumeOptionsAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 marks the adapter as changed; notifyPropertyChanged(1) uses the same id that
            // setVariable maps to the adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then clearing under the lock means a setter that runs during this pass
            // sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.ResumeOptionsAdapter adapter = mAdapter;
        // 0x6 is the adapter bit 0x2 plus the initial bit 0x4. After the constructor, dirty is
        // 0x4, and 0x4 & 0x6 != 0, so the adapter is applied. After setAdapter, dirty is 0x2, so
        // it is applied again. The handler bit 0x1 alone gives 0 and leaves rvMain untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rvMain.setAdapter(adapter);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered there is never a field change to react to.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
