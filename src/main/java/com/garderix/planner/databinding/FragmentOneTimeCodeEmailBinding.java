/*
 * Declares the binding type for the one-time-code email layout. It exposes the email EditText, the
 * title view and the info TextView as public fields, and holds two bindable variables: the
 * OneTimeCodeEmailViewModel and the send-email click listener. Each variable has an abstract
 * setter for a subclass to implement and a getter that returns the stored field. The static
 * inflate and bind methods either inflate fragment_one_time_code_email or attach to a view already
 * inflated from it, filling in the default binding component when none is given.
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
import com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel.OneTimeCodeEmailViewModel;

public abstract class FragmentOneTimeCodeEmailBinding extends ViewDataBinding {

    /**
     * Final and assigned only in the constructor, so this reference stays fixed for the binding's
     * lifetime, like title and tvInfo.
     */
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final StandardMenuTitleView title;
    @NonNull
    public final TextView tvInfo;
    /**
     * Both bindable fields stay null until their setters run, and the getters return them
     * unchanged.
     */
    @Bindable
    protected OneTimeCodeEmailViewModel mViewModel;
    @Bindable
    protected View.OnClickListener mOnSendEmailClick;

    /**
     * The three views come in from the subclass, already resolved from the inflated layout.
     */
    protected FragmentOneTimeCodeEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etEmail, StandardMenuTitleView title, TextView tvInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etEmail = etEmail;
        this.title = title;
        this.tvInfo = tvInfo;
    }

    public abstract void setViewModel(@Nullable OneTimeCodeEmailViewModel viewModel);

    @Nullable
    public OneTimeCodeEmailViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setOnSendEmailClick(@Nullable View.OnClickListener onSendEmailClick);

    @Nullable
    public View.OnClickListener getOnSendEmailClick() {
        return mOnSendEmailClick;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static FragmentOneTimeCodeEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOneTimeCodeEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentOneTimeCodeEmailBinding>inflateInternal(inflater, R.layout.fragment_one_time_code_email, root, attachToRoot, component);
    }

    /**
     * Passes a null parent, so the returned root view is unattached.
     */
    @NonNull
    public static FragmentOneTimeCodeEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOneTimeCodeEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentOneTimeCodeEmailBinding>inflateInternal(inflater, R.layout.fragment_one_time_code_email, null, false, component);
    }

    /**
     * For a view already inflated from fragment_one_time_code_email. The cast in the component
     * overload assumes that layout.
     */
    public static FragmentOneTimeCodeEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOneTimeCodeEmailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentOneTimeCodeEmailBinding)bind(component, view, R.layout.fragment_one_time_code_email);
    }
}
