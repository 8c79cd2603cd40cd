/*
 * Wraps the limit upgrade popup layout, whose root is a CardView, and exposes its no and upgrade
 * cards and its title, discard and subtitle text views as final fields. inflate builds the layout
 * and hands the root to bind, which checks every required child and constructs the instance. bind
 * may also be called on a view inflated elsewhere.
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

public final class PopupDialogLimitUpgradeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnNo;

  @NonNull
  public final CardView btnUpgrade;

  /**
   * Same object as rootView, because bind takes it from the root rather than searching the
   * children for it.
   */
  @NonNull
  public final CardView mainCardView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvDiscard;

  @NonNull
  public final TextView tvSubtitle;

  private PopupDialogLimitUpgradeBinding(@NonNull CardView rootView, @NonNull CardView btnNo,
      @NonNull CardView btnUpgrade, @NonNull CardView mainCardView,
      @NonNull TextView textViewTitle, @NonNull TextView tvDiscard,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnUpgrade = btnUpgrade;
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
  public static PopupDialogLimitUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDialogLimitUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that the inflated card, not the parent, is what bind
    // receives. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_dialog_limit_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDialogLimitUpgradeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnNo;
      CardView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      CardView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      // The root itself is the main card, so it is cast rather than searched for among the
      // children. A root that is not a CardView throws ClassCastException here.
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

      return new PopupDialogLimitUpgradeBinding((CardView) rootView, btnNo, btnUpgrade,
          mainCardView, textViewTitle, tvDiscard, tvSubtitle);
    }
    // Only reached through a break. For example, with tvDiscard absent, id is R.id.tvDiscard and
    // the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
