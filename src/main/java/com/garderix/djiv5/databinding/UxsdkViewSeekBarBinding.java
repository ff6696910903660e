/*
 * Gives typed access to a seek bar layout: track, thumb, baseline, plus and minus images, three
 * value labels and two constraint barriers. inflate merges the layout into the caller's parent and
 * binds that parent, so getRoot returns the parent. bind can also be called on any view that
 * already holds these children. All ten ids must resolve, or binding fails naming the first
 * missing one, so a returned binding has no null fields.
 */
package com.garderix.djiv5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.djiv5.R;

public final class UxsdkViewSeekBarBinding implements ViewBinding {
  /**
   * Not cast to any layout type, so getRoot returns a plain View whatever container the caller
   * passed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View imageviewBaseline;

  @NonNull
  public final ImageView imageviewMinus;

  @NonNull
  public final ImageView imageviewPlus;

  @NonNull
  public final ImageView imageviewThumb;

  @NonNull
  public final ImageView imageviewTrack;

  @NonNull
  public final Barrier maxBarrier;

  @NonNull
  public final Barrier minBarrier;

  @NonNull
  public final TextView textviewMaxValue;

  @NonNull
  public final TextView textviewMinValue;

  @NonNull
  public final TextView textviewValue;

  private UxsdkViewSeekBarBinding(@NonNull View rootView, @NonNull View imageviewBaseline,
      @NonNull ImageView imageviewMinus, @NonNull ImageView imageviewPlus,
      @NonNull ImageView imageviewThumb, @NonNull ImageView imageviewTrack,
      @NonNull Barrier maxBarrier, @NonNull Barrier minBarrier,
      @NonNull TextView textviewMaxValue, @NonNull TextView textviewMinValue,
      @NonNull TextView textviewValue) {
    this.rootView = rootView;
    this.imageviewBaseline = imageviewBaseline;
    this.imageviewMinus = imageviewMinus;
    this.imageviewPlus = imageviewPlus;
    this.imageviewThumb = imageviewThumb;
    this.imageviewTrack = imageviewTrack;
    this.maxBarrier = maxBarrier;
    this.minBarrier = minBarrier;
    this.textviewMaxValue = textviewMaxValue;
    this.textviewMinValue = textviewMinValue;
    this.textviewValue = textviewValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UxsdkViewSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the annotation alone does not stop one. The layout
    // must be attached to a real container for bind to find its children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent, so the lookups in bind search parent and not a
    // separate root.
    inflater.inflate(R.layout.uxsdk_view_seek_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static UxsdkViewSeekBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The barriers are looked up like ordinary views, so a layout that drops either barrier fails
    // binding just as a missing image would. Order matters only for the error: with baseline,
    // minus and plus present but thumb absent, the break leaves id at R.id.imageview_thumb.
    missingId: {
      id = R.id.imageview_baseline;
      View imageviewBaseline = ViewBindings.findChildViewById(rootView, id);
      if (imageviewBaseline == null) {
        break missingId;
      }

      id = R.id.imageview_minus;
      ImageView imageviewMinus = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMinus == null) {
        break missingId;
      }

      id = R.id.imageview_plus;
      ImageView imageviewPlus = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPlus == null) {
        break missingId;
      }

      id = R.id.imageview_thumb;
      ImageView imageviewThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageviewThumb == null) {
        break missingId;
      }

      id = R.id.imageview_track;
      ImageView imageviewTrack = ViewBindings.findChildViewById(rootView, id);
      if (imageviewTrack == null) {
        break missingId;
      }

      id = R.id.max_barrier;
      Barrier maxBarrier = ViewBindings.findChildViewById(rootView, id);
      if (maxBarrier == null) {
        break missingId;
      }

      id = R.id.min_barrier;
      Barrier minBarrier = ViewBindings.findChildViewById(rootView, id);
      if (minBarrier == null) {
        break missingId;
      }

      id = R.id.textview_max_value;
      TextView textviewMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewMaxValue == null) {
        break missingId;
      }

      id = R.id.textview_min_value;
      TextView textviewMinValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewMinValue == null) {
        break missingId;
      }

      id = R.id.textview_value;
      TextView textviewValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewValue == null) {
        break missingId;
      }

      return new UxsdkViewSeekBarBinding(rootView, imageviewBaseline, imageviewMinus, imageviewPlus,
          imageviewThumb, imageviewTrack, maxBarrier, minBarrier, textviewMaxValue, textviewMinValue,
          textviewValue);
    }
    // Runs only after a break, with id holding the missing view's id. getResourceName gives the
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
