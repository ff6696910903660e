/*
 * Resolves the message_event layout into typed fields: the root RelativeLayout, the message text
 * view and the top bar. inflate builds the layout and passes its root to bind. bind casts the root
 * and looks up the two children by id, and the first one it cannot find ends the lookup with a
 * NullPointerException naming that id.
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garderix.planner.R;

public final class MessageEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root RelativeLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout messageEventEntity;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout top;

  private MessageEventBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout messageEventEntity, @NonNull TextView messageText,
      @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.messageEventEntity = messageEventEntity;
    this.messageText = messageText;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters here; the view is added to it afterwards, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.message_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by casting the root rather than by lookup, so only message_text and top can be
      // reported missing.
      RelativeLayout messageEventEntity = (RelativeLayout) rootView;

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new MessageEventBinding((RelativeLayout) rootView, messageEventEntity, messageText,
          top);
    }
    // id still holds the last id tried, which names the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
