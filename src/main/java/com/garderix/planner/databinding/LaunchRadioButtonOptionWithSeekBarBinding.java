/*
 * Binds the launch_radio_button_option_with_seek_bar layout. It exposes the root LinearLayout as
 * item, plus a RadioButton, a title TextView, and a nested LinearLayout that holds a DhSeekBar and
 * its own TextView label. Every inflate overload ends in inflateInternal with that layout id, and
 * both bind overloads pass the same id to ViewDataBinding's bind. The concrete subclass that
 * DataBindingUtil creates fills all six fields. The overloads without a component pass
 * DataBindingUtil's default component, which the deprecated overloads take as an argument.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.DhSeekBar;

public abstract class LaunchRadioButtonOptionWithSeekBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView seekBarTitle;

  @NonNull
  public final DhSeekBar seekbar;

  @NonNull
  public final LinearLayout seekbarLayout;

  @NonNull
  public final TextView title;

  /**
   * The parameters follow the field names alphabetically, which is the order a subclass must
   * supply the six views in. _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected LaunchRadioButtonOptionWithSeekBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout item, RadioButton radioButton, TextView seekBarTitle,
      DhSeekBar seekbar, LinearLayout seekbarLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
    this.radioButton = radioButton;
    this.seekBarTitle = seekBarTitle;
    this.seekbar = seekbar;
    this.seekbarLayout = seekbarLayout;
    this.title = title;
  }

  @NonNull
  public static LaunchRadioButtonOptionWithSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LaunchRadioButtonOptionWithSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded as given, so with true the inflated root is also added to root.
    return inflateInternal(inflater, R.layout.launch_radio_button_option_with_seek_bar, root, attachToRoot, component);
  }

  @NonNull
  public static LaunchRadioButtonOptionWithSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LaunchRadioButtonOptionWithSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root gets no layout params from a container and is left
    // for the caller to attach.
    return inflateInternal(inflater, R.layout.launch_radio_button_option_with_seek_bar, null, false, component);
  }

  @NonNull
  public static LaunchRadioButtonOptionWithSeekBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static LaunchRadioButtonOptionWithSeekBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout, because the layout id chooses
    // which binding class is built.
    return (LaunchRadioButtonOptionWithSeekBarBinding)bind(component, view, R.layout.launch_radio_button_option_with_seek_bar);
  }
}
