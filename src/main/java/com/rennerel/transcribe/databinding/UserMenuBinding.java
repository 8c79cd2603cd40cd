/*
 * Binds the user menu layout, a LinearLayout root holding copy, delete and resend rows, each a
 * RelativeLayout. inflate loads the layout and passes the root to bind, which finds the three rows
 * by id and builds the instance.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.transcribe.R;

public final class UserMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionCopy;

  @NonNull
  public final RelativeLayout actionDelete;

  @NonNull
  public final RelativeLayout actionResend;

  private UserMenuBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout actionCopy,
      @NonNull RelativeLayout actionDelete, @NonNull RelativeLayout actionResend) {
    this.rootView = rootView;
    this.actionCopy = actionCopy;
    this.actionDelete = actionDelete;
    this.actionResend = actionResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the menu root rather than the parent because attaching is deferred; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.user_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The row ids use underscores, unlike the camelCase field names, so actionCopy is found
      // through R.id.action_copy, and likewise for the other rows.
      id = R.id.action_copy;
      RelativeLayout actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.action_delete;
      RelativeLayout actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_resend;
      RelativeLayout actionResend = ViewBindings.findChildViewById(rootView, id);
      if (actionResend == null) {
        break missingId;
      }

      // Reached only when all three rows exist; the cast requires a LinearLayout root.
      return new UserMenuBinding((LinearLayout) rootView, actionCopy, actionDelete, actionResend);
    }
    // For example, a layout without the resend row leaves id at R.id.action_resend, whose name is
    // put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
