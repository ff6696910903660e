/*
 * Declares the binding type for the instructions layout: the RecyclerView, the title view and a
 * RecyclerView adapter variable. The inflate and bind overloads pass
 * R.layout.fragment_instructions to ViewDataBinding.inflateInternal or bind and cast the result to
 * this type. A subclass implements setInstructionsAdapter and applies the stored adapter to
 * rvInstructions when it binds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;

/**
 * Views and variables of fragment_instructions.xml, the list of instructions; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentInstructionsBinding extends ViewDataBinding {
  /**
   * Receives the adapter from the binding; it is assigned once in the constructor.
   */
  @NonNull
  public final RecyclerView rvInstructions;

  /**
   * Exposed for the screen's own code; no variable is bound to it.
   */
  @NonNull
  public final StandardMenuTitleView title;

  @Bindable
  protected Adapter<?> mInstructionsAdapter;

  /**
   * The view arguments come from the subclass's bindings array, slots 1 and 2.
   */
  protected FragmentInstructionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvInstructions,
      StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvInstructions = rvInstructions;
    this.title = title;
  }

  /**
   * The implementation stores the adapter, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setInstructionsAdapter(@Nullable Adapter<?> instructionsAdapter);

  @Nullable
  public Adapter<?> getInstructionsAdapter() {
    return mInstructionsAdapter;
  }

  @NonNull
  public static FragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot have the same meaning as in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentInstructionsBinding>inflateInternal(inflater, R.layout.fragment_instructions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentInstructionsBinding>inflateInternal(inflater, R.layout.fragment_instructions, null, false, component);
  }

  public static FragmentInstructionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInstructionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_instructions.
    return (FragmentInstructionsBinding)bind(component, view, R.layout.fragment_instructions);
  }
}
