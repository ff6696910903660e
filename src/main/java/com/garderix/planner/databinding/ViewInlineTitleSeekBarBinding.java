/*
 * Binds an inline row with a title TextView, a value TextView and a DhSeekBar under a LinearLayout
 * root. The inflate overloads inflate the row, optionally attach it to a parent, and then pass it
 * to bind. bind resolves the three children once and exposes them as final fields. A missing child
 * stops construction with an exception naming its id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;
import com.garderix.planner.customui.other.DhSeekBar;

@SuppressWarnings("all")
public final class ViewInlineTitleSeekBarBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout; a root of another type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DhSeekBar seekBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private ViewInlineTitleSeekBarBinding(@NonNull LinearLayout rootView, @NonNull DhSeekBar seekBar,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInlineTitleSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInlineTitleSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that parent only supplies layout params. The explicit addView below
    // does the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_inline_title_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInlineTitleSeekBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported.
    int id;
    // Lookups run seek_bar, then title, then value; the first one that returns null breaks out
    // with id holding the failing id.
    missingId: {
      id = R.id.seek_bar;
      DhSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view.
      return new ViewInlineTitleSeekBarBinding((LinearLayout) rootView, seekBar, title, value);
    }
    // Only the first missing id is reported, e.g. seek_bar even if title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
