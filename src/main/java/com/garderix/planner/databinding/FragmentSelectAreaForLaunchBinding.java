/*
 * Declares the typed binding for the fragment_select_area_for_launch layout. It exposes six views
 * as final fields and keeps a SelectAreaForLaunchViewModel in mViewModel, while subclasses supply
 * setViewModel. The static inflate overloads create the layout's views and bind them, and the bind
 * overloads attach to a view that already exists. The overloads without a component argument pass
 * DataBindingUtil's default component to their deprecated counterparts.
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
import androidx.fragment.app.FragmentContainerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.MultiButton;
import com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModel;

/**
 * Variables:
 *      (1) {@link com.garderix.planner.screens.selectAreaForLaunch.viewmodel.SelectAreaForLaunchViewModel} - viewModel
 *
 */
public abstract class FragmentSelectAreaForLaunchBinding extends ViewDataBinding {

    // region Binding fields & variables
    @Bindable
    protected SelectAreaForLaunchViewModel mViewModel;

    @NonNull
    public final MultiButton buttons;

    @NonNull
    public final FragmentContainerView mapChooser;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final RelativeLayout titleWithProgress;

    @NonNull
    public final RelativeLayout titleWithProgressAvailability;

    /**
     * Only stores the views a subclass has already located. _localFieldCount is the number of
     * observable slots that subclass will use.
     */
    protected FragmentSelectAreaForLaunchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultiButton buttons, FragmentContainerView mapChooser,
      TextView title, RelativeLayout titleLayout, RelativeLayout titleWithProgress,
      RelativeLayout titleWithProgressAvailability) {
      super(_bindingComponent, _root, _localFieldCount);
      this.buttons = buttons;
      this.mapChooser = mapChooser;
      this.title = title;
      this.titleLayout = titleLayout;
      this.titleWithProgress = titleWithProgress;
      this.titleWithProgressAvailability = titleWithProgressAvailability;
    }

    /**
     * Implementations must store the value in mViewModel and schedule a rebind. getViewModel
     * returns null until this has been called.
     */
    public abstract void setViewModel(@Nullable SelectAreaForLaunchViewModel viewModel);

    @Nullable
    public SelectAreaForLaunchViewModel getViewModel() {
        return mViewModel;
    }
    // endregion

    // region Inflating methods
    @NonNull
    public static FragmentSelectAreaForLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSelectAreaForLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSelectAreaForLaunchBinding>inflateInternal(inflater, R.layout.fragment_select_area_for_launch, null, false, component);
    }

    @NonNull
    public static FragmentSelectAreaForLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSelectAreaForLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // parent supplies layout params for the root, and attachToParent decides whether the root
        // is added to it.
        return ViewDataBinding.<FragmentSelectAreaForLaunchBinding>inflateInternal(inflater, R.layout.fragment_select_area_for_launch, parent, attachToParent, component);
    }

    // For direct binding
    @NonNull
    public static FragmentSelectAreaForLaunchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSelectAreaForLaunchBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view against this layout id and casts the result to this type.
        return (FragmentSelectAreaForLaunchBinding)bind(component, view, R.layout.fragment_select_area_for_launch);
    }
    // endregion
}
