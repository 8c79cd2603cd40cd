/*
 * Binds the max limit reached popup, a CardView root holding one okay card plus a title and a
 * subtitle text view. inflate loads the layout and passes its root to bind. bind resolves three
 * children by id and reuses the root as the main card before building the instance.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.transcribe.R;

public final class PopupDialogMaxLimitReachedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnOkay;

  @NonNull
  public final CardView mainCardView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvSubtitle;

  private PopupDialogMaxLimitReachedBinding(@NonNull CardView rootView, @NonNull CardView btnOkay,
      @NonNull CardView mainCardView, @NonNull TextView textViewTitle,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.mainCardView = mainCardView;
    this.textViewTitle = textViewTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDialogMaxLimitReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDialogMaxLimitReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the root stays detached until addView, and a null
    // parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.popup_dialog_max_limit_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDialogMaxLimitReachedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnOkay;
      CardView btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      // Unlike the lookups around it, this assignment cannot hit a missing id, but its cast still
      // requires a CardView root.
      CardView mainCardView = (CardView) rootView;

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new PopupDialogMaxLimitReachedBinding((CardView) rootView, btnOkay, mainCardView,
          textViewTitle, tvSubtitle);
    }
    // id still holds the last id assigned before the break, which is the one not found; for
    // example, R.id.tvSubtitle when only the subtitle is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
