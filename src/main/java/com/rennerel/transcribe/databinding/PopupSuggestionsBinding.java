/*
 * Gives typed access to the suggestions popup: a ConstraintLayout root containing a material card,
 * an info icon, a triangle image, a title and four suggestion text views. inflate loads the layout
 * and defers to bind. bind finds eight children in a fixed order and fails on the first absent
 * one, so a returned instance has every field set. The four suggestion views are separate fields,
 * so code filling them must address each one by name rather than by index.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.rennerel.transcribe.R;

public final class PopupSuggestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final TextView tvSuggestion1;

  @NonNull
  public final TextView tvSuggestion2;

  @NonNull
  public final TextView tvSuggestion3;

  @NonNull
  public final TextView tvSuggestion4;

  @NonNull
  public final TextView tvSuggestionsTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private PopupSuggestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView infoIcon,
      @NonNull ImageView triangle, @NonNull TextView tvSuggestion1,
      @NonNull TextView tvSuggestion2, @NonNull TextView tvSuggestion3,
      @NonNull TextView tvSuggestion4, @NonNull TextView tvSuggestionsTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.infoIcon = infoIcon;
    this.triangle = triangle;
    this.tvSuggestion1 = tvSuggestion1;
    this.tvSuggestion2 = tvSuggestion2;
    this.tvSuggestion3 = tvSuggestion3;
    this.tvSuggestion4 = tvSuggestion4;
    this.tvSuggestionsTitle = tvSuggestionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the popup root; passing parent still lets
    // it derive layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSuggestionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are absent: a layout
      // missing both triangle and tvSuggestion2 reports triangle.
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.tvSuggestion1;
      TextView tvSuggestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion1 == null) {
        break missingId;
      }

      id = R.id.tvSuggestion2;
      TextView tvSuggestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion2 == null) {
        break missingId;
      }

      id = R.id.tvSuggestion3;
      TextView tvSuggestion3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion3 == null) {
        break missingId;
      }

      id = R.id.tvSuggestion4;
      TextView tvSuggestion4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion4 == null) {
        break missingId;
      }

      id = R.id.tvSuggestionsTitle;
      TextView tvSuggestionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionsTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new PopupSuggestionsBinding((ConstraintLayout) rootView, cardView, infoIcon, triangle,
          tvSuggestion1, tvSuggestion2, tvSuggestion3, tvSuggestion4, tvSuggestionsTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
