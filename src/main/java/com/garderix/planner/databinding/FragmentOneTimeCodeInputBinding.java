/*
 * Declares the typed view fields and bindable variables for the one-time-code input layout. Static
 * factories either inflate fragment_one_time_code_input or attach to an existing view. Subclasses
 * implement the two setters, while the getters only return the stored fields.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.StandardMenuTitleView;
import com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel.OneTimeCodeConfirmationViewModel;

public abstract class FragmentOneTimeCodeInputBinding extends ViewDataBinding {
  /**
   * Protected so the implementing subclass can store it in setOnSubmitCodeClick and read it while
   * binding.
   */
  @Bindable
  protected View.OnClickListener mOnSubmitCodeClick;

  @Bindable
  protected OneTimeCodeConfirmationViewModel mViewModel;

  public final EditText etOneTimeCode;

  public final StandardMenuTitleView title;

  public final TextView tvInfo;

  /**
   * _localFieldCount is the number of observed LiveData slots the subclass will register.
   */
  protected FragmentOneTimeCodeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etOneTimeCode, StandardMenuTitleView title, TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOneTimeCode = etOneTimeCode;
    this.title = title;
    this.tvInfo = tvInfo;
  }

  public abstract void setOnSubmitCodeClick(@Nullable View.OnClickListener onSubmitCodeClick);

  @Nullable
  public View.OnClickListener getOnSubmitCodeClick() {
    return mOnSubmitCodeClick;
  }

  public abstract void setViewModel(@Nullable OneTimeCodeConfirmationViewModel viewModel);

  @Nullable
  public OneTimeCodeConfirmationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOneTimeCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. Passing attachToRoot as true also adds the inflated
    // root to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOneTimeCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other inflate overloads end here or in the parentless overload below, both naming the
    // same layout id.
    return ViewDataBinding.<FragmentOneTimeCodeInputBinding>inflateInternal(inflater, R.layout.fragment_one_time_code_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOneTimeCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view is created detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOneTimeCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOneTimeCodeInputBinding>inflateInternal(inflater, R.layout.fragment_one_time_code_input, null, false, component);
  }

  @NonNull
  public static FragmentOneTimeCodeInputBinding bind(@NonNull View view) {
    // view must be the root of a fragment_one_time_code_input inflation, because the cast in the
    // overload below relies on it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOneTimeCodeInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOneTimeCodeInputBinding)bind(component, view, R.layout.fragment_one_time_code_input);
  }
}
