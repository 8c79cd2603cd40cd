/*
 * Binds the popup_dialog_data_store_confirmation layout, whose root is a CardView holding save and
 * discard card buttons, a discard label, a title and a subtitle. inflate creates the tree and
 * passes it to bind, which finds each child by id in order and throws naming the first missing
 * one. The root card is exposed both through getRoot and as mainCardView.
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

public final class PopupDialogDataStoreConfirmationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnDiscard;

  @NonNull
  public final CardView btnSave;

  @NonNull
  public final CardView mainCardView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvDiscard;

  @NonNull
  public final TextView tvSubtitle;

  private PopupDialogDataStoreConfirmationBinding(@NonNull CardView rootView,
      @NonNull CardView btnDiscard, @NonNull CardView btnSave, @NonNull CardView mainCardView,
      @NonNull TextView textViewTitle, @NonNull TextView tvDiscard, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnDiscard = btnDiscard;
    this.btnSave = btnSave;
    this.mainCardView = mainCardView;
    this.textViewTitle = textViewTitle;
    this.tvDiscard = tvDiscard;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDialogDataStoreConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root card gets no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDialogDataStoreConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so bind always gets the root card. The optional addView afterwards
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_dialog_data_store_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDialogDataStoreConfirmationBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnDiscard;
      CardView btnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscard == null) {
        break missingId;
      }

      id = R.id.btnSave;
      CardView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // mainCardView is the root, cast rather than searched for, because findChildViewById only
      // looks at descendants. A root that is not a CardView throws ClassCastException.
      CardView mainCardView = (CardView) rootView;

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscard;
      TextView tvDiscard = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscard == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new PopupDialogDataStoreConfirmationBinding((CardView) rootView, btnDiscard, btnSave,
          mainCardView, textViewTitle, tvDiscard, tvSubtitle);
    }
    // id is assigned before each search, so it names the failing view, for example textViewTitle
    // when both buttons were found. The views after it are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
