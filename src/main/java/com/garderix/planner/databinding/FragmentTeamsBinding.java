/*
 * Declares typed handles to the teams screen's views and a slot for a TeamsViewModel; the logic
 * that binds them lives in a subclass. Callers get an instance from inflate, which builds views
 * from R.layout.fragment_teams, or from bind, which attaches to a view already built from that
 * layout. Both paths go through ViewDataBinding, which creates the concrete subclass and passes
 * the looked-up views into this constructor. After that, setViewModel hands over the model and the
 * subclass keeps the views in step with it.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.teams.viewmodel.TeamsViewModel;

public abstract class FragmentTeamsBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonContinue;

  @NonNull
  public final CheckBox cbRememberChoice;

  @NonNull
  public final TextView switchTeam;

  @NonNull
  public final NotAnimatedRecyclerView teams;

  @NonNull
  public final StandardMenuTitleView title;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns it as stored, so it is null
   * until a model is set.
   */
  @Bindable
  protected TeamsViewModel mViewModel;

  protected FragmentTeamsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonContinue, CheckBox cbRememberChoice, TextView switchTeam,
      NotAnimatedRecyclerView teams, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContinue = buttonContinue;
    this.cbRememberChoice = cbRememberChoice;
    this.switchTeam = switchTeam;
    this.teams = teams;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable TeamsViewModel viewModel);

  @Nullable
  public TeamsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated layout is added to
   * root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamsBinding>inflateInternal(inflater, R.layout.fragment_teams, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and gets no parent layout parameters.
   */
  @NonNull
  public static FragmentTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamsBinding>inflateInternal(inflater, R.layout.fragment_teams, null, false, component);
  }

  /**
   * view must come from fragment_teams for the cast in the two-argument bind to hold.
   */
  public static FragmentTeamsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTeamsBinding)bind(component, view, R.layout.fragment_teams);
  }
}
