/*
 * Declares the abstract binding for the list_item_instruction_option layout. It exposes the
 * errorMessage, instructionName and proceedArrow views and holds two bindable variables: an
 * InstructionListItem and a View.OnClickListener. Static inflate and bind factories resolve
 * through ViewDataBinding with that layout id. Concrete subclasses implement both setters, store
 * the values and push them into the views on the next binding pass.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.entities.InstructionListItem;

public abstract class ListItemInstructionOptionBinding extends ViewDataBinding {

    /**
     * The subclass finds the three views and passes them in, so the public fields are final and
     * set once.
     */
    protected ListItemInstructionOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
         , android.widget.TextView errorMessage, android.widget.TextView instructionName, android.widget.ImageView proceedArrow) {
        super(_bindingComponent, _root, _localFieldCount);
    this.errorMessage = errorMessage;
    this.instructionName = instructionName;
    this.proceedArrow = proceedArrow;
    }
    public final android.widget.TextView errorMessage;
    public final android.widget.TextView instructionName;
    public final android.widget.ImageView proceedArrow;


    @Bindable
    protected InstructionListItem mItem;

    @Bindable
    protected View.OnClickListener mOnClickListener;

    public abstract void setItem(@Nullable InstructionListItem item);
    @Nullable
    public InstructionListItem getItem() {
        return mItem;
    }
    /**
     * This is a binding variable setter, not View's own method; implementations decide which view
     * receives the listener.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);
    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public static ListItemInstructionOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemInstructionOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates and returns the binding, attaching to root only when attachToRoot is true.
        return ViewDataBinding.<ListItemInstructionOptionBinding>inflateInternal(inflater, R.layout.list_item_instruction_option, root, attachToRoot, component);
    }
    public static ListItemInstructionOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemInstructionOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false produce a detached row.
        return ViewDataBinding.<ListItemInstructionOptionBinding>inflateInternal(inflater, R.layout.list_item_instruction_option, null, false, component);
    }
    public static ListItemInstructionOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemInstructionOptionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from list_item_instruction_option.
        return (ListItemInstructionOptionBinding)bind(component, view, R.layout.list_item_instruction_option);
    }
}
