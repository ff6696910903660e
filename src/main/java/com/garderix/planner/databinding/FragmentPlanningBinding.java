/*
 * Holds references to the eight views of fragment_planning.xml and the planning view model, and
 * offers static entry points that create or attach the binding. The concrete subclass implements
 * setViewModel and is the only writer of mViewModel, which getViewModel returns. Each inflate and
 * bind overload passes the fragment_planning layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil.getDefaultComponent().
 * The view field named root is a RelativeLayout inside the layout, separate from the root
 * parameter of the inflate methods.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garderix.planner.R;
import com.garderix.planner.customui.other.MultiButton;
import com.garderix.planner.customui.other.ProgressByStepsBar;
import com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModel;

/**
 * Views and variables of fragment_planning.xml; the concrete class is picked by the data-binding mapper.
 */
public abstract class FragmentPlanningBinding extends ViewDataBinding {
  @NonNull
  public final MultiButton button;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final ProgressByStepsBar progressBar;

  /**
   * A view inside the layout, set from the constructor argument of the same name. It is distinct
   * from the base class's root view and from the inflate parameter named root.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout titleWithProgress;

  @NonNull
  public final RelativeLayout titleWithProgressAvailability;

  @Bindable
  protected PlanningViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass registers. All view fields are
   * final and assigned only here.
   */
  protected FragmentPlanningBinding(Object _bindingComponent, View _root, int _localFieldCount, MultiButton button, FrameLayout pageContainer, ProgressByStepsBar progressBar, RelativeLayout root, TextView title, RelativeLayout titleLayout, RelativeLayout titleWithProgress, RelativeLayout titleWithProgressAvailability) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.pageContainer = pageContainer;
    this.progressBar = progressBar;
    this.root = root;
    this.title = title;
    this.titleLayout = titleLayout;
    this.titleWithProgress = titleWithProgress;
    this.titleWithProgressAvailability = titleWithProgressAvailability;
  }

  /**
   * The implementation stores the model and requests a rebind so layout expressions read it.
   */
  public abstract void setViewModel(@Nullable PlanningViewModel viewModel);

  @Nullable
  public PlanningViewModel getViewModel() {
    // Null until a model is set.
    return mViewModel;
  }

  @NonNull
  public static FragmentPlanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Here root is the parent ViewGroup, not the root view field.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters, and attachToRoot also adds the inflated view to
    // it.
    return ViewDataBinding.<FragmentPlanningBinding>inflateInternal(inflater, R.layout.fragment_planning, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root view.
    return ViewDataBinding.<FragmentPlanningBinding>inflateInternal(inflater, R.layout.fragment_planning, null, false, component);
  }

  public static FragmentPlanningBinding bind(@NonNull View view) {
    // Uses the app-wide default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlanningBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup by layout id picks the concrete class, so the view must be the root of a
    // fragment_planning layout.
    return (FragmentPlanningBinding)bind(component, view, R.layout.fragment_planning);
  }
}
