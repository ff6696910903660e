/*
 * Binds the activity_main layout's views to typed final fields, so activity code reaches each one
 * without its own lookups. inflate builds the view tree from the layout and hands the root to
 * bind. bind looks up each required child by id and either returns a complete binding through the
 * private constructor or throws, naming the first id it could not find. The root must be a
 * RelativeLayout and is kept both as rootView for getRoot and as mainLayout. Only
 * provideSdCardAccess may be missing, in which case its field stays null.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.alerts.CustomMessageEvent;
import com.garderix.planner.customui.other.AreYouSureDialog;
import com.garderix.planner.customui.other.LaunchingErrorDialog;
import com.garderix.planner.customui.other.MessageDialog;
import com.garderix.planner.customui.other.NoNetworkDialog;
import com.garderix.planner.customui.other.OrganizationChecklistDialog;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComposeView confirmationDialog;

  @NonNull
  public final FragmentContainerView customLoginFragment;

  @NonNull
  public final CustomMessageEvent customMessageEvent;

  @NonNull
  public final Button debugButton;

  @NonNull
  public final FragmentContainerView debugFragment;

  @NonNull
  public final NoNetworkDialog dialogNoNetwork;

  @NonNull
  public final AreYouSureDialog dualControlDialog;

  @NonNull
  public final ImageView introBackground;

  @NonNull
  public final FrameLayout introFrame;

  @NonNull
  public final View introInvisibleBackground;

  @NonNull
  public final LaunchingErrorDialog launchingErrorDialog;

  @NonNull
  public final FragmentContainerView launchingFragment;

  @NonNull
  public final FragmentContainerView licenceFragment;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  /**
   * Not looked up by id: bind assigns the root itself here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final MessageDialog messageDialog;

  @NonNull
  public final OrganizationChecklistDialog organizationChecklistDialog;

  @NonNull
  public final FragmentContainerView payloadConnectionFragment;

  /**
   * The only field that can be null; callers must check it before use, unlike every other view
   * field here.
   */
  @Nullable
  public final AreYouSureDialog provideSdCardAccess;

  @NonNull
  public final AreYouSureDialog provideUsbAccess;

  @NonNull
  public final FrameLayout secondaryFragmentContainer;

  @NonNull
  public final FragmentContainerView telemetry;

  /**
   * Private, so instances come only from bind, after all required lookups have succeeded.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView confirmationDialog, @NonNull FragmentContainerView customLoginFragment,
      @NonNull CustomMessageEvent customMessageEvent, @NonNull Button debugButton,
      @NonNull FragmentContainerView debugFragment, @NonNull NoNetworkDialog dialogNoNetwork,
      @NonNull AreYouSureDialog dualControlDialog, @NonNull ImageView introBackground,
      @NonNull FrameLayout introFrame, @NonNull View introInvisibleBackground,
      @NonNull LaunchingErrorDialog launchingErrorDialog,
      @NonNull FragmentContainerView launchingFragment,
      @NonNull FragmentContainerView licenceFragment, @NonNull FrameLayout mainFragmentContainer,
      @NonNull RelativeLayout mainLayout, @NonNull MessageDialog messageDialog,
      @NonNull OrganizationChecklistDialog organizationChecklistDialog,
      @NonNull FragmentContainerView payloadConnectionFragment,
      @Nullable AreYouSureDialog provideSdCardAccess, @NonNull AreYouSureDialog provideUsbAccess,
      @NonNull FrameLayout secondaryFragmentContainer, @NonNull FragmentContainerView telemetry) {
    this.rootView = rootView;
    this.confirmationDialog = confirmationDialog;
    this.customLoginFragment = customLoginFragment;
    this.customMessageEvent = customMessageEvent;
    this.debugButton = debugButton;
    this.debugFragment = debugFragment;
    this.dialogNoNetwork = dialogNoNetwork;
    this.dualControlDialog = dualControlDialog;
    this.introBackground = introBackground;
    this.introFrame = introFrame;
    this.introInvisibleBackground = introInvisibleBackground;
    this.launchingErrorDialog = launchingErrorDialog;
    this.launchingFragment = launchingFragment;
    this.licenceFragment = licenceFragment;
    this.mainFragmentContainer = mainFragmentContainer;
    this.mainLayout = mainLayout;
    this.messageDialog = messageDialog;
    this.organizationChecklistDialog = organizationChecklistDialog;
    this.payloadConnectionFragment = payloadConnectionFragment;
    this.provideSdCardAccess = provideSdCardAccess;
    this.provideUsbAccess = provideUsbAccess;
    this.secondaryFragmentContainer = secondaryFragmentContainer;
    this.telemetry = telemetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand. Inflating with attach set to true would return the
    // parent instead of the layout root, and bind needs the layout root to cast and search.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the failure path can name exactly
    // the view that was missing.
    int id;
    // Labeled block: every break leaves it, skips the return and reaches the throw below. Only
    // reaching the end of the block with all views found returns normally.
    missingId: {
      id = R.id.confirmation_dialog;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches. Lookups run in alphabetical order of id name, so if
      // several views are missing the error reports the alphabetically first, for example
      // confirmation_dialog before telemetry.
      ComposeView confirmationDialog = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDialog == null) {
        break missingId;
      }

      id = R.id.custom_login_fragment;
      FragmentContainerView customLoginFragment = ViewBindings.findChildViewById(rootView, id);
      if (customLoginFragment == null) {
        break missingId;
      }

      id = R.id.custom_message_event;
      CustomMessageEvent customMessageEvent = ViewBindings.findChildViewById(rootView, id);
      if (customMessageEvent == null) {
        break missingId;
      }

      id = R.id.debug_button;
      Button debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = R.id.debug_fragment;
      FragmentContainerView debugFragment = ViewBindings.findChildViewById(rootView, id);
      if (debugFragment == null) {
        break missingId;
      }

      id = R.id.dialog_no_network;
      NoNetworkDialog dialogNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (dialogNoNetwork == null) {
        break missingId;
      }

      id = R.id.dual_control_dialog;
      AreYouSureDialog dualControlDialog = ViewBindings.findChildViewById(rootView, id);
      if (dualControlDialog == null) {
        break missingId;
      }

      id = R.id.intro_background;
      ImageView introBackground = ViewBindings.findChildViewById(rootView, id);
      if (introBackground == null) {
        break missingId;
      }

      id = R.id.intro_frame;
      FrameLayout introFrame = ViewBindings.findChildViewById(rootView, id);
      if (introFrame == null) {
        break missingId;
      }

      id = R.id.intro_invisible_background;
      View introInvisibleBackground = ViewBindings.findChildViewById(rootView, id);
      if (introInvisibleBackground == null) {
        break missingId;
      }

      id = R.id.launching_error_dialog;
      LaunchingErrorDialog launchingErrorDialog = ViewBindings.findChildViewById(rootView, id);
      if (launchingErrorDialog == null) {
        break missingId;
      }

      id = R.id.launching_fragment;
      FragmentContainerView launchingFragment = ViewBindings.findChildViewById(rootView, id);
      if (launchingFragment == null) {
        break missingId;
      }

      id = R.id.licence_fragment;
      FragmentContainerView licenceFragment = ViewBindings.findChildViewById(rootView, id);
      if (licenceFragment == null) {
        break missingId;
      }

      id = R.id.main_fragment_container;
      FrameLayout mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched because findChildViewById never matches the root
      // itself. A root that is not a RelativeLayout throws ClassCastException here instead of the
      // missing-view error.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.message_dialog;
      MessageDialog messageDialog = ViewBindings.findChildViewById(rootView, id);
      if (messageDialog == null) {
        break missingId;
      }

      id = R.id.organization_checklist_dialog;
      OrganizationChecklistDialog organizationChecklistDialog = ViewBindings.findChildViewById(rootView, id);
      if (organizationChecklistDialog == null) {
        break missingId;
      }

      id = R.id.payload_connection_fragment;
      FragmentContainerView payloadConnectionFragment = ViewBindings.findChildViewById(rootView, id);
      if (payloadConnectionFragment == null) {
        break missingId;
      }

      // Optional view, may be absent from the layout
      AreYouSureDialog provideSdCardAccess = ViewBindings.findChildViewById(rootView, R.id.provide_sd_card_access);

      // id is reassigned here, because the optional lookup just above never touched it; a missing
      // SD card dialog leaves its field null with no break.
      id = R.id.provide_usb_access;
      AreYouSureDialog provideUsbAccess = ViewBindings.findChildViewById(rootView, id);
      if (provideUsbAccess == null) {
        break missingId;
      }

      id = R.id.secondary_fragment_container;
      FrameLayout secondaryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFragmentContainer == null) {
        break missingId;
      }

      id = R.id.telemetry;
      FragmentContainerView telemetry = ViewBindings.findChildViewById(rootView, id);
      if (telemetry == null) {
        break missingId;
      }

      // Reached only when every required lookup found its view. The root is cast again for the
      // rootView field, so rootView and mainLayout refer to one object.
      return new ActivityMainBinding((RelativeLayout) rootView, confirmationDialog,
          customLoginFragment, customMessageEvent, debugButton, debugFragment, dialogNoNetwork,
          dualControlDialog, introBackground, introFrame, introInvisibleBackground,
          launchingErrorDialog, launchingFragment, licenceFragment, mainFragmentContainer,
          mainLayout, messageDialog, organizationChecklistDialog, payloadConnectionFragment,
          provideSdCardAccess, provideUsbAccess, secondaryFragmentContainer, telemetry);
    }
    // getResourceName turns the numeric id into its full resource name, such as a package prefix
    // followed by id/telemetry, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing required view ends the bind here, so no binding with a null required field is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
