/*
 * Exposes the intro layout's introGotItButton and the static entry points that create or attach
 * its binding. The layout declares no variables, so the class has no setters. The button reaches
 * the public final field through the constructor, which subclasses call with the view from their
 * mapped slot. Each inflate and bind overload ends in ViewDataBinding with
 * R.layout.osm_import_intro, and DataBindingUtil.getDefaultComponent() is used where no component
 * is given.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garderix.planner.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of osm_import_intro.xml, an intro overlay; the concrete class is picked by the data-binding mapper.
 */
public abstract class OsmImportIntroBinding extends ViewDataBinding {
  /**
   * Set once from the constructor argument. Nothing in this class attaches a listener to it.
   */
  @NonNull
  public final MaterialButton introGotItButton;

  protected OsmImportIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton introGotItButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introGotItButton = introGotItButton;
  }

  @NonNull
  public static OsmImportIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OsmImportIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root. False only uses root for layout parameters.
    return ViewDataBinding.<OsmImportIntroBinding>inflateInternal(inflater, R.layout.osm_import_intro, root, attachToRoot, component);
  }

  @NonNull
  public static OsmImportIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OsmImportIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the layout is inflated detached.
    return ViewDataBinding.<OsmImportIntroBinding>inflateInternal(inflater, R.layout.osm_import_intro, null, false, component);
  }

  public static OsmImportIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OsmImportIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so view must have been inflated from osm_import_intro.
    return (OsmImportIntroBinding)bind(component, view, R.layout.osm_import_intro);
  }
}
