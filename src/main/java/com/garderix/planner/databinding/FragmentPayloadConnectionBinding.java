/*
 * Declares typed fields for the views of the payload connection layout and one bindable view
 * model. Static factories either inflate fragment_payload_connection or bind an existing view. The
 * implementing subclass hands the views to the constructor and supplies setViewModel, while
 * getViewModel only returns the stored field.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;
import com.garderix.planner.screens.payloadconnection.viewmodel.PayloadConnectionViewModel;

public abstract class FragmentPayloadConnectionBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and read when it binds. It stays null until set.
   */
  @Bindable
  protected PayloadConnectionViewModel mViewModel;

  public final CardView card;

  public final NotAnimatedRecyclerView lensList;

  public final ConstraintLayout lists;

  public final NotAnimatedRecyclerView payloadList;

  public final RelativeLayout progressCircle;

  public final Button selectButton;

  public final LinearLayout title;

  /**
   * _localFieldCount tells the base class how many observed slots the subclass registers. Each
   * view argument is stored once in a final field.
   */
  protected FragmentPayloadConnectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView card, NotAnimatedRecyclerView lensList, ConstraintLayout lists,
      NotAnimatedRecyclerView payloadList, RelativeLayout progressCircle, Button selectButton,
      LinearLayout title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.lensList = lensList;
    this.lists = lists;
    this.payloadList = payloadList;
    this.progressCircle = progressCircle;
    this.selectButton = selectButton;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable PayloadConnectionViewModel viewModel);

  @Nullable
  public PayloadConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPayloadConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot as true also adds the inflated root to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPayloadConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflateInternal calls name fragment_payload_connection, so a layout rename must change
    // each of them.
    return ViewDataBinding.<FragmentPayloadConnectionBinding>inflateInternal(inflater, R.layout.fragment_payload_connection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPayloadConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root is created detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPayloadConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPayloadConnectionBinding>inflateInternal(inflater, R.layout.fragment_payload_connection, null, false, component);
  }

  @NonNull
  public static FragmentPayloadConnectionBinding bind(@NonNull View view) {
    // Falls back to the app-wide default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPayloadConnectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a fragment_payload_connection inflation.
    return (FragmentPayloadConnectionBinding)bind(component, view, R.layout.fragment_payload_connection);
  }
}
