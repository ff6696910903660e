/*
 * Gives typed access to the views of the fragment_menu layout. These are three ImageMapButtonBig
 * buttons, two Compose views, a fragment container and four layout containers. It keeps three
 * bindable values: a MenuHandler, a FlightsAdapter and a LinearLayoutManager. Each value is
 * written only through an abstract setter that a subclass implements, and its getter returns it as
 * stored. Callers get an instance from the static inflate methods, which inflate fragment_menu, or
 * from the bind methods, which attach to a view already inflated from it.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.ImageMapButtonBig;
import com.garderix.planner.screens.main.nested.menu.handler.MenuHandler;
import com.garderix.planner.screens.main.nested.menu.nested.history.FlightsAdapter;

public abstract class FragmentMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageMapButtonBig bHistory;

  @NonNull
  public final ImageMapButtonBig bMissions;

  @NonNull
  public final ImageMapButtonBig bMore;

  @NonNull
  public final FrameLayout flights;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final FrameLayout missions;

  @NonNull
  public final FragmentContainerView missionsFragment;

  @NonNull
  public final ComposeView moreMenuCompose;

  @NonNull
  public final ComposeView quickAccessPanel;

  @NonNull
  public final RelativeLayout rlMenus;

  @Bindable
  protected MenuHandler mHandler;

  @Bindable
  protected FlightsAdapter mFlightsMenuAdapter;

  @Bindable
  protected LinearLayoutManager mFlightsLayoutManager;

  /**
   * All view references are final and assigned once here from the subclass. _localFieldCount sets
   * how many observable fields the base class tracks for this binding.
   */
  protected FragmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageMapButtonBig bHistory, ImageMapButtonBig bMissions, ImageMapButtonBig bMore,
      FrameLayout flights, LinearLayout llButtons, FrameLayout missions,
      FragmentContainerView missionsFragment, ComposeView moreMenuCompose,
      ComposeView quickAccessPanel, RelativeLayout rlMenus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bHistory = bHistory;
    this.bMissions = bMissions;
    this.bMore = bMore;
    this.flights = flights;
    this.llButtons = llButtons;
    this.missions = missions;
    this.missionsFragment = missionsFragment;
    this.moreMenuCompose = moreMenuCompose;
    this.quickAccessPanel = quickAccessPanel;
    this.rlMenus = rlMenus;
  }

  public abstract void setHandler(@Nullable MenuHandler handler);

  @Nullable
  public MenuHandler getHandler() {
    return mHandler;
  }

  public abstract void setFlightsMenuAdapter(@Nullable FlightsAdapter flightsMenuAdapter);

  @Nullable
  public FlightsAdapter getFlightsMenuAdapter() {
    return mFlightsMenuAdapter;
  }

  public abstract void setFlightsLayoutManager(
      @Nullable LinearLayoutManager flightsLayoutManager);

  @Nullable
  public LinearLayoutManager getFlightsLayoutManager() {
    return mFlightsLayoutManager;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the root to the given parent only when attachToRoot is true. A null root with false
    // returns a detached hierarchy.
    return ViewDataBinding.<FragmentMenuBinding>inflateInternal(inflater, R.layout.fragment_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so layout params from a parent are not applied, and the caller must attach
    // the view.
    return ViewDataBinding.<FragmentMenuBinding>inflateInternal(inflater, R.layout.fragment_menu, null, false, component);
  }

  public static FragmentMenuBinding bind(@NonNull View view) {
    // Uses the default binding component, as do the other overloads that take no component
    // argument.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from fragment_menu and casts the result to this type.
    return (FragmentMenuBinding)bind(component, view, R.layout.fragment_menu);
  }
}
