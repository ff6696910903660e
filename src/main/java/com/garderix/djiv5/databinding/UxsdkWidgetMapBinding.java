/*
 * Binds the map widget layout to typed references. These cover a legend and a
 * UserAccountLoginWidget. The legend is a ConstraintLayout Group, a background view, and eight
 * icon views and eight label views whose names pair by zone kind. inflate adds the layout's views
 * straight into the caller's parent and binds from it, so that parent becomes the root. bind runs
 * nineteen lookups in a fixed order and either returns a binding with every field set or throws
 * naming the first ID it could not find; it never returns a partial binding.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.widget.useraccount.UserAccountLoginWidget;

public final class UxsdkWidgetMapBinding implements ViewBinding {
  /**
   * The parent given to inflate or the view given to bind; this class never creates its own root.
   */
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group helper. Changing its visibility applies to the views it references in
   * the layout XML, which this class does not read.
   */
  @NonNull
  public final Group constraintGroupLegend;

  /**
   * The eight ImageView fields below and the eight TextView fields after them share zone names one
   * to one, from authorized through warning.
   */
  @NonNull
  public final ImageView imageviewLegendAuthorizedZone;

  @NonNull
  public final ImageView imageviewLegendCustomUnlockAircraftZone;

  @NonNull
  public final ImageView imageviewLegendCustomUnlockEnabledZone;

  @NonNull
  public final ImageView imageviewLegendCustomUnlockZone;

  @NonNull
  public final ImageView imageviewLegendEnhancedWarningZone;

  @NonNull
  public final ImageView imageviewLegendRestrictedZone;

  @NonNull
  public final ImageView imageviewLegendSelfUnlockZone;

  @NonNull
  public final ImageView imageviewLegendWarningZone;

  /**
   * Unlike the other seven labels, its ID has no legend_ segment, which is why it is looked up
   * ahead of them in alphabetical order. By name it pairs with
   * imageviewLegendCustomUnlockEnabledZone.
   */
  @NonNull
  public final TextView textviewCustomUnlockEnabledZone;

  @NonNull
  public final TextView textviewLegendAuthorizedZone;

  @NonNull
  public final TextView textviewLegendCustomUnlockAircraftZone;

  @NonNull
  public final TextView textviewLegendCustomUnlockZone;

  @NonNull
  public final TextView textviewLegendEnhancedWarningZone;

  @NonNull
  public final TextView textviewLegendRestrictedZone;

  @NonNull
  public final TextView textviewLegendSelfUnlockZone;

  @NonNull
  public final TextView textviewLegendWarningZone;

  /**
   * Typed as a plain View, so any view class at this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View viewLegendBackground;

  /**
   * A custom widget type. The lookup result is cast to it, so the layout must declare this class
   * or a subclass at that ID.
   */
  @NonNull
  public final UserAccountLoginWidget widgetLogin;

  /**
   * Private, so bind is the only way to get an instance. Arguments arrive in the same order as
   * bind's lookups.
   */
  private UxsdkWidgetMapBinding(@NonNull View rootView,
      @NonNull Group constraintGroupLegend, @NonNull ImageView imageviewLegendAuthorizedZone,
      @NonNull ImageView imageviewLegendCustomUnlockAircraftZone,
      @NonNull ImageView imageviewLegendCustomUnlockEnabledZone,
      @NonNull ImageView imageviewLegendCustomUnlockZone,
      @NonNull ImageView imageviewLegendEnhancedWarningZone,
      @NonNull ImageView imageviewLegendRestrictedZone,
      @NonNull ImageView imageviewLegendSelfUnlockZone,
      @NonNull ImageView imageviewLegendWarningZone,
      @NonNull TextView textviewCustomUnlockEnabledZone,
      @NonNull TextView textviewLegendAuthorizedZone,
      @NonNull TextView textviewLegendCustomUnlockAircraftZone,
      @NonNull TextView textviewLegendCustomUnlockZone,
      @NonNull TextView textviewLegendEnhancedWarningZone,
      @NonNull TextView textviewLegendRestrictedZone,
      @NonNull TextView textviewLegendSelfUnlockZone, @NonNull TextView textviewLegendWarningZone,
      @NonNull View viewLegendBackground, @NonNull UserAccountLoginWidget widgetLogin) {
    this.rootView = rootView;
    this.constraintGroupLegend = constraintGroupLegend;
    this.imageviewLegendAuthorizedZone = imageviewLegendAuthorizedZone;
    this.imageviewLegendCustomUnlockAircraftZone = imageviewLegendCustomUnlockAircraftZone;
    this.imageviewLegendCustomUnlockEnabledZone = imageviewLegendCustomUnlockEnabledZone;
    this.imageviewLegendCustomUnlockZone = imageviewLegendCustomUnlockZone;
    this.imageviewLegendEnhancedWarningZone = imageviewLegendEnhancedWarningZone;
    this.imageviewLegendRestrictedZone = imageviewLegendRestrictedZone;
    this.imageviewLegendSelfUnlockZone = imageviewLegendSelfUnlockZone;
    this.imageviewLegendWarningZone = imageviewLegendWarningZone;
    this.textviewCustomUnlockEnabledZone = textviewCustomUnlockEnabledZone;
    this.textviewLegendAuthorizedZone = textviewLegendAuthorizedZone;
    this.textviewLegendCustomUnlockAircraftZone = textviewLegendCustomUnlockAircraftZone;
    this.textviewLegendCustomUnlockZone = textviewLegendCustomUnlockZone;
    this.textviewLegendEnhancedWarningZone = textviewLegendEnhancedWarningZone;
    this.textviewLegendRestrictedZone = textviewLegendRestrictedZone;
    this.textviewLegendSelfUnlockZone = textviewLegendSelfUnlockZone;
    this.textviewLegendWarningZone = textviewLegendWarningZone;
    this.viewLegendBackground = viewLegendBackground;
    this.widgetLogin = widgetLogin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkWidgetMapBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails before inflation, with the parameter name as the message, since the
    // parent serves as both attach target and root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root without an attach flag makes LayoutInflater attach the inflated content to
    // parent. The return value is dropped because bind searches from parent.
    inflater.inflate(R.layout.uxsdk_widget_map, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkWidgetMapBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. Each step sets it before searching, so the failure
    // message after the block can name the view that caused the break.
    int id;
    // The labeled block is left either by the return at its end or by a break. A break skips every
    // later lookup, so only the first missing view is reported.
    missingId: {
      // Lookups run in alphabetical order of their ID names, from constraint_group_legend to
      // widget_login. Adding a view means adding a step, a constructor parameter and a field.
      id = R.id.constraint_group_legend;
      // findChildViewById searches only below rootView. If rootView is not a ViewGroup, this first
      // lookup already returns null and breaks.
      Group constraintGroupLegend = ViewBindings.findChildViewById(rootView, id);
      if (constraintGroupLegend == null) {
        break missingId;
      }

      id = R.id.imageview_legend_authorized_zone;
      ImageView imageviewLegendAuthorizedZone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLegendAuthorizedZone == null) {
        break missingId;
      }

      id = R.id.imageview_legend_custom_unlock_aircraft_zone;
      ImageView imageviewLegendCustomUnlockAircraftZone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLegendCustomUnlockAircraftZone == null) {
        break missingId;
      }

      id = R.id.imageview_legend_custom_unlock_enabled_zone;
      ImageView imageviewLegendCustomUnlockEnabledZone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLegendCustomUnlockEnabledZone == null) {
        break missingId;
      }

      id = R.id.imageview_legend_custom_unlock_zone;
      ImageView imageviewLegendCustomUnlockZone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLegendCustomUnlockZone == null) {
        break missingId;
      }

      id = R.id.imageview_legend_enhanced_warning_zone;
      ImageView imageviewLegendEnhancedWarningZone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLegendEnhancedWarningZone == null) {
        break missingId;
      }

      id = R.id.imageview_legend_restricted_zone;
      ImageView imageviewLegendRestrictedZone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLegendRestrictedZone == null) {
        break missingId;
      }

      id = R.id.imageview_legend_self_unlock_zone;
      ImageView imageviewLegendSelfUnlockZone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLegendSelfUnlockZone == null) {
        break missingId;
      }

      id = R.id.imageview_legend_warning_zone;
      ImageView imageviewLegendWarningZone = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLegendWarningZone == null) {
        break missingId;
      }

      id = R.id.textview_custom_unlock_enabled_zone;
      TextView textviewCustomUnlockEnabledZone = ViewBindings.findChildViewById(rootView, id);
      if (textviewCustomUnlockEnabledZone == null) {
        break missingId;
      }

      id = R.id.textview_legend_authorized_zone;
      TextView textviewLegendAuthorizedZone = ViewBindings.findChildViewById(rootView, id);
      if (textviewLegendAuthorizedZone == null) {
        break missingId;
      }

      id = R.id.textview_legend_custom_unlock_aircraft_zone;
      TextView textviewLegendCustomUnlockAircraftZone = ViewBindings.findChildViewById(rootView, id);
      if (textviewLegendCustomUnlockAircraftZone == null) {
        break missingId;
      }

      id = R.id.textview_legend_custom_unlock_zone;
      TextView textviewLegendCustomUnlockZone = ViewBindings.findChildViewById(rootView, id);
      if (textviewLegendCustomUnlockZone == null) {
        break missingId;
      }

      id = R.id.textview_legend_enhanced_warning_zone;
      TextView textviewLegendEnhancedWarningZone = ViewBindings.findChildViewById(rootView, id);
      if (textviewLegendEnhancedWarningZone == null) {
        break missingId;
      }

      id = R.id.textview_legend_restricted_zone;
      TextView textviewLegendRestrictedZone = ViewBindings.findChildViewById(rootView, id);
      if (textviewLegendRestrictedZone == null) {
        break missingId;
      }

      id = R.id.textview_legend_self_unlock_zone;
      TextView textviewLegendSelfUnlockZone = ViewBindings.findChildViewById(rootView, id);
      if (textviewLegendSelfUnlockZone == null) {
        break missingId;
      }

      id = R.id.textview_legend_warning_zone;
      TextView textviewLegendWarningZone = ViewBindings.findChildViewById(rootView, id);
      if (textviewLegendWarningZone == null) {
        break missingId;
      }

      id = R.id.view_legend_background;
      View viewLegendBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewLegendBackground == null) {
        break missingId;
      }

      id = R.id.widget_login;
      // Last lookup; a null here still puts widget_login in the message even though all eighteen
      // earlier views were found.
      UserAccountLoginWidget widgetLogin = ViewBindings.findChildViewById(rootView, id);
      if (widgetLogin == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null, which is what backs the @NonNull
      // marks on every field.
      return new UxsdkWidgetMapBinding(rootView, constraintGroupLegend,
          imageviewLegendAuthorizedZone, imageviewLegendCustomUnlockAircraftZone,
          imageviewLegendCustomUnlockEnabledZone, imageviewLegendCustomUnlockZone,
          imageviewLegendEnhancedWarningZone, imageviewLegendRestrictedZone,
          imageviewLegendSelfUnlockZone, imageviewLegendWarningZone,
          textviewCustomUnlockEnabledZone, textviewLegendAuthorizedZone,
          textviewLegendCustomUnlockAircraftZone, textviewLegendCustomUnlockZone,
          textviewLegendEnhancedWarningZone, textviewLegendRestrictedZone,
          textviewLegendSelfUnlockZone, textviewLegendWarningZone, viewLegendBackground,
          widgetLogin);
    }
    // For example, a layout that lacks view_legend_background but holds every view before it
    // reaches here with id set to that ID. The message then ends with that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
