/*
 * Declares the public view fields and the factory methods for the fragment_cell_tower layout, plus
 * one bindable CellTowerViewModel whose setter a subclass supplies. Every inflate overload funnels
 * into inflateInternal with that layout. The bind overloads attach to a view already inflated from
 * it. Overloads without a component argument pass DataBindingUtil's default component, and the
 * deprecated overloads take the component explicitly.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.celltower.AntennasBuilderView;
import com.garderix.planner.customui.celltower.TowerBuilderView;
import com.garderix.planner.customui.other.SetupBottomView;
import com.garderix.planner.customui.threed.ThreeDDrawerView;
import com.garderix.planner.screens.maptools.celltower.viewmodel.CellTowerViewModel;

public abstract class FragmentCellTowerBinding extends ViewDataBinding {
  @NonNull
  public final AntennasBuilderView antennasBuilder;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final LinearLayout mapAndThreedButtons;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final SetupBottomView setup;

  @NonNull
  public final RelativeLayout siteViewContainer;

  @NonNull
  public final TowerBuilderView towerBuilder;

  @NonNull
  public final ThreeDDrawerView view3d;

  @Bindable
  protected CellTowerViewModel mViewModel;

  /**
   * A subclass passes each view in after mapping the layout. _localFieldCount is the number of
   * observable slots that subclass tracks for change callbacks.
   */
  protected FragmentCellTowerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AntennasBuilderView antennasBuilder, LinearLayout mainView, LinearLayout mapAndThreedButtons,
      FrameLayout mapContainer, TextView saveBtn, SetupBottomView setup,
      RelativeLayout siteViewContainer, TowerBuilderView towerBuilder, ThreeDDrawerView view3d) {
    super(_bindingComponent, _root, _localFieldCount);
    this.antennasBuilder = antennasBuilder;
    this.mainView = mainView;
    this.mapAndThreedButtons = mapAndThreedButtons;
    this.mapContainer = mapContainer;
    this.saveBtn = saveBtn;
    this.setup = setup;
    this.siteViewContainer = siteViewContainer;
    this.towerBuilder = towerBuilder;
    this.view3d = view3d;
  }

  /**
   * The subclass in this document stores the model, marks it dirty with 0x10, notifies id 25 and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable CellTowerViewModel viewModel);

  @Nullable
  public CellTowerViewModel getViewModel() {
    // Returns the model most recently stored, or null before any was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentCellTowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Follows LayoutInflater semantics. When attachToParent is true, the inflated root is added to
    // parent. When it is false, parent still supplies layout parameters if it is not null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCellTowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_cell_tower, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentCellTowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container until something adds it to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCellTowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static FragmentCellTowerBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_cell_tower layout. The cast in the component
    // overload assumes that the binding returned for that layout id is of this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCellTowerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCellTowerBinding)bind(component, view, R.layout.fragment_cell_tower);
  }
}
