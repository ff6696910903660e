/*
 * Declares the data-binding type for the gallery title bar: a back button, a title, a row of
 * GalleryTitleButton actions, a gallery-type StrokedButton and a bottom divider, under a
 * ConstraintLayout background. The static inflate and bind methods take a binding component, or
 * use DataBindingUtil's default component, and pass it to ViewDataBinding. ViewDataBinding then
 * creates the concrete subclass registered for R.layout.view_gallery_title. That subclass resolves
 * the views and passes them to this constructor, which stores them in public final fields.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.customui.buttons.NavigationBackCrossButton;
import com.garderix.planner.customui.buttons.StrokedButton;
import com.garderix.planner.customui.gallery.GalleryTitleButton;

public abstract class ViewGalleryTitleBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout actions;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final NavigationBackCrossButton buttonNavigateBack;

    @NonNull
    public final GalleryTitleButton galleryButtonLoadFile;

    /**
     * The layout root itself; the subclass passes the root view here.
     */
    @NonNull
    public final ConstraintLayout galleryTitleBackground;

    @NonNull
    public final GalleryTitleButton ivAgnosticImagesImport;

    @NonNull
    public final GalleryTitleButton ivCloudUpload;

    @NonNull
    public final GalleryTitleButton ivDeleteFile;

    @NonNull
    public final GalleryTitleButton ivDone;

    @NonNull
    public final StrokedButton selectGalleryTypeButton;

    @NonNull
    public final TextView titleText;

    /**
     * Receives views that the subclass has already resolved. _bindingComponent, _root and
     * _localFieldCount go to ViewDataBinding unchanged.
     */
    protected ViewGalleryTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout actions, View bottomDivider,
                                      NavigationBackCrossButton buttonNavigateBack,
                                      GalleryTitleButton galleryButtonLoadFile,
                                      ConstraintLayout galleryTitleBackground,
                                      GalleryTitleButton ivAgnosticImagesImport,
                                      GalleryTitleButton ivCloudUpload, GalleryTitleButton ivDeleteFile,
                                      GalleryTitleButton ivDone, StrokedButton selectGalleryTypeButton,
                                      TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actions = actions;
        this.bottomDivider = bottomDivider;
        this.buttonNavigateBack = buttonNavigateBack;
        this.galleryButtonLoadFile = galleryButtonLoadFile;
        this.galleryTitleBackground = galleryTitleBackground;
        this.ivAgnosticImagesImport = ivAgnosticImagesImport;
        this.ivCloudUpload = ivCloudUpload;
        this.ivDeleteFile = ivDeleteFile;
        this.ivDone = ivDone;
        this.selectGalleryTypeButton = selectGalleryTypeButton;
        this.titleText = titleText;
    }

    @NonNull
    public static ViewGalleryTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Replaces the missing component with DataBindingUtil.getDefaultComponent() and delegates
        // to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewGalleryTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, attaching to
        // root only when attachToRoot is true.
        return ViewDataBinding.<ViewGalleryTitleBinding>inflateInternal(inflater, R.layout.view_gallery_title, root, attachToRoot, component);
    }

    @NonNull
    public static ViewGalleryTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component; the two-argument overload inflates with no parent
        // and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewGalleryTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        // A null parent and false attach mean the title bar is created detached, with no layout
        // params taken from a container.
        return ViewDataBinding.<ViewGalleryTitleBinding>inflateInternal(inflater, R.layout.view_gallery_title, null, false, component);
    }

    public static ViewGalleryTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewGalleryTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind looks up the binding for the layout id and the given view. The cast
        // assumes that view was inflated from view_gallery_title.
        return (ViewGalleryTitleBinding)bind(component, view, R.layout.view_gallery_title);
    }
}
