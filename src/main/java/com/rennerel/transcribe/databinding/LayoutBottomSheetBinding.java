/*
 * Binds the layout_bottom_sheet layout to typed fields: two card buttons, two content cards, a
 * divider view, edit fields for speaker and speech text, and a discard label, all under a
 * RelativeLayout root that is also kept as mainLayout. inflate creates the tree, bind fetches each
 * child in a fixed order, and the private constructor only stores what bind found. bind either
 * returns every reference non-null or throws naming the first id it could not find.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.rennerel.transcribe.R;

public final class LayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView btnDiscard;

  @NonNull
  public final CardView btnSave;

  @NonNull
  public final CardView cvContent;

  @NonNull
  public final CardView cvDivider;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etSpeakerText;

  @NonNull
  public final EditText etSpeechText;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView tvDiscard;

  private LayoutBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView btnDiscard, @NonNull CardView btnSave, @NonNull CardView cvContent,
      @NonNull CardView cvDivider, @NonNull View divider, @NonNull EditText etSpeakerText,
      @NonNull EditText etSpeechText, @NonNull RelativeLayout mainLayout,
      @NonNull TextView tvDiscard) {
    this.rootView = rootView;
    this.btnDiscard = btnDiscard;
    this.btnSave = btnSave;
    this.cvContent = cvContent;
    this.cvDivider = cvDivider;
    this.divider = divider;
    this.etSpeakerText = etSpeakerText;
    this.etSpeechText = etSpeechText;
    this.mainLayout = mainLayout;
    this.tvDiscard = tvDiscard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root has no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching is done
    // separately below, so the view passed to bind is the layout root and not the parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnDiscard;
      // btnDiscard is read as a MaterialCardView while btnSave is a CardView. The assignment casts
      // to the declared type, so a layout that changes a view's class fails with
      // ClassCastException rather than with the missing-id error.
      MaterialCardView btnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscard == null) {
        break missingId;
      }

      id = R.id.btnSave;
      CardView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cvContent;
      CardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.cvDivider;
      CardView cvDivider = ViewBindings.findChildViewById(rootView, id);
      if (cvDivider == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so only View methods are available on it without a cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etSpeakerText;
      EditText etSpeakerText = ViewBindings.findChildViewById(rootView, id);
      if (etSpeakerText == null) {
        break missingId;
      }

      id = R.id.etSpeechText;
      EditText etSpeechText = ViewBindings.findChildViewById(rootView, id);
      if (etSpeechText == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because the search covers only descendants of rootView;
      // mainLayout therefore equals getRoot.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.tvDiscard;
      TextView tvDiscard = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscard == null) {
        break missingId;
      }

      return new LayoutBottomSheetBinding((RelativeLayout) rootView, btnDiscard, btnSave, cvContent,
          cvDivider, divider, etSpeakerText, etSpeechText, mainLayout, tvDiscard);
    }
    // If every view is present except etSpeechText, id still holds R.id.etSpeechText and the
    // exception names it. The views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
