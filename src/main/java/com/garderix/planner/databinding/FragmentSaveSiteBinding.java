/*
 * Base binding for the save site layout: it exposes six views as public final fields and holds the
 * SaveSiteViewModel in a bindable field whose setter a subclass supplies. The static inflate and
 * bind methods all use R.layout.fragment_save_site; the shorter overloads fill in the default
 * binding component and delegate to the deprecated ones.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.AddTagsView;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.menu.savesite.viewmodel.SaveSiteViewModel;

public abstract class FragmentSaveSiteBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSiteName;

  @NonNull
  public final EditText etTypedTag;

  @NonNull
  public final AddTagsView saveSiteAddTags;

  @NonNull
  public final StandardMenuTitleView smtvSaveSite;

  @NonNull
  public final View stopAddingView;

  @NonNull
  public final View tagOkView;

  /**
   * Protected so that the subclass implementing setViewModel can write it. getViewModel returns it
   * as is, which is null until a model is set.
   */
  @Bindable
  protected SaveSiteViewModel mViewModel;

  /**
   * _localFieldCount is passed through unchanged to ViewDataBinding, and the six views are stored
   * in the order given.
   */
  protected FragmentSaveSiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSiteName, EditText etTypedTag, AddTagsView saveSiteAddTags,
      StandardMenuTitleView smtvSaveSite, View stopAddingView, View tagOkView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSiteName = etSiteName;
    this.etTypedTag = etTypedTag;
    this.saveSiteAddTags = saveSiteAddTags;
    this.smtvSaveSite = smtvSaveSite;
    this.stopAddingView = stopAddingView;
    this.tagOkView = tagOkView;
  }

  public abstract void setViewModel(@Nullable SaveSiteViewModel viewModel);

  @Nullable
  public SaveSiteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSaveSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; attachToRoot works as it does for
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_save_site into root and casts the result to this type.
    return ViewDataBinding.<FragmentSaveSiteBinding>inflateInternal(inflater, R.layout.fragment_save_site, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSaveSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view is not attached anywhere, and the caller adds
    // it.
    return ViewDataBinding.<FragmentSaveSiteBinding>inflateInternal(inflater, R.layout.fragment_save_site, null, false, component);
  }

  public static FragmentSaveSiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSaveSiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in is bound against the fragment_save_site layout id and the result is cast
    // to this type.
    return (FragmentSaveSiteBinding)bind(component, view, R.layout.fragment_save_site);
  }
}
