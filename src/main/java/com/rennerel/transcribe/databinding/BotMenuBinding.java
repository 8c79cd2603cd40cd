/*
 * Binds the four action rows of the bot_menu layout (actionCopy, actionDelete, actionShare,
 * actionSpeak) to final fields under a LinearLayout root. Inflating, or calling bind on an
 * existing tree, looks up each row by id in that order. The first id not found raises a
 * NullPointerException naming it, so every field is non-null once an instance exists.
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

public final class BotMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionCopy;

  @NonNull
  public final RelativeLayout actionDelete;

  @NonNull
  public final RelativeLayout actionShare;

  @NonNull
  public final RelativeLayout actionSpeak;

  private BotMenuBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout actionCopy,
      @NonNull RelativeLayout actionDelete, @NonNull RelativeLayout actionShare,
      @NonNull RelativeLayout actionSpeak) {
    this.rootView = rootView;
    this.actionCopy = actionCopy;
    this.actionDelete = actionDelete;
    this.actionShare = actionShare;
    this.actionSpeak = actionSpeak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BotMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BotMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so this method gets the menu's own root back, then attaches it itself
    // when asked. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bot_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BotMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run copy, delete, share, speak. If both share and speak were missing, only
    // action_share would be reported.
    missingId: {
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

      id = R.id.action_share;
      RelativeLayout actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.action_speak;
      RelativeLayout actionSpeak = ViewBindings.findChildViewById(rootView, id);
      if (actionSpeak == null) {
        break missingId;
      }

      return new BotMenuBinding((LinearLayout) rootView, actionCopy, actionDelete, actionShare,
          actionSpeak);
    }
    // Converts the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
