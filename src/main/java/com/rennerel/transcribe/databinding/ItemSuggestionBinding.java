/*
 * Binds the item_suggestion layout, a LinearLayout root holding an icon and a text view, to typed
 * fields. inflate creates the tree and hands it to bind, which looks up both children by id in
 * order and fails with the id of the first one absent.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.transcribe.R;

public final class ItemSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSuggestionIcon;

  @NonNull
  public final TextView tvSuggestion;

  private ItemSuggestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSuggestionIcon,
      @NonNull TextView tvSuggestion) {
    this.rootView = rootView;
    this.ivSuggestionIcon = ivSuggestionIcon;
    this.tvSuggestion = tvSuggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but with the real parent still lets the root's layout params
    // come from that parent. The manual addView then attaches it, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ivSuggestionIcon;
      ImageView ivSuggestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSuggestionIcon == null) {
        break missingId;
      }

      id = R.id.tvSuggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; binding any other view type throws
      // ClassCastException.
      return new ItemSuggestionBinding((LinearLayout) rootView, ivSuggestionIcon, tvSuggestion);
    }
    // If only tvSuggestion is missing, id still holds its id, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
