/*
 * Holds typed references to the views of the draft confirmation popup: a RelativeLayout root with
 * a main card, discard and save cards, and title, subtitle and discard text views. Callers get an
 * instance from inflate, which loads the layout and passes its root to bind, or by calling bind
 * directly on a view inflated elsewhere. bind resolves each child once and stores it in a final
 * field, so a layout lacking any of the six ids fails at once rather than on later use.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.transcribe.R;

public final class PopupDialogDraftConfirmationBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is returned by getRoot and is otherwise reached only through
   * that accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView buttonDiscard;

  @NonNull
  public final CardView buttonSave;

  @NonNull
  public final CardView mainCardView;

  @NonNull
  public final TextView textViewDiscard;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  private PopupDialogDraftConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView buttonDiscard, @NonNull CardView buttonSave,
      @NonNull CardView mainCardView, @NonNull TextView textViewDiscard,
      @NonNull TextView textViewSubtitle, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonDiscard = buttonDiscard;
    this.buttonSave = buttonSave;
    this.mainCardView = mainCardView;
    this.textViewDiscard = textViewDiscard;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDialogDraftConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDialogDraftConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the new root. With attach set to true it would return the
    // parent, which bind could not use. Attaching is done by hand below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_dialog_draft_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDialogDraftConfirmationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.buttonDiscard;
      CardView buttonDiscard = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiscard == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      CardView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.mainCardView;
      CardView mainCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainCardView == null) {
        break missingId;
      }

      id = R.id.textViewDiscard;
      TextView textViewDiscard = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscard == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new PopupDialogDraftConfirmationBinding((RelativeLayout) rootView, buttonDiscard,
          buttonSave, mainCardView, textViewDiscard, textViewSubtitle, textViewTitle);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, if
    // buttonSave is absent, id is R.id.buttonSave and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
