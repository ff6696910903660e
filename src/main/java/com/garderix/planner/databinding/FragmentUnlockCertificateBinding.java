/*
 * Exposes the unlock certificate screen's views (a certificate list, two tabs, import and delete
 * buttons and a title) together with a slot for an UnlockCertificateViewModel. Instances come from
 * inflate, which builds R.layout.fragment_unlock_certificate, or from bind, which wraps an
 * existing view from that layout. Both go through ViewDataBinding, which creates the concrete
 * subclass and passes the views to this constructor. The model is handed over through the abstract
 * setViewModel, which that subclass implements.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.unlockcertificate.viewmodel.UnlockCertificateViewModel;

public abstract class FragmentUnlockCertificateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView certificatesList;

  @NonNull
  public final TextView deleteAllBtn;

  @NonNull
  public final TextView droneTab;

  @NonNull
  public final TextView importAllBtn;

  @NonNull
  public final TextView serverTab;

  @NonNull
  public final StandardMenuTitleView title;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns it as stored, so it is null
   * until a model is set.
   */
  @Bindable
  protected UnlockCertificateViewModel mViewModel;

  protected FragmentUnlockCertificateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView certificatesList, TextView deleteAllBtn,
      TextView droneTab, TextView importAllBtn, TextView serverTab,
      StandardMenuTitleView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.certificatesList = certificatesList;
    this.deleteAllBtn = deleteAllBtn;
    this.droneTab = droneTab;
    this.importAllBtn = importAllBtn;
    this.serverTab = serverTab;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable UnlockCertificateViewModel viewModel);

  @Nullable
  public UnlockCertificateViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. With attachToRoot true the layout is added to root; with false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static FragmentUnlockCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUnlockCertificateBinding>inflateInternal(inflater, R.layout.fragment_unlock_certificate, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and has no parent layout parameters.
   */
  @NonNull
  public static FragmentUnlockCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUnlockCertificateBinding>inflateInternal(inflater, R.layout.fragment_unlock_certificate, null, false, component);
  }

  /**
   * view must come from fragment_unlock_certificate for the cast in the two-argument bind to hold.
   */
  public static FragmentUnlockCertificateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null; the one-argument overload passes DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  public static FragmentUnlockCertificateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentUnlockCertificateBinding)bind(component, view, R.layout.fragment_unlock_certificate);
  }
}
