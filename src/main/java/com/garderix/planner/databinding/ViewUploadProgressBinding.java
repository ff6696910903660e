/*
 * Binds an upload panel layout to typed fields: one AreYouSureDialog, three ImageViews, a
 * ProgressBar and four TextViews under a ConstraintLayout root. Callers either use one of the two
 * inflate overloads, which both end in bind, or call bind on an existing view. bind resolves the
 * nine children in a fixed order and either returns a fully populated binding or throws. A caller
 * therefore never sees a binding with an absent field.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.AreYouSureDialog;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null once an instance exists.
 */
public final class ViewUploadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AreYouSureDialog confirmCancelUpload;

  @NonNull
  public final ImageView ivUploadCancel;

  @NonNull
  public final ImageView ivUploadCompleted;

  @NonNull
  public final ImageView ivUploadCompletedWarning;

  @NonNull
  public final ProgressBar pbUploadFile;

  @NonNull
  public final TextView tvLatestError;

  @NonNull
  public final TextView tvTimeRemaining;

  @NonNull
  public final TextView tvUploadingProgress;

  @NonNull
  public final TextView tvUploadingTitle;

  private ViewUploadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AreYouSureDialog confirmCancelUpload, @NonNull ImageView ivUploadCancel,
      @NonNull ImageView ivUploadCompleted, @NonNull ImageView ivUploadCompletedWarning,
      @NonNull ProgressBar pbUploadFile, @NonNull TextView tvLatestError,
      @NonNull TextView tvTimeRemaining, @NonNull TextView tvUploadingProgress,
      @NonNull TextView tvUploadingTitle) {
    this.rootView = rootView;
    this.confirmCancelUpload = confirmCancelUpload;
    this.ivUploadCancel = ivUploadCancel;
    this.ivUploadCompleted = ivUploadCompleted;
    this.ivUploadCompletedWarning = ivUploadCompletedWarning;
    this.pbUploadFile = pbUploadFile;
    this.tvLatestError = tvLatestError;
    this.tvTimeRemaining = tvTimeRemaining;
    this.tvUploadingProgress = tvUploadingProgress;
    this.tvUploadingTitle = tvUploadingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created without parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUploadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens below only when asked. The parent is still
    // passed so its layout params apply to the root, and attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.view_upload_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUploadProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still set
    // to the view that was not found. For example, if iv_upload_completed is absent, the first two
    // lookups succeed, id is left as R.id.iv_upload_completed, and the message names that
    // resource.
    missingId: {
      id = R.id.confirmCancelUpload;
      // Lookups search below rootView, so this order only decides which missing id is reported
      // when several are absent.
      AreYouSureDialog confirmCancelUpload = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelUpload == null) {
        break missingId;
      }

      id = R.id.iv_upload_cancel;
      ImageView ivUploadCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadCancel == null) {
        break missingId;
      }

      id = R.id.iv_upload_completed;
      ImageView ivUploadCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadCompleted == null) {
        break missingId;
      }

      id = R.id.iv_upload_completed_warning;
      ImageView ivUploadCompletedWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadCompletedWarning == null) {
        break missingId;
      }

      id = R.id.pb_upload_file;
      ProgressBar pbUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (pbUploadFile == null) {
        break missingId;
      }

      id = R.id.tv_latest_error;
      TextView tvLatestError = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestError == null) {
        break missingId;
      }

      id = R.id.tv_time_remaining;
      TextView tvTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemaining == null) {
        break missingId;
      }

      id = R.id.tv_uploading_progress;
      TextView tvUploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_uploading_title;
      TextView tvUploadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadingTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ViewUploadProgressBinding((ConstraintLayout) rootView, confirmCancelUpload,
          ivUploadCancel, ivUploadCompleted, ivUploadCompletedWarning, pbUploadFile, tvLatestError,
          tvTimeRemaining, tvUploadingProgress, tvUploadingTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the
    // NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
