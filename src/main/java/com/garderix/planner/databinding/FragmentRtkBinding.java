/*
 * Declares the typed binding for the fragment_rtk layout. Its public final fields hold the
 * confirmation dialog, the bottom bar, the button row, the connect and disconnect texts and the
 * title view. The @Bindable RtkViewModel field is filled by a subclass through setViewModel. The
 * constructor only stores the views it receives, so the subclass must pass them in the declared
 * order. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_rtk. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.AreYouSureDialog;
import com.garderix.planner.customui.other.BottomBar;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.rtk.viewmodel.RtkViewModel;

public abstract class FragmentRtkBinding extends ViewDataBinding {
  @NonNull
  public final AreYouSureDialog areYouSureDialog;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final RelativeLayout bottomBottons;

  @NonNull
  public final TextView connect;

  @NonNull
  public final TextView disconnect;

  @NonNull
  public final StandardMenuTitleView title;

  @Bindable
  protected RtkViewModel mViewModel;

  protected FragmentRtkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AreYouSureDialog areYouSureDialog, BottomBar bottomBar, RelativeLayout bottomBottons,
      TextView connect, TextView disconnect, StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areYouSureDialog = areYouSureDialog;
    this.bottomBar = bottomBar;
    this.bottomBottons = bottomBottons;
    this.connect = connect;
    this.disconnect = disconnect;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable RtkViewModel viewModel);

  @Nullable
  public RtkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRtkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload supplies the default component, and the deprecated overload below does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding class inflateInternal builds; the cast to
    // FragmentRtkBinding holds only for this layout.
    return ViewDataBinding.<FragmentRtkBinding>inflateInternal(inflater, R.layout.fragment_rtk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRtkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent and false inflates the view detached, so it gets no layout params from a
    // parent.
    return ViewDataBinding.<FragmentRtkBinding>inflateInternal(inflater, R.layout.fragment_rtk, null, false, component);
  }

  @NonNull
  public static FragmentRtkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRtkBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this binds a view that already exists, and that view must come from
    // fragment_rtk for the cast to hold.
    return (FragmentRtkBinding)bind(component, view, R.layout.fragment_rtk);
  }
}
